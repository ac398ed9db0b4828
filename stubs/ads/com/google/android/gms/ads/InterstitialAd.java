/*
 * Stand-in for the Google Mobile Ads SDK (not served here, and an ad service is not rebuilt):
 * loadAd makes the ad loaded at once; show() opens a plain dialog whose "Open Ad" button stands
 * for a click on the ad (onAdLeftApplication) and whose "Close" button, or Back, closes it
 * (onAdClosed). Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class InterstitialAd {

    private final Context context;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        // no ad service: the unit is not used
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("Ad")
                .setPositiveButton("Open Ad", null)
                .setNegativeButton("Close", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                adListener.onAdClosed();
            }
        });
        dialog.show();
        // the ad stays open after a click, as the user comes back to it from the advertised app
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adListener.onAdLeftApplication();
            }
        });
        adListener.onAdOpened();
    }
}
