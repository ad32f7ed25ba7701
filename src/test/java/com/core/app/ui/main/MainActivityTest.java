package com.core.app.ui.main;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.core.app.AppTestCase;
import com.easy.download.facebook.R;

import org.junit.Test;

public class MainActivityTest extends AppTestCase {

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
}
