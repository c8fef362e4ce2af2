/*
 * The start (stubs/, not a test): mvn -q test -Dtest=RunApp [-Dmusic=DIR]. It does the device's
 * part: storage permission, the media store over stubs/music/ (or DIR), then starts the launcher
 * activity, follows the activity it opens and prints each song row that Home shows.
 */
package device;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevia.cut.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() throws Exception {
        Device.setUp(new File(System.getProperty("music", "stubs/music")).getAbsoluteFile());
        Activity splash = Device.launch();
        Activity home = Device.follow();
        System.out.println(splash.getClass().getSimpleName() + " opened " + home.getClass().getSimpleName());
        RecyclerView songs = (RecyclerView) ((ViewGroup) home.findViewById(R.id.rv_songs)).getChildAt(0);
        for (int i = 0; i < songs.getChildCount(); i++) {
            View row = songs.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.tv_name)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_albume)).getText());
        }
    }
}
