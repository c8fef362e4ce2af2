/*
 * Checks the shared AudioPlayer under Robolectric's simulated MediaPlayer, where listeners
 * register with a path and the tests record the callbacks each one receives. The first test
 * follows play, pause, resume, switching track and stop across two listeners. The second checks
 * that a stopped player can play its path again without leaving Timer threads or reporting errors.
 * Both tests remove their listeners at the end, because the player is a singleton that every test
 * shares.
 */
package com.mellevia.cut.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    /**
     * Records callback names in order; seek updates arrive repeatedly, so only the first is kept,
     * which lets tests compare whole lists.
     */
    private static class Listener implements AudioPlayer.IAudioPlayerListener {
        final String path;
        final List<String> heard = new ArrayList<>();

        Listener(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void onPlay(AudioPlayer audioPlayer, String path) {
            heard.add("play");
        }

        public void onStop(AudioPlayer audioPlayer, String path) {
            heard.add("stop");
        }

        public void onPause(AudioPlayer audioPlayer, String path) {
            heard.add("pause");
        }

        public void onError(AudioPlayer audioPlayer, String path) {
            heard.add("error");
        }

        public void onPrepared(AudioPlayer audioPlayer, String path) {
            heard.add("prepared " + path);
        }

        public void onSeekUpdate(AudioPlayer audioPlayer, String path, int currentPosition, int duration) {
            if (!heard.contains("seek")) {
                heard.add("seek");
            }
        }
    }

    @Test
    public void onlyTheListenersOfThePlayingPathHearItsProgress() throws Exception {
        for (String path : new String[]{"/music/a.mp3", "/music/b.mp3"}) {
            // Registers 3000 ms of media for each path so the simulated player can prepare it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        AudioPlayer player = AudioPlayer.getSinglton();
        // Listener a's path differs from the played one only in case, and the test expects it to
        // hear that track anyway.
        Listener a = new Listener("/MUSIC/A.mp3"), b = new Listener("/music/b.mp3");
        player.addListner(a);
        player.addListner(a);
        player.addListner(b);

        player.toggolePlay("/music/a.mp3");
        List<String> playing = List.of("prepared /music/a.mp3", "seek");
        Device.idleUntil(() -> a.heard.containsAll(playing));
        assertTrue(player.isPlaying());
        assertTrue(a.heard.containsAll(playing));
        // b is registered for the other path, so it hears neither the prepare nor the seek updates
        // for a.
        assertEquals(List.of(), b.heard);

        // Pausing and resuming tell every listener.
        player.toggolePlay("/music/a.mp3");
        assertFalse(player.isPlaying());
        // A path without the folder still resumes the paused track instead of loading a new one.
        player.toggolePlay("a.mp3");
        assertTrue(player.isPlaying());
        assertEquals(List.of("pause", "play"), b.heard);

        // Another path pauses the playing one, then prepares its own.
        player.toggolePlay("/music/b.mp3");
        Device.idle();
        // b's first two entries came from the earlier pause and resume, so the third is the pause
        // caused by switching.
        assertEquals(List.of("pause", "play", "pause"), b.heard.subList(0, 3));
        assertTrue(b.heard.contains("prepared /music/b.mp3"));
        assertFalse(a.heard.contains("prepared /music/b.mp3"));

        player.removeListner(a);
        // a was removed just before, so only b receives the stop.
        player.stop();
        assertFalse(player.isPlaying());
        assertEquals("stop", b.heard.get(b.heard.size() - 1));
        assertFalse(a.heard.contains("stop"));
        player.removeListner(b);
    }

    private static long timers() {
        // java.util.Timer threads are named "Timer-" followed by a number by default, so this
        // counts live timers in the process.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void playingAgainAfterStopLoadsThePathWithoutPlayerErrorsOrLeftTimers() throws Exception {
        String path = "/music/c.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // A call that the player's state does not allow reports an error, as on a device.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        AudioPlayer player = AudioPlayer.getSinglton();
        Listener c = new Listener(path);
        player.addListner(c);
        // The count before playing is the baseline that stop must bring the timers back to.
        long before = timers();

        player.play(Device.app(), path);
        // Playing the same path twice in a row must leave neither a second timer nor an error.
        player.play(Device.app(), path);
        Device.idleUntil(() -> c.heard.contains("prepared " + path));
        player.stop();
        Device.idleUntil(() -> timers() <= before);
        assertTrue(timers() <= before);
        // Pause on a stopped player must be harmless, and play() without a path must load the last
        // path again.
        player.pause();
        player.play();
        Device.idleUntil(player::isPlaying);
        assertTrue(player.isPlaying());
        assertFalse(c.heard.contains("error"));

        player.stop();
        player.removeListner(c);
    }
}
