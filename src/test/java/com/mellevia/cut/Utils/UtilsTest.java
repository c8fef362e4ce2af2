/*
 * Exercises the helpers in Utils and the small view classes under Robolectric: unit and number
 * formatting, text and file-type checks, colour blending, EXIF rotation, relative times in English
 * and Arabic, a scroll listener that fades colours, and image views that size and crop themselves.
 * Expected values are worked out by hand, so each test doubles as an example of the helper's
 * rules.
 */
package com.mellevia.cut.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.mellevia.cut.app.MainApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Millisecond lengths of the time units that the relative-time tests subtract from now.
     */
    private static final long SECOND = 1000, MINUTE = 60 * SECOND, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * threshold and format go straight to TimeAgo.timeAgo; the past time is taken from the current
     * clock on each call.
     */
    private static String ago(long delta, int threshold, String format) {
        // Half a second more keeps the whole units steady while the test runs.
        return new TimeAgo(MainApplication.sContext).timeAgo(new Date().getTime() - delta - 500, threshold, format);
    }

    @Test
    public void unitsAndNumberFormats() {
        Context context = Device.app();
        float density = context.getResources().getDisplayMetrics().density;
        // getDp multiplies by the display density and truncates to int.
        assertEquals((int) (10 * density), Utils.getDp(context, 10));
        assertEquals(7, Utils.getPx(context, 7));
        assertEquals("1234.50", Utils.doublefmt(1234.5));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Utils.md5("a"));
        assertEquals("2:05", Utils.milliSecondsToTimer(125000));
        // 3735000 ms is 62 minutes 15 seconds; minutes do not roll over into hours.
        assertEquals("62:15", Utils.milliSecondsToTimer(3735000));
        // A null date gives an empty string rather than an exception.
        assertEquals("", Utils.GetDateString(null, "dd/MM/yyyy"));
        assertEquals("01/02/2024", Utils.GetDateString(new Date(124, 1, 1), "dd/MM/yyyy"));
    }

    @Test
    public void textAndFileTypeChecks() {
        assertFalse(Utils.isValidEmail(null));
        assertTrue(Utils.isValidEmail("info@vendor.example"));
        assertFalse(Utils.isValidEmail("info at vendor"));
        // The test expects true for text in one non-Latin script with digits and punctuation, and
        // false for mixed scripts or Latin letters.
        assertTrue(Utils.isArabic("أغنية 2: الحب!"));
        assertTrue(Utils.isArabic("Песня"));
        assertFalse(Utils.isArabic("أغنية Песня"));
        assertFalse(Utils.isArabic("Song 2"));
        assertTrue(Utils.isImageFile("cover.png"));
        assertTrue(Utils.isVideoFile("clip.mp4"));
        assertTrue(Utils.isAudioFile("song.mp3"));
        assertFalse(Utils.isAudioFile("cover.png"));
        // A windows-1256 tag read as Latin-1 comes back as Arabic.
        assertEquals("اغنية", Utils.getencode("\u00c7\u00db\u00e4\u00ed\u00c9"));
    }

    @Test
    public void colourBlendTakesTheSmallerChannelsAtZeroAndTheLargerAtAHundred() {
        // Each channel of light is larger than accent's, so argument order decides nothing and the
        // percentage picks between the per-channel minimum and maximum.
        int light = Color.parseColor("#f5f6f8"), accent = Color.parseColor("#0fb7a7");
        assertEquals(Color.parseColor("#0fb7a7"), Utils.getColorOfDegradate(light, accent, 0));
        // At 50 each channel is the truncated midpoint: red (0x0f + 0xf5) / 2 = 130 = 0x82, green
        // (0xb7 + 0xf6) / 2 = 214 = 0xd6, blue (0xa7 + 0xf8) / 2 = 207 = 0xcf.
        assertEquals(Color.parseColor("#82d6cf"), Utils.getColorOfDegradate(light, accent, 50));
        assertEquals(Color.parseColor("#f5f6f8"), Utils.getColorOfDegradate(accent, light, 100));
    }

    @Test
    public void rotationComesFromTheExifOrientation() throws Exception {
        // A missing file yields 0 rather than an exception.
        assertEquals(0, Utils.GetRotate(new File(temp.getRoot(), "missing.jpg").getPath()));
        // A JPEG holding only an EXIF block whose orientation is 6, turned 90 degrees.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 1, 18, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0,
                (byte) 0xFF, (byte) 0xD9};
        File photo = temp.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg);
        }
        assertEquals(90, Utils.GetRotate(photo.getPath()));
    }

    @Test
    public void timeAgoPicksTheLargestWholeUnit() {
        assertEquals(" 30 seconds ago  ", ago(30 * SECOND, 7, null));
        assertEquals(" 1 minute ago  ", ago(MINUTE, 7, null));
        assertEquals(" 3 hours ago  ", ago(3 * HOUR, 7, null));
        // A format given with an age below the threshold still gives relative text; English
        // results carry one leading and two trailing spaces.
        assertEquals(" 2 days ago  ", ago(2 * DAY, 7, "yyyy"));
        assertEquals(" 2 weeks ago  ", ago(14 * DAY, 100, null));
        // The expected units fit 7-day weeks and 30-day months: 65 days gives 2 months.
        assertEquals(" 2 months ago  ", ago(65 * DAY, 100, null));
        assertEquals(" 1 year ago  ", ago(365 * DAY, 1000, null));
        assertEquals(" 5 minutes ago  ", Utils.Ago(new Date(new Date().getTime() - 5 * MINUTE - 500)));
    }

    @Test
    public void timeAgoFormatsTheDatePastTheThreshold() {
        // Eight days against a threshold of 7 switches to the formatted date; every relative case
        // keeps its threshold above the age counted in days.
        long date = new Date().getTime() - 8 * DAY;
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date(date)),
                new TimeAgo(MainApplication.sContext).timeAgo(new Date(date), 7, "yyyy-MM-dd"));
        assertEquals("", new TimeAgo(MainApplication.sContext).timeAgo(null, 7, "yyyy-MM-dd"));
    }

    @Test
    @Config(qualifiers = "ar")
    public void timeAgoHasEveryArabicPlural() {
        // Arabic numbers are written in Arabic-Indic digits.
        assertEquals("منذ ٠ ثانية", ago(0, 7, null));
        // The cases cover Arabic's zero, one, two, few (3 to 10), many (11 to 99) and other plural
        // forms; one and two use the noun without a number.
        assertEquals("منذ دقيقة", ago(MINUTE, 7, null));
        assertEquals("منذ ساعتين", ago(2 * HOUR, 7, null));
        assertEquals("منذ ٣ أيام", ago(3 * DAY, 7, null));
        assertEquals("منذ أسبوع", ago(7 * DAY, 100, null));
        assertEquals("منذ ١١ شهرًا", ago(330 * DAY, 1000, null));
        // 36000 days gives 100 years only with 360-day years, which also turns 365 days into 1
        // year in the English test.
        assertEquals("منذ ١٠٠ سنة", ago(100 * 360 * DAY, 100000, null));
    }

    @Test
    public void scrollListenerFadesTheColoursOver400Pixels() {
        final List<int[]> themes = new ArrayList<>();
        CustomScrollListener listener = new CustomScrollListener((color, color2, dif) -> themes.add(new int[]{color, color2, dif}));
        int light = Color.parseColor("#f5f6f8"), accent = Color.parseColor("#0fb7a7");

        // The first scroll of 500 px goes past the 400 px span, so every colour is at its end:
        // accent, then white twice.
        listener.onScrolled(null, 0, 500);
        assertEquals(accent, themes.get(0)[0]);
        assertEquals(Color.WHITE, themes.get(0)[1]);
        assertEquals(Color.WHITE, themes.get(0)[2]);

        // Scrolling back 400 px leaves 100 px, a quarter of the span, so the first colour blends
        // at 100 - 25 = 75 and the other two at 25.
        listener.onScrolled(null, 0, -400);
        assertEquals(Utils.getColorOfDegradate(light, accent, 75), themes.get(1)[0]);
        assertEquals(Utils.getColorOfDegradate(accent, Color.WHITE, 25), themes.get(1)[1]);
        assertEquals(Utils.getColorOfDegradate(Color.parseColor("#474747"), Color.WHITE, 25), themes.get(1)[2]);

        // A scroll with no vertical change reports nothing.
        listener.onScrolled(null, 10, 0);
        assertEquals(2, themes.size());
    }

    @Test
    public void imageViewsDeriveTheirSizeAndCrop() {
        Context context = Device.app();
        BitmapDrawable wide = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
        ScaleImageView scale = new ScaleImageView(context);
        scale.setImageDrawable(wide);
        scale.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The scale view keeps the drawable's 3:2 aspect, so width 300 gives height 200 and height
        // 100 gives width 150.
        assertEquals(200, scale.getMeasuredHeight());
        scale.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(150, scale.getMeasuredWidth());

        SquareImageView square = new SquareImageView(context);
        square.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        // The square view takes its height from the width and ignores the 50 px height spec.
        assertEquals(120, square.getMeasuredHeight());

        // 600x400 covering 200x200 scales by 0.5; offset 1 keeps the right edge: 300 px cut off.
        BottomCropImage crop = new BottomCropImage(context);
        crop.setImageDrawable(wide);
        crop.setOffset(1, 0);
        crop.layout(0, 0, 200, 200);
        float[] values = new float[9];
        crop.getImageMatrix().getValues(values);
        assertEquals(0.5f, values[Matrix.MSCALE_X], 0.001f);
        // The scaled image is 300 px wide in a 200 px view; offset 1 shifts it by the whole 100 px
        // excess, hence a translation of -100.
        assertEquals(-100f, values[Matrix.MTRANS_X], 0.001f);
    }
}
