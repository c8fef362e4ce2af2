/*
 * Stand-in (stubs/): the ad service is not rebuilt. An interstitial request carries nothing here.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
