// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (the SDK is not on Maven Central).
// Only the members the app calls.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
