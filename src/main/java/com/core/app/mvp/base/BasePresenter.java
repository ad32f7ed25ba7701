/*
 * Base presenter: holds the DataManager and disposables it is given, and keeps the view between
 * onAttach and onDetach.
 */
package com.core.app.mvp.base;

import com.core.app.data.DataManager;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V> implements MvpPresenter<V> {
    private final DataManager dataManager;
    private final CompositeDisposable compositeDisposable;
    private V mvpView;

    public BasePresenter(DataManager dataManager, CompositeDisposable compositeDisposable) {
        this.dataManager = dataManager;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void onAttach(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void onDetach() {
        // clear disposes pending subscriptions but leaves the container usable for a later attach.
        compositeDisposable.clear();
        mvpView = null;
    }

    public V getMvpView() {
        // Null before onAttach and after onDetach, so late results must check it.
        return mvpView;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }
}
