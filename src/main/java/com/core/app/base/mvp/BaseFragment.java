/*
 * Base for pages that show a web view. Once the layout is inflated, onViewCreated binds views,
 * attaches the presenter and runs initViews, then builds an AgentWeb into the parent the subclass
 * supplies, with its chrome, view and middleware clients, and loads its URL. The fragment's pause,
 * resume and view-destroy calls are passed on to the web view's lifecycle, and each page start is
 * reported to the onPageStarted hook.
 */
package com.core.app.base.mvp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.core.app.di.ActivityComponent;
import com.core.app.mvp.base.BaseActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

/**
 * Base of the web page: inflates getLayoutId, binds and attaches the presenter, then builds the
 * page view into getWebParent with the subclass's clients and loads getUrlArgument.
 */
public abstract class BaseFragment extends Fragment {
    protected AgentWeb agentWeb;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initBindings(View view);

    public abstract void attachPresenter();

    protected abstract void initViews();

    protected abstract ViewGroup getWebParent();

    protected abstract String getUrlArgument();

    protected abstract WebViewClient getWebViewClient();

    protected abstract WebChromeClient getWebChromeClient();

    protected abstract MiddlewareWebClientBase getMiddlewareWebClient();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBindings(view);
        attachPresenter();
        initViews();
        // Built last because getWebParent and the clients may rely on the bindings, presenter and
        // views set up above; -1 by -1 is MATCH_PARENT on both sides.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(getWebParent(), new ViewGroup.LayoutParams(-1, -1))
                .setWebChromeClient(getWebChromeClient())
                .setWebViewClient(getWebViewClient())
                .useMiddlewareWebClient(new MiddlewareWebClientBase() {
                    // Reports the page start to the onPageStarted hook before the normal handling
                    // in super.
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        BaseFragment.this.onPageStarted(view, url);
                        super.onPageStarted(view, url, favicon);
                    }
                })
                .useMiddlewareWebClient(getMiddlewareWebClient())
                .createAgentWeb()
                .go(getUrlArgument());
    }

    /**
     * Empty by default; subclasses override it to react to each page that starts loading.
     */
    protected void onPageStarted(WebView view, String url) {
    }

    public ActivityComponent getComponent() {
        // Requires the host activity to be a BaseActivity; any other host throws a
        // ClassCastException.
        return ((BaseActivity) getActivity()).getActivityComponent();
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onPause() {
        // agentWeb is null until onViewCreated has built it, so each lifecycle call is guarded.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (agentWeb != null) {
            // The web view is torn down before the bindings are released and the view goes away.
            agentWeb.getWebLifeCycle().onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
