/*
 * Loading and message calls that BaseActivity and BaseFragment both provide.
 */
package com.core.app.mvp.base;

public interface MvpView {
    void showLoading();
    void hideLoading();
    void showMessage(int resId);
}
