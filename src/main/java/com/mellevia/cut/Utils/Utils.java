/*
 * Static helpers shared across the app cover unit conversion, connectivity and screen-size checks,
 * number, date and duration formatting, MD5 hex digests, e-mail and file-type checks, EXIF
 * rotation lookup, color blending, script detection, string re-decoding, keyboard control and
 * SweetAlert dialogs. The methods stand alone with two exceptions: getColorOfDegradate hands each
 * color channel to getColorOfDegradateCalculation, and Ago reads MainApplication.sContext, so it
 * works only after the application's onCreate has stored that context. The dialog helpers build
 * and show their dialog at once, and they need an Activity rather than a plain Context.
 */
package com.mellevia.cut.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mellevia.cut.R;
import com.mellevia.cut.app.MainApplication;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Declared abstract and holding only static members, so it acts as a holder and is not
 * instantiated directly.
 */
public abstract class Utils {
    static ProgressDialog pDialog;

    /**
     * Converts density-independent pixels to pixels using the display density and truncates toward
     * zero: with density 2.0, 10.5f gives 21, and 10.3f gives 20 because 20.6 is cut.
     */
    public static int getDp(Context context, float dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public static int getPx(Context context, int px) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, r.getDisplayMetrics());
    }

    /**
     * Returns true only when there is an active network that is both available and connected or
     * connecting; with no active network, for example in airplane mode, it returns false.
     */
    public static boolean isNetworkAvailableAndConnected(Context p_context) {
        ConnectivityManager cm = (ConnectivityManager) p_context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = cm.getActiveNetworkInfo();
        if (nwInfo != null)
            return nwInfo.isAvailable() && nwInfo.isConnectedOrConnecting();
        else
            return false;
    }

    public static String doublefmt(double d) {
        // Forcing Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale.
        // The pattern always prints two decimals but no forced integer digit and no grouping:
        // 1234.5 gives "1234.50", 3.14159 gives "3.14" and 0.5 gives ".50".
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        formatter.applyPattern("#.00");
        return formatter.format(d);
    }

    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so for non-ASCII text the digest
            // depends on that charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0–255 so toHexString does not
                // sign-extend; without it a byte of -1 would give "ffffffff" instead of "ff".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single hex digits so every byte takes two characters and the result is
                // always 32 lowercase hex digits; 0x0a becomes "0a", not "a".
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, in which case callers get an empty string instead
        // of an exception.
        return "";
    }

    /**
     * Checks if a CharSequence is a valid email address
     *
     * @param target The CharSequence to check
     * @return true if the CharSequence is a valid Email address
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * A null activity makes this a no-op, so callers may pass an activity that has not been set
     * yet. The single button only dismisses the dialog.
     */
    public static void showOkDialog(Activity ac, String title, String msg, int alertType) {
        if (ac == null) return;
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ac, alertType)
                .setTitleText(title)
                .setConfirmText(ac.getString(R.string.dialog_ok))
                .setContentText(msg)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                });
        sweetAlertDialog.show();
    }


    /**
     * Blends two colors channel by channel at pos_percent (0–100) and returns an opaque color,
     * since Color.rgb drops the alpha of the inputs.
     */
    public static int getColorOfDegradate(int color_a, int color_b, int pos_percent) {
        int r1 = Color.red(color_a);
        int r2 = Color.red(color_b);
        int g1 = Color.green(color_a);
        int g2 = Color.green(color_b);
        int b1 = Color.blue(color_a);
        int b2 = Color.blue(color_b);

        int red = getColorOfDegradateCalculation(r1, r2, pos_percent);
        int green = getColorOfDegradateCalculation(g1, g2, pos_percent);
        int blue = getColorOfDegradateCalculation(b1, b2, pos_percent);
        return Color.rgb(red, green, blue);
    }

    /**
     * Interpolates from the smaller to the larger channel value, not from color_1 to color_2, so
     * argument order does not matter: 15 and 245 at 25% give (15*75 + 245*25)/100 = 72 either way.
     * Integer division truncates, and a percentage outside 0–100 extrapolates past the two values.
     */
    private static int getColorOfDegradateCalculation(int color_1, int color_2, int percentage) {
        int min = Math.min(color_1, color_2);
        int max = Math.max(color_1, color_2);
        return ((min * (100 - percentage)) + (max * percentage)) / 100;
    }

    /**
     * Unlike the overload without a Runnable, this one reads ac's resources straight away, so ac
     * must be non-null. r runs on the confirm tap, right after the dismiss animation starts, and
     * must also be non-null.
     */
    public static void showOkDialog(Activity ac, final Runnable r, String title, String content, int alertType) {
        new SweetAlertDialog(ac, alertType)
                .setTitleText(title)
                .setConfirmText(ac.getResources().getString(R.string.ok))
                .setContentText(content)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        r.run();
                    }
                }).show();
    }

    /**
     * Shows a yes/cancel dialog in which r runs only on confirm and cancel just dismisses; c and r
     * must be non-null.
     */
    public static void showConfermDialog(Activity c, final Runnable r, String title, String content, int alertType) {
        SweetAlertDialog dialog = new SweetAlertDialog(c, alertType)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText(c.getResources().getString(R.string.yes))
                .setCancelText(c.getResources().getString(R.string.cancel))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        r.run();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                });
        dialog.show();
    }

    public static void hideSoftKeyboard(Activity ac) {
        if (ac != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    ac.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token comes from the focused view, so with nothing focused no request is
            // made to hide the keyboard.
            if (ac.getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(ac.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(Activity ac) {
        if (ac != null) {
            InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput switches the keyboard's current state using SHOW_FORCED; it does not
            // only open the keyboard.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout. The size constants are ordered, so ">= LARGE"
        // is true for large and xlarge screens and false for small, normal or undefined ones.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String GetDateString(Date date, String format) {
        if (date == null) {
            return "";
        } else {
            // Builds a new formatter on each call with an English locale, so month and day names
            // are English whatever the device locale; an invalid pattern throws
            // IllegalArgumentException.
            return new SimpleDateFormat(format, new Locale("en")).format(date);
        }
    }

    public static int GetRotate(String p_sPath) {
        File imageFile = new File(p_sPath);
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            // A missing tag reads as ORIENTATION_NORMAL, which falls through the switch like the
            // mirrored orientations and leaves 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (Exception e) {
            // Any failure, such as an unreadable or non-image file, is logged and yields 0
            // degrees.
            e.printStackTrace();
        }
        return rotate;
    }

    public static String Ago(Date date) {
        // Depends on MainApplication.sContext, so it must run after the application has started.
        TimeAgo timeAgo = new TimeAgo(MainApplication.sContext);
        return timeAgo.timeAgo(date, 7, "yyyy-MM-dd HH:mm:ss");
    }


    public static boolean isImageFile(String path) {
        // The MIME type is guessed from the extension in the name alone and the file is never
        // opened, so "a.jpg" counts as an image even if it does not exist, and an unknown
        // extension gives null and therefore false.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return (mimeType != null && mimeType.startsWith("image"));
    }

    public static boolean isVideoFile(String path) {
        // Same name-only check as isImageFile, here for a "video" prefix.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return (mimeType != null && mimeType.startsWith("video"));
    }


    public static boolean isAudioFile(String path) {
        // Same name-only check as isImageFile, here for an "audio" prefix.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return (mimeType != null && mimeType.startsWith("audio"));
    }

    /**
     * text must be non-null. Returns true only when the characters left after stripping are
     * non-empty and all fall in a single one of the listed Unicode blocks; input made only of
     * Latin letters, spaces and stripped symbols returns false.
     */
    public static boolean isArabic(String text) {
        // Inside the brackets, "-: forms a range from '"' to ':', so along with the listed symbols
        // it also removes digits, comma, period, '&', '#', '+' and the other characters between
        // them.
        text = text.replaceAll("[|?!@#$%^&*<\"-:_()>+\\[\\]/']", "");  // Remove syntaxic element like: \" (parenthesis) (brace) < > , . : { [ ] ...
        text = text.replaceAll("[a-zA-Z]", ""); // Remove A to Z
        text = text.replaceAll(" ", ""); // Remove all the whitespace

        // Each matches call requires the whole remaining text to lie in one block, so a mix such
        // as Greek plus Cyrillic matches none of the alternatives.
        return text.matches("\\p{InArabic}+") ||
                text.matches("\\p{InCyrillic}+") ||
                text.matches("\\p{InARMENIAN}+") ||
                text.matches("\\p{InJAVANESE}+") ||
                text.matches("\\p{InCJK_UNIFIED_IDEOGRAPHS}+") ||
                text.matches("\\p{InCJK_COMPATIBILITY_IDEOGRAPHS}+") ||
                text.matches("\\p{InCJK_UNIFIED_IDEOGRAPHS_EXTENSION_A}+") ||
                text.matches("\\p{InGREEK}+") ||
                text.matches("\\p{InRUMI_NUMERAL_SYMBOLS}+");
    }


    /**
     * Reinterprets the string by encoding each char to one ISO-8859-1 byte (chars outside that set
     * become '?') and then decoding those bytes as windows-1256. The result is logged, and null is
     * returned if windows-1256 is unsupported; a null argument throws.
     */
    public static String getencode(String textString) {
        byte[] textBytes = new byte[0];
        try {
            textBytes = textString.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String encodedText = null;
        try {
            encodedText = new String(textBytes, "windows-1256");
            Log.d("TAG", encodedText);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedText;
    }

    /**
     * Function to convert milliseconds time to Timer Format
     * Minutes:Seconds
     */
    public static String milliSecondsToTimer(int duration) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int seconds = duration / 1000;
        // Minutes are not wrapped into hours: 125000 ms gives 125 s, then 2 min and 5 s, shown as
        // "2:05", while 3725000 ms gives "62:05".
        int minutes = seconds / 60;
        seconds = seconds % 60;
        // adding minutes
        finalTimerString = finalTimerString + minutes;
        // Only seconds are zero-padded; minutes are printed as they are.
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + ":" + secondsString;
        return finalTimerString;
    }
}
