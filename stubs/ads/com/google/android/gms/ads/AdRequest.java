/*
 * Stand-in for the Google Mobile Ads SDK (not served here, and an ad service is not rebuilt):
 * a request carries nothing. Only the members the app calls.
 */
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
