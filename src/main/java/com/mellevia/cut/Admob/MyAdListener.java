/*
 * Receives banner load results: a failure code, or the loaded view and index.
 */
package com.mellevia.cut.Admob;

import com.google.android.gms.ads.AdView;

public interface MyAdListener
{
    public void onAdFailedToLoad(int errorCode);

    public void onAdLoaded(AdView adView, int index);

}
