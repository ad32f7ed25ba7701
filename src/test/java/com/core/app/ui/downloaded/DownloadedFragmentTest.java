/*
 * Checks the downloaded-files page. Served downloads appear as rows, keep their order across an
 * application restart, and each row's popup menu can launch player, viewer, share and folder
 * intents, rename the file, or delete it. Tests post downloads through the base class, switch to
 * the downloaded tab, and wait until the list reaches the expected row count before reading rows.
 * A restart is mimicked by destroying the activity controller, running the application's onCreate
 * again and starting a fresh main activity.
 */
package com.core.app.ui.downloaded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.core.app.ApplicationImpl;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.imagepreview.ImagePreviewActivity;
import com.core.app.ui.inprogress.DownloadTestCase;
import com.core.app.ui.main.MainActivity;
import com.easy.download.facebook.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class DownloadedFragmentTest extends DownloadTestCase {
    private MainActivity activity;
    private DownloadedFragment page;

    /**
     * Starts a new main activity, posts the given names as downloads (an empty list when none are
     * given), opens the downloaded tab and blocks until exactly rows items show. page is then
     * rebound, so references taken from an earlier page refer to the old one.
     */
    private void start(int rows, String... names) throws Exception {
        activity = startMain();
        addDownload(activity, names);
        activity.selectTab(R.id.nav_downloaded);
        awaitDownloaded(activity, rows);
        page = page(activity, DownloadedFragment.class);
    }

    /**
     * Assumes the row's item view is itself a TextView and that the position is laid out;
     * otherwise findViewHolderForAdapterPosition returns null.
     */
    private String row(int position) {
        return ((TextView) page.recyclerView.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    /**
     * Clicks the row to raise its popup and fires the menu item with the given id. It then returns
     * the next started intent, unwrapping a chooser to its inner EXTRA_INTENT so callers see the
     * real action. Returns null when nothing was started.
     */
    private Intent act(int position, int action) {
        page.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(action, 0);
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || !Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent : intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void completedDownloadsAreListedOldestFirstAfterRestart() throws Exception {
        start(1, "a.mp4");
        addDownload(activity, "b.jpg");
        awaitDownloaded(activity, 2);
        // Row texts are captured before the restart, so the comparison afterwards checks both
        // content and order.
        String first = row(0), second = row(1);
        // Tearing down the activity and re-running the application's onCreate means the rows must
        // be reloaded by a new page rather than kept by the old one.
        controller.pause().stop().destroy();
        ((ApplicationImpl) RuntimeEnvironment.getApplication()).onCreate();
        start(2);
        assertEquals(first, row(0));
        assertEquals(second, row(1));
    }

    @Test
    public void itemActionsAndDelete() throws Exception {
        start(2, "a.mp4", "b.jpg");
        Intent intent = act(0, R.id.action_play);
        assertEquals(ExoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a.mp4", intent.getStringExtra("TITLE"));
        // Row 1 is the image, so play goes to the image preview instead of the player.
        assertEquals(ImagePreviewActivity.class.getName(), act(1, R.id.action_play).getComponent().getClassName());
        intent = act(0, R.id.action_open);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content", intent.getData().getScheme());
        intent = act(1, R.id.action_share);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("content", ((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        // Repost targets a fixed package, and the folder action asks for type resource/folder.
        assertEquals("com.instagram.android", act(1, R.id.action_repost).getPackage());
        assertEquals("resource/folder", act(1, R.id.action_folder).getType());

        // The row text doubles as the file's name inside the download folder, which lets the test
        // check the file on disk.
        File file = new File(folder, row(0));
        act(0, R.id.action_delete);
        assertFalse(file.exists());
        assertEquals(1, page.recyclerView.getAdapter().getItemCount());
        // Reopening the page shows that the delete also removed the stored record, not only the
        // adapter row.
        start(1);
        assertEquals(1, page.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aDestroyedPageNoLongerHearsFetch() throws Exception {
        start(1, "a.mp4");
        // Keeps the first page's adapter, so the later delete on a new page can be checked not to
        // reach it.
        RecyclerView.Adapter<?> old = page.recyclerView.getAdapter();
        controller.pause().stop().destroy();
        start(1);
        act(0, R.id.action_delete);
        // The old adapter still holds one item, so the destroyed page stopped receiving updates.
        assertEquals(1, old.getItemCount());
    }

    @Test
    public void renameSheetRenamesTheFile() throws Exception {
        start(1, "a.mp4");
        File file = new File(folder, row(0));
        act(0, R.id.action_rename);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.fileNameEdt);
        Button change = ShadowDialog.getLatestDialog().findViewById(R.id.btnChange);
        // An empty name must disable the change button before a valid name is tried.
        name.setText("");
        assertFalse(change.isEnabled());
        name.setText("new.mp4");
        change.performClick();
        idle();
        assertFalse(file.exists());
        assertTrue(new File(folder, "new.mp4").exists());
        assertEquals("new.mp4", row(0));
    }

    @Test
    public void actionOnAMissingFileDeletesTheRecord() throws Exception {
        start(1, "a.mp4");
        // Removing the file outside the app makes the next menu action find it missing.
        new File(folder, row(0)).delete();
        act(0, R.id.action_share);
        assertEquals("The file no longer exists", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page.recyclerView.getAdapter().getItemCount());
        start(0);
        assertEquals(0, page.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void headerButtons() throws Exception {
        start(0);
        page.getView().findViewById(R.id.nav_bar).performClick();
        // The drawer opens with an animation. Advancing the looper clock one second and calling
        // computeScroll lets it settle before isDrawerOpen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.computeScroll();
        idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        page.getView().findViewById(R.id.nav_other).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // nav_other opens the URL held in the gift_url string resource.
        assertEquals(activity.getString(R.string.gift_url), intent.getDataString());
        page.getView().findViewById(R.id.nav_how).performClick();
        assertEquals(HowToDownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
