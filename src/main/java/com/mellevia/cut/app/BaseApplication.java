/*
 * Base application class that installs MultiDex when the base context attaches. In onCreate it
 * stores itself in sContext, initializes the database helper and its tables, starts Crashlytics
 * through Fabric and then stores the application context. It also holds process-wide static state:
 * a lazily built shared Jackson ObjectMapper and the current activity that callers set.
 */
package com.mellevia.cut.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.mellevia.cut.robospice.db.DatabaseHelper;

import io.fabric.sdk.android.Fabric;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EApplication
public abstract class BaseApplication extends Application {
    public static Context sContext;
    protected static String TAG = "NApplication";
    protected static Context mContext;

    @Pref
    public static MyPrefs_ sMyPrefs;
    private static AppCompatActivity mCurrentActivity;
    private static volatile ObjectMapper mObjectMapper;

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     */
    protected enum TrackerName {
        APP_TRACKER
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext because MultiDex needs the attached context.
        MultiDex.install(BaseApplication.this);
    }

    @Override
    public void onCreate() {
        sContext = this;
        DatabaseHelper.init(this);
        DatabaseHelper.createTables(BaseApplication.this);
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        initVariables();

    }

    protected void initVariables() {
        mContext = getApplicationContext();
    }

    /**
     * Uses double-checked locking: the volatile field lets the unsynchronized first check see only
     * a fully configured mapper, and the second check inside the lock stops two threads from each
     * building one. The mapper is configured in a local variable before it is published.
     */
    public static ObjectMapper getObjectMapper() {
        if (mObjectMapper == null) {
            synchronized (MainApplication.class) {
                if (mObjectMapper == null) {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // Deserialized dates are adjusted to the context time zone, and serializing an
                    // object with no properties gives {} instead of failing.
                    objectMapper.configure(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE, true);
                    objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
                    mObjectMapper = objectMapper;

                }
            }
        }
        return mObjectMapper;
    }

    public static AppCompatActivity getCurrentActivity() {
        return mCurrentActivity;
    }

    public static void setCurrentActivity(AppCompatActivity currentActivity) {
        mCurrentActivity = currentActivity;
    }
}
