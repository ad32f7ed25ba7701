/*
 * Attach and detach a presenter's view, as BasePresenter does.
 */
package com.core.app.mvp.base;

public interface MvpPresenter<V> {
    void onAttach(V mvpView);
    void onDetach();
}
