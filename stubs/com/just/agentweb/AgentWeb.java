// Stand-in for AgentWeb (not served by any registry) over the real android WebView: builder, navigation and lifecycle.
package com.just.agentweb;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class AgentWeb {
    public interface WebCreator {
        WebView getWebView();
    }

    public interface UrlLoader {
        void loadUrl(String url);

        void reload();
    }

    public interface WebLifeCycle {
        void onPause();

        void onResume();

        void onDestroy();
    }

    private static class Web implements WebCreator, UrlLoader, WebLifeCycle {
        final WebView view;

        Web(WebView view) {
            this.view = view;
        }

        @Override
        public WebView getWebView() {
            return view;
        }

        @Override
        public void loadUrl(String url) {
            view.loadUrl(url);
        }

        @Override
        public void reload() {
            view.reload();
        }

        @Override
        public void onPause() {
            view.onPause();
        }

        @Override
        public void onResume() {
            view.onResume();
        }

        @Override
        public void onDestroy() {
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) p.removeView(view);
            view.destroy();
        }
    }

    private final Web web;

    AgentWeb(WebView view) {
        web = new Web(view);
    }

    /**
     * The fragment is ignored in this stub, unlike AgentWeb, which takes the fragment's activity
     * and throws when it has none.
     */
    public static Builder with(Fragment fragment) {
        return new Builder();
    }

    public static class Builder {
        private ViewGroup parent;
        private ViewGroup.LayoutParams lp;
        private WebChromeClient chromeClient;
        private WebViewClient webViewClient;
        private final List<MiddlewareWebClientBase> middlewares = new ArrayList<>();

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.lp = lp;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient c) {
            chromeClient = c;
            return this;
        }

        public Builder setWebViewClient(WebViewClient c) {
            webViewClient = c;
            return this;
        }

        public Builder useMiddlewareWebClient(MiddlewareWebClientBase m) {
            middlewares.add(m);
            return this;
        }

        public AgentWeb createAgentWeb() {
            WebView view = new WebView(parent.getContext());
            view.getSettings().setJavaScriptEnabled(true);
            parent.addView(view, lp);
            if (chromeClient != null) view.setWebChromeClient(chromeClient);
            android.webkit.WebViewClient client = webViewClient;
            for (int i = middlewares.size() - 1; i >= 0; i--) {
                middlewares.get(i).setNext(client);
                client = middlewares.get(i);
            }
            if (client != null) view.setWebViewClient(client);
            return new AgentWeb(view);
        }
    }

    public AgentWeb go(String url) {
        if (!TextUtils.isEmpty(url)) web.view.loadUrl(url);
        return this;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public boolean back() {
        if (!web.view.canGoBack()) return false;
        web.view.goBack();
        return true;
    }

    public WebCreator getWebCreator() {
        return web;
    }

    public UrlLoader getUrlLoader() {
        return web;
    }

    public WebLifeCycle getWebLifeCycle() {
        return web;
    }

    public void clearWebCache() {
        web.view.clearCache(true);
        web.view.clearHistory();
    }
}
