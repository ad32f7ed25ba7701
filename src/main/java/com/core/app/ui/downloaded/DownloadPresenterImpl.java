/*
 * Presenter with no behaviour of its own: the constructor only forwards the data manager and
 * disposable container to BasePresenter.
 */
package com.core.app.ui.downloaded;

import com.core.app.data.DataManager;
import com.core.app.mvp.base.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

    public class DownloadPresenterImpl<V extends Object> extends BasePresenter<V> implements DownloadPresenter<V>
    {
        public DownloadPresenterImpl(DataManager dataManager, CompositeDisposable compositeDisposable)
        {
            super(dataManager, compositeDisposable);
        }
    }
