/*
 * Robolectric tests of the splash screen's song scan. music() copies the files of stubs/music into
 * a new temporary folder, Device.setUp prepares the device with that folder, and Device.launch
 * starts the app. Each test then checks the TSongs table and that home opens next. A second launch
 * shows that the table follows the folder's current contents, and a denied permission shows that
 * home opens without a scan.
 */
package com.mellevia.cut.modules.Splash;

import android.app.Activity;

import com.mellevia.cut.db.tables.TSongs;
import com.mellevia.cut.modules.Home.HomeActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import device.Device;
import device.MediaStoreStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File music() throws Exception {
        File folder = temp.newFolder("music");
        // The relative path resolves against the working directory. Copies are made so a test can
        // delete a song without touching the source files.
        for (File song : new File("stubs/music").listFiles()) {
            Files.copy(song.toPath(), new File(folder, song.getName()).toPath());
        }
        return folder;
    }

    @Test
    public void startFillsSongsFromTheMediaStoreAndOpensHome() throws Exception {
        File folder = music();
        Device.setUp(folder);
        Activity splash = Device.launch();

        assertTrue(splash instanceof SplashActivity_);
        assertTrue(splash.isFinishing());
        assertTrue(Device.follow() instanceof HomeActivity_);
        List<TSongs> songs = TSongs.getAll();
        // One row per file in the folder.
        assertEquals(3, songs.size());
        // Ordered by album id: "First Steps" (1) holds two songs, "City Lights" (2) one.
        TSongs first = songs.get(0);
        assertEquals("Morning Light", first.getS_song_name());
        assertEquals(new File(folder, "morning_light.mp3").getPath(), first.getS_path());
        assertEquals("First Steps", first.getS_album_name());
        assertEquals("Sara Nour", first.getS_artist_name());
        assertEquals(Integer.valueOf(1), first.getI_album_id());
        assertEquals("Night Drive", songs.get(2).getS_song_name());
        assertEquals(Integer.valueOf(2), songs.get(2).getI_album_id());
    }

    @Test
    public void aLaterStartDropsARemovedSong() throws Exception {
        File folder = music();
        Device.setUp(folder);
        Device.launch();
        // The song is deleted between the two launches. After the second launch the table holds
        // only the two remaining songs, so the scan rebuilds it rather than only adding rows.
        assertTrue(new File(folder, "river_song.mp3").delete());

        Device.launch();

        List<TSongs> songs = TSongs.getAll();
        assertEquals(2, songs.size());
        assertEquals("Morning Light", songs.get(0).getS_song_name());
        assertEquals("Night Drive", songs.get(1).getS_song_name());
    }

    @Test
    public void deniedPermissionOpensHomeWithoutScanning() throws Exception {
        // The songs are registered with MediaStoreStub, but Device.setUp is skipped, and the
        // splash then asks for permissions.
        MediaStoreStub.register(music());
        // The database outlives each test's application, as static state does here.
        TSongs.remove();
        Activity splash = Device.launch();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertNotNull(asked);

        // Request code 1, with -1 (PERMISSION_DENIED) for each of the two entries. Home still
        // opens and the table stays empty.
        splash.onRequestPermissionsResult(1, asked, new int[]{-1, -1});

        assertTrue(Device.follow() instanceof HomeActivity_);
        assertEquals(0, TSongs.getAll().size());
    }
}
