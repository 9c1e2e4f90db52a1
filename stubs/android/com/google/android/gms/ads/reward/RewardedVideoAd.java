// Stand-in for the Google Mobile Ads SDK: the rewarded video ad as the app calls it.
package com.google.android.gms.ads.reward;

import android.content.Context;

public interface RewardedVideoAd {

    boolean isLoaded();

    void show();

    void pause(Context context);

    void resume(Context context);

    void destroy(Context context);
}
