/*
 * Drives the whole app under Robolectric with a local HTTP server and a JSON tree. start creates,
 * once per class, a server that answers every path with the same small PNG. It then writes three
 * nodes of eight entries to a temp file, names the file in the system property "database", sets up
 * Picasso's provider and launches MainActivity. Each test taps views, idles the main looper and
 * checks the intents the app starts. change writes new entries as another client would, so the
 * tests can follow the app's live listeners.
 */
package prirotia.app.ortodoxtewahdowallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.FirebaseDatabase;
import com.kenilt.loopingviewpager.widget.LoopingViewPager;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Runs the app from its launcher activity on a tree of 8 entries a node, with images served by
 * the test on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The order matches the See all links s1, s2 and s3, which the See all test pairs by index.
     */
    static final String[] NODES = {"New Religion", "Religion", "Holy User"};
    /**
     * Static so that one server serves every test of the class; the first start creates it and
     * stop closes it after the last test.
     */
    static HttpServer server;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        // Later tests reuse the server, so url gives the same port throughout.
        if (server == null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(4, 6, BufferedImage.TYPE_INT_RGB), "png", png);
            // Port 0 lets the system choose a free port, which url reads back.
            server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            // Every path gets the same PNG, so any thumbnail or image URL loads.
            server.createContext("/", exchange -> {
                exchange.sendResponseHeaders(200, png.size());
                try (OutputStream body = exchange.getResponseBody()) {
                    png.writeTo(body);
                }
            });
            server.start();
        }
        JSONObject tree = new JSONObject();
        for (String node : NODES) {
            // Each node becomes a JSON array, so its keys are 0 to 7, the numbers the tests expect
            // in the number extras.
            tree.put(node, new JSONArray(entries(node, 8)));
        }
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), tree.toString().getBytes("UTF-8"));
        System.setProperty("database", file.getPath());
        // Picasso.get takes its context from this provider, so it must be set up before any screen
        // loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the first snapshots arrive and the lists bind before a test looks at them.
        idle(100);
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    /** The node's entries 0 to count - 1. */
    static List<Map<String, Object>> entries(String node, int count) {
        List<Map<String, Object>> entries = new ArrayList<>();
        // Entry i has Like 10 + i and view 100 + i, so entry 3 has 13 likes and 103 views, and its
        // name, such as "Religion 3", carries the key.
        for (int i = 0; i < count; i++) {
            Map<String, Object> entry = new HashMap<>();
            entry.put("name", node + " " + i);
            entry.put("Owner", "Owner " + i);
            // The thumbnail URL ends in t before .png and the image URL does not, so a test can
            // tell which one an extra carries.
            entry.put("thumbnail", url(node + i + "t"));
            entry.put("imageUrl", url(node + i));
            entry.put("Like", 10 + i);
            entry.put("view", 100 + i);
            entries.add(entry);
        }
        return entries;
    }

    /** Another client writes count entries to the node. */
    static void change(String node, int count) {
        // Replaces the node's whole value, so a count of 3 leaves only keys 0 to 2.
        FirebaseDatabase.getInstance().getReference(node).setValue(entries(node, count));
        idle(100);
    }

    static String url(String name) {
        // Spaces become underscores to keep the path valid: "Holy User1" gives /Holy_User1.png.
        return "http://localhost:" + server.getAddress().getPort() + "/" + name.replace(' ', '_') + ".png";
    }

    static void idle(long millis) {
        // Runs the main-looper tasks that fall due within the span, delayed ones included, and
        // advances the clock by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger down and up at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        // Both events share one down time and the up comes 50 ms later, which GestureDetector
        // counts as a single tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    static void tapItem(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        // The centre of the item in the list's coordinates, the ones findChildViewUnder works in.
        tap(list, item.getX() + item.getWidth() / 2f, item.getY() + item.getHeight() / 2f);
    }

    static String text(RecyclerView list, int position, int id) {
        // Throws NullPointerException for a position that is not laid out, so tests only read
        // items on screen.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    Intent started() {
        // Each call removes the intent it returns, so a second call after one start gives null;
        // the tests use this to check that a tap started Show only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    <T extends View> T view(int id) {
        return shown().getView().findViewById(id);
    }

    @Test
    public void startsOnHomeAndSwitchesTabs() {
        assertTrue(shown() instanceof home);
        activity.findViewById(R.id.tab_user).performClick();
        idle(100);
        assertTrue(shown() instanceof User);
        // Home's listeners went with it, so a change that only they would get does nothing.
        change("New Religion", 8);
        activity.findViewById(R.id.tab_fav).performClick();
        idle(100);
        assertTrue(shown() instanceof fav);
        activity.findViewById(R.id.tab_home).performClick();
        idle(100);
        assertTrue(shown() instanceof home);
    }

    @Test
    public void sliderHoldsSixRandomNewReligionEntriesThatLoopAndOpenShow() throws Exception {
        LoopingViewPager slider = view(R.id.viewPager);
        MSAdapterLink pages = (MSAdapterLink) slider.getAdapter();
        // Eight New Religion entries give six pages, and six distinct keys show that no entry
        // appears twice.
        assertEquals(6, pages.getCount());
        assertEquals(6, new HashSet<>(pages.keys).size());
        tap(slider, slider.getWidth() / 2f, slider.getHeight() / 2f);
        Intent show = started();
        int key = show.getIntExtra("number", -1);
        // The first page is the current one, so the centre tap opens the entry of keys[0].
        assertEquals(pages.keys.get(0), String.valueOf(key));
        assertEquals("New Religion", show.getStringExtra("category"));
        // url carries the image URL, not the thumbnail's, and view and Like follow 100 + key and
        // 10 + key.
        assertEquals(url("New Religion" + key), show.getStringExtra("url"));
        assertEquals(100 + key, show.getIntExtra("view", 0));
        assertEquals(String.valueOf(10 + key), show.getStringExtra("Like"));

        // A change to fewer than seven entries fills the slider anew. One timer moves it on every
        // 10 s; after the last page comes the first.
        change("New Religion", 3);
        pages = (MSAdapterLink) slider.getAdapter();
        assertEquals(3, pages.getCount());
        assertEquals(3, new HashSet<>(pages.keys).size());
        slider.setCurrentItem(2);
        // Real time passes as well as looper time; starting from page 2 of 3, the next move wraps
        // to page 0.
        Thread.sleep(10500);
        idle(100);
        assertEquals(0, slider.getCurrentItem());
    }

    @Test
    public void religionRowHoldsSixEntriesAndOpensShowWithTheTappedOne() {
        RecyclerView row = view(R.id.list2);
        assertEquals(6, row.getAdapter().getItemCount());
        String name = text(row, 1, R.id.name);
        assertTrue(name.startsWith("Religion "));
        // The test does not fix which entries fill the row, so the key is read back from the name:
        // "Religion 5" gives 5.
        int key = Integer.parseInt(name.substring("Religion ".length()));
        assertEquals("Owner " + key, text(row, 1, R.id.owner));
        tapItem(row, 1);
        Intent show = started();
        assertEquals(name, show.getStringExtra("name"));
        assertEquals("Religion", show.getStringExtra("category"));
        assertEquals(key, show.getIntExtra("number", -1));
        assertEquals(url("Religion" + key), show.getStringExtra("url"));
        assertEquals(url("Religion" + key), show.getStringExtra("url1"));
        assertEquals(100 + key, show.getIntExtra("view", 0));
        assertEquals(String.valueOf(10 + key), show.getStringExtra("Like"));

        // A change to fewer than seven entries fills the row anew, and a tap opens Show once.
        change("Religion", 3);
        assertEquals(3, row.getAdapter().getItemCount());
        tapItem(row, 0);
        assertNotNull(started());
        assertNull(started());
    }

    @Test
    public void holyUserRowHoldsTheHighestKeysHighestFirst() {
        RecyclerView row = view(R.id.list3);
        // Five of the eight entries, keys 7 down to 3, highest first.
        assertEquals(5, row.getAdapter().getItemCount());
        assertEquals("Holy User 7", text(row, 0, R.id.name));
        assertEquals("Holy User 6", text(row, 1, R.id.name));
        tapItem(row, 1);
        assertEquals(6, started().getIntExtra("number", -1));

        // A change to fewer than five entries shows them all, and a tap opens Show once.
        change("Holy User", 4);
        assertEquals(4, row.getAdapter().getItemCount());
        assertEquals("Holy User 3", text(row, 0, R.id.name));
        tapItem(row, 2);
        // After the change the row shows keys 3, 2, 1, 0, so position 2 is key 1.
        assertEquals(1, started().getIntExtra("number", -1));
        assertNull(started());
    }

    @Test
    public void seeAllLinksOpenSeeallWhichListsEveryEntryOfTheirNode() {
        int[] links = {R.id.s1, R.id.s2, R.id.s3};
        for (int i = 0; i < links.length; i++) {
            view(links[i]).performClick();
            Intent see = started();
            assertEquals(NODES[i], see.getStringExtra("See"));
            // Robolectric records started intents without running them, so Seeall is built by hand
            // from the captured intent.
            Seeall seeall = Robolectric.buildActivity(Seeall.class, see).setup().get();
            idle(100);
            RecyclerView grid = seeall.recyclerView;
            assertEquals(8, grid.getAdapter().getItemCount());
            // The grid keeps the node's key order, so position 3 is entry 3, with 103 views.
            assertEquals(NODES[i] + " 3", text(grid, 3, R.id.name));
            tapItem(grid, 3);
            Intent show = started();
            assertEquals(NODES[i] + " 3", show.getStringExtra("name"));
            assertEquals(3, show.getIntExtra("number", -1));
            assertEquals(103, show.getIntExtra("view", 0));
        }
    }

    @Test
    public void userTabListsEveryHolyUserEntryAndOpensShow() {
        activity.findViewById(R.id.tab_user).performClick();
        idle(100);
        assertEquals(" User Wallpapers ", ((TextView) view(R.id.text)).getText().toString());
        RecyclerView grid = view(R.id.list1);
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("Holy User 2", text(grid, 2, R.id.name));
        tapItem(grid, 2);
        Intent show = started();
        assertEquals("Holy User 2", show.getStringExtra("name"));
        assertEquals("Holy User", show.getStringExtra("category"));
        assertEquals(2, show.getIntExtra("number", -1));
        assertEquals("12", show.getStringExtra("Like"));

        // A change fills the grid anew, and a tap opens Show once.
        change("Holy User", 8);
        assertEquals(8, grid.getAdapter().getItemCount());
        tapItem(grid, 3);
        assertNotNull(started());
        assertNull(started());
    }

    @Test
    public void favouritesListWallpapersSavedFromShowInOrder() {
        // Each Show saves under the next index, so the second favourite lands at index 1 and lists
        // second.
        for (String name : new String[]{"Religion 4", "Holy User 1"}) {
            Intent in = new Intent(activity, Show.class).putExtra("name", name).putExtra("url", url(name))
                    .putExtra("view", 1).putExtra("Like", "2");
            Robolectric.buildActivity(Show.class, in).setup().get().findViewById(R.id.favourite).performClick();
        }
        activity.findViewById(R.id.tab_fav).performClick();
        idle(100);
        RecyclerView list = view(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Religion 4", text(list, 0, R.id.name));
        assertEquals("Holy User 1", text(list, 1, R.id.name));
        tapItem(list, 1);
        Intent show = started();
        // Favourites sends text2, img2 and ms, the extra set for which Show reads neither name nor
        // url.
        assertEquals("Holy User 1", show.getStringExtra("text2"));
        assertEquals(url("Holy User 1"), show.getStringExtra("img2"));
        assertEquals("ms", show.getStringExtra("ms"));
    }

    @Test
    public void showSetsTheShownImageAsTheWallpaper() throws Exception {
        Intent in = new Intent(activity, Show.class).putExtra("img2", url("Religion 2")).putExtra("text2", "Religion 2")
                .putExtra("ms", "ms");
        Show show = Robolectric.buildActivity(Show.class, in).setup().get();
        ImageView image = show.findViewById(R.id.image);
        // Picasso decodes off the main thread and posts the result to the main looper, so the loop
        // both sleeps and idles, for up to 100 rounds.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertEquals("Religion 2", ((TextView) show.findViewById(R.id.name)).getText().toString());
        show.findViewById(R.id.wallpaper).performClick();
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        // The same object: wallpaper passes the displayed bitmap itself, and the shadow returns
        // what it was given.
        assertSame(((BitmapDrawable) image.getDrawable()).getBitmap(),
                shadowOf(WallpaperManager.getInstance(show)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void storeLinkOpensTheStorePageOrSaysUnableToOpen() {
        view(R.id.downs).performClick();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=prirotia.app.iqgameremembering",
                store.getDataString());
        // With checkActivities on, starting an intent that no activity handles throws, which the
        // app reports with the Unable to Open toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        view(R.id.downs).performClick();
        assertEquals(" Unable to Open ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spinnerStopsTenSecondsAfterTheListsBindAndTheNativeAdTakesTheStoreLinksPlace() {
        SwipeRefreshLayout spinner = view(R.id.swipe1);
        // At 9 s the spinner still runs; by 10.5 s it has stopped and the ad view has replaced the
        // store link.
        idle(9000);
        assertTrue(spinner.isRefreshing());
        assertEquals(View.VISIBLE, view(R.id.downs).getVisibility());
        idle(1500);
        assertFalse(spinner.isRefreshing());
        assertEquals(View.GONE, view(R.id.downs).getVisibility());
        assertEquals("Ad", ((TextView) view(R.id.my_template)).getText().toString());
    }
}
