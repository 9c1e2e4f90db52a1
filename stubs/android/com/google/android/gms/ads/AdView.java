// Stand-in for the Google Mobile Ads SDK: a banner that, once loaded, shows a grey bar
// with the text "Ad". No network, no tracking.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only adds, on the first call, a grey "Ad" label sized from adSize in dp; unlike the SDK, it
     * fetches nothing, calls no listener, and ignores any later load.
     */
    public void loadAd(AdRequest request) {
        if (getChildCount() > 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.LTGRAY);
        addView(label, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density),
                Gravity.CENTER_HORIZONTAL));
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
