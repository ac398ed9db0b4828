/*
 * Stand-in for the Google Mobile Ads SDK (not served here, and an ad service is not rebuilt):
 * the size of a banner, in dp. Only the members the app calls.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
