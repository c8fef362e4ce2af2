package com.mellevia.cut.app;

/**
 * Subclass named in the manifest; it keeps the one instance and gives MainApplication its
 * preferences before MainApplication.onCreate runs.
 */
public final class MainApplication_
    extends MainApplication
{

    private static MainApplication INSTANCE_;

    public static MainApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        sMyPrefs = new MyPrefs_(this);
        super.onCreate();
    }

}
