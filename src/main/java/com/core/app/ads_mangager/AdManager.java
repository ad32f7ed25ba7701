package com.core.app.ads_mangager;

import android.app.Activity;

import com.core.app.callback.NavigateAction;
import com.google.android.gms.ads.MobileAds;

/**
 * Hands every navigation and item action on. The ads stand-in serves no interstitials, so each
 * action runs at once.
 */
public class AdManager {
    public void register(Activity activity) {
        MobileAds.initialize(activity);
    }

    public void showAd(NavigateAction action, Activity activity) {
        showInterstitialAd(action, activity);
    }

    public void showInterstitialAd(NavigateAction action, Activity activity) {
        action.navigate();
    }
}
