/*
 * Holds four shared date formatters whose locale is chosen once, when the class loads: Arabic if
 * the saved language is "ar", US otherwise. MainApplication.sContext must be set before first use,
 * and later language changes do not rebuild them.
 */
package com.mellevia.cut.app;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormater {
    public static SimpleDateFormat sSimpleDateFormat_date = new SimpleDateFormat("dd MMM yyyy", (MainApplication.ISlocaleArabic(MainApplication.sContext) ? new Locale("ar") : Locale.US));
    public static SimpleDateFormat sSimpleDateFormat_time = new SimpleDateFormat("hh:mm a", (MainApplication.ISlocaleArabic(MainApplication.sContext) ? new Locale("ar") : Locale.US));
    public static SimpleDateFormat sSimpleDateFormatApp = new SimpleDateFormat("yyyy/MM/dd | hh:mm a", (MainApplication.ISlocaleArabic(MainApplication.sContext) ? new Locale("ar") : Locale.US));
    public static SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy", (MainApplication.ISlocaleArabic(MainApplication.sContext) ? new Locale("ar") : Locale.US));
}
