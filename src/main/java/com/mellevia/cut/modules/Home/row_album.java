/*
 * Binds one album row of the list: album name, artist name, song count and cover art for a TSongs
 * item. bindViews hands the slow parts to background tasks through row_album_, and each task posts
 * its result to the main looper. A recycled row can be rebound before a task ends, so the posted
 * work checks that the row still shows the same item or name before changing a view. tSongs and
 * artistIsArabic are the state shared between the bind and these posted runnables.
 */
package com.mellevia.cut.modules.Home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.mellevia.cut.R;
import com.mellevia.cut.Utils.Utils;
import com.mellevia.cut.app.MainApplication;
import com.mellevia.cut.db.tables.TSongs;
import com.mellevia.recycleview.ViewBinder;

import java.util.List;
import java.util.Random;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class row_album extends LinearLayout implements ViewBinder<TSongs> {

    @ViewById(R.id.tv_name)
    TextView tv_name;
    @ViewById(R.id.tv_albume)
    TextView tv_albume;
    @ViewById(R.id.iv_profile)
    SelectableRoundedImageView iv_profile;
    @ViewById(R.id.songProgressBar)
    SeekBar songProgressBar;
    @ViewById(R.id.tv_songs_count)
    TextView tv_songs_count;

    public row_album(Context context) {
        super(context);
    }

    public row_album(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The item currently bound; posted runnables compare against it or read it when they run, so
     * they see the newest bind.
     */
    TSongs tSongs;


    /**
     * Written by creatArtistName on the calling thread and read later by its posted runnable,
     * which therefore shows the value from the newest bind.
     */
    boolean artistIsArabic = false;

    @Override
    public void bindViews(TSongs tSongs, int position) {

        this.tSongs = tSongs;

        // The progress bar is hidden on every bind; this row never shows it.
        songProgressBar.setVisibility(View.GONE);
        creatAlbumName(this.tSongs.getS_album_name());
        creatArtistName(this.tSongs.getS_artist_name());

        // Passes the item explicitly so the background task can tell later whether the row has
        // been rebound.
        creatSongsCount(this.tSongs);

        createImage();

    }

    @Background()
    public void creatSongsCount(final TSongs tSongs) {
        // A failed query counts as no songs, so the row never keeps another album's count.
        List<TSongs> albumSongs = TSongs.getcount(tSongs.getI_album_id());
        final int songsCount = albumSongs != null ? albumSongs.size() : 0;
        // SETTING TEXT MUST BE ON MAIN THREAD

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The "" prefix passes a String; setText(int) would treat the number as a resource
                // id. A task of an earlier bind that ends last leaves the row alone.
                if (tSongs == row_album.this.tSongs)
                    tv_songs_count.setText("" + songsCount);
            }
        });
    }

    public void creatArtistName(String s_artist_name) {
        artistIsArabic = Utils.isArabic(s_artist_name);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showSongAndArtistName(artistIsArabic);
            }
        });
    }

    @Background()
    public void creatAlbumName(final String s_album_name) {
        // The runnable keeps this call's result; it is dropped if the row now shows another name.
        final boolean albumIsArabic = Utils.isArabic(s_album_name);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (s_album_name.equals(tSongs.getS_album_name()))
                    showAlbumName(albumIsArabic);
            }
        });
    }

    @Background()
    public void createImage() {
        // Reads this.tSongs when the task runs; the art is dropped if the row is rebound meanwhile.
        final TSongs bound = tSongs;
        // A null bitmap makes showImage fall back to a random default picture.
        final Bitmap image = MainApplication.getAlbumart(bound.getI_album_id());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bound == tSongs)
                    showImage(image);
            }
        });

    }

    /**
     * Fills tv_albume with the artist name, shown as is when Arabic and passed through
     * Utils.getencode otherwise; it reads tSongs when it runs, not when the runnable was posted.
     */
    private void showSongAndArtistName(boolean isArabic) {
        tv_albume.setText(isArabic ? tSongs.getS_artist_name() : Utils.getencode(tSongs.getS_artist_name()));

    }

    private void showAlbumName(boolean isArabic) {
        tv_name.setText(isArabic ? tSongs.getS_album_name() : Utils.getencode(tSongs.getS_album_name()));

    }

    /**
     * The fallback is drawn anew on each call, so an album without art can show a different
     * default image each time its row is bound.
     */
    private void showImage(Bitmap imageBitmap) {

        if (imageBitmap != null) iv_profile.setImageBitmap(imageBitmap);
        else {
            // pick one of the four default images (1..4)
            int selected = new Random().nextInt(4) + 1;
            switch (selected) {
                case 1:
                    iv_profile.setImageResource(R.drawable.defulte1);
                    break;
                case 2:
                    iv_profile.setImageResource(R.drawable.defulte2);
                    break;
                case 3:
                    iv_profile.setImageResource(R.drawable.defulte3);
                    break;
                case 4:
                    iv_profile.setImageResource(R.drawable.defulte4);
                    break;
            }

        }

    }
}
