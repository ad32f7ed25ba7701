/*
 * Shows a rate prompt whose checkbox starts from the stored flag. Either button saves the checkbox
 * back, yes also opens the app's store listing, and both close the dialog.
 */
package com.core.app.ui.custom;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easy.download.facebook.R;

/** Asks for a store rating; the "don't ask again" choice is kept in the default preferences. */
public class DialogRateMe extends Dialog {
    @BindView(R.id.dont_again)
    CheckBox dontAgain;

    private final SharedPreferences prefs;

    public DialogRateMe(Context context) {
        super(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_me);
        ButterKnife.bind(this);
        // Restores the last saved choice, or false the first time.
        dontAgain.setChecked(prefs.getBoolean("rate_dont_again", false));
    }

    @OnClick({R.id.cmd_no, R.id.cmd_yes})
    public void onViewClicked(View view) {
        // Saved on either button, so unticking the box and pressing no clears the flag.
        prefs.edit().putBoolean("rate_dont_again", dontAgain.isChecked()).apply();
        if (view.getId() == R.id.cmd_yes) {
            // Built from the running package name, so it points at whichever app id is installed.
            String listing = "details?id=" + getContext().getPackageName();
            try {
                // Tries the store app's URI first; if no app handles it, ActivityNotFoundException
                // sends the same listing to the web address instead.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + listing)));
            } catch (ActivityNotFoundException e) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + listing)));
            }
        }
        // Closes after either button, whether or not the store opened.
        dismiss();
    }
}
