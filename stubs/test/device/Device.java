/*
 * Stand-in (stubs/, tests and the start only): what the device and its launcher do for the app
 * under Robolectric: storage permission, the media store, starting activities, drawing screens.
 */
package device;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Device {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void setUp(File music) throws IOException {
        grantStorage();
        MediaStoreStub.register(music);
    }

    /**
     * Starts the manifest's launcher activity as the launcher does.
     */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo launcher = app().getPackageManager().resolveActivity(main, 0);
        return start(main.setClassName(app(), launcher.activityInfo.name));
    }

    /**
     * Starts the activity that the app asked for last, or null when it asked for none.
     */
    public static Activity follow() throws Exception {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs what is due on the main thread, the screen's layout and drawing among it.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread until what background threads post there makes done true, or 5 s pass.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 250 && !done.getAsBoolean(); wait++) {
            Thread.sleep(20);
            idle();
        }
    }
}
