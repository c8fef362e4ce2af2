/*
 * Stand-in (stubs/, tests and the start only): the device's media store. Its audio table lists
 * the .mp3 files of one folder as they are at each query: title, artist and album from each
 * file's ID3v1 tag, else the file name; one id per album and per artist. The device's media
 * player is told each file's duration.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.mellevia.cut.modules.Cut.MpegFrames;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every query is answered from the audio table, whatever URI is asked for, and that table is
 * rebuilt from the folder's files each time, unlike the platform media store, which keeps its rows
 * and serves a different table for each URI.
 */
public class MediaStoreStub extends ContentProvider {

    private File folder;
    private SQLiteDatabase database;

    public static void register(File folder) throws IOException {
        Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY).folder = folder;
        for (File file : songs(folder)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                    new ShadowMediaPlayer.MediaInfo(new MpegFrames(file).getDuration(), 0));
        }
    }

    private static File[] songs(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".mp3"));
        Arrays.sort(files);
        return files;
    }

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, album TEXT,"
                + " album_id INTEGER, artist TEXT, artist_id INTEGER, is_music INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        database.delete("audio", null, null);
        List<String> albums = new ArrayList<>();
        List<String> artists = new ArrayList<>();
        for (File file : songs(folder)) {
            String[] tag = id3v1(file);
            if (!albums.contains(tag[2])) {
                albums.add(tag[2]);
            }
            if (!artists.contains(tag[1])) {
                artists.add(tag[1]);
            }
            ContentValues values = new ContentValues();
            values.put("title", tag[0]);
            values.put("_data", file.getPath());
            values.put("album", tag[2]);
            values.put("album_id", albums.indexOf(tag[2]) + 1);
            values.put("artist", tag[1]);
            values.put("artist_id", artists.indexOf(tag[1]) + 1);
            values.put("is_music", 1);
            database.insert("audio", null, values);
        }
        return database.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Title, artist and album.
     */
    private static String[] id3v1(File file) {
        byte[] tag = new byte[128];
        try (RandomAccessFile input = new RandomAccessFile(file, "r")) {
            input.seek(Math.max(0, input.length() - 128));
            input.readFully(tag);
        } catch (IOException e) {
            tag = new byte[128];
        }
        if (tag[0] != 'T' || tag[1] != 'A' || tag[2] != 'G') {
            return new String[]{file.getName().replaceAll("(?i)\\.mp3$", ""), "<unknown>", "<unknown>"};
        }
        return new String[]{field(tag, 3), field(tag, 33), field(tag, 63)};
    }

    private static String field(byte[] tag, int offset) {
        return new String(tag, offset, 30, StandardCharsets.ISO_8859_1).replace('\0', ' ').trim();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes do nothing here: insert gives null, and delete and update report 0 rows, unlike the
     * platform media store, whose tables these calls change.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
