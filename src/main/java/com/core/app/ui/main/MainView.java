/*
 * Callbacks the presenter makes: switch page by menu id, and offer the update dialog.
 */
package com.core.app.ui.main;

import com.core.app.mvp.base.MvpView;

public interface MainView extends MvpView {
    void showTab(int id);
    void showUpdateDialog();
}
