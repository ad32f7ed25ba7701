/*
 * Base for the pages: onCreateView inflates the layout and lets the subclass bind views before
 * returning it, and setupViews runs once the view is created. Loading, messages, events and native
 * ads all go through the host, which must be a BaseActivity, and onDestroyView releases the
 * bindings set through setUnBinder.
 */
package com.core.app.mvp.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.core.app.callback.EventListener;
import com.core.app.di.ActivityComponent;
import com.core.app.utils.AppUtils;
import com.easy.download.facebook.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;

/**
 * Base of the pages: inflates getLayoutId, bindViews on the new view, setupViews once it is
 * created, and hands messages and events on to the host BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements MvpView {
    private Unbinder unBinder;

    protected abstract int getLayoutId();

    protected abstract void bindViews(View root);

    protected abstract void setupViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // Bound before the view is returned, so setupViews can use the bound views.
        bindViews(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onDestroyView() {
        if (unBinder != null) {
            unBinder.unbind();
            // Cleared so a later onDestroyView does not unbind twice.
            unBinder = null;
        }
        super.onDestroyView();
    }

    public BaseActivity getBaseActivity() {
        // The host must be a BaseActivity; while the fragment is detached getActivity is null, and
        // callers of this method fail.
        return (BaseActivity) getActivity();
    }

    public ActivityComponent getActivityComponent() {
        return getBaseActivity().getActivityComponent();
    }

    public void setUnBinder(Unbinder unBinder) {
        this.unBinder = unBinder;
    }

    public void loadNativeAd(String adUnitId) {
        new AdLoader.Builder(getBaseActivity(), adUnitId).forNativeAd(this::showNativeAd).build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void showNativeAd(NativeAd nativeAd) {
    }

    public void registerEventListener(String event, EventListener listener) {
        // Events live in the activity's single map, so two pages using the same name replace each
        // other.
        getBaseActivity().registerEventListener(event, listener);
    }

    public void unregisterEventListener(String event) {
        getBaseActivity().unregisterEventListener(event);
    }

    public void openInFolder(String file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the file's parent directory rather than the file, with read access granted to the
        // chosen app.
        intent.setDataAndType(AppUtils.getUriForFile(getBaseActivity(), new File(file).getParent()), "resource/folder");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.open_folder)));
    }

    @Override
    public void showLoading() {
        getBaseActivity().showLoading();
    }

    @Override
    public void hideLoading() {
        getBaseActivity().hideLoading();
    }

    @Override
    public void showMessage(int resId) {
        getBaseActivity().showMessage(resId);
    }

    /**
     * showToast and onError are other names for showMessage with a resource id.
     */
    public void showToast(int resId) {
        showMessage(resId);
    }

    public void onError(int resId) {
        showMessage(resId);
    }

    public void showError(String message) {
        // Takes a ready string, unlike showMessage, which takes a resource id.
        getBaseActivity().showMessage(message);
    }
}
