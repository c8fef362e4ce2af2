/*
 * Stand-in (stubs/): the crash-report service is not rebuilt; this kit reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
