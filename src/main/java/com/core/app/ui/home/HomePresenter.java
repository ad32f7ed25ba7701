/*
 * Presenter contract for the home screen: attach the fragment, parse the entered URL and start
 * downloading the chosen videos.
 */
package com.core.app.ui.home;

import com.core.app.data.model.VideoInfo;
import com.core.app.mvp.base.BaseFragment;
import com.core.app.mvp.base.MvpPresenter;

import java.util.List;

public interface HomePresenter<V extends HomeView> extends MvpPresenter<V> {
    void attachView(BaseFragment view);
    void parseUrl();
    void startDownload(List<VideoInfo> videos);
}
