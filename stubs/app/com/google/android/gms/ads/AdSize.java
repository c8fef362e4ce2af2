/*
 * Stand-in (stubs/): the ad service is not rebuilt. The only size the app asks for.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
