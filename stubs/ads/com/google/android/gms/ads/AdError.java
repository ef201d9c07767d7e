/*
 * Plain stand-in for the Google Mobile Ads SDK, which is not served here: an ad service is not
 * rebuilt. It fills no ad; see README.md, "Stand-ins".
 */
package com.google.android.gms.ads;

public class AdError {
    public final int code;
    public final String message;

    /**
     * Takes no error domain, unlike the SDK's AdError, whose constructor also takes one.
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
