package com.core.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.core.app.ui.main.MainActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.Map;

/** Starts the app as the launcher does and clears Firebase's statics after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ActivityController<MainActivity> controller;

    protected MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Remote Config defaults, set through Remote Config's own call before the app reads them. */
    protected static void remoteDefaults(Map<String, Object> defaults) {
        Task<Void> task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
        while (!task.isComplete()) {
            idle();
        }
    }

    /**
     * Idles first: ButterKnife re-enables clicks through a post to the main looper. FirebaseMessaging's
     * topic store is a static too; left alone, the next app's subscriptions would go to this app.
     */
    @After
    public void clearFirebase() throws Exception {
        idle();
        FirebaseApp.clearInstancesForTest();
        ConfigCacheClient.clearInstancesForTest();
        ConfigStorageClient.clearInstancesForTest();
        Method clearCaches = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredMethod("clearCaches");
        clearCaches.setAccessible(true);
        clearCaches.invoke(null);
    }
}
