/*
 * Builds and loads one Google Mobile Ads banner or interstitial for an activity, configured
 * through chained setters that must all run before show(). show() initializes the SDK with the app
 * key, then by the integer type either loads a publisher interstitial or loads a banner, creating
 * a smart banner view if none was supplied. One shared AdListener handles the results: it shows a
 * loaded interstitial, and for banners passes the view and stored index to the optional
 * MyAdListener, which also receives load failures.
 */
package com.mellevia.cut.Admob;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class AdMobManger
{
    /**
     * setType takes a plain int, so callers pass getValue() of one of these constants; show()
     * compares i_type against them.
     */
    public enum TYPE
    {
        UNKOWN(0),
        Banner(1),
        Interstitial(2);
        private int mValue;

        TYPE(int mValue)
        {
            this.mValue = mValue;
        }


        public int getValue()
        {
            return mValue;
        }
    }

    /**
     * Defaults to 0 (UNKOWN), for which show() only initializes the SDK and loads nothing.
     */
    private int i_type;
    private String s_key, s_app_key;
    private Activity  activity;

    private AdView adView;
    private PublisherInterstitialAd interstitialAd;
    private MyAdListener myAdListener;

    /**
     * Never used for loading; it is only handed back with a loaded banner so the caller can tell
     * which slot it belongs to.
     */
    private int listindex = 0;

    public AdMobManger(AppCompatActivity activity)
    {
        this.activity = activity;
    }

    public AdMobManger setAppKey(String s_app_key)
    {
        this.s_app_key = s_app_key;
        return this;
    }

    public AdMobManger setType(int i_type)
    {
        this.i_type = i_type;
        return this;
    }

    public AdMobManger setUnitKey(String s_key)
    {
        this.s_key = s_key;
        return this;
    }

    public AdMobManger setAdView(AdView adView)
    {
        this.adView = adView;
        return this;
    }

    /**
     * Stores the slot index returned in onAdLoaded, not a view id.
     */
    public AdMobManger setAdViewId(int listindex)
    {
        this.listindex = listindex;
        return this;
    }

    public AdMobManger setMyAdListener(MyAdListener myAdListener)
    {
        this.myAdListener = myAdListener;
        return this;
    }




    public void show()
    {
        MobileAds.initialize(activity, s_app_key);

        if (i_type == TYPE.Interstitial.getValue())
        {
            interstitialAd = new PublisherInterstitialAd(activity);
            interstitialAd.setAdUnitId(s_key);
            interstitialAd.setAdListener(adListener);
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } else if (i_type == TYPE.Banner.getValue())
        {

            // A view passed to setAdView keeps its own size and unit id; only a view created here
            // gets SMART_BANNER and s_key.
            if (adView == null)
            {
                adView = new AdView(activity);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(s_key);
            }
            adView.setAdListener(adListener);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Shared by both ad types and reads i_type when each callback fires, so calling setType after
     * show() changes how pending results are handled.
     */
    private AdListener adListener = new AdListener()
    {
        @Override
        public void onAdClosed()
        {
            Log.d("AdMobManger", "onAdClosed");
        }

        @Override
        public void onAdLoaded()
        {
            Log.d("AdMobManger", "onAdLoaded");
            // The isLoaded check keeps show() from running on an interstitial that reported loaded
            // but is not ready.
            if (i_type == TYPE.Interstitial.getValue() && interstitialAd != null && interstitialAd.isLoaded())
            {
                interstitialAd.show();
            }
            if (i_type == TYPE.Banner.getValue())
            {
                // With no listener a loaded banner is still shown in its view; only the
                // notification is skipped.
                if (myAdListener == null)
                {
                    return;
                }
                myAdListener.onAdLoaded(adView, listindex);
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode)
        {
            Log.d("AdMobManger", "onAdFailedToLoad" + errorCode);
            // Failures are forwarded for both types, unlike onAdLoaded, which reports only
            // banners.
            if (myAdListener != null)
            {
                myAdListener.onAdFailedToLoad(errorCode);
            }
        }
    };

}
