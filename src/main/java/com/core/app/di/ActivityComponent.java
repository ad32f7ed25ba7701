/*
 * Each inject call builds a new presenter for one screen and passes it to that screen's binder or
 * injector. Presenters that take data get the shared DataManager and their own
 * CompositeDisposable, so detaching one screen clears only that screen's subscriptions.
 */
package com.core.app.di;

import com.core.app.ApplicationImpl;
import com.core.app.ui.browser.BrowserFragment;
import com.core.app.ui.browser.BrowserFragmentInjector;
import com.core.app.ui.browser.BrowserPresenterImpl;
import com.core.app.ui.downloaded.DownloadPresenterImpl;
import com.core.app.ui.downloaded.DownloadedFragment;
import com.core.app.ui.downloaded.DownloadedFragmentInjector;
import com.core.app.ui.home.HomeFragment;
import com.core.app.ui.home.HomeFragmentInjector;
import com.core.app.ui.home.HomePresenterImpl;
import com.core.app.ui.main.MainActivity;
import com.core.app.ui.main.MainPresenterBinder;
import com.core.app.ui.main.MainPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;

/** Creates each screen's presenter and hands it in. */
public class ActivityComponent {
    public void inject(MainActivity activity) {
        // getDataManager builds the DataManager at this point if no screen has needed it yet.
        MainPresenterBinder.bindPresenter(activity, new MainPresenterImpl<>(ApplicationImpl.getDataManager(), new CompositeDisposable()));
    }

    public void inject(HomeFragment fragment) {
        HomeFragmentInjector.injectPresenter(fragment, new HomePresenterImpl<>(ApplicationImpl.getDataManager(), new CompositeDisposable()));
    }

    public void inject(DownloadedFragment fragment) {
        DownloadedFragmentInjector.injectPresenter(fragment, new DownloadPresenterImpl<>(ApplicationImpl.getDataManager(), new CompositeDisposable()));
    }

    /**
     * Unlike the others, the browser presenter is passed neither the shared DataManager nor a
     * disposable container.
     */
    public void inject(BrowserFragment fragment) {
        BrowserFragmentInjector.injectPresenter(fragment, new BrowserPresenterImpl<>());
    }
}
