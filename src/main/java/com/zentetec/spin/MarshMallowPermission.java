/*
 * Wraps the given activity for two checks: whether a connected network exists, and whether
 * READ_PHONE_STATE is granted, requesting it if it is not. The outcome of that request arrives in
 * the activity's own permission-result callback, tagged with PHONE_STATE_PERMISSION_REQUEST_CODE.
 */
package com.zentetec.spin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;

/**
 * Network checks for the screens, and the runtime request for READ_PHONE_STATE that Registration
 * needs before it can read the device id.
 */
public class MarshMallowPermission {

    /**
     * The request code sent with the permission request, so the activity can match the result it
     * receives to this request.
     */
    public static final int PHONE_STATE_PERMISSION_REQUEST_CODE = 1;
    Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean isNetworkAvailable() {
        return getConnectivityStatus(activity);
    }

    /** True when the device has a connected network. */
    public boolean getConnectivityStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, and so does a network that exists
        // but is not yet connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /** Asks the user for READ_PHONE_STATE unless it is already granted. */
    public void requestPermissionForPhoneState() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, PHONE_STATE_PERMISSION_REQUEST_CODE);
        }
    }
}
