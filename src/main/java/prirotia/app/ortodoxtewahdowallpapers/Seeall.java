/*
 * Reads a whole database node live and shows it in a two-column grid built in code. Each
 * onDataChange empties and refills eight parallel lists in child order, then sets a fresh
 * imageAdapter over them, so position i in every list and in the grid is one entry. A touch
 * listener on the grid turns a single tap on an item into a Show intent built from those lists.
 * The listener added in onCreate is removed in onDestroy.
 */
package prirotia.app.ortodoxtewahdowallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Lists every entry of the database node named by the extra "See" in a two-column grid, and opens
 * Show for the tapped entry with the extras that User sends.
 */
public class Seeall extends AppCompatActivity {
    RecyclerView recyclerView;
    String see;
    DatabaseReference reference;
    ValueEventListener listener;
    /**
     * numbers holds the child keys parsed to int and views the view counts as int; both go to Show
     * as int extras.
     */
    final ArrayList<Integer> numbers = new ArrayList<>(), views = new ArrayList<>();
    /**
     * likes and viewss hold the counts as text for the adapter and for Show's Like extra; urls
     * holds the full image URL, while thumbnails feeds the grid.
     */
    final ArrayList<String> names = new ArrayList<>(), thumbnails = new ArrayList<>(),
            owners = new ArrayList<>(), likes = new ArrayList<>(), viewss = new ArrayList<>(),
            urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        see = getIntent().getStringExtra("See");
        setTitle(see);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        setContentView(recyclerView);

        // The extra names the node directly, so "Religion" reads the top-level Religion node.
        reference = FirebaseDatabase.getInstance().getReference(see);
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clearing first keeps a later snapshot from appending to the earlier one: without
                // it an 8-entry node would list 16 items after one change.
                numbers.clear();
                views.clear();
                names.clear();
                thumbnails.clear();
                owners.clear();
                likes.clear();
                viewss.clear();
                urls.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // Keys must parse as integers; the test tree stores each node as a list, whose
                    // keys are "0", "1" and so on.
                    numbers.add(Integer.parseInt(snapshot.getKey()));
                    int view = snapshot.child("view").getValue(int.class);
                    views.add(view);
                    // The same count is stored twice: as an int for Show's view extra and as text
                    // for the adapter.
                    viewss.add(String.valueOf(view));
                    likes.add(String.valueOf(snapshot.child("Like").getValue(int.class)));
                    names.add(snapshot.child("name").getValue(String.class));
                    thumbnails.add(snapshot.child("thumbnail").getValue(String.class));
                    owners.add(snapshot.child("Owner").getValue(String.class));
                    urls.add(snapshot.child("imageUrl").getValue(String.class));
                }
                // The new adapter holds these same lists, so setting it rebinds every item from
                // their refilled contents.
                recyclerView.setAdapter(new imageAdapter(names, thumbnails, owners, likes, viewss));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            // onSingleTapUp returning true makes onTouchEvent true only on the up event of a tap,
            // so a down event or a scroll opens nothing.
            GestureDetector gestureDetector = new GestureDetector(Seeall.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // A touch between or beyond the items finds no child and is ignored.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    // The adapter position maps the touched view back to the index in the parallel
                    // lists.
                    int position = rv.getChildAdapterPosition(child);
                    Intent in = new Intent(Seeall.this, Show.class);
                    in.putExtra("name", names.get(position));
                    in.putExtra("category", see);
                    in.putExtra("number", numbers.get(position));
                    in.putExtra("url", urls.get(position));
                    in.putExtra("url1", urls.get(position));
                    in.putExtra("view", views.get(position));
                    in.putExtra("Like", likes.get(position));
                    startActivity(in);
                }
                // Returning false never claims the touch, so the grid still scrolls and its items
                // still get their events.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the database would keep calling a listener that refills the lists and
        // adapter of this finished activity.
        reference.removeEventListener(listener);
    }
}
