package com.core.app.ui.custom;

import android.view.View;
import android.widget.CheckBox;

// SHELL: to be written by the main screen work
public class DialogRateMe {
    CheckBox dontAgain;

    public void onViewClicked(View view) {
    }
}
