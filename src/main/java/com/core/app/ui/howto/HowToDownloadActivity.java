package com.core.app.ui.howto;

import androidx.appcompat.app.AppCompatActivity;

// SHELL: to be written by the other screens work
public class HowToDownloadActivity extends AppCompatActivity {
}
