/*
 * Binds HomeFragment's view fields and click handlers to views in the inflated layout, and
 * releases them again. The constructor looks up each id, assigns the matching field on the
 * fragment and keeps the clickable views in fields of its own. unbind then clears both sides. The
 * fragment gets its instance through ButterKnife.bind and keeps it with setUnBinder.
 */
package com.core.app.ui.home;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.core.app.ui.widget.InputValueView;
import com.easy.download.facebook.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.santalu.aspectratioimageview.AspectRatioImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View downloadButtonView;

  private View navOtherView;

  private View navBarView;

  private View navHowView;

  private View loginButtonView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequired* throws when an id is absent from the source layout, so every id bound here,
    // including btnLogin and nav_bar, must exist in it.
    target.promotionRecycleView = Utils.findRequiredViewAsType(source, R.id.promotionRecycleView, "field 'promotionRecycleView'", RecyclerView.class);
    target.inputUrlView = Utils.findRequiredViewAsType(source, R.id.inputUrlView, "field 'inputUrlView'", InputValueView.class);
    view = Utils.findRequiredView(source, R.id.btnDownloadView, "field 'btnDownloadView' and method 'onDownloadPress'");
    target.btnDownloadView = Utils.castView(view, R.id.btnDownloadView, "field 'btnDownloadView'", Button.class);
    downloadButtonView = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession before it
    // calls the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_other, "field 'navOther' and method 'onOpenInstagram'");
    target.navOther = Utils.castView(view, R.id.nav_other, "field 'navOther'", AspectRatioImageView.class);
    navOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenInstagram();
      }
    });
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.nativeAdView, "field 'nativeAdView'", TemplateView.class);
    view = Utils.findRequiredView(source, R.id.nav_bar, "method 'onViewClicked'");
    navBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // This btnLogin in the fragment layout opens the browser tab. The btnLogin inside the
    // cannot-parse sheet is a separate view, wired in showCannotParseSheet.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onOpenBrowserFeature'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenBrowserFeature();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_how, "method 'howToDownLoad'");
    navHowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.howToDownLoad();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views after its view is gone, and
    // showNativeAd checks for this.
    target.promotionRecycleView = null;
    target.inputUrlView = null;
    target.btnDownloadView = null;
    target.navOther = null;
    target.nativeAdView = null;

    // The listeners are detached so these views no longer reference the fragment through the
    // anonymous listeners.
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
    navOtherView.setOnClickListener(null);
    navOtherView = null;
    navBarView.setOnClickListener(null);
    navBarView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    navHowView.setOnClickListener(null);
    navHowView = null;
  }
}
