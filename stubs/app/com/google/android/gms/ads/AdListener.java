/*
 * Stand-in (stubs/): the ad service is not rebuilt. Callbacks of the stand-in ads, empty by
 * default like the service's own listener.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
