/*
 * Stand-in for the Google Mobile Ads SDK (not served here, and an ad service is not rebuilt):
 * the callbacks that InterstitialAd of this stand-in calls. Only the members the app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
