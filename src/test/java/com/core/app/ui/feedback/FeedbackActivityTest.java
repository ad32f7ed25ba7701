/*
 * Covers the feedback screen reached from the main drawer. Ticked reasons and free text are mailed
 * through a chooser, and the returned result brings a thank-you toast and finish. The submit
 * button follows whether the other reason has text. The first test builds the activity from the
 * exact intent the drawer click started, so any extras it carries reach the activity.
 */
package com.core.app.ui.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.core.app.AppTestCase;
import com.easy.download.facebook.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends AppTestCase {

    @Test
    public void drawerFeedbackMailsTheReportAndThanksOnResult() {
        Activity main = startMain();
        main.findViewById(R.id.navFeedBack).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        idle();
        activity.tooManyAdsCB.performClick();
        activity.otherFeedBackIp.setText("slow");
        activity.btnSubmit.performClick();

        // Submit starts the chooser for a result with request code 1001, and the mail intent sits
        // inside the chooser as EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, chooser.requestCode);
        Intent mail = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{activity.getString(R.string.feedback_email)},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body is built as version, SDK level and brand lines, then each ticked reason's text,
        // then the free text, all joined by newlines. Here that is the too_many_ads text followed
        // by slow.
        assertEquals("App Version: 1.2\nOS: " + Build.VERSION.SDK_INT + "\nBrand: " + Build.BRAND + "\n"
                + activity.getString(R.string.too_many_ads) + "\nslow", mail.getStringExtra(Intent.EXTRA_TEXT));

        // A cancelled result is enough: the thank-you and finish do not depend on the mail being
        // sent.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(activity.getString(R.string.thanks_for_fb), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherNeedsTextAndBackFinishes() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.otherCB.performClick();
        // Ticking other while its box is empty leaves submit off. Submit then follows the text as
        // it is filled and cleared.
        assertFalse(activity.btnSubmit.isEnabled());
        activity.otherFeedBackIp.setText("x");
        assertTrue(activity.btnSubmit.isEnabled());
        activity.otherFeedBackIp.setText("");
        assertFalse(activity.btnSubmit.isEnabled());
        activity.findViewById(R.id.backButton).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
