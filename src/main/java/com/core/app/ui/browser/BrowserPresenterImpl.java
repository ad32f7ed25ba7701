package com.core.app.ui.browser;

import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

// SHELL: to be written by the browser work
public class BrowserPresenterImpl<V extends BrowserView> implements BrowserMvpPresenter<V> {
    public void setup(V view) {}
    public void attachView(V view) {}
    public void detachView() {}
    public MiddlewareWebClientBase getMiddlewareClient() { return new MiddlewareWebClientBase(); }
    public WebChromeClient getChromeClient() { return new WebChromeClient(); }
    public WebViewClient getWebViewClient() { return new WebViewClient(); }
    public void startDownload() {}
    public void previewVideo() {}
    public void downloadSelected() {}
    public void saveState() {}
    public void setForeground(boolean foreground) {}
    public void openInDefaultBrowser() {}
    public void clearCache() {}
    public void refresh() {}
    public void copyLink() {}
}
