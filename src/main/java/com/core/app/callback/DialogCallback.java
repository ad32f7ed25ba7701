/*
 * Receives which button of BaseActivity.showConfirmDialog the user pressed.
 */
package com.core.app.callback;

public interface DialogCallback {
    void onCancel();
    void onConfirm();
}
