package com.mellevia.cut.Utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Makes the app's asset font the default typeface, used by every text that names no other.
 */
public class FontsOverride {

    private static final String FONT = "fonts/droidkufi_regular.ttf";
    private final Context context;

    public FontsOverride(Context context) {
        this.context = context;
    }

    public void loadFonts() {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), FONT);
        try {
            // The framework keeps its defaults in static fields that have no public setter.
            Field defaults = Typeface.class.getDeclaredField("sDefaults");
            defaults.setAccessible(true);
            ((Typeface[]) defaults.get(null))[Typeface.NORMAL] = typeface;
            Field defaultTypeface = Typeface.class.getDeclaredField("sDefaultTypeface");
            defaultTypeface.setAccessible(true);
            defaultTypeface.set(null, typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
