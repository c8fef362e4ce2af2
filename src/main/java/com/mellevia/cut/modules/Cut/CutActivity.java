/*
 * Shows one song from TSongs, picked by the id extra, with a play button and two bars that mark a
 * stretch of it in milliseconds. AfterViews loads the row, scans the file with MpegFrames for its
 * length, sets both bars to that range and registers with the shared AudioPlayer. The player's
 * callbacks switch the play label and move the progress bar. btn_cut writes the frames that start
 * between the two marks to a new MP3, and onDestroy stops the player and removes this listener.
 */
package com.mellevia.cut.modules.Cut;

import android.os.Environment;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mellevia.cut.AudioPlayer.AudioPlayer;
import com.mellevia.cut.R;
import com.mellevia.cut.Utils.Utils;
import com.mellevia.cut.app.MainApplication;
import com.mellevia.cut.db.tables.TSongs;
import com.mellevia.cut.modules.base.BaseActivity;

import java.io.File;
import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Plays a song and cuts the stretch between the start and end bars into a new MP3 under the
 * app's music folder.
 */
@EActivity(R.layout.activity_cut)
public class CutActivity extends BaseActivity implements AudioPlayer.IAudioPlayerListener {

    /**
     * Filled from the "id" extra by CutActivity_ before onCreate, so it is set by the time
     * AfterViews queries the song.
     */
    @Extra("id")
    Integer id;

    @ViewById(R.id.tv_name)
    TextView tv_name;
    @ViewById(R.id.btn_play)
    Button btn_play;
    @ViewById(R.id.songProgressBar)
    SeekBar songProgressBar;
    @ViewById(R.id.sb_start)
    SeekBar sb_start;
    @ViewById(R.id.tv_start)
    TextView tv_start;
    @ViewById(R.id.sb_end)
    SeekBar sb_end;
    @ViewById(R.id.tv_end)
    TextView tv_end;

    /**
     * Both are set in AfterViews; mpegFrames keeps the whole file in memory and serves both the
     * duration and the cut.
     */
    TSongs tSongs;
    MpegFrames mpegFrames;

    @AfterViews
    protected void AfterViews() {
        try {
            tSongs = TSongs.getDaoInstance().queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_name.setText(tSongs.getS_song_name());
        // Stays 0 when the file has no readable MPEG frame, because MpegFrames then throws; both
        // bars then get a max of 0.
        int duration = 0;
        try {
            mpegFrames = new MpegFrames(new File(tSongs.getS_path()));
            duration = mpegFrames.getDuration();
        } catch (IOException e) {
            MainApplication.Toast(getString(R.string.cut_error));
        }
        // The start bar begins at 0 and the end bar at the full length, so an untouched pair
        // selects the whole song, e.g. 0 to 215000 for a 3:35 song.
        initBar(sb_start, tv_start, duration, 0);
        initBar(sb_end, tv_end, duration, duration);
        AudioPlayer.getSinglton().addListner(this);
    }

    /**
     * Ties a bar to its label so the label always shows the bar's position as a time.
     */
    private void initBar(SeekBar seekBar, final TextView label, int duration, int progress) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                label.setText(Utils.milliSecondsToTimer(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Max is set before progress because progress is clamped to the current max; the end bar's
        // progress equals duration, which would exceed the default max.
        seekBar.setMax(duration);
        seekBar.setProgress(progress);
        // Set directly as well, since setProgress fires no change callback when the value stays
        // the same, as with 0 on a fresh bar.
        label.setText(Utils.milliSecondsToTimer(progress));
    }

    @Click(R.id.btn_play)
    public void btn_play() {
        // The player's callbacks below flip the button label between play and pause.
        AudioPlayer.getSinglton().toggolePlay(tSongs.getS_path());
    }

    @Click(R.id.btn_cut)
    public void btn_cut() {
        // Bar positions are milliseconds, the same unit MpegFrames uses for frame start times.
        int start = sb_start.getProgress();
        int end = sb_end.getProgress();
        // Equal or reversed marks would select no frame, so they are refused before any folder or
        // file is made.
        if (start >= end) {
            MainApplication.Toast(getString(R.string.cut_range_error));
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/cut_song/audio/music/");
        // The name joins the song name and both marks, e.g. Song_1000_5000.mp3 for 1 s to 5 s;
        // cutting the same range again overwrites that file.
        File out = new File(folder, tSongs.getS_song_name() + "_" + start + "_" + end + ".mp3");
        try {
            folder.mkdirs();
            // Throws when no frame starts in [start, end), and also when the folder could not be
            // made; both paths show the error toast.
            mpegFrames.cut(start, end, out);
            MainApplication.Toast(getString(R.string.cut_done, out.getPath()), SweetAlertDialog.SUCCESS_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
            MainApplication.Toast(getString(R.string.cut_error));
        }
    }

    @Override
    protected void onDestroy() {
        // The player is a singleton shared across screens, so it is stopped and this listener
        // removed when the activity goes away.
        AudioPlayer.getSinglton().stop();
        AudioPlayer.getSinglton().removeListner(this);
        super.onDestroy();
    }

    @Override
    public String getPath() {
        return tSongs.getS_path();
    }

    @Override
    public void onPlay(AudioPlayer audioPlayer, String path) {
        // Playing and prepared set the button to pause; stop, pause and error set it back to play.
        btn_play.setText(R.string.pause);
    }

    @Override
    public void onStop(AudioPlayer audioPlayer, String path) {
        btn_play.setText(R.string.play);
    }

    @Override
    public void onPause(AudioPlayer audioPlayer, String path) {
        btn_play.setText(R.string.play);
    }

    @Override
    public void onError(AudioPlayer audioPlayer, String path) {
        btn_play.setText(R.string.play);
    }

    @Override
    public void onPrepared(AudioPlayer audioPlayer, String path) {
        btn_play.setText(R.string.pause);
    }

    @Override
    public void onSeekUpdate(AudioPlayer audioPlayer, String path, int currentPosition, int Duration) {
        // Max follows the duration on each update, e.g. position -5 with duration 200000 fills the
        // bar to 200000.
        songProgressBar.setMax(Duration);
        // -5 marks that playback reached the end.
        songProgressBar.setProgress(currentPosition == -5 ? Duration : currentPosition);
    }
}
