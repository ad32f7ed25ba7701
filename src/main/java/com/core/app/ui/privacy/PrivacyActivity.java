package com.core.app.ui.privacy;

import androidx.appcompat.app.AppCompatActivity;

// SHELL: to be written by the other screens work
public class PrivacyActivity extends AppCompatActivity {
}
