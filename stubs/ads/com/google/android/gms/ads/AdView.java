/*
 * Stand-in for the Google Mobile Ads SDK (not served here, and an ad service is not rebuilt):
 * a banner is a plain grey box of its AdSize, shown once loadAd is called. Only the members the
 * app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

    private AdSize adSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        // no ad service: the unit is not used
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
        setVisibility(VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }
}
