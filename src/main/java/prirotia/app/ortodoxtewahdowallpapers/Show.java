/*
 * Displays one wallpaper from its intent extras, then acts on it through two click handlers.
 * onCreate takes name and url from one of two extra sets, chosen by whether ms is present, and
 * loads the image with Picasso. favourite stores that name and url in the default
 * SharedPreferences, and wallpaper gives the loaded bitmap to WallpaperManager. Both handlers use
 * the fields that onCreate set.
 */
package prirotia.app.ortodoxtewahdowallpapers;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Shows one wallpaper, saves it as a favourite and sets it as the device wallpaper. The lists and
 * the slider send name, url, Like and view; Favourites sends img2, text2 and ms.
 */
public class Show extends AppCompatActivity {
    ImageView image;
    /**
     * Set once in onCreate and reused by favourite, so a saved favourite has exactly the name and
     * URL that are shown.
     */
    String name,url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show);
        image = findViewById(R.id.image);
        Intent in = getIntent();
        // Any non-null ms selects the Favourites extras; the likes and views texts are then not
        // set here.
        if (in.getStringExtra("ms") != null) {
            name = in.getStringExtra("text2");
            url = in.getStringExtra("img2");
        } else {
            name = in.getStringExtra("name");
            url = in.getStringExtra("url");
            ((TextView) findViewById(R.id.likes)).setText(in.getStringExtra("Like") + " likes");
            ((TextView) findViewById(R.id.views)).setText(in.getIntExtra("view", 0) + " views");
        }
        ((TextView) findViewById(R.id.name)).setText(name);
        // The load is asynchronous, so the ImageView may still hold no bitmap when wallpaper is
        // called.
        Picasso.get().load(url).into(image);
    }

    /**
     * Appends this wallpaper to the favourites that fav reads: name and url under the index
     * "size", which then grows by one.
     */
    public void favourite(View v) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // size is the next free index: with nothing saved it is 0, so the first favourite goes to
        // name0 and url0 and size becomes 1.
        int size = sharedPreferences.getInt("size", 0);
        // One editor writes both keys and the new size together; saving the same wallpaper twice
        // stores it twice, under two indices.
        sharedPreferences.edit().putString("name" + size, name).putString("url" + size, url)
                .putInt("size", size + 1).apply();
        Toast.makeText(this, " Added to favourites ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the shown image as the device wallpaper, once it has loaded.
     */
    public void wallpaper(View v) {
        Drawable shown = image.getDrawable();
        // No placeholder is set, so before the load finishes the drawable is null, and instanceof
        // is false for null; the cast below runs only on a loaded bitmap.
        if (!(shown instanceof BitmapDrawable)) {
            Toast.makeText(this, " The image is still loading ", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The bitmap given is the one on screen, as Picasso decoded it, not a fresh download
            // of url.
            WallpaperManager.getInstance(this).setBitmap(((BitmapDrawable) shown).getBitmap());
            Toast.makeText(this, " Wallpaper set ", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, " Unable to set the wallpaper ", Toast.LENGTH_LONG).show();
        }
    }
}
