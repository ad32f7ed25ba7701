/*
 * Hosts an in-app web browser built on AgentWeb and acts as the view for an injected presenter,
 * which supplies the web clients and reacts to downloads, previews and menu actions. The presenter
 * calls back into this fragment to show the login, no-video and found-videos bottom sheets, to
 * tint the download button and to start playback. Setup runs in a set order: onCreateView keeps
 * the root view, initBindings injects the presenter, binds views and calls presenter.setup, and
 * initViews then wires the menu, the bottom navigation and the persistent bottom sheet. Lifecycle
 * hooks report foreground state to the presenter, save its state on pause and detach it on
 * destroy.
 */
package com.core.app.ui.browser;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.base.mvp.BaseFragment;
import com.core.app.callback.KeyEventHandler;
import com.core.app.callback.ResultCallback;
import com.core.app.data.model.VideoInfo;
import com.core.app.ui.adapter.VideoFindedAdapter;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.exo.ExoPlayerIntents;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.ui.privacy.PrivacyActivity;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves three roles: it is the presenter's BrowserView, it handles popup menu clicks, and it
 * receives key events through KeyEventHandler, which it passes to the web view.
 */
public class BrowserFragment extends BaseFragment implements BrowserView, PopupMenu.OnMenuItemClickListener, KeyEventHandler {

    /**
     * Filled in by getComponent().inject(this) in initBindings, so it is null before that; onPause
     * and onDestroy check for null for this reason.
     */
    @Inject
    BrowserMvpPresenter<BrowserView> presenter;

    @BindView(com.easy.download.facebook.R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(com.easy.download.facebook.R.id.iv_more)
    ImageView ivMore;

    @BindView(com.easy.download.facebook.R.id.iv_back)
    ImageView ivBack;

    @BindView(com.easy.download.facebook.R.id.view_line)
    View viewLine;

    @BindView(com.easy.download.facebook.R.id.navigation)
    BottomNavigationView navigation;

    @BindView(com.easy.download.facebook.R.id.downloadButton)
    FloatingActionButton downloadButton;

    @BindView(com.easy.download.facebook.R.id.browser_root)
    CoordinatorLayout browserRoot;
    @BindView(com.easy.download.facebook.R.id.bottom_sheet)
    RelativeLayout bottomSheet;
    @BindView(com.easy.download.facebook.R.id.videoList)
    RecyclerView videoList;
    /**
     * Not bound from the fragment layout; it is taken from the inflated video sheet the first time
     * showVideos runs and stays null until then.
     */
    RecyclerView videoRecyclerView;


    private View rootView;
    /**
     * Created on first use and reused after that, as are the three sheet fields below.
     */
    private PopupMenu optionsMenu;
    private VideoFindedAdapter videoAdapter;
    private BottomSheetBehavior bottomSheetBehavior;
    private BottomSheetDialog videoBottomSheet;
    private BottomSheetDialog loginBottomSheet;

    /**
     * The URL is stored under "EXTRA_URL", and getUrlArgument reads it back with an empty-string
     * default.
     */
    public static BrowserFragment newInstance(String url) {
        final Bundle args = new Bundle();
        args.putString("EXTRA_URL", url);
        BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Closes the found-videos sheet, then starts the player with a one-item media list built from
     * the video URL, together with its title and extension decoders turned off.
     */
    private void playVideo(VideoInfo video) {
        if (videoBottomSheet != null)
            videoBottomSheet.dismiss();

        final Intent videoIntent = new Intent(getActivity(), ExoPlayerActivity.class);
        videoIntent.putExtra("TITLE", video.getTitle());
        videoIntent.putExtra("prefer_extension_decoders", false);
        List<MediaItem> mediaItemList = new ArrayList<>();
        mediaItemList.add(MediaItem.fromUri(video.getUrl()));
        ExoPlayerIntents.addToIntent(mediaItemList, videoIntent);
        launchActivity(videoIntent);
    }

    @Override
    protected ViewGroup getWebParent() {
        // Uses rootView, so it returns a value only after onCreateView has run.
        return rootView.findViewById(com.easy.download.facebook.R.id.browser_root);
    }

    @Override
    public void showLoginSheet() {
        // The sheet is built once; later calls only show it again, and its login button just
        // dismisses it.
        if (loginBottomSheet == null) {
            final View dialogView = getLayoutInflater().inflate(com.easy.download.facebook.R.layout.bottom_sheet_login, null);
            final ImageView closeBtn = dialogView.findViewById(com.easy.download.facebook.R.id.closeBtn);
            final Button btnLogin = dialogView.findViewById(com.easy.download.facebook.R.id.btnLogin);
            final TextView txtLoginInstaExplain = dialogView.findViewById(com.easy.download.facebook.R.id.txtLoginInstaExplain);
            txtLoginInstaExplain.setText(Html.fromHtml(getString(com.easy.download.facebook.R.string.instagram_offical_website)));
            final TextView policy = dialogView.findViewById(com.easy.download.facebook.R.id.privacy_policy);
            policy.setText(Html.fromHtml(getString(com.easy.download.facebook.R.string.privacy_policy_underline)));
            loginBottomSheet = new BottomSheetDialog(getActivity(), com.easy.download.facebook.R.style.BottomSheetDialogTheme);
            loginBottomSheet.setContentView(dialogView);
            closeBtn.setOnClickListener(view -> loginBottomSheet.dismiss());
            btnLogin.setOnClickListener(view -> loginBottomSheet.dismiss());
            policy.setOnClickListener(view -> getActivity().startActivity(new Intent(getActivity(), PrivacyActivity.class)));
        }

        // Prevents show() from being called again on a sheet that is already visible.
        if (loginBottomSheet.isShowing())
            return;

        loginBottomSheet.show();
    }

    @Override
    public void onPlayVideo(VideoInfo video) {
        playVideo(video);
    }

    @Override
    protected MiddlewareWebClientBase getMiddlewareWebClient() {
        return presenter.getMiddlewareClient();
    }

    @Override
    public void setDownloadEnabled(boolean enabled) {
        // Does its work on the UI thread, so the presenter can call it from any thread. Enabled
        // gives the accent tint and plays the expand-in animation; disabled only switches to the
        // dark gray tint.
        getActivity().runOnUiThread(() -> {
            final int color = getResources()
                    .getColor(enabled ? com.easy.download.facebook.R.color.colorAccent : com.easy.download.facebook.R.color.dark_gray
                            , getActivity().getTheme());
            downloadButton.setBackgroundTintList(ColorStateList.valueOf(color));
            if (enabled) {
                final Animation animation = AnimationUtils.loadAnimation(getActivity(), com.easy.download.facebook.R.anim.expand_in);
                downloadButton.startAnimation(animation);
            }
        });
    }

    @Override
    protected String getUrlArgument() {
        // Expects the arguments bundle set by newInstance and returns "" when the URL key is
        // missing.
        return getArguments().getString("EXTRA_URL", "");
    }

    @Override
    public void setToolbarVisibility(final int visibility) {
        // Toggles only the back arrow and its divider; the title stays visible.
        ivBack.setVisibility(visibility);
        viewLine.setVisibility(visibility);
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return presenter.getChromeClient();
    }

    @Override
    public void showNoVideoSheet() {
        // Unlike the other sheets, this one is inflated fresh on every call and no reference to it
        // is kept, so only its own close button or a cancel can dismiss it.
        final View dialogView = getLayoutInflater().inflate(com.easy.download.facebook.R.layout.bottom_sheet_novideo, null);
        final ImageView closeBtn = dialogView.findViewById(com.easy.download.facebook.R.id.closeBtn);
        final BottomSheetDialog noVideoSheet = new BottomSheetDialog(getActivity(),
                com.easy.download.facebook.R.style.BottomSheetDialogTheme);
        noVideoSheet.setContentView(dialogView);
        noVideoSheet.setCancelable(true);
        closeBtn.setOnClickListener(view -> noVideoSheet.dismiss());
        noVideoSheet.show();
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return presenter.getWebViewClient();
    }

    @Override
    public void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected void onPageStarted(WebView view, String url) {
        super.onPageStarted(view, url);
        // The title shows the raw URL as soon as loading starts, before any page title is known.
        toolbarTitle.setText(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root so that getWebParent can find the web container later.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the base teardown runs, so it stops calling into this
        // view.
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }

    public void showPopupMenu(View view) {
        if (optionsMenu == null) {
            // The menu is anchored to the view passed on the first call, and that anchor is reused
            // later.
            optionsMenu = new PopupMenu(getActivity(), view);
            optionsMenu.inflate(com.easy.download.facebook.R.menu.toolbar_menu);
            optionsMenu.setOnMenuItemClickListener(this);
        }
        optionsMenu.show();
    }

    @Override
    public void showVideos(List<VideoInfo> videos, ResultCallback resultCallback, boolean refresh) {
        // There are three cases. With no sheet yet, it builds the sheet and adapter and shows it;
        // the refresh flag is ignored. With an existing sheet and refresh true, the list is
        // updated in place and the method returns without calling show, so a dismissed sheet stays
        // hidden. With an existing sheet and refresh false, a new adapter replaces the list and
        // the sheet is shown.
        if (videoBottomSheet == null) {
            final View dialogView = getLayoutInflater().inflate(com.easy.download.facebook.R.layout.bottom_sheet_linelayout, null);
            final ImageView closeBtn = dialogView.findViewById(com.easy.download.facebook.R.id.closeBtn);
            final Button btnPreview = dialogView.findViewById(com.easy.download.facebook.R.id.btnPreview);
            final Button btnDownload = dialogView.findViewById(com.easy.download.facebook.R.id.btnDownload);

            videoRecyclerView = dialogView.findViewById(com.easy.download.facebook.R.id.videoList);
            videoBottomSheet = new BottomSheetDialog(getActivity(),
                    com.easy.download.facebook.R.style.BottomSheetDialogTheme);

            videoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            videoAdapter = new VideoFindedAdapter(getActivity(), videos, resultCallback);
            videoRecyclerView.setAdapter(videoAdapter);

            videoBottomSheet.setContentView(dialogView);

            closeBtn.setOnClickListener(view -> videoBottomSheet.dismiss());
            // Both action buttons dismiss the sheet before passing the work to the presenter.
            btnPreview.setOnClickListener(view -> {
                videoBottomSheet.dismiss();
                presenter.previewVideo();
            });
            btnDownload.setOnClickListener(view -> {
                videoBottomSheet.dismiss();
                presenter.downloadSelected();
            });
        } else {
            // A refresh only updates the list of an already open sheet
            if (refresh) {
                videoAdapter.updateVideos(videos);
                return;
            } else {
                videoAdapter = new VideoFindedAdapter(getActivity(), videos, resultCallback);
                videoRecyclerView.setAdapter(videoAdapter);
            }
        }
        videoBottomSheet.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.setForeground(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result of AgentWeb decides whether the toolbar back controls are shown. For example,
        // a back key that the web view consumes sets them to VISIBLE, and an unconsumed key hides
        // them and returns false so the caller can handle it.
        boolean consumed = agentWeb.handleKeyEvent(keyCode, event);
        setToolbarVisibility(consumed ? View.VISIBLE : View.GONE);
        return consumed;
    }

    @Override
    public void onPause() {
        super.onPause();
        // State is saved only while the fragment is attached, visible and resumed, but the
        // foreground flag is cleared on every pause once a presenter exists.
        if (isAdded() && isVisible() && isResumed())
            if (presenter != null) {
                presenter.saveState();
            }
        if (presenter != null) {
            presenter.setForeground(false);
        }
    }

    @OnClick({com.easy.download.facebook.R.id.nav_how})
    public void onHowTo() {
        getActivity().startActivity(new Intent(getActivity(), HowToDownloadActivity.class));
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Unknown item ids return false, which leaves the click unhandled for other listeners.
        switch (menuItem.getItemId()) {
            case com.easy.download.facebook.R.id.why_login:
                showLoginSheet();
                return true;
            case com.easy.download.facebook.R.id.default_browser:
                presenter.openInDefaultBrowser();
                return true;
            case com.easy.download.facebook.R.id.default_clean:
                presenter.clearCache();
                return true;
            case com.easy.download.facebook.R.id.refresh:
                presenter.refresh();
                return true;
            case com.easy.download.facebook.R.id.copy:
                presenter.copyLink();
                return true;
        }

        return false;
    }

    @OnClick(com.easy.download.facebook.R.id.closeBtn)
    public void onViewClicked() {
        // Collapsing the persistent sheet triggers the callback set in initViews, which shows the
        // download button and navigation again.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick({com.easy.download.facebook.R.id.downloadButton, com.easy.download.facebook.R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.easy.download.facebook.R.id.downloadButton:
                presenter.startDownload();
                break;
            case com.easy.download.facebook.R.id.iv_back:
                // back() returns whether the web view could navigate back, and that result sets
                // the visibility of the back controls.
                setToolbarVisibility(agentWeb.back() ?
                        View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public AgentWeb getAgentWeb() {
        return agentWeb;
    }

    @Override
    public String getPageUrl() {
        // Returns the URL the fragment was opened with, not the page that is currently loaded.
        return getUrlArgument();
    }

    @Override
    protected int getLayoutId() {
        return com.easy.download.facebook.R.layout.fragment_browser;
    }

    @Override
    protected void initViews() {
        ivMore.setOnClickListener(this::showPopupMenu);
        // The browser tab is selected before the listener is attached, so this call does not reach
        // the listener.
        navigation.setSelectedItemId(com.easy.download.facebook.R.id.nav_hack_browser);
        // Tabs other than the browser are handed to the main activity; the browser tab stays selected here
        navigation.setOnNavigationItemSelectedListener(item -> {
            MainActivity main = (MainActivity) getActivity();
            if (item.getItemId() == com.easy.download.facebook.R.id.nav_hack_home)
                main.selectTab(com.easy.download.facebook.R.id.nav_home);
            else if (item.getItemId() == com.easy.download.facebook.R.id.nav_hack_downloaded)
                main.selectTab(com.easy.download.facebook.R.id.nav_downloaded);
            else if (item.getItemId() == com.easy.download.facebook.R.id.nav_hack_inprogress)
                main.selectTab(com.easy.download.facebook.R.id.nav_inprogress);
            else
                return false;

            // This nested selection enters the listener again with the browser id, which falls to
            // the final else and returns false. Returning false here also keeps the tapped item
            // from being marked selected.
            navigation.setSelectedItemId(com.easy.download.facebook.R.id.nav_hack_browser);
            return false;
        });
        // Only a layout manager is set; this list gets no adapter in this code.
        videoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            // The download button and navigation are hidden while the sheet is open
            @Override
            public void onStateChanged(View view, int state) {
                // Dragging, settling and hidden states match neither branch and leave visibility
                // as it was.
                if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                    downloadButton.setVisibility(View.VISIBLE);
                    navigation.setVisibility(View.VISIBLE);
                }
                if (state == BottomSheetBehavior.STATE_HALF_EXPANDED || state == BottomSheetBehavior.STATE_EXPANDED) {
                    downloadButton.setVisibility(View.GONE);
                    navigation.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View view, float v) {
            }

        });
    }

    @Override
    protected void initBindings(View view) {
        // The order matters: the presenter must be injected before setup uses it, and the views
        // must be bound before setup can call back into them.
        getComponent().inject(this);
        setUnbinder(ButterKnife.bind(this, view));
        presenter.setup(this);
    }

}
