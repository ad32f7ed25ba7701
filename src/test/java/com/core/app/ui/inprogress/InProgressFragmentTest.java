/*
 * Runs one download through both pages. While the test's gate latch is still closed, the
 * in-progress row reads 0%. After the latch is counted down, that row leaves its page, a
 * completion toast shows and the downloaded page lists the saved file.
 */
package com.core.app.ui.inprogress;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.app.ui.main.MainActivity;
import com.easy.download.facebook.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

public class InProgressFragmentTest extends DownloadTestCase {

    @Test
    public void addedDownloadRunsThenMovesToTheDownloadedPage() throws Exception {
        MainActivity activity = startMain();
        gate = new CountDownLatch(1);
        addDownload(activity, "clip.mp4");
        activity.selectTab(R.id.nav_inprogress);
        idle();
        RecyclerView running = (RecyclerView) page(activity, InProgressFragment.class).getView();
        String row = ((TextView) running.findViewHolderForAdapterPosition(0).itemView).getText().toString();
        // Only the text from the first underscore on is fixed. The part before it is not checked
        // here.
        assertEquals("_clip.mp4  0%", row.substring(row.indexOf('_')));
        // For a row reading "ab_clip.mp4  0%", this gives "ab_clip.mp4", which must later match
        // the downloaded row and name the file in folder.
        String name = row.substring(0, row.indexOf(' '));

        gate.countDown();
        activity.selectTab(R.id.nav_downloaded);
        RecyclerView done = awaitDownloaded(activity, 1);
        // running still points at the in-progress list captured before the latch opened, so zero
        // items there means the finished download left that page.
        assertEquals(0, running.getAdapter().getItemCount());
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
        assertEquals(name, ((TextView) done.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("/clip.mp4", new String(Files.readAllBytes(new File(folder, name).toPath())));
    }
}
