/*
 * Declares typed shared preferences for AndroidAnnotations, which generates the MyPrefs_ accessor
 * that is injected through @Pref into the application classes. Each method names one stored
 * preference, and its annotation gives the value returned until something is stored.
 */
package com.mellevia.cut.app;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref
public interface MyPrefs {

    @DefaultBoolean(true)
    boolean PnsEnabled();

    @DefaultString("")
    String UserLoginName();

    @DefaultBoolean(false)
    boolean ISLogin();

    /**
     * Reads -1 until an ID is stored.
     */
    @DefaultInt(-1)
    int UserLoginID();

    @DefaultString("")
    String UserAccessToken();

    @DefaultInt(0)
    int userLoginType();

    @DefaultString("")
    String UserLoginPassword();

    @DefaultString("")
    String NotificationPage();

    @DefaultString("")
    String Latitude();

    @DefaultInt(0)
    int Screenwidth();

    @DefaultBoolean(true)
    boolean enablecut();

    @DefaultString("لا يوجد بيانات لعرضها")
    String AboutApp();

    @DefaultBoolean(false)
    boolean IsGrid();
}
