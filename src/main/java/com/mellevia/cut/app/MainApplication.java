/*
 * Application entry point that applies the language saved under the "Language" preference before
 * resources are used. In onCreate it loads fonts, configures the shared image loader, reads the
 * version code and computes the first status bar color. Its static members carry app-wide state
 * (context, current BaseActivity, image options, typefaces, date formats, key names) and helpers
 * called from elsewhere: alert dialogs on the current BaseActivity, status bar styling, language
 * switching, duration formatting, theme choice and album art decoding. A language switch goes
 * through getLang, then changeLanguage writing the opposite value, then changeLang ending the
 * process, and checkLocale applies the new value when the next process attaches.
 */
package com.mellevia.cut.app;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mellevia.cut.R;
import com.mellevia.cut.Utils.FontsOverride;
import com.mellevia.cut.Utils.MyContextWrapper;
import com.mellevia.cut.Utils.Utils;
import com.mellevia.cut.modules.Splash.SplashActivity_;
import com.mellevia.cut.modules.base.BaseActivity;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EApplication
public class MainApplication extends BaseApplication {
    public static final int PAGE_SIZE = 20;
    /**
     * Set through setBaseActivity; every Toast overload shows its dialog on this activity.
     */
    public static BaseActivity baseActivity;

    public static ImageLoader mImageLoader;
    /**
     * Hides BaseApplication.sContext, and both fields are set to the same instance in their
     * onCreate methods.
     */
    public static Context sContext;
    @Pref
    public static MyPrefs_ sMyPrefs;
    public static DisplayImageOptions mItemUnviralImageOptions;
    /**
     * Display format with 12-hour time and AM/PM, while the API format below uses 24-hour time
     * with seconds; Locale.US keeps both independent of the device language.
     */
    public static SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
    public static SimpleDateFormat sSimpleDateFormat_api = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static int StatusBarColor = 0;
    public static Typeface roboto_regular;
    public static Typeface droidkufi_regular;
    public static String b_is_new = "b_is_new";
    public static String fk_i_category_id = "fk_i_category_id";
    public static String fk_i_content_id = "fk_i_content_id";
    public static String fk_i_user_id = "fk_i_user_id";
    public static String s_size_option_id = "s_size_option_id";
    public static String s_color_option_id = "s_color_option_id";
    public static String order_by_price = "order_by_price";

    public static String d_max_price = "d_max_price";
    public static String d_min_price = "d_min_price";
    public static String dt_from_date = "dt_from_date";
    public static String dt_to_date = "dt_to_date";

    /**
     * Stays 0 if the package lookup fails.
     */
    public static int AppVersion;

    public MainApplication() {
        Log.i("upGradeReceiver", " MainApplication");
    }


    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext, so the base context's resources already carry the
        // saved locale when it is attached.
        checkLocale(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("upGradeReceiver", " before onCreate");
        super.onCreate();
        Log.i("upGradeReceiver", " after onCreate");
        // Assigned before initImageLoader, which builds its configuration from sContext.
        sContext = this;

        new FontsOverride(this).loadFonts();
        initImageLoader();

        try {
            AppVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        roboto_regular = Typeface.createFromAsset(getAssets(), "fonts/droidkufi_regular.ttf");
        droidkufi_regular = Typeface.createFromAsset(getAssets(), "fonts/droidkufi_regular.ttf");

        // Blending at 100% takes the larger value of each channel: max(0xf5,0x0f), max(0xf6,0xb7)
        // and max(0xf8,0xa7) give #f5f6f8, the first color.
        StatusBarColor = Utils.getColorOfDegradate(Color.parseColor("#f5f6f8"), Color.parseColor("#0fb7a7"), 100);
    }

    public static BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public static void setBaseActivity(BaseActivity baseActivity) {
        MainApplication.baseActivity = baseActivity;
    }

    /**
     * A null or empty message shows nothing; any other message appears as an error-type dialog
     * with no title, not as an Android Toast.
     */
    public static void Toast(String msg) {

        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast(msg, SweetAlertDialog.ERROR_TYPE);
    }

    /**
     * If no BaseActivity is set nothing is shown, because that showOkDialog overload returns on a
     * null activity.
     */
    public static void Toast(String msg, int alertType) {
        Utils.showOkDialog(getBaseActivity(), "", msg, alertType);
    }


    /**
     * This overload uses the activity straight away, so a BaseActivity must be set; runnable runs
     * when OK is tapped.
     */
    public static void Toast(String msg, Runnable runnable, int alertType) {
        Utils.showOkDialog(getBaseActivity(), runnable, "", msg, alertType);
    }

    /**
     * Shows a two-button dialog in which runnable runs only on the yes button.
     */
    public static void Toast(String title, String msg, Runnable runnable, int alertType) {
        Utils.showConfermDialog(getBaseActivity(), runnable, title, msg, alertType);
    }

    public void initImageLoader() {
        File cacheDir = StorageUtils.getCacheDirectory(this);

        // Sets the default options for every display call: EXIF rotation applied, launcher icon
        // for failed or empty URIs, memory and disk caching, power-of-two downsampling, 32-bit
        // bitmaps and a 300 ms fade-in.
        mItemUnviralImageOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .showImageOnFail(R.drawable.ic_launcher)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Configures six loader threads, one cached size per image in memory, a 10 MiB (10 * 1024
        // * 1024 bytes) LRU memory cache and an unbounded disk cache in the app cache directory
        // with MD5-named files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(sContext)
                .threadPoolSize(6)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(10 * 1024 * 1024))
                .discCache(new UnlimitedDiskCache(cacheDir))
                .defaultDisplayImageOptions(mItemUnviralImageOptions)
                .threadPriority(3)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .build();
        mImageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton that must be initialized before any display
        // call; the library's logging is switched off afterwards.
        mImageLoader.init(config);
        L.disableLogging();
    }


    /**
     * Acts only on API 23 and later. Sets the light flag, which draws dark status bar icons; if
     * the stored color is the accent color, it is swapped for the app background before being
     * applied, and the shared StatusBarColor keeps that choice.
     */
    public static void setLightStatusBar(View view, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            if (StatusBarColor == ContextCompat.getColor(sContext, R.color.colorAccent)) {
                StatusBarColor = ContextCompat.getColor(sContext, R.color.app_bg);
            }
            activity.getWindow().setStatusBarColor(StatusBarColor);

        }
    }

    /**
     * Does the reverse of setLightStatusBar: it clears the light flag and swaps app_bg back to the
     * accent color, while any other stored color is applied unchanged.
     */
    public static void clearLightStatusBar(Activity activity, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            if (StatusBarColor == ContextCompat.getColor(sContext, R.color.app_bg)) {
                StatusBarColor = ContextCompat.getColor(sContext, R.color.colorAccent);
            }
            activity.getWindow().setStatusBarColor(StatusBarColor);
        }
    }


    /**
     * Compares the saved language with "ar", ignoring case; an unset language ("") gives false.
     */
    public static boolean ISlocaleArabic(Context context) {
        String lang = getLang(context);
        if (lang.equalsIgnoreCase("ar")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A saved language is applied to the process default locale and to this context's resources.
     * When none is saved, the system locale's lowercase language is written instead and the
     * resources are left unchanged, so the stored value first takes effect on the next call.
     */
    public static void checkLocale(Context context) {
        String lang = getLang(context);
        Configuration config = new Configuration();

        if (!TextUtils.isEmpty(lang)) {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            // Both branches set the same fields; below N, setLocale is wrapped in try so that
            // config.locale is still set if it fails.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(locale);
                config.locale = locale;
            } else {
                try {
                    config.setLocale(locale);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                config.locale = locale;
            }
            Resources resources = context.getResources();
            resources.updateConfiguration(config, resources.getDisplayMetrics());

        } else {
            Resources res = context.getResources();
            Locale locale = MyContextWrapper.SystemLocale(res.getConfiguration());
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("Language", locale.getLanguage().toLowerCase());
            editor.apply();
        }
    }

    public static String getLang(Context context) {
        // Returns "" when the preference is unset, which is how checkLocale knows to seed it from
        // the system locale.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Language", "");
    }

    public static void saveLang(String language) {
        // Needs sContext to be set; apply() writes asynchronously, so later reads see the new
        // value in memory while the disk write may still be pending.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(sContext).edit();
        editor.putString("Language", language);
        editor.apply();
    }
    /**
     * Toggles the language: "ar" becomes "en", and any other value, including an unset one,
     * becomes "ar". It then restarts from the current BaseActivity, which must be set.
     */
    public static void changeLanguage(Context context) {
        if (ISlocaleArabic(context)) {
            saveLang("en");
        } else {
            saveLang("ar");
        }
        changeLang(getBaseActivity());
    }

    /**
     * After 300 ms on the main thread, starts the splash activity without animation, finishes act
     * and calls Runtime.exit(0). Ending the process discards static state such as DateFormater's
     * formatters, which were built for the old language; act must be non-null.
     */
    public static void changeLang(Activity act) {
        Handler delayHandler = new Handler(Looper.getMainLooper());
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(act, SplashActivity_.class);
                act.overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                act.finish();
                act.overridePendingTransition(0, 0);
                act.startActivity(intent);
                Runtime.getRuntime().exit(0);
            }
        }, 300);
    }

    /**
     * Splits milliseconds by repeated division: 90,061,000 ms gives 90,061 s, then 1 s, 1 min, 1 h
     * and 1 day, printed as "1" + days_symbol + " 01:01:01". With no days and no hours only
     * minutes and seconds appear, so 125,000 ms gives "02:05"; fractions of a second are dropped.
     */
    public static String formatDuration(Context context, long duration) {
        int days;
        int hours;
        int minutes;
        int seconds;

        duration /= 1000;
        seconds = (int) (duration % 60);
        duration /= 60;
        minutes = (int) (duration % 60);
        duration /= 60;
        hours = (int) (duration % 24);
        duration /= 24;
        days = (int) (duration);

        if (days > 0) {
            return days + context.getString(R.string.days_symbol) + " " + formatTime(hours) + ":" + formatTime(minutes) + ":" + formatTime(seconds);
        }

        if (hours > 0) {
            return formatTime(hours) + ":" + formatTime(minutes) + ":" + formatTime(seconds);
        }
        return formatTime(minutes) + ":" + formatTime(seconds);
    }

    public static String formatTime(int time) {
        // Zero-pads to at least two digits, so 5 gives "05" and 125 stays "125".
        return String.format("%02d", time);
    }

    public static final String PREFERENCE_RATE = "sample_rate";
    public static final String PREFERENCE_ENCODING = "encoding";
    public static final String PREFERENCE_CALL = "call";
    public static final String PREFERENCE_SILENT = "silence";
    public static final String PREFERENCE_LAST = "last_recording";
    public static final String PREFERENCE_STORAGE = "storage_path";
    public static final String PREFERENCE_THEME = "theme";

    /**
     * Returns theme_id only when the "theme" preference equals "Theme_Dark" exactly; any other
     * value, or none, gives default_theme.
     */
    public static int getTheme(Context context, int default_theme, int theme_id) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getString(PREFERENCE_THEME, "").equals("Theme_Dark")) {
            return theme_id;
        } else return default_theme;
    }

    /**
     * Appends albumId to the media store's album art URI and opens it read-only. Any failure, such
     * as an album with no art, returns null, and so does a null descriptor.
     */
    public static Bitmap getAlbumart(int albumId) {
        Bitmap bm = null;

        try {
            final Uri artworkUri = Uri.parse("content://media/external/audio/albumart");

            Uri uri = ContentUris.withAppendedId(artworkUri, albumId);

            ParcelFileDescriptor pfd = sContext.getContentResolver().openFileDescriptor(uri, "r");

            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                BitmapFactory.Options bfo = new BitmapFactory.Options();
                // An inSampleSize of 3 asks for subsampling, which the decoder rounds down to a
                // power of two, so the bitmap is decoded at half width and height.
                bfo.inSampleSize = 3;
                bm = BitmapFactory.decodeFileDescriptor(fd, null, bfo);
                pfd.close();
            }
        } catch (Exception e) {

        }
        return bm;
    }


}
