/*
 * Holds the app's shared services for the whole process: onCreate stores the instance, makes the
 * AdManager and sets up Firebase from string resources, while DataManager and Fetch are built
 * lazily by their synchronized getters on first use. Every static getter and getSetting read the
 * stored instance, so they work only after onCreate has run.
 */
package com.core.app;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;

import com.core.app.ads_mangager.AdManager;
import com.core.app.callback.NavigateAction;
import com.core.app.data.DataManager;
import com.easy.download.facebook.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.tonyodev.fetch2.Fetch;

public class ApplicationImpl extends Application {
    private static ApplicationImpl instance;
    private static AdManager adManager;
    private static DataManager dataManager;
    private static Fetch fetch;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        adManager = new AdManager();
        // Both start null so the getters below build them on their first call.
        dataManager = null;
        fetch = null;
        // Firebase is initialized only when no app is registered yet, which avoids a second
        // initialization.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.google_app_id))
                    .setApiKey(getString(R.string.google_api_key))
                    .setProjectId(getString(R.string.project_id))
                    .setGcmSenderId(getString(R.string.gcm_defaultSenderId))
                    .build());
        }
    }

    public static ApplicationImpl getInstance() {
        return instance;
    }

    public static AdManager getAdManager() {
        return adManager;
    }

    /** The server's base URL is the setting "server_url", by default the string of that name. */
    public static synchronized DataManager getDataManager() {
        // Built once, with the URL read at that moment; later changes to the setting don't reach
        // the cached instance.
        if (dataManager == null) {
            dataManager = new DataManager(getSetting("server_url", R.string.server_url));
        }
        return dataManager;
    }

    public static synchronized Fetch getFetch() {
        if (fetch == null) {
            fetch = new Fetch(instance);
        }
        return fetch;
    }

    public static String getSetting(String key, int defaultResId) {
        // The stored preference wins; the resource string is used only when the key is absent.
        return PreferenceManager.getDefaultSharedPreferences(instance).getString(key, instance.getString(defaultResId));
    }

    /** Runs the action on the activity's main thread unless the activity is going away. */
    public void runAction(NavigateAction action, Activity activity) {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(action::navigate);
        }
    }
}
