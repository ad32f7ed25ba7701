/*
 * Drives the home screen: tracks the typed URL, validates it, asks DataManager to parse it and
 * turns the outcome into a media-list sheet or a cannot-parse sheet. attachView must be called
 * with the bound fragment before parseUrl, because parseUrl uses inputView and view to report
 * errors. Network calls run on the io scheduler and results come back on the main thread. Each
 * view call first checks getMvpView, because the view can detach while a request is in flight.
 * Chosen videos are passed on as an ADD_DOWNLOAD event once storage permission is granted.
 */
package com.core.app.ui.home;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import com.core.app.data.DataManager;
import com.core.app.data.model.MediaList;
import com.core.app.data.model.ParseResult;
import com.core.app.data.model.PromotionApp;
import com.core.app.data.model.VideoInfo;
import com.core.app.mvp.base.BaseActivity;
import com.core.app.mvp.base.BaseFragment;
import com.core.app.mvp.base.BasePresenter;
import com.core.app.permission.PermissionTask;
import com.core.app.ui.widget.InputValueView;
import com.core.app.utils.AppUtils;
import com.easy.download.facebook.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class HomePresenterImpl<V extends HomeView> extends BasePresenter<V> implements HomePresenter<V> {
    private BaseFragment view;
    /**
     * Holds the current text of the URL input, updated by the listener set in attachView. lastUrl
     * and parseResult together cache the most recent request.
     */
    private String url;
    private String lastUrl;
    private InputValueView inputView;
    private ParseResult parseResult;

    public HomePresenterImpl(DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    private void readAppKeys() {
        String appKeys = FirebaseRemoteConfig.getInstance().getString("com_easy_download_facebook_app_key");

        String[] keys;
        if(!TextUtils.isEmpty(appKeys)) {
            keys = appKeys.split(",");
        }
    }

    private void loadPromotions() {
        try {
            String doc = FirebaseRemoteConfig.getInstance().getString("com_easy_download_facebook_promotion_apps");
            // The remote value is read as a JSON array of PromotionApp. A null or empty list, or
            // any exception while reading or parsing, means showPromotions is not called.
            List<PromotionApp> promotionApps = (List<PromotionApp>) AppUtils.fromJson(doc, new TypeToken<List<PromotionApp>>(){}.getType());
            if(promotionApps != null && promotionApps.size() > 0) {
                if(getMvpView() != null)
                    getMvpView().showPromotions(promotionApps);
            }
        }catch (Exception e){

        }
    }

    private void logIp() {
        // Runs only when the remote-config flag is true, and both the result and any error are
        // ignored.
        if(FirebaseRemoteConfig.getInstance().getBoolean("com_easy_download_facebook_log_ip"))
            getCompositeDisposable().add(getDataManager().logIp("com.easy.download.facebook")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {

                    }, error -> {

                    }));
    }

    private void updateDownloadButton() {
        // Enabled exactly when the input is non-empty: "" or null gives false and "a" gives true.
        // URL validity is checked later, in parseUrl.
        boolean enabled = !TextUtils.isEmpty(url);
        if(getMvpView() != null)
            getMvpView().setDownloadEnabled(enabled);
    }

    private void showStartDownloadLabel() {
        if(getMvpView() != null) getMvpView().showMessage(R.string.start_download);
    }

    @Override
    public void attachView(BaseFragment view) {
        this.view = view;
        inputView = getMvpView().getUrlInput();
        // Every change updates url and the button state, so parseUrl sees the text from the last
        // change.
        inputView.setValueChangeListener(newValue -> {
            this.url = newValue;
            updateDownloadButton();
        });

        loadPromotions();

        logIp();

        readAppKeys();
    }

    @Override
    public void parseUrl() {
        if (Patterns.WEB_URL.matcher(url).matches()) {
            // Reuse the previous result when the same URL was already parsed successfully
            if(parseResult != null && url.equals(lastUrl) && parseResult.status == 1 && parseResult.mediaItems != null && parseResult.mediaItems.size() > 0) {
                if(getMvpView() != null) {
                    MediaList mediaList = AppUtils.buildMediaList(parseResult.mediaItems);
                    getMvpView().showVideoList(mediaList.getVideos());
                }
                return;
            }

            if(getMvpView() != null) getMvpView().showLoading();
            // lastUrl is recorded before the result arrives, and the previous result is cleared so a
            // press while this request loads cannot reuse it. The reuse check above also requires a
            // stored status-1 result with items, so a failed parse is requested again next time.
            lastUrl = url;
            parseResult = null;
            getCompositeDisposable().add(getDataManager().parser(url)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                                // The result is stored even when it is a failure. The reuse check
                                // then rejects it: a stored status-0 result for the same URL leads
                                // to a new request on the next press.
                                parseResult = result;
                                if(getMvpView() != null) getMvpView().hideLoading();
                                // Success means status 1 with at least one media item. Anything
                                // else, including a null result, shows the cannot-parse sheet.
                                if(result != null && result.status == 1 && result.mediaItems != null && result.mediaItems.size() > 0) {
                                    if(getMvpView() != null) {
                                        MediaList mediaList = AppUtils.buildMediaList(result.mediaItems);
                                        getMvpView().showVideoList(mediaList.getVideos());
                                    }
                                } else {
                                    if(getMvpView() != null)
                                        getMvpView().showCannotParseSheet();
                                }
                            },
                            error -> {
                                parseResult = null;
                                if(getMvpView() != null) {
                                    getMvpView().hideLoading();
                                    getMvpView().showCannotParseSheet();
                                }
                            }));

        } else {
            // A URL that fails Patterns.WEB_URL shows an inline error on the input and makes no
            // request.
            inputView.showError(view.getString(R.string.error_url));
        }
    }

    @Override
    public void startDownload(List<VideoInfo> videos) {
        // A null or empty selection does nothing, not even a permission request.
        if(videos != null && videos.size() > 0) {
            // The download is posted only from onGranted, that is, after WRITE_EXTERNAL_STORAGE is
            // granted.
            new PermissionTask(view.getBaseActivity()) {
                @Override
                public void onGranted() {
                    showStartDownloadLabel();
                    MediaList mediaList = new MediaList();
                    mediaList.setVideos(videos);

                    BaseActivity activity = HomePresenterImpl.this.view.getBaseActivity();
                    Bundle bundle = new Bundle();
                    // MediaList travels as a Serializable extra under NEW_DOWNLOAD with the
                    // ADD_DOWNLOAD event posted on the host activity.
                    bundle.putSerializable("NEW_DOWNLOAD", mediaList);
                    activity.postEvent("ADD_DOWNLOAD", bundle);
                }
            }.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4444);
        }
    }
}
