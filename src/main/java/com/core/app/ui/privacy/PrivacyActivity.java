/*
 * Shows the privacy policy text in the shared text layout; the back button finishes the activity.
 */
package com.core.app.ui.privacy;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.easy.download.facebook.R;

public class PrivacyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the how-to screen, so both expose tvText and backButton.
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.tvText)).setText(R.string.privacy_policy_text);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
    }
}
