/*
 * Checks the main screen through Robolectric: bottom-bar paging, the back-key path from a page to
 * home to an exit sheet, the drawer items and the intents they start, the update and rate prompts
 * set by a remote version value and launch count, the news topic subscription and the ad in the
 * exit sheet. Each test starts its own activity with startMain. The private helpers press back,
 * click a view or settle the drawer, and each calls idle before the test reads state.
 */
package com.core.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.core.app.AppTestCase;
import com.core.app.ui.adapter.MainPagerAdapter;
import com.core.app.ui.browser.BrowserFragment;
import com.core.app.ui.feedback.FeedbackActivity;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.privacy.PrivacyActivity;
import com.easy.download.facebook.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Collections;

public class MainActivityTest extends AppTestCase {
    /**
     * The store link that the rate-us drawer item and the positive buttons of both the update and
     * rate prompts must open.
     */
    private static final String MARKET = "market://details?id=com.easy.download.facebook";

    /**
     * Of the four pages, the downloaded item selects index 3 and the browser item index 1, and the
     * bottom bar is hidden while the browser page is shown.
     */
    @Test
    public void startsAndSwitchesPagesThroughTheBottomBar() {
        MainActivity activity = startMain();
        assertEquals(4, activity.mViewPaper2.getAdapter().getItemCount());
        activity.navigation.setSelectedItemId(R.id.nav_downloaded);
        assertEquals(3, activity.mViewPaper2.getCurrentItem());
        activity.navigation.setSelectedItemId(R.id.nav_browser);
        assertEquals(1, activity.mViewPaper2.getCurrentItem());
        assertEquals(View.GONE, activity.navigation.getVisibility());
    }

    /**
     * Sends a full key press, down then up, through dispatchKeyEvent, so the activity sees back
     * whichever phase it handles.
     */
    private static void back(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Back walks outward. From the downloaded page it returns to page 0. On the browser page it
     * first calls goBack on the web view while that can go back, and only then returns to page 0
     * with the bar visible. From home it opens the exit sheet. Once that sheet has been closed and
     * two seconds of looper time have passed, one back only reopens it and the next back finishes
     * the activity.
     */
    @Test
    public void backReturnsHomeThenShowsTheExitSheetAndASecondBackExits() {
        MainActivity activity = startMain();
        activity.navigation.setSelectedItemId(R.id.nav_downloaded);
        back(activity);
        assertEquals(0, activity.mViewPaper2.getCurrentItem());
        activity.navigation.setSelectedItemId(R.id.nav_browser);
        BrowserFragment browser = (BrowserFragment) ((MainPagerAdapter) activity.mViewPaper2.getAdapter()).getFragment(1);
        // The stubbed AgentWeb hands out the real WebView, so its Robolectric shadow can fake
        // history and count goBack calls.
        ShadowWebView web = shadowOf(browser.getAgentWeb().getWebCreator().getWebView());
        web.setCanGoBack(true);
        back(activity);
        assertEquals(1, activity.mViewPaper2.getCurrentItem());
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        back(activity);
        assertEquals(0, activity.mViewPaper2.getCurrentItem());
        assertEquals(View.VISIBLE, activity.navigation.getVisibility());

        back(activity);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.closeBtn).performClick();
        assertFalse(sheet.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        back(activity);
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        back(activity);
        assertTrue(activity.isFinishing());

        // A fresh activity checks the other way out: the sheet's exit button finishes the activity
        // without a second back.
        MainActivity other = startMain();
        back(other);
        ShadowDialog.getLatestDialog().findViewById(R.id.exitAppBtn).performClick();
        assertTrue(other.isFinishing());
    }

    /**
     * Returns the next intent the activity started after the click, or null if there is none.
     * Robolectric hands each started intent out only once, so every click reads its own intent.
     */
    private static Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Runs a second of looper time and then computeScroll, so the drawer's slide settles before
     * its open state is read.
     */
    private static boolean drawerOpen(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.drawerLayout.computeScroll();
        idle();
        return activity.drawerLayout.isDrawerOpen(Gravity.START);
    }

    /**
     * After the how-to item the drawer is open, and after share it is closed. Share goes through a
     * chooser whose wrapped intent carries the recommend string plus the web store link. Rate-us
     * opens the market link directly.
     */
    @Test
    public void drawerItemsStartTheirScreensAndToggleTheDrawer() {
        MainActivity activity = startMain();
        assertEquals(HowToDownloadActivity.class.getName(), click(activity, R.id.navHowToDownload).getComponent().getClassName());
        assertTrue(drawerOpen(activity));
        Intent chooser = click(activity, R.id.navShareApp);
        assertFalse(drawerOpen(activity));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_app_recommend) + " https://play.google.com/store/apps/details?id=com.easy.download.facebook",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Intent rate = click(activity, R.id.navRateUs);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(MARKET, rate.getDataString());
        assertEquals(FeedbackActivity.class.getName(), click(activity, R.id.navFeedBack).getComponent().getClassName());
        assertEquals(PrivacyActivity.class.getName(), click(activity, R.id.navPolicy).getComponent().getClassName());
    }

    /**
     * A remote version of 4 shows no dialog at all. A version of 5 shows an update dialog whose
     * positive button opens MARKET.
     */
    @Test
    public void updatePromptOnlyAboveVersionFourAndOkOpensTheListing() {
        remoteDefaults(Collections.singletonMap("com_easy_download_facebook_version", 4L));
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
        remoteDefaults(Collections.singletonMap("com_easy_download_facebook_version", 5L));
        MainActivity activity = startMain();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * getLatestAlertDialog only tracks android.app.AlertDialog, so the update prompts from the
     * first two launches count in getShownDialogs but not there. The third launch raises the count
     * from 2 to 3, not 4. That one added dialog is an android.app.AlertDialog, so the rate prompt
     * shows in place of the update prompt rather than beside it.
     */
    @Test
    public void ratePromptOnTheThirdLaunchReplacesTheUpdatePrompt() {
        remoteDefaults(Collections.singletonMap("com_easy_download_facebook_version", 5L));
        startMain();
        startMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        MainActivity activity = startMain();
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * The queue entry may appear later, so the loop polls up to 100 times, 50 ms apart (about five
     * seconds), idling between tries. The queue must then begin with the S!news entry.
     */
    @Test
    public void startSubscribesToTheNewsTopic() throws Exception {
        SharedPreferences topics = startMain().getSharedPreferences("com.google.android.gms.appid", 0);
        for (int i = 0; i < 100 && !topics.getString("topic_operation_queue", "").contains("news"); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(topics.getString("topic_operation_queue", "").startsWith("S!news"));
    }

    /**
     * The ad view reads "Ad", the headline the stubbed AdLoader gives every ad it loads.
     */
    @Test
    public void exitSheetShowsTheLoadedNativeAd() {
        back(startMain());
        TextView ad = ShadowDialog.getLatestDialog().findViewById(R.id.nativeAdView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Ad", ad.getText().toString());
    }
}
