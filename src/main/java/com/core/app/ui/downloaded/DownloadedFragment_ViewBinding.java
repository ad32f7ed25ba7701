/*
 * Connects a DownloadedFragment to its layout. The constructor finds the required list and ad
 * views and stores them in the fragment's fields. It also attaches debouncing click listeners that
 * forward nav_bar, nav_other and nav_how to onViewClicked, bringGift and onHowTo. The three
 * clicked views are kept so that unbind can remove their listeners. unbind also clears the
 * fragment's view fields, so fragment code that runs afterwards sees null views, and a second call
 * throws.
 */
package com.core.app.ui.downloaded;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.facebook.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class DownloadedFragment_ViewBinding implements Unbinder {
    private DownloadedFragment target;
    private View navBarView;
    private View navOtherView;
    private View navHowView;

    public DownloadedFragment_ViewBinding(final DownloadedFragment target, View source) {
        this.target = target;
        // A missing view, or one of the wrong type, fails here, and the quoted text names the
        // field in the error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.nativeAdView, "field 'nativeAdView'", TemplateView.class);
        // The quoted method name is used only in the error raised when the view is missing.
        View view = Utils.findRequiredView(source, R.id.nav_bar, "method 'onViewClicked'");
        this.navBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.nav_other, "method 'bringGift'");
        this.navOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bringGift();
            }
        });
        view = Utils.findRequiredView(source, R.id.nav_how, "method 'onHowTo'");
        this.navHowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onHowTo();
            }
        });
    }

    @Override
    public void unbind() {
        DownloadedFragment target = this.target;
        if (target != null) {
            // Clearing target first sends any repeated call to the throwing branch.
            this.target = null;
            target.recyclerView = null;
            target.nativeAdView = null;
            this.navBarView.setOnClickListener(null);
            this.navBarView = null;
            this.navOtherView.setOnClickListener(null);
            this.navOtherView = null;
            this.navHowView.setOnClickListener(null);
            this.navHowView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
