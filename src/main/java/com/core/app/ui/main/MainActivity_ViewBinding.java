/*
 * Links MainActivity to its layout in the form ButterKnife generates. The constructor looks up the
 * three bound views and fails if any is missing. It also attaches a debounced click listener to
 * each of the five drawer items, and each listener forwards to onViewClicked. The binding keeps
 * those five views so unbind can detach their listeners and set the activity's view fields back to
 * null. unbind may run only once.
 */
package com.core.app.ui.main;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.facebook.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set back to null by unbind. A null here marks the bindings as already released.
     */
    private MainActivity target;

    /**
     * These five views are held only so unbind can remove their listeners.
     */
    private View howToDownloadView;
    private View shareAppView;
    private View rateUsView;
    private View feedBackView;
    private View policyView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in the message.
        target.mViewPaper2 = Utils.findRequiredViewAsType(source, R.id.viewPaper2, "field 'mViewPaper2'", ViewPager2.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        view = Utils.findRequiredView(source, R.id.navHowToDownload, "method 'onViewClicked'");
        howToDownloadView = view;
        // DebouncingOnClickListener drops clicks that arrive before its reset from the previous
        // click has run on the main thread. This keeps a double tap from starting two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.navShareApp, "method 'onViewClicked'");
        shareAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.navRateUs, "method 'onViewClicked'");
        rateUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.navFeedBack, "method 'onViewClicked'");
        feedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.navPolicy, "method 'onViewClicked'");
        policyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPaper2 = null;
        target.navigation = null;
        target.drawerLayout = null;

        // Removing the listeners drops the views' references to the activity, which the anonymous
        // classes hold through target.
        howToDownloadView.setOnClickListener(null);
        howToDownloadView = null;
        shareAppView.setOnClickListener(null);
        shareAppView = null;
        rateUsView.setOnClickListener(null);
        rateUsView = null;
        feedBackView.setOnClickListener(null);
        feedBackView = null;
        policyView.setOnClickListener(null);
        policyView = null;
    }
}
