/*
 * Shows the fixed how-to text in the shared text layout; the back button finishes the activity.
 */
package com.core.app.ui.howto;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.easy.download.facebook.R;

public class HowToDownloadActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.tvText)).setText(R.string.how_to_download_steps);
        // Uses the same layout and back handling as the privacy screen; only the string differs.
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
    }
}
