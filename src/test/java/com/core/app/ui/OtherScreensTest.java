/*
 * Robolectric tests for the simple screens. The drawer items must start the how-to and privacy
 * activities, which show their text and finish on back. The image preview must show a local PNG.
 */
package com.core.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.app.AppTestCase;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.imagepreview.ImagePreviewActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.ui.privacy.PrivacyActivity;
import com.easy.download.facebook.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class OtherScreensTest extends AppTestCase {

    @Test
    public void drawerOpensHowToAndPrivacyWithTheirText() {
        MainActivity main = startMain();
        openFromDrawer(main, R.id.navHowToDownload, HowToDownloadActivity.class, R.string.how_to_download_steps);
        openFromDrawer(main, R.id.navPolicy, PrivacyActivity.class, R.string.privacy_policy_text);
    }

    @Test
    public void imagePreviewShowsALocalFile() throws Exception {
        // A 4 by 4 PNG in the cache directory is enough for decodeStream to return a bitmap.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI, so the activity takes the content resolver path rather than a network fetch.
        Intent intent = new Intent().putExtra("EXTRA_URL", Uri.fromFile(png).toString());
        Activity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        ImageView preview = activity.findViewById(R.id.ivPreview);
        // The image loads on a background thread; this polls up to 100 times at 100 ms, about 10
        // seconds, idling the main looper each time so the posted setImageBitmap can run.
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(preview.getDrawable());
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    private static void openFromDrawer(MainActivity main, int item, Class<? extends Activity> screen, int text) {
        // Clicks the drawer item and idles so the start request is recorded.
        main.findViewById(item).performClick();
        idle();
        // The started activity is only recorded; the test builds it from the same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Compares against the string resource, so the check does not depend on its wording.
        assertEquals(activity.getString(text), ((TextView) activity.findViewById(R.id.tvText)).getText().toString());
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
