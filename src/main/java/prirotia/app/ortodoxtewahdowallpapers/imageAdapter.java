/*
 * Binds five parallel string lists to rows inflated from R.layout.item, writing four texts and
 * loading the thumbnail with Picasso. The lists are kept by reference, so a caller can refill them
 * in place and then set or notify the adapter. The row count follows names alone.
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
 * The adapter of the wallpaper lists. The five lists are parallel: the same position gives the
 * name, thumbnail URL, owner, like count and view count of one entry.
 */
public class imageAdapter extends RecyclerView.Adapter<imageAdapter.Holder> {
    /**
     * Every list must be at least as long as names, or binding a later row throws
     * IndexOutOfBoundsException.
     */
    ArrayList<String> names,thumbnails,owners,likes,views;

    public imageAdapter(ArrayList<String> names, ArrayList<String> thumbnails, ArrayList<String> owners,
                        ArrayList<String> likes, ArrayList<String> views) {
        this.names = names;
        this.thumbnails = thumbnails;
        this.owners = owners;
        this.likes = likes;
        this.views = views;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(names.get(position));
        holder.owner.setText(owners.get(position));
        // The counts arrive as text, so "12" shows as "12 likes" with no formatting.
        holder.likes.setText(likes.get(position) + " likes");
        holder.views.setText(views.get(position) + " views");
        // A new load into a recycled holder's ImageView replaces its pending one, so a fast scroll
        // does not leave an older thumbnail in place.
        Picasso.get().load(thumbnails.get(position)).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * Finds the five views once per inflated row, so each bind only sets them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView name,owner,likes,views;

        Holder(View item) {
            super(item);
            thumbnail = item.findViewById(R.id.thumbnail);
            name = item.findViewById(R.id.name);
            owner = item.findViewById(R.id.owner);
            likes = item.findViewById(R.id.likes);
            views = item.findViewById(R.id.views);
        }
    }
}
