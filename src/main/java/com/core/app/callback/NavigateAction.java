/*
 * A step that AdManager or ApplicationImpl.runAction runs for the caller.
 */
package com.core.app.callback;

public interface NavigateAction {
    void navigate();
}
