package com.core.app.ui.imagepreview;

import androidx.appcompat.app.AppCompatActivity;

// SHELL: to be written by the other screens work
public class ImagePreviewActivity extends AppCompatActivity {
}
