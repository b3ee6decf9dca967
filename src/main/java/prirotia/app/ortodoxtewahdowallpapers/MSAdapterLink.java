/*
 * Builds one centre-cropped ImageView page per thumbnail for a ViewPager and, on a tap, starts
 * Show with the extras of that page's entry. Six lists are read by the same position, and
 * thumbnails sets the page count. keys and views are parsed to int only inside the click handler,
 * so a non-numeric value fails on the tap, not when the page is built. instantiateItem returns the
 * page itself as the key object, which isViewFromObject and destroyItem rely on.
 */
package prirotia.app.ortodoxtewahdowallpapers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The adapter of Home's slider: a page for each thumbnail. The lists are parallel, and a tap on a
 * page opens Show for its entry. The keys and view counts come as strings.
 */
public class MSAdapterLink extends PagerAdapter {
    Context context;
    /**
     * Each list must be at least as long as thumbnails, or a tap on a later page throws
     * IndexOutOfBoundsException.
     */
    ArrayList<String> thumbnails,url1,likes,views,keys,categories;

    public MSAdapterLink(Context context, ArrayList<String> thumbnails, ArrayList<String> url1,
                         ArrayList<String> likes, ArrayList<String> views, ArrayList<String> keys,
                         ArrayList<String> categories) {
        this.context = context;
        this.thumbnails = thumbnails;
        this.url1 = url1;
        this.likes = likes;
        this.views = views;
        this.keys = keys;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return thumbnails.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // True only for the page that instantiateItem returned, since that page is its own key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.get().load(thumbnails.get(position)).into(page);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, Show.class);
                in.putExtra("category", categories.get(position));
                // number goes as an int, so the key "4" arrives as 4; a non-numeric key throws
                // NumberFormatException here, at the tap.
                in.putExtra("number", Integer.parseInt(keys.get(position)));
                in.putExtra("url", url1.get(position));
                // url and url1 both carry the entry's url1 value, matching the two extras that
                // Seeall sends.
                in.putExtra("url1", url1.get(position));
                in.putExtra("view", Integer.parseInt(views.get(position)));
                // Like stays a string, as Show reads it with getStringExtra.
                in.putExtra("Like", likes.get(position));
                context.startActivity(in);
            }
        });
        // The page must be added to the container here; a page that is only returned never appears
        // in the pager.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the ImageView from instantiateItem, so it can be removed as a View directly.
        container.removeView((View) object);
    }
}
