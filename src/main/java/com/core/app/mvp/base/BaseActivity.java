/*
 * Base for the app's activities: onCreate sets the layout, then runs injectDependencies and
 * initViews, and onDestroy releases the bindings. It also keeps an event channel inside the
 * activity, where fragments register one listener per event name and postEvent calls it directly.
 * It holds the single pending permission request and shows the loading dialog, toasts and confirm
 * dialogs that its fragments use.
 */
package com.core.app.mvp.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.Unbinder;

import com.core.app.callback.DialogCallback;
import com.core.app.callback.EventListener;
import com.core.app.di.ActivityComponent;
import com.core.app.permission.PermissionTask;
import com.easy.download.facebook.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the layout, lets the subclass bind and inject, then initViews. Also the event channel
 * between the pages (postEvent / registerEventListener).
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView {
    /**
     * One listener per event name: registering a name again replaces the earlier listener.
     */
    private final Map<String, EventListener> eventListeners = new HashMap<>();
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    private PermissionTask permissionTask;

    public abstract int getLayoutId();

    public abstract void injectDependencies();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView, so views already exist when injection and initViews run.
        injectDependencies();
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public ActivityComponent getActivityComponent() {
        // A new component on each call; it holds no state, so each call hands out fresh
        // presenters.
        return new ActivityComponent();
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void setPermissionTask(PermissionTask permissionTask) {
        // Only one task is pending at a time; a later request replaces an earlier one still
        // waiting.
        this.permissionTask = permissionTask;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionTask != null) {
            // The task is cleared after it gets its result, so each request is answered once.
            permissionTask.onResult(requestCode, grantResults);
            permissionTask = null;
        }
    }

    public void loadBannerAd(String adUnitId) {
        // Loads a native ad for the unit and hands it to onNativeAdLoaded, which does nothing
        // unless overridden.
        new AdLoader.Builder(this, adUnitId).forNativeAd(this::onNativeAdLoaded).build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void onNativeAdLoaded(NativeAd ad) {
    }

    public void showConfirmDialog(String title, String message, String cancel, String ok, DialogCallback callback) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancel, (dialog, which) -> callback.onCancel())
                .setPositiveButton(ok, (dialog, which) -> callback.onConfirm())
                .show();
    }

    public void registerEventListener(String event, EventListener listener) {
        eventListeners.put(event, listener);
    }

    public void unregisterEventListener(String event) {
        eventListeners.remove(event);
    }

    /**
     * Calls the listener synchronously on the caller's thread; an event with no listener is
     * dropped.
     */
    public void postEvent(String event, Bundle bundle) {
        EventListener listener = eventListeners.get(event);
        if (listener != null) {
            listener.onEvent(bundle);
        }
    }

    @Override
    public void showLoading() {
        // Dismisses any open dialog first, so only one loading dialog exists at a time and
        // hideLoading can close it.
        hideLoading();
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showMessage(int resId) {
        showMessage(getString(resId));
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
