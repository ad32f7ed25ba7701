package com.core.app.ui.exo;

import androidx.appcompat.app.AppCompatActivity;

// SHELL: to be written by the other screens work
public class ExoPlayerActivity extends AppCompatActivity {
}
