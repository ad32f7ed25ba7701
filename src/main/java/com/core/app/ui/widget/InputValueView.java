package com.core.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// SHELL: to be written by the home page work
public class InputValueView extends LinearLayout {
    public InputValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
    }

    public void showError(String error) {
    }

    public interface OnValueChangeListener {
        void onValueChanged(String newValue);
    }
}
