/*
 * Handles a key-down event, returning a boolean in the style of Activity.onKeyDown.
 */
package com.core.app.callback;

import android.view.KeyEvent;

public interface KeyHandler {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
