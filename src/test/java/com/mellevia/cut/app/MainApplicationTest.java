/*
 * Tests MainApplication's static services on the running Robolectric application: start-up setup,
 * duration formatting, SweetAlert dialogs on the resumed screen, saved language and locale, theme
 * and status bar settings, album art from a content provider and the generated preferences class.
 * Screens are built with AboutActivity_ so that a resumed activity exists for dialogs and window
 * settings. Helpers read and click views of the latest dialog, and ArtStore stands in for the
 * media store's album art.
 */
package com.mellevia.cut.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mellevia.cut.R;
import com.mellevia.cut.modules.About.AboutActivity_;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    private static Activity screen() {
        // setup() takes the activity through resume, so a screen is resumed by the time a dialog
        // is asked for.
        return Robolectric.buildActivity(AboutActivity_.class).setup().get();
    }

    private static String dialogText(int id) {
        // Reads from whichever dialog was shown last, so each call checks the most recent Toast.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void press(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void startSetsUpTheFontImageLoaderVersionAndStatusBarColour() {
        assertTrue(Device.app() instanceof MainApplication_);
        // After start-up the default typeface is no longer the platform default, so the app
        // replaced it.
        assertNotSame(Typeface.DEFAULT, Typeface.defaultFromStyle(Typeface.NORMAL));
        assertNotNull(MainApplication.droidkufi_regular);
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(1, MainApplication.AppVersion);
        assertEquals(Color.parseColor("#f5f6f8"), MainApplication.StatusBarColor);
    }

    @Test
    public void formatDurationShowsDaysAndHoursOnlyWhenThereAreAny() {
        // 90061000 ms is 1 day, 1 hour, 1 minute and 1 second; the day count appears only when it
        // is non-zero.
        assertEquals("1d 01:01:01", MainApplication.formatDuration(Device.app(), 90061000));
        assertEquals("01:01:01", MainApplication.formatDuration(Device.app(), 3661000));
        // 65999 ms drops its part second to 01:05, and without whole hours the hour field is left
        // out.
        assertEquals("01:05", MainApplication.formatDuration(Device.app(), 65999));
    }

    @Test
    public void toastsShowOnTheResumedScreenAndRunTheirActionOnConfirm() {
        Activity screen = screen();
        int[] runs = {0};
        Runnable run = () -> runs[0]++;

        MainApplication.Toast("Saved");
        assertEquals("Saved", dialogText(cn.pedant.SweetAlert.R.id.content_text));
        Dialog shown = ShadowDialog.getLatestDialog();
        // An empty message shows no dialog, so the latest dialog is still the previous one.
        MainApplication.Toast("");
        assertEquals(shown, ShadowDialog.getLatestDialog());

        MainApplication.Toast("Done", run, SweetAlertDialog.SUCCESS_TYPE);
        // Confirming runs the action once.
        press(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals(1, runs[0]);

        MainApplication.Toast("Leave", "Sure?", run, SweetAlertDialog.WARNING_TYPE);
        // The two-message form adds a cancel button labelled with the app's cancel string;
        // cancelling leaves the action unrun.
        assertEquals(screen.getString(R.string.cancel), dialogText(cn.pedant.SweetAlert.R.id.cancel_button));
        press(cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals(1, runs[0]);
        MainApplication.Toast("Leave", "Sure?", run, SweetAlertDialog.WARNING_TYPE);
        press(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals(2, runs[0]);
    }

    @Test
    public void languageIsSavedAndApplied() {
        // Locale.getDefault is JVM-wide, so the finally block restores it for later tests.
        Locale before = Locale.getDefault();
        try {
            // The start stored the system language, as nothing was saved.
            assertEquals("en", MainApplication.getLang(Device.app()));
            assertFalse(MainApplication.ISlocaleArabic(Device.app()));
            Date afternoon = new Date(124, 0, 2, 15, 4);
            // The app formats use a 12-hour clock with AM/PM, while the API format uses a 24-hour
            // clock with seconds.
            assertEquals("2024/01/02 | 03:04 PM", DateFormater.sSimpleDateFormatApp.format(afternoon));
            assertEquals("03:04 PM", DateFormater.sSimpleDateFormat_time.format(afternoon));
            assertEquals("2024-01-02 15:04:00", MainApplication.sSimpleDateFormat_api.format(afternoon));

            // The code is saved in upper case, and the test expects ISlocaleArabic to report
            // Arabic anyway.
            MainApplication.saveLang("AR");
            assertTrue(MainApplication.ISlocaleArabic(Device.app()));
            // checkLocale applies the saved language to both the JVM default and the resources
            // configuration.
            MainApplication.checkLocale(Device.app());
            assertEquals("ar", Locale.getDefault().getLanguage());
            assertEquals("ar", Device.app().getResources().getConfiguration().locale.getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void themeAndStatusBarFollowTheirSettings() {
        // With no saved theme the first choice is returned; the value "Theme_Dark" selects the
        // second.
        assertEquals(1, MainApplication.getTheme(Device.app(), 1, 2));
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putString(MainApplication.PREFERENCE_THEME, "Theme_Dark").commit();
        assertEquals(2, MainApplication.getTheme(Device.app(), 1, 2));

        Activity screen = screen();
        View decor = screen.getWindow().getDecorView();
        // clearLightStatusBar restores StatusBarColor, so the test first sets it to a colour it
        // can recognise.
        MainApplication.StatusBarColor = Device.app().getColor(R.color.colorAccent);
        MainApplication.setLightStatusBar(decor, screen);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // Setting the light bar switches the window colour to app_bg, even though StatusBarColor
        // holds another colour.
        assertEquals(Device.app().getColor(R.color.app_bg), screen.getWindow().getStatusBarColor());
        MainApplication.clearLightStatusBar(screen, decor);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertEquals(Device.app().getColor(R.color.colorAccent), screen.getWindow().getStatusBarColor());
    }

    @Test
    public void albumArtComesFromTheMediaStoreWhenItHasSome() {
        // Without a provider for the media authority there is no art, and null is returned.
        assertNull(MainApplication.getAlbumart(1));
        // Registers ArtStore under the "media" authority, the one MediaStore's album art URIs use.
        Robolectric.setupContentProvider(ArtStore.class, "media");
        assertNotNull(MainApplication.getAlbumart(1));
    }

    @Test
    public void prefsEditorWritesTheKeysThatTheReaderReads() {
        MyPrefs_ prefs = new MyPrefs_(Device.app());
        // Unset keys return their declared defaults: -1, true and an Arabic text.
        assertEquals(-1, (int) prefs.UserLoginID().get());
        assertTrue(prefs.PnsEnabled().get());
        assertEquals("لا يوجد بيانات لعرضها", prefs.AboutApp().get());

        // One chained editor sets every key and apply writes them all, so each read below checks
        // that the editor and reader use the same key name.
        prefs.edit().ISLogin().put(true).UserLoginID().put(5).UserAccessToken().put("token").PnsEnabled().put(false)
                .IsGrid().put(true).Screenwidth().put(720).userLoginType().put(2).Latitude().put("30.1")
                .AboutApp().put("about").UserLoginName().put("name").UserLoginPassword().put("secret")
                .NotificationPage().put("page").enablecut().put(false).apply();

        assertTrue(prefs.ISLogin().get());
        assertEquals(5, (int) prefs.UserLoginID().get());
        assertEquals("token", prefs.UserAccessToken().get());
        assertFalse(prefs.PnsEnabled().get());
        assertTrue(prefs.IsGrid().get());
        assertEquals(720, (int) prefs.Screenwidth().get());
        assertEquals(2, (int) prefs.userLoginType().get());
        assertEquals("30.1", prefs.Latitude().get());
        assertEquals("about", prefs.AboutApp().get());
        assertEquals("name", prefs.UserLoginName().get());
        assertEquals("secret", prefs.UserLoginPassword().get());
        assertEquals("page", prefs.NotificationPage().get());
        assertFalse(prefs.enablecut().get());
    }

    /**
     * A media store that has one picture for every album.
     */
    public static class ArtStore extends ContentProvider {

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every URI opens the same PNG, found relative to the working directory, so the test
            // must run from the module folder.
            return ParcelFileDescriptor.open(new File("src/main/res/drawable/defulte1.png"), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The remaining operations return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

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
}
