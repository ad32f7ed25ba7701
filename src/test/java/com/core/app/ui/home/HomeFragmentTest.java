/*
 * Exercises the home page's parse flow against two loopback HTTP servers: ParseServer, and a page
 * server that records every path and forwards parse and IP-log calls to it. Before each test the
 * page server's base URL is written into default shared preferences as server_url. Tests type a
 * link, press download and wait for a bottom sheet. They then check the found-media list, item
 * clicks, the permission-gated download event, promotions from remote defaults and the header
 * buttons.
 */
package com.core.app.ui.home;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.core.app.AppTestCase;
import com.core.app.data.model.MediaList;
import com.core.app.ui.adapter.MainPagerAdapter;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.exo.ExoPlayerIntents;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.imagepreview.ImagePreviewActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.ui.privacy.PrivacyActivity;
import com.easy.download.facebook.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import server.ParseServer;

public class HomeFragmentTest extends AppTestCase {
    /**
     * Paths seen by the page server, in arrival order. The list is written on server worker
     * threads and read on the test thread, hence a copy-on-write list.
     */
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private HttpServer parser, site;
    private String base;
    private MainActivity activity;
    private HomeFragment home;
    private ViewPager2 pager;

    /** /page holds a video and an image, other pages no media; /parse and /log_ip go on to the stand-in. */
    @Before
    public void startServers() throws IOException {
        // Port 0 picks free ports, so addresses are read back after creation.
        parser = ParseServer.start(0);
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            hits.add(path);
            // Parse and log_ip are forwarded to the parser with the same path and query, and its
            // body is returned. /page mixes a root-relative and a relative source. Because base
            // ends in a slash, both resolve under it: /a.mp4 to base + a.mp4 and b.jpg to base +
            // b.jpg.
            byte[] body = path.matches("/(parse|log_ip)")
                    ? new URL("http://127.0.0.1:" + parser.getAddress().getPort() + ex.getRequestURI()).openStream().readAllBytes()
                    : (path.equals("/page") ? "<video src=\"/a.mp4\"></video><img src=\"b.jpg\">" : "<p></p>").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        // Requests are handled on a thread pool, so one slow or forwarded request does not hold up
        // the next.
        site.setExecutor(Executors.newCachedThreadPool());
        site.start();
        base = "http://127.0.0.1:" + site.getAddress().getPort() + "/";
        // commit() writes synchronously, so the URL is stored before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("server_url", base).commit();
    }

    @After
    public void stopServers() {
        site.stop(0);
        parser.stop(0);
    }

    private void start() {
        activity = startMain();
        pager = activity.findViewById(R.id.viewPaper2);
        // The home page is pager position 0 of the app's pager adapter.
        home = (HomeFragment) ((MainPagerAdapter) pager.getAdapter()).getFragment(0);
    }

    private EditText input() {
        // The URL text box is taken as the first child of inputUrlView.
        return (EditText) home.inputUrlView.getChildAt(0);
    }

    /**
     * Types the URL, presses download and waits until the latest dialog is a showing
     * BottomSheetDialog. That can be either the found-media sheet or the cannot-parse sheet.
     */
    private Dialog parse(String url) throws Exception {
        input().setText(url);
        home.btnDownloadView.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Polls up to 100 times with 100 ms real sleeps, about 10 s, because the servers answer on
     * real threads. On timeout it returns quietly and leaves the failure to the caller's
     * assertion.
     */
    private static void await(BooleanSupplier done) throws Exception {
        idle();
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /**
     * Clicks the view and returns the next started activity intent, or null if none was started.
     */
    private Intent open(View view) {
        view.performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private View item(int position, int id) {
        return home.videoList.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void buttonFollowsTextAndInvalidUrlShowsError() {
        start();
        assertFalse(home.btnDownloadView.isEnabled());
        input().setText("x");
        assertTrue(home.btnDownloadView.isEnabled());
        input().setText("");
        assertFalse(home.btnDownloadView.isEnabled());
        input().setText("not a link");
        // A link that fails validation sets the input's error and never reaches /parse.
        open(home.btnDownloadView);
        assertEquals(activity.getString(R.string.error_url), input().getError().toString());
        assertFalse(hits.contains("/parse"));
    }

    @Test
    public void validUrlListsFoundMediaAndReusesResult() throws Exception {
        start();
        // Identity check: the sheet that appears is the page's own videoSheet field.
        assertTrue(parse(base + "page") == home.videoSheet);
        // A progress dialog was shown during parsing and is hidden again by the time the sheet
        // appears.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && !d.isShowing()));
        assertEquals(2, home.foundAdapter.getItemCount());
        assertEquals("a.mp4", ((TextView) item(0, R.id.title)).getText().toString());
        assertEquals("b.jpg", ((TextView) item(1, R.id.title)).getText().toString());
        home.videoSheet.dismiss();
        // Pressing download again with the same URL re-shows the sheet, and a /parse count of 1
        // proves that the earlier result was reused.
        open(home.btnDownloadView);
        assertTrue(home.videoSheet.isShowing());
        assertEquals(1, Collections.frequency(hits, "/parse"));
        // The log_ip flag is off by default, so no IP call is made.
        assertFalse(hits.contains("/log_ip"));
        home.videoSheet.dismiss();
        input().setText(base + "none");
        // After the URL changes, neither the click nor a direct onDownloadPress call reshows the
        // old sheet, so the cached result is not reused for a different URL.
        home.btnDownloadView.performClick();
        home.onDownloadPress();
        idle();
        assertFalse(home.videoSheet.isShowing());
    }

    @Test
    public void failedParseShowsCannotParseSheet() throws Exception {
        start();
        // A page with no media yields the cannot-parse sheet rather than videoSheet.
        Dialog sheet = parse(base + "none");
        assertEquals(PrivacyActivity.class.getName(), open(sheet.findViewById(R.id.privacy_policy)).getComponent().getClassName());
        open(sheet.findViewById(R.id.btnLogin));
        assertFalse(sheet.isShowing());
        // Login closes the sheet and moves the pager to position 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void foundItemOpensPlayerOrPreview() throws Exception {
        start();
        parse(base + "page");
        Intent intent = open(item(0, R.id.title));
        assertEquals(ExoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a.mp4", intent.getStringExtra("TITLE"));
        // The player intent carries one media item built from the absolute URL base + a.mp4.
        assertEquals(List.of(MediaItem.fromUri(base + "a.mp4")), ExoPlayerIntents.createMediaItems(intent));
        intent = open(item(1, R.id.title));
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(base + "b.jpg", intent.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void downloadAsksPermissionThenPostsSelection() throws Exception {
        start();
        List<Bundle> posted = new CopyOnWriteArrayList<>();
        activity.registerEventListener("ADD_DOWNLOAD", posted::add);
        parse(base + "page");
        // Only position 1, the image, is ticked, so the posted list should hold exactly that item.
        item(1, R.id.check).performClick();
        open(home.videoSheet.findViewById(R.id.btnDownload));
        // Without storage permission, download requests it first and posts nothing yet.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(posted.isEmpty());
        // A granted result for request code 4444 completes the pending download: a start toast and
        // one ADD_DOWNLOAD event carrying only the ticked image.
        activity.onRequestPermissionsResult(4444, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.start_download), ShadowToast.getTextOfLatestToast());
        MediaList list = (MediaList) posted.get(0).getSerializable("NEW_DOWNLOAD");
        assertEquals(1, list.getVideos().size());
        assertEquals(base + "b.jpg", list.getVideos().get(0).getUrl());

        // With the permission already granted, the second round posts straight away, with no
        // permission result needed.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        parse(base + "page");
        item(0, R.id.check).performClick();
        home.videoSheet.findViewById(R.id.btnDownload).performClick();
        assertEquals(1, ((MediaList) posted.get(1).getSerializable("NEW_DOWNLOAD")).getVideos().size());
    }

    @Test
    public void promotionOpensStorePage() {
        // Remote defaults hold one promoted app as JSON. Its row shows the name and opens the
        // store page for its package.
        remoteDefaults(Map.of("com_easy_download_facebook_promotion_apps", "[{\"name\":\"Other\",\"packageName\":\"com.example.other\"}]"));
        start();
        TextView row = (TextView) home.promotionRecycleView.getChildAt(0);
        assertEquals("Other", row.getText().toString());
        assertEquals("market://details?id=com.example.other", open(row).getDataString());
    }

    @Test
    public void headerButtons() {
        start();
        View root = home.getView();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        root.findViewById(R.id.nav_bar).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(HowToDownloadActivity.class.getName(), open(root.findViewById(R.id.nav_how)).getComponent().getClassName());
        Intent intent = open(root.findViewById(R.id.nav_other));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.instagram.com/", intent.getDataString());
        open(root.findViewById(R.id.btnLogin));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void logIpFlagAndMalformedPromotions() throws Exception {
        // The promotion JSON stops mid-object, so the promotion list is hidden. The log flag makes
        // the app call /log_ip without any user action, which await waits for.
        remoteDefaults(Map.of("com_easy_download_facebook_log_ip", true, "com_easy_download_facebook_promotion_apps", "[{\"name\":"));
        start();
        assertEquals(View.GONE, home.promotionRecycleView.getVisibility());
        await(() -> hits.contains("/log_ip"));
        assertTrue(hits.contains("/log_ip"));
    }
}
