/*
 * Stand-in (stubs/): the ad service is not rebuilt. A banner request carries nothing here.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
