/*
 * Presenter contract that MainActivity calls for tab selection, the update check, and attaching
 * itself as a BaseActivity.
 */
package com.core.app.ui.main;

import com.core.app.mvp.base.BaseActivity;
import com.core.app.mvp.base.MvpPresenter;

public interface MainPresenter<V extends MainView> extends MvpPresenter<V> {
    boolean onNavigationItemSelected(int id);
    void checkAppUpdate(boolean rateDialogShown);
    void attachView(BaseActivity view);
}
