/*
 * Presenter contract for a browser screen: it attaches and detaches its view, supplies the web
 * view's clients, and carries out the user's actions, from video download and preview to refresh,
 * cache clearing and link copying.
 */
package com.core.app.ui.browser;

import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public interface BrowserMvpPresenter<V extends BrowserView> {
    void setup(V view);
    void attachView(V view);
    void detachView();
    MiddlewareWebClientBase getMiddlewareClient();
    WebChromeClient getChromeClient();
    WebViewClient getWebViewClient();
    void startDownload();
    void previewVideo();
    void downloadSelected();
    void saveState();
    void setForeground(boolean foreground);
    void openInDefaultBrowser();
    void clearCache();
    void refresh();
    void copyLink();
}
