/*
 * Callbacks the presenter uses to read the URL input and update the home screen: promotions, found
 * media, parse failure and the download button state.
 */
package com.core.app.ui.home;

import com.core.app.data.model.PromotionApp;
import com.core.app.data.model.VideoInfo;
import com.core.app.mvp.base.MvpView;
import com.core.app.ui.widget.InputValueView;

import java.util.List;

public interface HomeView extends MvpView {
    InputValueView getUrlInput();
    void showPromotions(List<PromotionApp> promotions);
    void showVideoList(List<VideoInfo> videoInfos);
    void showCannotParseSheet();

    void setDownloadEnabled(boolean enabled);
}
