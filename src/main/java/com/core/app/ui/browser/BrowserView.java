/*
 * Screen side of the browser: the presenter calls it to show sheets and videos, toggle the
 * download button and toolbar, and reach the web view and the page URL.
 */
package com.core.app.ui.browser;

import com.core.app.callback.ResultCallback;
import com.core.app.data.model.VideoInfo;
import com.just.agentweb.AgentWeb;

import java.util.List;

public interface BrowserView {
    void showLoginSheet();
    void onPlayVideo(VideoInfo video);
    void setDownloadEnabled(boolean enabled);
    void setToolbarVisibility(int visibility);
    void showNoVideoSheet();
    void showVideos(List<VideoInfo> videos, ResultCallback resultCallback, boolean refresh);
    AgentWeb getAgentWeb();
    String getPageUrl();
}
