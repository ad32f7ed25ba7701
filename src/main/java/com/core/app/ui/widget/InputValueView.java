/*
 * Wraps a single-line EditText that fills the width. setValueChangeListener reports each text
 * change as a string, and showError puts an error message on the field.
 */
package com.core.app.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/** An EditText that reports every change of its text and shows an inline error. */
public class InputValueView extends LinearLayout {
    private final EditText input;

    public InputValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setSingleLine();
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        // Each call adds another watcher rather than replacing one, so two calls report every
        // change twice.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires during each edit with the whole new text; for example, typing c after ab
                // reports abc.
                listener.onValueChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void showError(String error) {
        // A null error clears the message.
        input.setError(error);
    }

    public interface OnValueChangeListener {
        void onValueChanged(String newValue);
    }
}
