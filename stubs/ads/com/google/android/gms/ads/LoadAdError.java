/*
 * Plain stand-in for the Google Mobile Ads SDK, which is not served here: an ad service is not
 * rebuilt. It fills no ad; see README.md, "Stand-ins".
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
