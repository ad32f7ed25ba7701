/*
 * Shows the rate-me dialog twice over a started main activity. Each answer closes the dialog, and
 * only the yes answer starts an activity. The second dialog reads the don't-ask-again state that
 * the first one left behind.
 */
package com.core.app.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.core.app.AppTestCase;
import com.core.app.ui.main.MainActivity;
import com.easy.download.facebook.R;

import org.junit.Test;

public class DialogRateMeTest extends AppTestCase {

    @Test
    public void noClosesKeepingDontAgainAndYesOpensTheListing() {
        MainActivity activity = startMain();
        DialogRateMe dialog = new DialogRateMe(activity);
        dialog.show();
        dialog.dontAgain.performClick();
        dialog.findViewById(R.id.cmd_no).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A new instance is built, so a checked box here can only come from state the first dialog
        // saved, not from the same view.
        DialogRateMe again = new DialogRateMe(activity);
        again.show();
        assertTrue(again.dontAgain.isChecked());
        again.findViewById(R.id.cmd_yes).performClick();
        idle();
        assertFalse(again.isShowing());
        assertEquals("market://details?id=com.easy.download.facebook", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
