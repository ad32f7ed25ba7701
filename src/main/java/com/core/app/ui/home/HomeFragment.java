/*
 * Home screen where the user enters a link, presses download and picks the found media from a
 * bottom sheet. The fragment is a passive view: bindViews injects the presenter, binds the views
 * and calls onAttach, and then setupViews calls attachView, which reads the URL input, so that
 * order must hold. The presenter calls back through HomeView to toggle the download button, show
 * promotions, and show either the cannot-parse sheet or the found-media list. The list sheet's
 * download button hands the selected items back to presenter.startDownload. Both bottom sheets are
 * built on first use and kept in fields for reuse.
 */
package com.core.app.ui.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.ApplicationImpl;
import com.core.app.data.model.PromotionApp;
import com.core.app.data.model.VideoInfo;
import com.core.app.listener.ResultCallback;
import com.core.app.listener.VideoSelectionListener;
import com.core.app.mvp.base.BaseFragment;
import com.core.app.ui.adapter.HomeFindedAdapter;
import com.core.app.ui.adapter.PromotionAdapter;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.exo.ExoPlayerIntents;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.imagepreview.ImagePreviewActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.ui.privacy.PrivacyActivity;
import com.core.app.ui.widget.InputValueView;
import com.core.app.utils.AppUtils;
import com.easy.download.facebook.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.santalu.aspectratioimageview.AspectRatioImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeView, VideoSelectionListener, ResultCallback {
    /**
     * Set by HomeFragmentInjector during the inject call in bindViews. It is null before that,
     * which is why onDestroyView checks it.
     */
    HomePresenter<HomeView> presenter;
    @BindView(R.id.inputUrlView)
    InputValueView inputUrlView;
    @BindView(R.id.nativeAdView)
    TemplateView nativeAdView;
    @BindView(R.id.nav_other)
    AspectRatioImageView navOther;
    @BindView(R.id.promotionRecycleView)
    RecyclerView promotionRecycleView;
    /**
     * Created lazily by showVideoSheet together with videoList. foundAdapter is replaced every
     * time the sheet is shown.
     */
    BottomSheetDialog videoSheet;
    RecyclerView videoList;
    HomeFindedAdapter foundAdapter;
    @BindView(R.id.btnDownloadView)
    Button btnDownloadView;
    private BottomSheetDialog cannotParseSheet;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Routes by media type: a video opens the ExoPlayer screen with its title and a one-item
     * playlist built from its URL, with extension decoders not preferred. Anything else opens the
     * image preview with the URL as EXTRA_URL.
     */
    private void openVideo(VideoInfo videoInfo) {
        Intent intent;
        if(videoInfo.isVideo()) {
            intent = new Intent(getBaseActivity(), ExoPlayerActivity.class);
            intent.putExtra("TITLE", videoInfo.getTitle());
            intent.putExtra("prefer_extension_decoders", false);

            List<MediaItem> mediaItems = new ArrayList<>();
            mediaItems.add(MediaItem.fromUri(videoInfo.getUrl()));

            ExoPlayerIntents.addToIntent(mediaItems, intent);
        } else {
            intent = new Intent(getBaseActivity(), ImagePreviewActivity.class);
            intent.putExtra("EXTRA_URL", videoInfo.getUrl());
        }


        startActivity(intent);
    }

    @Override
    public InputValueView getUrlInput() {
        return inputUrlView;
    }

    @Override
    public void onVideoSelected(VideoInfo video) {
    }

    @Override
    public void onVideoClicked(VideoInfo video) {
        // The open is passed to runAction with the host activity rather than called directly, and
        // showVideoList goes through the same call.
        ApplicationImpl.getInstance().runAction(() -> openVideo(video), getBaseActivity());
    }

    private void openBrowser() {
        ((MainActivity) getBaseActivity()).showTab(R.id.nav_browser);
    }

    @Override
    public void setDownloadEnabled(boolean enabled) {
        btnDownloadView.setEnabled(enabled);
    }

    @Override
    public void showNativeAd(NativeAd nativeAd) {
        // nativeAdView is null after the bindings are cleared, so this check drops an ad delivered
        // after that point.
        if(nativeAdView != null) {
            nativeAdView.setVisibility(View.VISIBLE);
            // The alpha byte 00 makes this colour fully transparent, so the template's main
            // background is transparent.
            ColorDrawable background = new ColorDrawable(0x00efefef);
            nativeAdView.setStyles(new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build());
            nativeAdView.setNativeAd(nativeAd);
        }
    }

    @Override
    public void showPromotions(List<PromotionApp> promotions) {
        promotionRecycleView.setVisibility(View.VISIBLE);
        // Each call creates a new adapter that replaces any earlier list, and the fragment is
        // passed as the ResultCallback.
        PromotionAdapter adapter = new PromotionAdapter(promotions, getBaseActivity(), this);
        promotionRecycleView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before super tears down the view. It is null if injection
        // never ran.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroyView();
    }

    @Override
    public void openPlayStore(String packageName) {
        // Tries the store app's market: link first. If starting it throws, for example when no app
        // handles that scheme, the same package opens as a web page instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @OnClick
    public void howToDownLoad() {
        getBaseActivity().startActivity(new Intent(getBaseActivity(), HowToDownloadActivity.class));
    }

    @OnClick
    public void onViewClicked() {
        ((MainActivity)getBaseActivity()).toggleDrawer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void setupViews() {
        navOther.setVisibility(View.VISIBLE);

        // attachView needs the MVP view set by onAttach and the bound inputUrlView, and bindViews
        // sets both.
        presenter.attachView(this);
        loadNativeAd("ca-app-pub-0000000000000000/0000000000");
    }

    @Override
    protected void bindViews(View root) {
        // Injection must come first because it sets presenter, which onAttach below dereferences.
        getActivityComponent().inject(this);

        setUnBinder(ButterKnife.bind(this, root));

        presenter.onAttach(this);
    }

    @Override
    public void showCannotParseSheet() {
        // The sheet and its listeners are built once, and later calls only show it again.
        if(cannotParseSheet == null) {
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_cannot_parse, null);
            ImageView closeBtn = view.findViewById(R.id.closeBtn);
            Button loginBtn = view.findViewById(R.id.btnLogin);
            TextView txtLoginInstaExplain = view.findViewById(R.id.txtLoginInstaExplain);

            // These string resources go through Html.fromHtml, so markup in them is rendered
            // rather than shown as text.
            txtLoginInstaExplain.setText(Html.fromHtml(getString(R.string.instagram_offical_website)));

            TextView privacyView = view.findViewById(R.id.privacy_policy);

            privacyView.setText(Html.fromHtml(getString(R.string.privacy_policy_underline)));

            cannotParseSheet = new BottomSheetDialog(getBaseActivity(), R.style.BottomSheetDialogTheme);
            cannotParseSheet.setContentView(view);

            closeBtn.setOnClickListener(v -> cannotParseSheet.dismiss());

            loginBtn.setOnClickListener(v -> {
                cannotParseSheet.dismiss();
                openBrowser();

            });

            privacyView.setOnClickListener(v -> {
                getBaseActivity().startActivity(new Intent(getBaseActivity(), PrivacyActivity.class));
            });
        }

        // Guards against showing the same dialog twice when parse failures arrive back to back.
        if(cannotParseSheet.isShowing()) return;

        cannotParseSheet.show();
    }

    @OnClick
    public void onDownloadPress() {
        presenter.parseUrl();
    }

    @OnClick
    public void onOpenBrowserFeature() {
        ((MainActivity) getBaseActivity()).showTab(R.id.nav_browser);
    }

    @OnClick
    public void onOpenInstagram() {
        AppUtils.openInstagram(getBaseActivity());
    }

    private void showVideoSheet(List<VideoInfo> mediaList) {
        // The first call builds the sheet. Later calls keep the sheet and the list and only swap
        // in a new adapter for the new media.
        if(videoSheet == null) {
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_home_finded, null);
            ImageView closeBtn = view.findViewById(R.id.closeBtn);
            Button downloadBtn = view.findViewById(R.id.btnDownload);
            videoList = view.findViewById(R.id.videoList);
            videoList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

            videoList.setNestedScrollingEnabled(false);

            videoSheet = new BottomSheetDialog(getBaseActivity(), R.style.BottomSheetDialogTheme);

            foundAdapter = new HomeFindedAdapter(getBaseActivity(), mediaList, this);
            videoList.setAdapter(foundAdapter);

            videoSheet.setContentView(view);

            closeBtn.setOnClickListener(v -> videoSheet.dismiss());

            // The listener reads the foundAdapter field at click time. After a later call swaps
            // adapters, it still downloads the current selection.
            downloadBtn.setOnClickListener(v -> {
                videoSheet.dismiss();
                presenter.startDownload(foundAdapter.getSelectedItems());
            });
        } else {
            foundAdapter = new HomeFindedAdapter(getBaseActivity(), mediaList, this);
            videoList.setAdapter(foundAdapter);
        }

        videoSheet.show();
    }

    @Override
    public void showVideoList(List<VideoInfo> videoInfos) {
        ApplicationImpl.getInstance().runAction(() -> showVideoSheet(videoInfos), getBaseActivity());
    }
}
