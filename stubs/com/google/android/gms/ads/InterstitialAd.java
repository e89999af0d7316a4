// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (the SDK is not on Maven Central).
// Only the members the app calls. It never loads or shows an ad, so its listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This checks nothing, while the SDK throws when no ad unit ID is set.
     */
    public void loadAd(AdRequest adRequest) {
        // No ad is loaded.
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        // No ad is shown.
    }
}
