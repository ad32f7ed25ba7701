// Stand-in for the ads SDK (a plain stand-in: no ad service is reached).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
