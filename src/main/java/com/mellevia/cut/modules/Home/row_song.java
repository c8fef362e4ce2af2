/*
 * Binds one song row: name, "album - artist" text, a drawable image and, at every tenth position,
 * a banner ad. Tapping the row opens CutActivity_ for the song's primary key. Ads load
 * asynchronously, so the load callback checks the row's current position before showing the
 * banner.
 */
package com.mellevia.cut.modules.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.joooonho.SelectableRoundedImageView;
import com.mellevia.cut.Admob.AdMobManger;
import com.mellevia.cut.Admob.MyAdListener;
import com.mellevia.cut.R;
import com.mellevia.cut.app.MainApplication;
import com.mellevia.cut.db.tables.TSongs;
import com.mellevia.cut.modules.Cut.CutActivity_;
import com.mellevia.recycleview.ViewBinder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView()
public class row_song extends LinearLayout implements ViewBinder<TSongs>, MyAdListener {
    @ViewById(R.id.tv_albume)
    TextView tv_albume;
    @ViewById(R.id.adView)
    AdView adView;
    @ViewById(R.id.tv_name)
    TextView tv_name;
    TSongs tSongs;
    @ViewById(R.id.iv_profile)
    SelectableRoundedImageView iv_profile;
    @ViewById(R.id.ll_ads)
    LinearLayout ll_ads;
    /**
     * The position of the newest bind; onAdLoaded compares it with the id the ad was requested
     * under.
     */
    int position;

    public row_song(Context context) {
        super(context);
    }

    public row_song(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindViews(TSongs tSongs, int position) {

        this.tSongs = tSongs;
        this.position = position;

        // Both ad views are reset on each bind, since a recycled row may still show the ad of an
        // earlier position.
        adView.setVisibility(GONE);
        ll_ads.setVisibility(GONE);
        // every tenth row shows a banner ad
        if ((position + 1) % 10 == 0) {
            adView.setVisibility(INVISIBLE);
            ll_ads.setVisibility(VISIBLE);
            // The ad uses MainApplication.baseActivity as its context and carries this row's
            // position as its id.
            new AdMobManger(MainApplication.baseActivity)
                    .setAppKey("ca-app-pub-0000000000000000~0000000000").setType(AdMobManger.TYPE.Banner.getValue()).setUnitKey("ca-app-pub-0000000000000000/0000000002").setAdView(adView)
                    .setAdViewId(position).setMyAdListener(this).show();
        }

        tv_name.setText(this.tSongs.getS_song_name());
        // A null album or artist name shows as the text null, because of string concatenation.
        tv_albume.setText(this.tSongs.getS_album_name() + " - " + this.tSongs.getS_artist_name());
        iv_profile.setImageResource(this.tSongs.getI_image_res());
    }

    /**
     * Starts CutActivity_ with the bound song's primary key.
     */
    @Click(R.id.btn_row)
    public void btn_row() {
        CutActivity_.intent(getContext())
                .id(tSongs.getPk_i_id()).start();

    }

    /**
     * Hides the banner, then shows it only if the loaded ad's id still equals this row's position,
     * so an ad requested before the row was rebound stays hidden.
     */
    @Override
    public void onAdLoaded(AdView view, int adViewId) {
        adView.setVisibility(GONE);
        if (adViewId == position) adView.setVisibility(VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
