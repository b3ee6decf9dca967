/*
 * Hosts one fragment at a time in R.id.container and swaps it through open, which both onCreate
 * and the tab buttons call.
 */
package prirotia.app.ortodoxtewahdowallpapers;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The launcher activity. It opens on the Home tab, and its three buttons put a new Home, User or
 * Favourites fragment in the container.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Only on a fresh start: after a recreation the fragment manager restores the fragment
        // that was shown, and opening Home here would replace it.
        if (savedInstanceState == null) {
            open(findViewById(R.id.tab_home));
        }
    }

    /**
     * The tab buttons' onClick. The fragment is made afresh each time, so Favourites reads the
     * saved favourites again.
     */
    public void open(View tab) {
        // Any view other than tab_user or tab_fav, tab_home included, gives a new Home.
        Fragment fragment = tab.getId() == R.id.tab_user ? User.newInstance()
                : tab.getId() == R.id.tab_fav ? fav.newInstance() : home.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
