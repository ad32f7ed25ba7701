// Stand-in for Google's native ad templates (not served): the style's background only.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    private ColorDrawable mainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            style.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
