/*
 * Hands a presenter to a DownloadedFragment by writing its presenter field directly.
 */
package com.core.app.ui.downloaded;

public final class DownloadedFragmentInjector {
    public static void injectPresenter(DownloadedFragment fragment, DownloadPresenter<Object> presenter) {
        fragment.presenter = presenter;
    }
}
