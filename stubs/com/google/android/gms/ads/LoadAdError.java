// Stand-in for Google Mobile Ads (not served here): the error every ad load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
