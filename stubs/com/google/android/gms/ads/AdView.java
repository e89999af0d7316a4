// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (the SDK is not on Maven Central).
// Only the members the app calls. An empty view: it never loads or shows an ad and takes no space.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This checks nothing, while the SDK throws if the ad size or ad unit ID is unset.
     */
    public void loadAd(AdRequest adRequest) {
        // No ad is loaded.
    }
}
