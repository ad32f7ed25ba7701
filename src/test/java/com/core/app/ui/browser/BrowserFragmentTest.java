/*
 * Robolectric tests of the browser tab, driven through the real MainActivity. Before each test,
 * the start URL is stored in preferences, the browser tab is selected, and the page start is
 * delivered to the web view's client by hand. find then feeds resource loads to that same client.
 * The tests cover back handling, the found-video sheet with preview and download, the reset on a
 * new page, the toolbar menu, and the tab's own navigation bar and bottom sheet.
 */
package com.core.app.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.core.app.AppTestCase;
import com.core.app.data.model.MediaList;
import com.core.app.ui.adapter.MainPagerAdapter;
import com.core.app.ui.main.MainActivity;
import com.easy.download.facebook.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BrowserFragmentTest extends AppTestCase {
    private static final String PAGE = "http://127.0.0.1:8080/page";
    /**
     * Has a query after the extension, which checks that matching looks at the path only.
     */
    private static final String VIDEO = "http://127.0.0.1:8080/media/clip.mp4?s=1";
    /**
     * Has an upper-case extension, which checks that matching ignores case.
     */
    private static final String OTHER = "http://127.0.0.1:8080/media/other.WEBM";
    private MainActivity activity;
    private ViewPager2 pager;
    private BottomNavigationView mainBar;
    private BrowserFragment fragment;
    private WebView web;
    private WebViewClient client;

    @Before
    public void openBrowserPage() {
        // commit writes synchronously, so the value is there when startMain builds the activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("start_url", PAGE).commit();
        activity = startMain();
        pager = activity.findViewById(R.id.viewPaper2);
        // The main bar is the pager's sibling at index 1 in their shared parent.
        mainBar = (BottomNavigationView) ((ViewGroup) pager.getParent()).getChildAt(1);
        mainBar.setSelectedItemId(R.id.nav_browser);
        idle();
        // Page 1 of the pager holds the browser fragment.
        fragment = (BrowserFragment) ((MainPagerAdapter) pager.getAdapter()).getFragment(1);
        web = fragment.getAgentWeb().getWebCreator().getWebView();
        // The client installed on the web view, so calls on it run the app's own handling.
        client = shadowOf(web).getWebViewClient();
        // WebView loads nothing under Robolectric, so the page start is delivered by hand.
        client.onPageStarted(web, PAGE, null);
        idle();
    }

    private void find(String url) {
        // Reports a loaded resource as the web view would, then idles so any posted UI work runs.
        client.onLoadResource(web, url);
        idle();
    }

    private int tint() {
        // The tint shows the button's state: dark gray with no videos, the accent colour once one
        // is found.
        return fragment.downloadButton.getBackgroundTintList().getDefaultColor();
    }

    @Test
    public void loadsStartPageShowsItsUrlAndGoesBack() {
        // The start URL from preferences was loaded and is shown in the toolbar.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals(PAGE, fragment.toolbarTitle.getText().toString());
        // With history available, the browser consumes back and shows the back arrow and its line.
        shadowOf(web).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.VISIBLE, fragment.ivBack.getVisibility());
        assertEquals(View.VISIBLE, fragment.viewLine.getVisibility());
        fragment.ivBack.performClick();
        // Two go-back calls: one from the back key and one from the arrow click.
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        // Without history, the fragment declines the key, leaving back to the activity, and hides
        // the arrow.
        assertFalse(fragment.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, fragment.ivBack.getVisibility());
        assertEquals(View.GONE, fragment.viewLine.getVisibility());
    }

    private Dialog openSheet(int checked) {
        fragment.downloadButton.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.videoList);
        // Measuring and laying out the list makes the RecyclerView create view holders that can be
        // found by position.
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        // A negative index opens the sheet without ticking anything.
        if (checked >= 0)
            list.findViewHolderForAdapterPosition(checked).itemView.findViewById(R.id.check).performClick();
        return sheet;
    }

    private String played() {
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.core.app.ui.exo.ExoPlayerActivity", played.getComponent().getClassName());
        // Returns the title and first URI as one string, for example clip.mp4 followed by the
        // video URL.
        return played.getStringExtra("TITLE") + " " + played.getStringArrayListExtra("MEDIA_URIS").get(0);
    }

    @Test
    public void foundVideosAreListedPreviewedAndDownloaded() {
        // A stylesheet is not media, so the button stays gray.
        find(PAGE + ".css");
        assertEquals(activity.getColor(R.color.dark_gray), tint());
        find(VIDEO);
        // The same URL twice still counts once, as the sheet's single item shows.
        find(VIDEO);
        assertEquals(activity.getColor(R.color.colorAccent), tint());
        Dialog sheet = openSheet(-1);
        RecyclerView list = sheet.findViewById(R.id.videoList);
        assertEquals(1, list.getAdapter().getItemCount());
        // Found after the sheet was built, so the open list grows to two.
        find(OTHER);
        assertEquals(2, list.getAdapter().getItemCount());
        // Nothing is ticked, so preview plays the first found video.
        sheet.findViewById(R.id.btnPreview).performClick();
        assertEquals("clip.mp4 " + VIDEO, played());
        // Reopening clears the selection; ticking row 1 makes preview play that video instead.
        openSheet(1).findViewById(R.id.btnPreview).performClick();
        assertEquals("other.WEBM " + OTHER, played());

        // Granted in advance, so the download path finds the permission already held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A one-element array lets the lambda store the bundle.
        Bundle[] posted = new Bundle[1];
        activity.registerEventListener("ADD_DOWNLOAD", bundle -> posted[0] = bundle);
        // Only the ticked row goes into the posted MediaList.
        openSheet(1).findViewById(R.id.btnDownload).performClick();
        MediaList media = (MediaList) posted[0].getSerializable("NEW_DOWNLOAD");
        assertEquals(1, media.getVideos().size());
        assertEquals(OTHER, media.getVideos().get(0).getUrl());
        // The start message appears as a toast.
        assertEquals(activity.getString(R.string.start_download), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPageDropsFoundVideosAndShowsNoVideoSheet() {
        find(VIDEO);
        // A different URL clears the found list and disables the button.
        client.onPageStarted(web, PAGE + "/next", null);
        idle();
        assertEquals(activity.getColor(R.color.dark_gray), tint());
        fragment.downloadButton.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The empty sheet has no video list.
        assertNull(sheet.findViewById(R.id.videoList));
        sheet.findViewById(R.id.closeBtn).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void optionsMenu() {
        // A popup inflated from the toolbar menu supplies real MenuItems to pass to
        // onMenuItemClick.
        PopupMenu popup = new PopupMenu(activity, fragment.ivMore);
        popup.inflate(R.menu.toolbar_menu);
        Menu menu = popup.getMenu();
        // The login item is handled and opens a dialog that its close button dismisses.
        assertTrue(fragment.onMenuItemClick(menu.findItem(R.id.why_login)));
        idle();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        login.findViewById(R.id.closeBtn).performClick();
        assertFalse(login.isShowing());

        fragment.onMenuItemClick(menu.findItem(R.id.default_browser));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The current page URL goes out in an ACTION_VIEW intent.
        assertEquals(PAGE, view.getDataString());
        fragment.onMenuItemClick(menu.findItem(R.id.default_clean));
        assertTrue(shadowOf(web).wasClearCacheCalled());
        fragment.onMenuItemClick(menu.findItem(R.id.refresh));
        // One reload from the refresh item.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        fragment.onMenuItemClick(menu.findItem(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.link_copied), ShadowToast.getTextOfLatestToast());
        // An item the fragment does not know is reported as not handled.
        assertFalse(fragment.onMenuItemClick(menu.add("other")));
    }

    @Test
    public void ownBarSheetAndHowTo() {
        // The tab's own bar switches pager pages: downloaded goes to page 3 and also selects the
        // main bar's downloaded item.
        fragment.navigation.setSelectedItemId(R.id.nav_hack_downloaded);
        idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(R.id.nav_downloaded, mainBar.getSelectedItemId());
        fragment.navigation.setSelectedItemId(R.id.nav_hack_inprogress);
        assertEquals(2, pager.getCurrentItem());
        fragment.navigation.setSelectedItemId(R.id.nav_hack_home);
        assertEquals(0, pager.getCurrentItem());
        // After these presses, the tab's bar is back on its browser item.
        assertEquals(R.id.nav_hack_browser, fragment.navigation.getSelectedItemId());

        mainBar.setSelectedItemId(R.id.nav_browser);
        idle();
        // An expanded bottom sheet hides the download button and the tab's bar; closing it brings
        // both back.
        BottomSheetBehavior.from(fragment.bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        idle();
        assertEquals(View.GONE, fragment.downloadButton.getVisibility());
        assertEquals(View.GONE, fragment.navigation.getVisibility());
        fragment.bottomSheet.findViewById(R.id.closeBtn).performClick();
        idle();
        assertEquals(View.VISIBLE, fragment.downloadButton.getVisibility());
        assertEquals(View.VISIBLE, fragment.navigation.getVisibility());

        // The how-to entry starts HowToDownloadActivity.
        fragment.getView().findViewById(R.id.nav_how).performClick();
        assertEquals("com.core.app.ui.howto.HowToDownloadActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
