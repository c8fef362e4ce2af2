/*
 * Robolectric tests of the home screen's song list. Each test fills the TSongs table through
 * addSong, starts HomeActivity_ with home(), and reads the rows it renders. The list at rv_songs
 * is a container whose child 0 is the RecyclerView and child 1 the empty-message text, and names
 * and row both read from there. Songs have to be in the table before home() runs, because the list
 * is filled when the screen starts. The one exception is a search action, which reads the table
 * again.
 */
package com.mellevia.cut.modules.Home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.joooonho.SelectableRoundedImageView;
import com.mellevia.cut.R;
import com.mellevia.cut.db.tables.TSongs;
import com.mellevia.cut.modules.Cut.CutActivity_;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void emptySongs() {
        // The database outlives each test's application, as static state does here.
        TSongs.remove();
    }

    /**
     * The path is built from the id, so id 7 gives "/music/7.mp3". albumId fills two of the
     * constructor's arguments, and every song gets R.drawable.defulte2 as its image.
     */
    private static void addSong(int id, String name, String album, int albumId, String artist) {
        TSongs.addData(new TSongs(id, name, "/music/" + id + ".mp3", album, albumId, artist, albumId, R.drawable.defulte2));
    }

    private static Activity home() throws Exception {
        return Device.start(new Intent(Device.app(), HomeActivity_.class));
    }

    /**
     * Reads only the rows the RecyclerView has laid out, not the whole adapter, which is enough
     * for the few songs these tests add. Device.idle() runs first so that a text change made just
     * before has reached the list.
     */
    private static List<String> names(Activity home) {
        Device.idle();
        RecyclerView list = (RecyclerView) ((ViewGroup) home.findViewById(R.id.rv_songs)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * findViewHolderForAdapterPosition only finds positions that are bound, so the row is scrolled
     * to and the device idled first. For example, position 9 of 12 rows may not be laid out until
     * then.
     */
    private static View row(Activity home, int position) {
        RecyclerView list = (RecyclerView) ((ViewGroup) home.findViewById(R.id.rv_songs)).getChildAt(0);
        list.scrollToPosition(position);
        Device.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsEverySongAndTheEmptyTextWhenThereIsNone() throws Exception {
        // This first start sees an empty table, so the message text (child 1) shows no_data.
        View empty = ((ViewGroup) home().findViewById(R.id.rv_songs)).getChildAt(1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(Device.app().getString(R.string.no_data), ((TextView) empty).getText().toString());

        addSong(7, "River Song", "First Steps", 1, "Sara Nour");
        addSong(8, "Night Drive", "City Lights", 2, "The Lanterns");
        Activity home = home();

        // The second start, made after two songs were added, hides the message text.
        assertEquals(View.GONE, ((ViewGroup) home.findViewById(R.id.rv_songs)).getChildAt(1).getVisibility());
        assertEquals(List.of("River Song", "Night Drive"), names(home));
        View row = row(home, 1);
        // The album line joins the album name and the artist with " - ".
        assertEquals("City Lights - The Lanterns", ((TextView) row.findViewById(R.id.tv_albume)).getText().toString());
        // mResource is private, so it is read by reflection to learn which drawable resource the
        // row's image was set from.
        Field image = SelectableRoundedImageView.class.getDeclaredField("mResource");
        image.setAccessible(true);
        assertEquals(R.drawable.defulte2, image.get(row.findViewById(R.id.iv_profile)));
    }

    @Test
    public void searchShowsTheSongsWhoseNameHoldsTheTrimmedText() throws Exception {
        addSong(1, "Morning Light", "First Steps", 1, "Sara Nour");
        addSong(2, "River Song", "First Steps", 1, "Sara Nour");
        addSong(3, "Night Drive", "City Lights", 2, "The Lanterns");
        Activity home = home();
        TextView search = home.findViewById(R.id.et_name);

        // Trimmed, "ight" matches "Morning Light" and "Night Drive" but not "River Song".
        search.setText("  ight ");
        assertEquals(List.of("Morning Light", "Night Drive"), names(home));

        // Empty text shows all three songs.
        search.setText("");
        assertEquals(3, names(home).size());

        // Lowercase "song" matches "River Song", so the match ignores case.
        search.setText("song");
        // Song 4 is added after the text was set. It appears only because the search action at the
        // next line reads the table again.
        addSong(4, "Song of Rain", "City Lights", 2, "The Lanterns");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("River Song", "Song of Rain"), names(home));
    }

    @Test
    public void homeShowsTheInterstitialAndEveryTenthRowItsBanner() throws Exception {
        // Twelve songs, so that positions 8 and 9 both exist.
        for (int id = 1; id <= 12; id++) {
            addSong(id, "Song " + id, "Album", 1, "Artist");
        }
        Activity home = home();

        // The interstitial appears as the latest dialog, whose content is an AdView.
        assertTrue(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof AdView);
        // Positions are 0-based: position 8 is the ninth row and hides ll_ads, position 9 is the
        // tenth and shows it.
        assertEquals(View.GONE, row(home, 8).findViewById(R.id.ll_ads).getVisibility());
        View tenth = row(home, 9);
        assertEquals(View.VISIBLE, tenth.findViewById(R.id.ll_ads).getVisibility());
        assertEquals(View.VISIBLE, tenth.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void tappingASongOpensTheCutScreenWithItsId() throws Exception {
        // Ids 5 and 9 differ from positions 0 and 1, so the extra checked below proves the song's
        // id is sent, not its row position.
        addSong(5, "Morning Light", "First Steps", 1, "Sara Nour");
        addSong(9, "Night Drive", "City Lights", 2, "The Lanterns");
        Activity home = home();

        row(home, 1).findViewById(R.id.btn_row).performClick();

        Intent intent = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(CutActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals(9, intent.getSerializableExtra("id"));
    }

    @Test
    public void albumRowShowsTheAlbumArtistAndSongCount() throws Exception {
        addSong(1, "Morning Light", "First Steps", 1, "Sara Nour");
        addSong(2, "River Song", "First Steps", 1, "Sara Nour");
        addSong(3, "Night Drive", "City Lights", 2, "The Lanterns");
        Activity home = home();
        // GetAllAlbomData gives one entry per album. Entry 0 is "First Steps", which holds two
        // songs.
        TSongs album = TSongs.GetAllAlbomData().get(0);
        // Inflated without a parent; the layout's root is the row_album view itself.
        row_album row = (row_album) LayoutInflater.from(home).inflate(R.layout.row_album, null);

        row.bindViews(album, 0);
        TextView count = row.findViewById(R.id.tv_songs_count);
        TextView name = row.findViewById(R.id.tv_name);
        // The count and the album name are worked out on background threads.
        Device.idleUntil(() -> count.length() > 0 && name.length() > 0);

        assertEquals("2", count.getText().toString());
        assertEquals("First Steps", name.getText().toString());
        assertEquals("Sara Nour", ((TextView) row.findViewById(R.id.tv_albume)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.songProgressBar).getVisibility());

        // Rebound before its tasks end, the row keeps the new album's count when the old one's ends last.
        List<Runnable> tasks = new ArrayList<>();
        // This executor only collects tasks, so neither bind's background work runs yet.
        BackgroundExecutor.setExecutor(tasks::add);
        row.bindViews(album, 0);
        // Rebinds the same row to "City Lights", which holds one song.
        row.bindViews(TSongs.GetAllAlbomData().get(1), 1);
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        // Reversed, the second bind's tasks run first and the first album's count of 2 would
        // arrive last. The row must still end showing 1.
        Collections.reverse(tasks);
        tasks.forEach(Runnable::run);
        // Lets the updates that the background tasks posted reach the views.
        Device.idle();
        assertEquals("1", count.getText().toString());
    }
}
