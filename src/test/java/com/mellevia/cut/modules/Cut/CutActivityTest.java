/*
 * Drives CutActivity on a copied three-second MP3 registered as song 4. It checks the shown times,
 * the cut written under external storage, the errors for a bad range or a non-MP3 file, and the
 * play button's link to the shared AudioPlayer. The last two tests use MpegFrames directly; it
 * reads an MP3's frames after any ID3v2 tag, reports the duration in milliseconds and writes the
 * frames of a time range to a new file.
 */
package com.mellevia.cut.modules.Cut;

import android.app.Activity;
import android.os.Environment;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mellevia.cut.AudioPlayer.AudioPlayer;
import com.mellevia.cut.R;
import com.mellevia.cut.db.tables.TSongs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import device.Device;
import device.MediaStoreStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class CutActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File song;
    /**
     * Folder the cut screen writes to; the error tests check that it was never created.
     */
    private final File cuts = new File(Environment.getExternalStorageDirectory(), "cut_song/audio/music");

    @Before
    public void addSong() throws Exception {
        song = temp.newFile("morning_light.mp3");
        // Each test gets a fresh copy, so a test may overwrite it, as the non-MP3 test does.
        Files.copy(new File("stubs/music/morning_light.mp3").toPath(), song.toPath(), StandardCopyOption.REPLACE_EXISTING);
        TSongs.remove();
        TSongs.addData(new TSongs(4, "Morning Light", song.getPath(), "First Steps", 1, "Sara Nour", 1, R.drawable.defulte1));
    }

    private static ActivityController<CutActivity_> cutScreen() {
        // The intent carries song id 4, the row added in addSong.
        ActivityController<CutActivity_> controller = Robolectric.buildActivity(CutActivity_.class,
                CutActivity_.intent(Device.app()).id(4).get()).setup();
        // Lets the work the screen posts on opening finish before the assertions.
        Device.idle();
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /**
     * Sets the cut range in milliseconds, the start bar first.
     */
    private static void range(Activity cut, int start, int end) {
        ((SeekBar) cut.findViewById(R.id.sb_start)).setProgress(start);
        ((SeekBar) cut.findViewById(R.id.sb_end)).setProgress(end);
    }

    @Test
    public void cutWritesTheFramesThatStartWithinTheRange() throws Exception {
        Activity cut = cutScreen().get();
        assertEquals("Morning Light", text(cut, R.id.tv_name));
        assertEquals("0:00", text(cut, R.id.tv_start));
        // The end time shows the song's length of about 3 seconds.
        assertEquals("0:03", text(cut, R.id.tv_end));

        range(cut, 1000, 2500);
        assertEquals("0:01", text(cut, R.id.tv_start));
        // Times are shown in whole seconds, so 2500 ms reads 0:02.
        assertEquals("0:02", text(cut, R.id.tv_end));
        cut.findViewById(R.id.btn_cut).performClick();

        // The output name is the song name followed by the start and end in milliseconds.
        File out = new File(cuts, "Morning Light_1000_2500.mp3");
        assertEquals(cut.getString(R.string.cut_done, out.getPath()), dialogText());
        MpegFrames frames = new MpegFrames(out);
        // 1152 samples at 44100 Hz: a frame lasts 26.1 ms.
        assertEquals(1500, frames.getDuration(), 26.2);
        // The file begins with the frame sync byte 0xff, not with the song's ID3 tag.
        assertEquals(0xff, Files.readAllBytes(out.toPath())[0] & 0xff);
    }

    @Test
    public void aStartNotBeforeTheEndShowsTheRangeErrorAndWritesNothing() throws Exception {
        Activity cut = cutScreen().get();
        // Equal start and end count as an invalid range.
        range(cut, 2000, 2000);

        cut.findViewById(R.id.btn_cut).performClick();

        assertEquals(cut.getString(R.string.cut_range_error), dialogText());
        assertFalse(cuts.exists());
    }

    @Test
    public void aFileWithoutMp3AudioShowsTheErrorAndWritesNothing() throws Exception {
        try (FileOutputStream text = new FileOutputStream(song)) {
            text.write("not a song, only some text".getBytes());
        }
        Activity cut = cutScreen().get();

        // The error shows as soon as the screen opens, and the end time stays at 0:00.
        assertEquals(cut.getString(R.string.cut_error), dialogText());
        assertEquals("0:00", text(cut, R.id.tv_end));
        cut.findViewById(R.id.btn_cut).performClick();
        assertFalse(cuts.exists());
    }

    @Test
    public void playPausesAndResumesAndLeavingStopsIt() throws Exception {
        MediaStoreStub.register(temp.getRoot());
        ActivityController<CutActivity_> controller = cutScreen();
        Activity cut = controller.get();
        AudioPlayer player = AudioPlayer.getSinglton();

        SeekBar progress = cut.findViewById(R.id.songProgressBar);
        cut.findViewById(R.id.btn_play).performClick();
        // SeekBar's default max is 100, so a changed max shows the player has reported the song's
        // length.
        Device.idleUntil(() -> progress.getMax() != 100);
        assertTrue(player.isPlaying());
        assertEquals(cut.getString(R.string.pause), text(cut, R.id.btn_play));
        // The bar's max is the duration in milliseconds.
        assertEquals(new MpegFrames(song).getDuration(), progress.getMax());

        cut.findViewById(R.id.btn_play).performClick();
        assertFalse(player.isPlaying());
        assertEquals(cut.getString(R.string.play), text(cut, R.id.btn_play));

        cut.findViewById(R.id.btn_play).performClick();
        assertTrue(player.isPlaying());
        assertEquals(cut.getString(R.string.pause), text(cut, R.id.btn_play));

        // Pausing, stopping and destroying the screen leaves the player stopped.
        controller.pause().stop().destroy();
        assertFalse(player.isPlaying());
    }

    @Test
    public void frameReaderSkipsTheId3v2TagAndReadsEveryFrame() throws Exception {
        byte[] bytes = Files.readAllBytes(song.toPath());
        assertEquals('I', bytes[0]);
        // ID3v2 stores its size in four bytes of 7 bits each after a 10-byte header; tag is that
        // header plus the size.
        int tag = 10 + ((bytes[6] & 0x7f) << 21 | (bytes[7] & 0x7f) << 14 | (bytes[8] & 0x7f) << 7 | (bytes[9] & 0x7f));
        MpegFrames frames = new MpegFrames(song);
        File whole = temp.newFile("whole.mp3");

        // Cutting from 0 to the full duration copies every frame.
        frames.cut(0, frames.getDuration(), whole);

        // Everything between the ID3v2 tag and the 128-byte ID3v1 tag is audio frames.
        assertEquals(bytes.length - tag - 128, whole.length());
        assertEquals(3000, frames.getDuration(), 100);
    }

    @Test
    public void frameReaderKnowsEachMpegVersionAndLayer() throws Exception {
        // header, frame length in bytes, samples per frame, sample rate
        int[][] kinds = {
                {0xFFFB9000, 417, 1152, 44100},  // MPEG 1 Layer III, 128 kbps, 44.1 kHz
                {0xFFFDA400, 576, 1152, 48000},  // MPEG 1 Layer II, 192 kbps, 48 kHz
                {0xFFFF1000, 32, 384, 44100},    // MPEG 1 Layer I, 32 kbps, 44.1 kHz
                {0xFFF38000, 208, 576, 22050},   // MPEG 2 Layer III, 64 kbps, 22.05 kHz
                {0xFFE31800, 72, 576, 8000},     // MPEG 2.5 Layer III, 8 kbps, 8 kHz
                {0xFFF38200, 209, 576, 22050}};  // MPEG 2 Layer III with padding
        for (int[] kind : kinds) {
            File file = temp.newFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                for (int i = 0; i < 10; i++) {
                    // Each frame is the 4-byte header, most significant byte first, followed by
                    // zeros up to the frame length.
                    byte[] frame = new byte[kind[1]];
                    for (int b = 0; b < 4; b++) {
                        frame[b] = (byte) (kind[0] >>> (24 - 8 * b));
                    }
                    out.write(frame);
                }
            }
            MpegFrames frames = new MpegFrames(file);
            // Ten frames last 10 × samples × 1000 / rate ms, rounded; for 1152 samples at 44100 Hz
            // that is 261.2, giving 261.
            assertEquals(Integer.toHexString(kind[0]), Math.round(10 * kind[2] * 1000.0 / kind[3]), frames.getDuration());
            File whole = temp.newFile();
            frames.cut(0, frames.getDuration(), whole);
            // The file holds only frames, so a full-range cut has the same length.
            assertEquals(Integer.toHexString(kind[0]), file.length(), whole.length());
        }
        try {
            // A file with no frame at all makes the constructor throw IOException.
            new MpegFrames(temp.newFile());
            fail("An empty file has no frame");
        } catch (IOException expected) {
        }
    }
}
