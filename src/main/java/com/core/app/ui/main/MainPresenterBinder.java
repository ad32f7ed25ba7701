/*
 * Assigns an injected presenter to MainActivity's package-private presenter field.
 */
package com.core.app.ui.main;

public final class MainPresenterBinder {
    public static void bindPresenter(final MainActivity activity, MainPresenter<MainView> injectedPresenter) {
       activity.presenter = injectedPresenter;
    }
}
