/*
 * Loads the image named by EXTRA_URL off the main thread and shows it. Strings starting with http
 * are fetched over the network; anything else goes through the content resolver.
 */
package com.core.app.ui.imagepreview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.core.app.utils.Logger;
import com.easy.download.facebook.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImagePreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        ImageView preview = findViewById(R.id.ivPreview);
        String url = getIntent().getStringExtra("EXTRA_URL");
        // Stream reads and decoding run on this thread, and only setImageBitmap is posted back to
        // the main thread.
        new Thread(() -> {
            // The prefix test sends both http and https to URL; file and content URIs use
            // openInputStream.
            try (InputStream in = url.startsWith("http") ? new URL(url).openStream()
                    : getContentResolver().openInputStream(Uri.parse(url))) {
                // decodeStream returns null for undecodable data, which leaves the view empty.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                runOnUiThread(() -> preview.setImageBitmap(bitmap));
            } catch (IOException e) {
                // Failures are only logged; the screen stays up without an image.
                Logger.error(e.toString());
            }
        }).start();
    }
}
