// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (the SDK is not on Maven Central).
// Only the members the app calls. A request carries nothing and is never sent.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
