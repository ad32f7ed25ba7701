/*
 * Presenter for the main screen. It forwards menu selections to the attached view as showTab.
 * Unless rateDialogShown is true, it reads a version number from Firebase Remote Config and asks
 * the view to show the update dialog when that number exceeds 4. Calls to the view are skipped
 * while getMvpView returns null.
 */
package com.core.app.ui.main;

import com.core.app.data.DataManager;
import com.core.app.mvp.base.BaseActivity;
import com.core.app.mvp.base.BasePresenter;
import com.core.app.utils.Logger;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.disposables.CompositeDisposable;

public class MainPresenterImpl<V extends MainView> extends BasePresenter<V>
        implements MainPresenter<V>{

    private BaseActivity view;

    public MainPresenterImpl(DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    @Override
    public boolean onNavigationItemSelected(int menuItemId) {
        if (getMvpView() != null) {
            getMvpView().showTab(menuItemId);
        }
        // Always true, so the bottom bar selects the tapped item even when no view is attached.
        return true;
    }

    @Override
    public void attachView(BaseActivity view) {
        this.view = view;
    }

    @Override
    public void checkAppUpdate(boolean rateDialogShown) {
        if(rateDialogShown) return;
        // getLong returns 0 when the key has no value, which fails the test below, so no dialog is
        // shown.
        long latestApkVersion  = FirebaseRemoteConfig.getInstance().getLong("com_easy_download_facebook_version");
        // a store version above 4 offers the update dialog
        boolean isNewUpdate = latestApkVersion > 4;
        Logger.log("AppStore Version = " + latestApkVersion);
        if(isNewUpdate && getMvpView() != null) {
            getMvpView().showUpdateDialog();
        }

    }

}
