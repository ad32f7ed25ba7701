/*
 * Receives the package name of the promoted app tapped in PromotionAdapter.
 */
package com.core.app.listener;

public interface ResultCallback {
    void openPlayStore(String packageName);
}
