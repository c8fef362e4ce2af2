/*
 * Robolectric tests of home's side menu (resideMenu), its five rows and what each row starts, and
 * of the back key. menuRow opens the menu through iv_menu only when it is closed, then returns a
 * row by adapter position. content and contentLeft measure the scaled home layout to tell which
 * side the menu lies on. confirm and dialogTitle act on the latest SweetAlert dialog. The Arabic
 * test stores its language in default preferences and calls MainApplication.checkLocale before
 * home starts.
 */
package com.mellevia.cut.modules.Home;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellevia.cut.R;
import com.mellevia.cut.app.MainApplication;
import com.mellevia.cut.modules.About.AboutActivity_;
import com.mellevia.cut.modules.Menu.MenuItem;
import com.mellevia.cut.modules.Menu.MenuType;
import com.mellevia.cut.modules.Menu.row_menu_item;
import com.mellevia.cut.modules.Menu.row_menu_item_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import device.Device;
import ru.bartwell.exfilepicker.ExFilePicker;
import ru.bartwell.exfilepicker.ui.activity.ExFilePickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    private static HomeActivity home() throws Exception {
        return (HomeActivity) Device.start(new Intent(Device.app(), HomeActivity_.class));
    }

    /**
     * Opens the menu, as a tap on a row needs it open.
     */
    private static View menuRow(HomeActivity home, int position) {
        // The check stops a second call from tapping again, since two taps close the menu again
        // (see the first test).
        if (!home.resideMenu.isOpened()) {
            home.findViewById(R.id.iv_menu).performClick();
            Device.idle();
        }
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Home's own layout, which the menu shrinks.
     */
    private static View content(Activity home) {
        // rv_songs' parent is the layout the menu scales down.
        return (View) home.findViewById(R.id.rv_songs).getParent();
    }

    /**
     * Where the shrunk content begins on the left: past 0 when the left menu shows beside it.
     */
    private static float contentLeft(Activity home) {
        View content = content(home);
        // A view scaled about its pivot moves its left edge by pivotX * (1 - scale). For example,
        // pivotX 540 and scale 0.6 give 216, so the content sits right of a left-hand menu. A
        // pivot at x 0 gives 0, keeping the content at the left edge with the menu on the right.
        return content.getPivotX() * (1 - content.getScaleX());
    }

    private static void confirm() {
        // The button id comes from the SweetAlert library's R class, not the app's.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    @Test
    public void menuButtonOpensTheMenuOnTheLeftAndBackClosesIt() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.iv_menu).performClick();
        Device.idle();

        assertTrue(home.resideMenu.isOpened());
        assertTrue(home.findViewById(R.id.rv_menu).isShown());
        assertTrue(contentLeft(home) > 0);

        // Back with the menu open only closes the menu, with no exit dialog, so the activity keeps
        // running.
        home.onBackPressed();
        assertFalse(home.resideMenu.isOpened());
        assertFalse(home.findViewById(R.id.rv_menu).isShown());
        assertFalse(home.isFinishing());

        // The two taps, with no idle between them, open and then close the menu.
        home.findViewById(R.id.iv_menu).performClick();
        home.findViewById(R.id.iv_menu).performClick();
        assertFalse(home.resideMenu.isOpened());
    }

    @Test
    public void arabicOpensTheMenuOnTheRight() throws Exception {
        // commit() writes at once, so checkLocale reads "ar" before home starts.
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putString("Language", "ar").commit();
        MainApplication.checkLocale(Device.app());
        HomeActivity home = home();
        home.findViewById(R.id.iv_menu).performClick();
        Device.idle();

        assertTrue(home.findViewById(R.id.rv_menu).isShown());
        // Zero means the pivot is at the left, so the content shrinks toward the left and leaves
        // the right side to the menu.
        assertEquals(0f, contentLeft(home), 0f);

        // Each row's icon lies clear of the shrunk content, so a tap on it reaches the menu.
        View content = content(home);
        int[] origin = new int[2];
        ((View) content.getParent()).getLocationOnScreen(origin);
        // This is the scaled right edge on screen. With width 1080, pivotX 0 and scale 0.6, it is
        // origin + left + 648.
        float contentRight = origin[0] + content.getLeft() + content.getPivotX()
                + (content.getWidth() - content.getPivotX()) * content.getScaleX();
        for (int i = 0; i < 5; i++) {
            int[] icon = new int[2];
            menuRow(home, i).findViewById(R.id.iv_item).getLocationOnScreen(icon);
            assertTrue("row " + i, icon[0] > contentRight);
        }

        // Row 4 switches languages: confirming it while in Arabic stores "en".
        menuRow(home, 4).findViewById(R.id.btn_item).performClick();
        confirm();
        assertEquals("en", MainApplication.getLang(home));
    }

    @Test
    public void menuShowsItsFiveRowsInOrder() throws Exception {
        HomeActivity home = home();
        int[] names = {R.string.menu_my_file, R.string.menu_about, R.string.menu_my_site, R.string.menu_contact, R.string.change_lang};
        // The last two rows both use ic_contact.
        int[] icons = {R.drawable.ic_files, R.drawable.ic_about, R.drawable.ic_site, R.drawable.ic_contact, R.drawable.ic_contact};

        for (int i = 0; i < names.length; i++) {
            View row = menuRow(home, i);
            assertEquals(home.getString(names[i]), ((TextView) row.findViewById(R.id.tv_item)).getText().toString());
            // Robolectric's drawable shadow gives the resource id the drawable was loaded from.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.iv_item)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void myFilesListsTheCutSongsOldestFirst() throws Exception {
        // The cut files live under cut_song/audio/music on external storage. mkdirs must succeed,
        // so the folder is new.
        File folder = new File(Environment.getExternalStorageDirectory(), "cut_song/audio/music");
        assertTrue(folder.mkdirs());
        String[] names = {"new.mp3", "old.mp3", "middle.mp3"};
        // Times are in milliseconds and listed out of order, so the shown order can only come from
        // them: old (1,000,000), middle (2,000,000), new (3,000,000).
        long[] times = {3_000_000L, 1_000_000L, 2_000_000L};
        for (int i = 0; i < names.length; i++) {
            File file = new File(folder, names[i]);
            assertTrue(file.createNewFile());
            assertTrue(file.setLastModified(times[i]));
        }
        // Storage access is granted through Device before home starts.
        Device.grantStorage();
        HomeActivity home = home();

        menuRow(home, 0).findViewById(R.id.btn_item).performClick();
        Intent intent = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(ExFilePickerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ExFilePicker.ChoiceType.FILES, intent.getSerializableExtra("CHOICE_TYPE"));
        // The picker is started from the captured intent so that its list can be read.
        Activity picker = Device.start(intent);

        RecyclerView list = picker.findViewById(ru.bartwell.exfilepicker.R.id.recycler_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(ru.bartwell.exfilepicker.R.id.filename);
            shown.add(name.getText().toString());
        }
        assertEquals(List.of("old.mp3", "middle.mp3", "new.mp3"), shown);
    }

    @Test
    public void aboutOpensTheAboutText() throws Exception {
        // The About text is stored in MainApplication.sMyPrefs before home starts, and the About
        // screen shows it.
        MainApplication.sMyPrefs.edit().AboutApp().put("Cuts a stretch of a song.").apply();
        HomeActivity home = home();

        menuRow(home, 1).findViewById(R.id.btn_item).performClick();
        Activity about = Device.follow();

        assertTrue(about instanceof AboutActivity_);
        assertEquals("Cuts a stretch of a song.", ((TextView) about.findViewById(R.id.tv_about)).getText().toString());

        // A row built in code has its views and its click too.
        row_menu_item row = row_menu_item_.build(home);
        row.bindViews(new MenuItem("About", R.drawable.ic_about, MenuType.ABOUT), 1);
        row.performClick();
        assertTrue(Device.follow() instanceof AboutActivity_);
    }

    @Test
    public void siteOpensTheBrowserAndContactAnEmailChooser() throws Exception {
        HomeActivity home = home();

        menuRow(home, 2).findViewById(R.id.btn_item).performClick();
        Intent site = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The site row opens this address through ACTION_VIEW.
        assertEquals("http://www.vendor.example/", site.getDataString());

        menuRow(home, 3).findViewById(R.id.btn_item).performClick();
        Intent chooser = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The chooser wraps an ACTION_SEND mail whose subject is msg_title.
        assertEquals(home.getString(R.string.msg_title), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void changeLanguageAsksThenSavesArabicAndSchedulesTheRestart() throws Exception {
        HomeActivity home = home();
        // Kept so the test can check that the tap alone, before confirming, leaves the language
        // unchanged.
        String language = MainApplication.getLang(home);

        menuRow(home, 4).findViewById(R.id.btn_item).performClick();
        assertEquals(home.getString(R.string.pop_change), dialogTitle());
        assertEquals(language, MainApplication.getLang(home));

        // The restart, 300 ms later, ends the process: the clock is not moved on to it.
        confirm();
        assertEquals("ar", MainApplication.getLang(home));
        // A task is still pending on the main looper, which shows the restart was scheduled but
        // has not run.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
    }

    @Test
    public void backWithTheMenuClosedAsksThenLeaves() throws Exception {
        HomeActivity home = home();

        // With the menu closed, back asks before leaving and does not finish until confirmed.
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_from_application), dialogTitle());
        assertFalse(home.isFinishing());

        confirm();
        assertTrue(home.isFinishing());
    }
}
