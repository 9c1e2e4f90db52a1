// Stand-in for the Google Mobile Ads SDK: initializing does nothing (no network, no tracking).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
