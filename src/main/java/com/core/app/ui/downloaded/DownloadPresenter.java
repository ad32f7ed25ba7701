/*
 * Presenter interface that adds nothing to MvpPresenter.
 */
package com.core.app.ui.downloaded;

import com.core.app.mvp.base.MvpPresenter;

    public interface DownloadPresenter<V extends Object> extends MvpPresenter<V>
    {
    }
