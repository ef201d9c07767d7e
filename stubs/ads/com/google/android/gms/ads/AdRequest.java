/*
 * Plain stand-in for the Google Mobile Ads SDK, which is not served here: an ad service is not
 * rebuilt. It fills no ad; see README.md, "Stand-ins".
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The code that a request that no ad fills reports. */
    public static final int ERROR_CODE_NO_FILL = 3;
}
