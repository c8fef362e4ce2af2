/*
 * Stand-in (stubs/): the crash-report service is not rebuilt; starting its kits does nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
