/*
 * Field injection helper that stores the presenter into HomeFragment.
 */
package com.core.app.ui.home;

public final class HomeFragmentInjector {
    public static void injectPresenter(HomeFragment fragment, HomePresenter<HomeView> presenter) {
        fragment.presenter = presenter;
    }
}
