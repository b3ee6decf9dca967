/*
 * Launches MainActivity as the app starts, lets the main looper run for one second so that the
 * first snapshots bind, then walks the window's view tree depth first. It prints each shown
 * non-empty text, and for a pager with an adapter only its page count.
 */
package prirotia.app.ortodoxtewahdowallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app under Robolectric on the tree of the system property "database"
 * (stubs/database.json when unset) and prints what its first screen shows:
 * mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        // The host's part: the provider that the manifest declares, then the main looper.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only tasks due within that second run; later timers stay pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden branch
        // prints nothing.
        if (!view.isShown()) {
            return;
        }
        // A pager prints its page count in place of its pages, and its children are not walked.
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            System.out.println("[slider: " + ((ViewPager) view).getAdapter().getCount() + " pages]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // An empty TextView is not a ViewGroup, so it falls through every branch and prints
            // nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
