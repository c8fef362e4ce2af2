/*
 * Wraps a Context unchanged and reads a Configuration's primary locale in a way that works on API
 * levels both before and after N.
 */
package com.mellevia.cut.Utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    /**
     * The configuration's first locale.
     */
    public static Locale SystemLocale(Configuration config) {
        // Locale lists exist only from API 24; older configurations hold one locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }
}
