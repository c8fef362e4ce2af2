/*
 * Subclass of row_album that binds its five views once inflation finishes and moves
 * creatSongsCount, creatAlbumName and createImage onto BackgroundExecutor instead of the caller's
 * thread. init_ registers the row as a listener on its own notifier, onFinishInflate fires that
 * notifier once, and onViewChanged fills the fields. bindViews in row_album uses these fields, so
 * it only works after onFinishInflate.
 */
package com.mellevia.cut.modules.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mellevia.cut.R;
import com.mellevia.cut.db.tables.TSongs;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_album_
    extends row_album
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps onFinishInflate from binding the views twice when build has already called it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_album_(Context context) {
        super(context);
        init_();
    }

    public row_album_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself, since a row made in code is not inflated and its fields would
     * otherwise stay null.
     */
    public static row_album build(Context context) {
        row_album_ instance = new row_album_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The own notifier is swapped in only around the registration, so the view-changed callback
     * for this row comes from onViewChangedNotifier_; the previous notifier is restored straight
     * after.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static row_album build(Context context, AttributeSet attrs) {
        row_album_ instance = new row_album_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Fields are looked up by id within this row; an id missing from the row layout leaves that
     * field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_name = hasViews.internalFindViewById(R.id.tv_name);
        tv_albume = hasViews.internalFindViewById(R.id.tv_albume);
        iv_profile = hasViews.internalFindViewById(R.id.iv_profile);
        tv_songs_count = hasViews.internalFindViewById(R.id.tv_songs_count);
        songProgressBar = hasViews.internalFindViewById(R.id.songProgressBar);
    }

    @Override
    public void creatSongsCount(final TSongs tSongs) {
        // The task runs row_album's body through super, so the count query runs on the executor
        // thread; anything it throws is handed to the default uncaught exception handler instead
        // of being lost on that thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    row_album_.super.creatSongsCount(tSongs);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void creatAlbumName(final String s_album_name) {
        // Same wrapper as creatSongsCount: row_album's creatAlbumName runs on the executor, and
        // failures go to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    row_album_.super.creatAlbumName(s_album_name);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void createImage() {
        // Loads the cover art off the caller's thread; row_album's body then posts the bitmap to
        // the main looper.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    row_album_.super.createImage();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
