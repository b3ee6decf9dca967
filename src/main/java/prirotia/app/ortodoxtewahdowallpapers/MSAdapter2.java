/*
 * Binds two parallel lists to rows inflated from fav_item: position i shows names[i] as text and
 * loads urls[i] into the thumbnail through Picasso. The row count comes from names alone, so urls
 * must be at least as long.
 */
package prirotia.app.ortodoxtewahdowallpapers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The adapter of the Favourites list: each item shows a saved name and the image of its URL.
 */
public class MSAdapter2 extends RecyclerView.Adapter<MSAdapter2.Holder> {
    /**
     * Held by reference, so a caller that changes these lists must set or notify the adapter
     * before the rows show the change.
     */
    ArrayList<String> names,urls;

    public MSAdapter2(ArrayList<String> names, ArrayList<String> urls) {
        this.names = names;
        this.urls = urls;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(names.get(position));
        // Picasso loads asynchronously, and a new load into a recycled holder's ImageView replaces
        // its pending one, so a fast scroll does not leave an older image behind.
        Picasso.get().load(urls.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // A urls list shorter than names throws IndexOutOfBoundsException when the extra row
        // binds.
        return names.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        Holder(View item) {
            super(item);
            image = item.findViewById(R.id.thumbnail);
            name = item.findViewById(R.id.name);
        }
    }
}
