/*
 * ButterKnife.bind creates this class to connect BrowserFragment to its layout. The constructor
 * finds each required view by id, casts it and stores it in the fragment's fields, then attaches
 * debounced click listeners that call the fragment's handlers. unbind reverses this: it clears the
 * fields and removes the listeners.
 */
package com.core.app.ui.browser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.facebook.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BrowserFragment_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which is how a second unbind is detected.
   */
  private BrowserFragment target;

  /**
   * This field and the three below keep the clicked views so that unbind can remove their
   * listeners after the fragment fields are cleared.
   */
  private View viewIvBack;

  private View viewDownloadButton;

  private View viewCloseBtn;

  private View viewNavHow;

  public BrowserFragment_ViewBinding(final BrowserFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // The back arrow is both a field and a click target, so it is found once, cast for the field,
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession before calling
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    view = Utils.findRequiredView(source, R.id.downloadButton, "field 'downloadButton' and method 'onViewClicked'");
    target.downloadButton = Utils.castView(view, R.id.downloadButton, "field 'downloadButton'", FloatingActionButton.class);
    viewDownloadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.browserRoot = Utils.findRequiredViewAsType(source, R.id.browser_root, "field 'browserRoot'", CoordinatorLayout.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", RelativeLayout.class);
    target.videoList = Utils.findRequiredViewAsType(source, R.id.videoList, "field 'videoList'", RecyclerView.class);
    // The close button is bound only for its click. It calls the no-argument onViewClicked
    // overload, which collapses the persistent sheet.
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onViewClicked'");
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_how, "method 'onHowTo'");
    viewNavHow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHowTo();
      }
    });
  }

  @Override
  public void unbind() {
    BrowserFragment target = this.target;
    // Calling unbind a second time throws instead of failing silently on the null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivMore = null;
    target.ivBack = null;
    target.viewLine = null;
    target.navigation = null;
    target.downloadButton = null;
    target.browserRoot = null;
    target.bottomSheet = null;
    target.videoList = null;

    // Removing the listeners keeps the views from holding a reference to the fragment after the
    // binding is cleared.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewDownloadButton.setOnClickListener(null);
    viewDownloadButton = null;
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewNavHow.setOnClickListener(null);
    viewNavHow = null;
  }
}
