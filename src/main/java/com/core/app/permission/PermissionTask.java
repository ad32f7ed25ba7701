/*
 * Runs onGranted once a single permission is held: at once when it is already granted, otherwise
 * after BaseActivity forwards a matching, granted result.
 */
package com.core.app.permission;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.core.app.mvp.base.BaseActivity;

/** Asks for one permission through the activity and calls onGranted once it is granted. */
public abstract class PermissionTask {
    private final BaseActivity activity;
    private int requestCode;

    public PermissionTask(BaseActivity activity) {
        this.activity = activity;
    }

    public abstract void onGranted();

    public void request(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            // Already granted: onGranted runs synchronously and the task is never registered with
            // the activity.
            onGranted();
        } else {
            this.requestCode = requestCode;
            // Registered so that BaseActivity can forward the result here.
            activity.setPermissionTask(this);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public void onResult(int requestCode, int[] grantResults) {
        // Only the first result is checked; a denial or another request code does nothing.
        if (requestCode == this.requestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onGranted();
        }
    }
}
