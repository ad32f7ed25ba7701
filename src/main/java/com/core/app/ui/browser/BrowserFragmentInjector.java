/*
 * Hands a presenter to a BrowserFragment by writing its presenter field directly.
 */
package com.core.app.ui.browser;

public final class BrowserFragmentInjector {
    public static void injectPresenter(BrowserFragment fragment, BrowserMvpPresenter<BrowserView> presenter) {
        fragment.presenter = presenter;
    }
}
