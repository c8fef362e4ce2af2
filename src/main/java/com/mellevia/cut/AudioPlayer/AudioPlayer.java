/*
 * Single shared audio player that plays one path at a time through a MediaPlayer and reports its
 * state to registered listeners. Each listener names the path it cares about through getPath();
 * prepared, completion, error and progress events go only to listeners whose path equals the
 * current path ignoring case, while resume, pause and stop notify every listener. play(context,
 * path) swaps in a fresh MediaPlayer and prepares it asynchronously, onPrepared starts it, and a
 * Timer posts progress to the main thread every 100 ms. stop() releases the player and cancels the
 * timer; toggolePlay picks between pausing, resuming and loading a new path.
 */
package com.mellevia.cut.AudioPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.mellevia.cut.app.MainApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener
{
    /**
     * Created on the first getSinglton call; callbacks pass it to listeners, and it is the same
     * object as this.
     */
    private static AudioPlayer sAudioPlayer;

    public interface IAudioPlayerListener
    {
        String getPath();

        void onPlay(AudioPlayer audioPlayer, String path);

        void onStop(AudioPlayer audioPlayer, String path);

        void onPause(AudioPlayer audioPlayer, String path);

        void onError(AudioPlayer audioPlayer, String path);

        void onPrepared(AudioPlayer audioPlayer, String path);

        void onSeekUpdate(AudioPlayer audioPlayer, String path, int currentPosition, int Duration);
    }


    /**
     * Private so that getSinglton is the only way to obtain an instance.
     */
    private AudioPlayer()
    {
    }

    // default audio player
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * addListner skips listeners already present (by equals), so each one is notified once per
     * event.
     */
    private ArrayList<IAudioPlayerListener> audioPlayerListeners = new ArrayList<>();

    Context context;

    String path = "";
    private TimerTask timerTask;
    // Set once the current source is prepared. A preparing player answers position reads with an error.
    private boolean prepared;

    /**
     * Bound to the main looper because the Timer runs its tasks on its own thread; progress
     * callbacks are posted here so listeners run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A cancelled Timer cannot schedule again, which is why play() always replaces it rather than
     * reusing it.
     */
    private Timer timer = new Timer();

    public boolean isPlaying()
    {
        if (mediaPlayer == null)
        {
            return false;
        }
        return mediaPlayer.isPlaying();
    }

    public String getPath()
    {
        return path;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        for (IAudioPlayerListener listener : audioPlayerListeners)
        {
            if (path != null && path.equalsIgnoreCase(listener.getPath()))
            {
                listener.onStop(sAudioPlayer, sAudioPlayer.path);
            }

        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {

        for (IAudioPlayerListener listener : audioPlayerListeners)
        {
            if (path.equalsIgnoreCase(listener.getPath()))
            {

                listener.onError(sAudioPlayer, sAudioPlayer.path);
            }

        }

        // Returning false tells MediaPlayer the error was not handled, so it then calls the
        // completion listener if onPrepared has set one, sending matching listeners onStop as
        // well.
        return false;
    }


    @Override
    public void onPrepared(MediaPlayer mp)
    {
        // Set before the loop so the next timer tick can read position and duration from the new
        // source.
        prepared = true;
        for (IAudioPlayerListener listener : audioPlayerListeners)
        {
            if (path.equalsIgnoreCase(listener.getPath()))
            {
                // Playback starts only when some listener's path matches; with no match the source
                // stays prepared but does not play.
                mp.start();
                // Set after preparation because play() registers only the prepared and error
                // listeners on each new player.
                mp.setOnCompletionListener(this);
                listener.onPrepared(sAudioPlayer, sAudioPlayer.path);
            }

        }
    }

    public void onDestroy()
    {
        stop();
    }


    /**
     * Duplicate check keeps a listener that registers again from getting every event twice.
     */
    public void addListner(IAudioPlayerListener listener)
    {

        if (audioPlayerListeners.contains(listener))
        {

            return;
        }
        audioPlayerListeners.add(listener);
    }

    public void removeListner(IAudioPlayerListener listener)
    {

        if (!audioPlayerListeners.contains(listener))
        {

            return;
        }
        audioPlayerListeners.remove(listener);
    }

    /**
     * Lazily creates the shared instance on first use.
     */
    public static AudioPlayer getSinglton()
    {
        if (sAudioPlayer == null)
        {
            sAudioPlayer = new AudioPlayer();
        }
        return sAudioPlayer;
    }


    /**
     * A null path resumes the existing player and notifies all listeners. A non-null path replaces
     * the player and prepares the new source asynchronously; onPrepared starts it. Either way a new
     * 100 ms progress timer replaces the old one.
     */
    public void play(Context context, String path)
    {
        this.context = context;
        // A null context returns before the player or timer is touched, so any previous timer
        // keeps ticking.
        if (context == null)
        {
            return;
        }
        // stop() sets the player to null, so a new one is created before either branch uses it.
        if (mediaPlayer == null)
        {
            mediaPlayer = new MediaPlayer();
        }

        // A null path resumes the current player instead of loading, and every listener hears
        // onPlay with the stored path.
        if (path == null)
        {

            for (IAudioPlayerListener listener : audioPlayerListeners)
            {

                listener.onPlay(this, this.path);
            }
            mediaPlayer.start();
        } else
        {
            this.path = path;
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.stop();
            }
            // The old player is released rather than reused, so the new instance needs its
            // prepared and error listeners set again.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            // Cleared so timer ticks skip position reads until onPrepared fires for the new
            // source.
            prepared = false;
            try
            {
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
            } catch (IOException e)
            {
                // A failed setDataSource is only printed: the new path stays stored and prepared
                // stays false, so no progress is reported.
                e.printStackTrace();
            }
        }
        // Ticks every 100 ms starting immediately. The previous timer is cancelled first.
        timer.cancel();
        timer = new Timer();
        timer.schedule(getNewTask(), 0, 100);

    }

    /**
     * Each tick the Timer thread posts a runnable to the main handler, which sends position and
     * duration to matching listeners only once the source is prepared.
     */
    private TimerTask getNewTask()
    {
        timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        for (IAudioPlayerListener listener : audioPlayerListeners)
                        {
                            if (path == null)
                            {
                                continue;
                            }
                            if (path.equalsIgnoreCase(listener.getPath()))
                            {
                                if (mediaPlayer != null && prepared)
                                {
                                    // -5 marks that playback reached the end
                                    if (mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration())
                                    {
                                        // For a 5000 ms track, a tick at 5000 ms reports (-5,
                                        // 5000) while a tick at 1200 ms reports (1200, 5000).
                                        listener.onSeekUpdate(sAudioPlayer, sAudioPlayer.path, -5, mediaPlayer.getDuration());
                                    } else
                                    {
                                        listener.onSeekUpdate(sAudioPlayer, sAudioPlayer.path, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                                    }
                                }
                            }
                        }
                    }
                });
            }
        };


        return timerTask;
    }

    /**
     * Replays with the stored context and path. stop() keeps the path, so this plays it again.
     */
    public void play() throws IOException
    {
        // play(context, path) catches its own IOException, so the declared throws is never
        // triggered from here.
        play(context, path);
    }

    /**
     * Every listener gets onPause regardless of its path, even when there is no player to pause.
     */
    public void pause()
    {
        if (mediaPlayer != null)
        {
            mediaPlayer.pause();
        }
        for (IAudioPlayerListener listener : audioPlayerListeners)
        {
            listener.onPause(this, path);
        }
    }


    /**
     * Listeners receive the path that was playing. The path is kept, so play() can replay it.
     */
    public void stop()
    {
        // Listeners are told first, while the path and player still describe the track being
        // stopped.
        for (IAudioPlayerListener listener : audioPlayerListeners)
        {
            listener.onStop(this, path);
        }
        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (timerTask != null)
        {

            // Both the task and its Timer are cancelled, so no progress is posted after the player
            // is released.
            timerTask.cancel();
        }

        if (timer != null)
        {
            timer.cancel();
        }
    }

    /**
     * Matching uses contains, not equality: if the stored path is "/a/song.mp3" and the argument
     * is "song.mp3", it counts as the same track and playback pauses or resumes instead of
     * loading.
     */
    public void toggolePlay(String path)
    {
        if (mediaPlayer == null)
        {
            // stop() released the player, so there is nothing to resume: load the path again.
            play(MainApplication.sContext, path);
            return;
        }

        if (isPlaying())
        {
            pause();
            // When the paused track is the requested one, toggling stops here; a different path
            // starts loading right after the pause.
            if (getPath() == null || getPath().contains(path))
            {
                return;
            }

            play(MainApplication.sContext, path);
            return;
        }
        if (getPath() != null && getPath().contains(path))
        {
            // Replacing the stored path with the argument means later events reach only listeners
            // whose getPath matches the argument.
            this.path = path;
            play(MainApplication.sContext, null);
        } else
        {
            play(MainApplication.sContext, path);
        }


    }

}
