/*
 * Tests TSongs' static queries against a three-song database, and its Jackson mapping through
 * MainApplication's ObjectMapper. Each test starts from the same songs: two on album 1 and one on
 * album 2.
 */
package com.mellevia.cut.db.tables;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.mellevia.cut.app.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TSongsTest {

    @Before
    public void addSongs() {
        // The database outlives each test's application, as static state does here.
        TSongs.remove();
        TSongs.addData(new TSongs(1, "Night Drive", "/music/1.mp3", "City Lights", 2, "The Lanterns", 2, 0));
        TSongs.addData(new TSongs(2, "Morning Light", "/music/2.mp3", "First Steps", 1, "Sara Nour", 1, 0));
        TSongs.addData(new TSongs(3, "River Song", "/music/3.mp3", "First Steps", 1, "Sara Nour", 1, 0));
    }

    /**
     * Turns a result into its ids so that whole orders can be compared.
     */
    private static List<Integer> ids(List<TSongs> songs) {
        List<Integer> ids = new ArrayList<>();
        for (TSongs song : songs) {
            ids.add(song.getPk_i_id());
        }
        return ids;
    }

    @Test
    public void queriesOrderByAlbumAndSearchByName() {
        // Songs of album 1 (ids 2 and 3) come before album 2, and an empty search returns the same
        // list.
        assertEquals(List.of(2, 3, 1), ids(TSongs.getAll()));
        assertEquals(List.of(2, 3, 1), ids(TSongs.getAll("")));
        // The search matches any part of the name, so "ight" finds two titles.
        assertEquals(List.of(2, 1), ids(TSongs.getAll("ight")));

        // One row per album, in the same album order as the songs.
        List<TSongs> albums = TSongs.GetAllAlbomData();
        assertEquals(2, albums.size());
        assertEquals("First Steps", albums.get(0).getS_album_name());
        assertEquals("City Lights", albums.get(1).getS_album_name());
        // getcount(1) returns the two songs whose album value is 1.
        assertEquals(2, TSongs.getcount(1).size());
    }

    @Test
    public void jacksonBuildsSongsThroughTheFactory() throws Exception {
        ObjectMapper mapper = MainApplication.getObjectMapper();
        // The unknown property is skipped instead of failing the read.
        TSongs song = mapper.readValue("{\"pk_i_id\":3,\"s_song_name\":\"Rain\",\"unknown\":1}", TSongs.class);
        assertEquals(Integer.valueOf(3), song.getPk_i_id());
        assertEquals("Rain", song.getS_song_name());

        // A song written and read back keeps its name, artist and album id.
        TSongs copy = mapper.readValue(mapper.writeValueAsString(TSongs.getAll().get(0)), TSongs.class);
        assertEquals("Morning Light", copy.getS_song_name());
        assertEquals("Sara Nour", copy.getS_artist_name());
        assertEquals(Integer.valueOf(1), copy.getI_album_id());
    }
}
