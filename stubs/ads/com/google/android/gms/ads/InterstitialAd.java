/*
 * Plain stand-in for the Google Mobile Ads SDK, which is not served here: an ad service is not
 * rebuilt. It fills no ad; see README.md, "Stand-ins".
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** No ad fills: the listener hears of a failure at once. */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    /**
     * Shows nothing, unlike the SDK, which shows a loaded ad.
     */
    public void show() {
    }
}
