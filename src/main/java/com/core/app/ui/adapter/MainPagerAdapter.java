/*
 * Creates the four pages of the main pager by position and remembers each created fragment so
 * getFragment can reach it.
 */
package com.core.app.ui.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.core.app.ApplicationImpl;
import com.core.app.ui.browser.BrowserFragment;
import com.core.app.ui.downloaded.DownloadedFragment;
import com.core.app.ui.home.HomeFragment;
import com.core.app.ui.inprogress.InProgressFragment;
import com.easy.download.facebook.R;

/** The four pages: home, browser (at the start URL setting), in-progress and downloaded. */
public class MainPagerAdapter extends FragmentStateAdapter {
    /**
     * Keyed by pager position.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public MainPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = HomeFragment.newInstance();
                break;
            case 1:
                // The start URL is read from settings each time this page is created.
                fragment = BrowserFragment.newInstance(ApplicationImpl.getSetting("start_url", R.string.start_url));
                break;
            case 2:
                fragment = new InProgressFragment();
                break;
            // Any other position, here only 3, gives the downloaded page.
            default:
                fragment = DownloadedFragment.newInstance();
        }
        // A recreated page replaces the earlier one at its position.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    public Fragment getFragment(int position) {
        // Null for a position whose page has not been created yet.
        return fragments.get(position);
    }
}
