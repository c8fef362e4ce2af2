/*
 * Launch screen that checks storage permissions, rebuilds the TSongs table from the device's music
 * entries, then starts Home and finishes itself. AfterViews checks each permission; if one is
 * missing it requests all of them and stops, and onRequestPermissionsResult then loads songs only
 * when every permission was granted. Home opens on both paths.
 */
package com.mellevia.cut.modules.Splash;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.mellevia.cut.R;
import com.mellevia.cut.db.tables.TSongs;
import com.mellevia.cut.modules.Home.HomeActivity_;
import com.mellevia.cut.modules.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * Launcher: with storage permission it fills TSongs from the device's music, then opens Home.
 */
@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    private static final int PERMISSION_REQUEST = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Cycled by loadSongs, so the n-th song gets image n % 4.
     */
    private static final int[] DEFAULT_IMAGES = {R.drawable.defulte1, R.drawable.defulte2, R.drawable.defulte3, R.drawable.defulte4};

    @AfterViews
    protected void AfterViews() {
        for (String permission : PERMISSIONS) {
            // One missing permission is enough to request the whole array; the return leaves
            // opening Home to the result callback.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST);
                return;
            }
        }
        loadSongs();
        openHome();
    }

    /**
     * Home opens either way; the songs are read only when every permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts false for an empty result, which the system delivers when the request is
        // cancelled, so a cancelled request opens Home without loading.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            loadSongs();
        }
        openHome();
    }

    private void loadSongs() {
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ARTIST_ID};
        // The selection keeps rows whose IS_MUSIC flag is not 0.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, null);
        // The table is cleared before the null check, so a failed query leaves TSongs empty rather
        // than stale.
        TSongs.remove();
        if (cursor == null) {
            return;
        }
        // Each song gets one of the four default images in turn.
        int index = 0;
        while (cursor.moveToNext()) {
            // Column indexes follow the projection order: 0 id, 1 title, 2 path, 3 album, 4 album
            // id, 5 artist, 6 artist id. The fifth song has index 4, and 4 % 4 gives it defulte1.
            TSongs.addData(new TSongs(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getInt(4), cursor.getString(5), cursor.getInt(6), DEFAULT_IMAGES[index++ % DEFAULT_IMAGES.length]));
        }
        cursor.close();
    }

    private void openHome() {
        HomeActivity_.intent(this).start();
        // Finishing takes the splash off the back stack, so back from Home does not return here.
        finish();
    }
}
