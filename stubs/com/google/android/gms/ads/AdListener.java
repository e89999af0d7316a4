// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (the SDK is not on Maven Central).
// Only the members the app calls. The stand-in never loads an ad, so no callback is ever made.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
