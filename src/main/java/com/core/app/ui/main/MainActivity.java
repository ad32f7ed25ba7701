/*
 * Runs the app's main screen: a ViewPager2 whose pages are picked from a bottom navigation bar,
 * plus a side drawer of links. initViews relies on the presenter and the bound views that
 * injectDependencies provides. It then wires the pager and the navigation listener, and passes the
 * j() result of the a_2 object to the presenter's update check. A tapped menu item goes to the
 * presenter, which calls back into showTab. Each page change there is handed as a callback to the
 * ad manager's showAd. Back presses return to the first page before offering an exit bottom sheet,
 * which shows a native ad once onNativeAdLoaded has stored one.
 */
package com.core.app.ui.main;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c.f.a.a_2;
import c.f.a.h.d_2;

import com.core.app.ApplicationImpl;
import com.core.app.callback.DialogCallback;
import com.core.app.callback.KeyHandler;
import com.core.app.mvp.base.BaseActivity;
import com.core.app.ui.adapter.MainPagerAdapter;
import com.core.app.ui.browser.BrowserFragment;
import com.core.app.ui.feedback.FeedbackActivity;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.privacy.PrivacyActivity;
import com.easy.download.facebook.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends BaseActivity implements MainView {

    /**
     * These three fields are filled by MainActivity_ViewBinding from the layout and set back to
     * null by its unbind.
     */
    @BindView(R.id.viewPaper2)
    ViewPager2            mViewPaper2;
    @BindView(R.id.navigation)
    BottomNavigationView  navigation;
    @BindView(R.id.drawer_layout)
    DrawerLayout          drawerLayout;

    /**
     * This field is package-private so MainPresenterBinder can assign it. It must be non-null by
     * the time injectDependencies calls onAttach.
     */
    MainPresenter<MainView>    presenter;
    /**
     * True from the moment the exit sheet is offered until a 2000 ms timer clears it. While it is
     * set, back goes to the default handler.
     */
    private      boolean       exitPending;
    private      MainPagerAdapter pagerAdapter;
    private      BottomSheetDialog exitDialog;
    /**
     * Stays null until onNativeAdLoaded runs. showExitDialog fills the ad template only when this
     * is set.
     */
    private      NativeAd       nativeAd;
    private      a_2            ratePrompt;

    private void subscribeNews() {
        FirebaseMessaging.getInstance().subscribeToTopic("news");
    }

// ------------------------->> OVERRIDDEN METHODS ---------------------------//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeNews();
        // Registers this activity with the app-wide ad manager, which showTab and selectTab later
        // call with this activity as an argument.
        ApplicationImpl.getAdManager().register(this);
    }

    @Override
    public void injectDependencies() {
        // Injection has to come first, because the next line calls onAttach on presenter, which
        // would otherwise still be null.
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        // ButterKnife.bind returns the MainActivity_ViewBinding instance; the base class keeps it
        // as the Unbinder.
        setUnbinder(ButterKnife.bind(this));
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
        // Closes the app-wide data manager after the base teardown, each time this activity is
        // destroyed.
        ApplicationImpl.getDataManager().close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only showExitDialog creates exitDialog, so it is null until the first back press on the
        // home page.
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    @Override
    protected void initViews() {
        // Hands the presenter a BaseActivity reference. This is separate from the MvpView it
        // received in onAttach.
        presenter.attachView(this);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), getLifecycle());
        mViewPaper2.setAdapter(pagerAdapter);
        // The limit equals the adapter's item count, so every page stays within range and is kept
        // alive as the user switches tabs.
        mViewPaper2.setOffscreenPageLimit(pagerAdapter.getItemCount());
        // Swiping is off, so pages change only through setCurrentItem in showTab and selectTab.
        mViewPaper2.setUserInputEnabled(false);
        // The presenter always returns true here, which tells the bottom bar to mark the tapped
        // item as selected.
        navigation.setOnNavigationItemSelectedListener(item -> presenter.onNavigationItemSelected(item.getItemId()));
        ratePrompt = new a_2(this);
        ratePrompt.l();
        ratePrompt.f(3);
        ratePrompt.d(0);
        ratePrompt.g(3);
        ratePrompt.e(0);
        ratePrompt.h(d_2.FIVE);
        // The boolean from j() becomes rateDialogShown. When it is true, checkAppUpdate returns
        // without reading remote config.
        boolean rateDialogShown = ratePrompt.j();
        presenter.checkAppUpdate(rateDialogShown);
        loadBannerAd("ca-app-pub-0000000000000000/0000000000");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void onBackPressed() {
        //allow back button to quit
        if (exitPending) {
            super.onBackPressed();
            return;
        }

        // Any page but the first goes back to home instead of exiting. selectTab also re-selects
        // the home item in the bar.
        if (mViewPaper2.getCurrentItem() != 0) {
            selectTab(R.id.nav_home);
            return;
        }

        //confirm exit
        exitPending = true;
        showExitDialog();
        // For example, a second back press one second after the sheet opens reaches the early
        // return above and exits. A press after three seconds offers a new sheet.
        new Handler(getMainLooper()).postDelayed(() -> exitPending = false, 2000);
    }


    /**
     * Every item falls through to toggleDrawer after its action, which closes the drawer when it
     * is open.
     */
    @OnClick({R.id.navHowToDownload, R.id.navShareApp, R.id.navRateUs, R.id.navFeedBack, R.id.navPolicy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navHowToDownload:
                Intent intent = new Intent(this, HowToDownloadActivity.class);
                startActivity(intent);
                break;
            case R.id.navShareApp:
                shareApp();
                break;
            case R.id.navRateUs:
                openStoreListing();
                break;
            case R.id.navFeedBack:
                Intent iFeedback = new Intent(this, FeedbackActivity.class);
                startActivity(iFeedback);
                break;
            case R.id.navPolicy:
                Intent iPolicy = new Intent(this, PrivacyActivity.class);
                startActivity(iPolicy);
                break;
        }
        toggleDrawer();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are offered to the browser fragment only while page 1 is shown.
        if (mViewPaper2.getCurrentItem() != 1) {
            return super.onKeyDown(keyCode, event);
        }
        // The cast throws if page 1 holds a fragment that is not a BrowserFragment. A null result
        // skips straight to the default handling.
        KeyHandler fragment = (BrowserFragment) pagerAdapter.getFragment(1);
        if (fragment != null) {
            // The fragment gets the first chance; if it returns false, the default key handling
            // runs.
            return fragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

// ------------------------->> MAIN METHODS ----------------------------------//

    public void openStoreListing() {
        try {
            // The market: scheme needs an app that handles it. If none does, startActivity throws
            // and the catch opens the web listing instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.easy.download.facebook")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.easy.download.facebook")));
        }
    }

    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    public void shareApp() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.easy.download.facebook");

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The text is the localized recommendation, one space, then the listing link. The null
        // chooser title leaves the system's own title.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_recommend) + " " + uri.toString());
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, null));
    }

    public void showExitDialog() {
        // Each call inflates a new view and sheet. exitDialog then points only at the newest one,
        // which is the one onPause dismisses.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_exitapp, null);
        ImageView closeBtn = view.findViewById(R.id.closeBtn);
        Button exitAppBtn = view.findViewById(R.id.exitAppBtn);
        TemplateView template = view.findViewById(R.id.nativeAdView);
        // Without a loaded ad, the template keeps whatever visibility the layout gives it.
        if(nativeAd != null){
            template.setVisibility(View.VISIBLE);
            // ARGB value: fully opaque, with each color channel at EF.
            ColorDrawable background = new ColorDrawable(0xFFEFEFEF);
            template.setStyles(new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build());
            template.setNativeAd(nativeAd);
        }
        exitDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        exitDialog.setContentView(view);
        closeBtn.setOnClickListener(view1 -> exitDialog.dismiss());
        exitAppBtn.setOnClickListener(view1 -> {
            // The sheet is dismissed before finish so its window is not left attached to a
            // finishing activity.
            exitDialog.dismiss();
            finish();
        });
        exitDialog.show();
    }


// -------------------------->> MainView ---------------------------//


    @Override
    public void showTab(int id) {
        // The presenter calls this with the tapped menu id. Pages follow menu order: home 0,
        // browser 1, in progress 2, downloaded 3. Only the browser page hides the bar. Ids outside
        // these four do nothing.
        switch (id) {
            case R.id.nav_home:
                ApplicationImpl.getAdManager().showAd(() -> {
                    navigation.setVisibility(View.VISIBLE);
                    mViewPaper2.setCurrentItem(0, false);
                }, this);
                break;
            case R.id.nav_browser:
                ApplicationImpl.getAdManager().showAd(() -> {
                    navigation.setVisibility(View.GONE);
                    mViewPaper2.setCurrentItem(1, false);
                }, this);
                break;
            case R.id.nav_inprogress:
                ApplicationImpl.getAdManager().showAd(() -> {
                    navigation.setVisibility(View.VISIBLE);
                    mViewPaper2.setCurrentItem(2, false);
                }, this);
                break;
            case R.id.nav_downloaded:
                ApplicationImpl.getAdManager().showAd(() -> {
                    navigation.setVisibility(View.VISIBLE);
                    mViewPaper2.setCurrentItem(3, false);
                }, this);
                break;
        }
    }


    public void selectTab(int tabId) {
        // Same page mapping as showTab, but this also sets the bar's selected item.
        // setSelectedItemId notifies the selection listener, so onNavigationItemSelected and
        // showTab also run for that id.
        switch (tabId) {
            case R.id.nav_home:
                ApplicationImpl.getAdManager().showAd(() -> {
                    navigation.setVisibility(View.VISIBLE);
                    navigation.setSelectedItemId(R.id.nav_home);
                    mViewPaper2.setCurrentItem(0, false);
                }, this);
                break;
            case R.id.nav_browser:
                ApplicationImpl.getAdManager().showAd(() -> {
                    navigation.setVisibility(View.GONE);
                    mViewPaper2.setCurrentItem(1, false);
                }, this);
                break;
            case R.id.nav_inprogress:
                ApplicationImpl.getAdManager().showAd(() -> {
                    navigation.setVisibility(View.VISIBLE);
                    navigation.setSelectedItemId(R.id.nav_inprogress);
                    mViewPaper2.setCurrentItem(2, false);
                }, this);
                break;
            case R.id.nav_downloaded:
                ApplicationImpl.getAdManager().showAd(() -> {
                    navigation.setVisibility(View.VISIBLE);
                    navigation.setSelectedItemId(R.id.nav_downloaded);
                    mViewPaper2.setCurrentItem(3, false);
                }, this);
                break;
        }
    }

    @Override
    public void showUpdateDialog() {
        // Cancel does nothing. Confirm goes through openStoreListing, with the same
        // market-then-web fallback as the drawer's rate item.
        showConfirmDialog(
                getString(R.string.update_app_title),
                getString(R.string.update_app_message),
                getString(R.string.cancel),
                getString(R.string.Ok),
                new DialogCallback() {
                    @Override
                    public void onCancel() {
                        // Ignore
                    }

                    @Override
                    public void onConfirm() {
                        openStoreListing();
                    }
                }
        );
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // Keeps only the latest ad. Sheets built afterwards show it; a sheet already open is not
        // updated.
        nativeAd = ad;
    }
}
