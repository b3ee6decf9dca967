/*
 * Shows the wallpapers under the "Holy User" database node as a two-column grid and opens the Show
 * screen for a tapped item. onCreateView binds the views, turns the refresh spinner on and calls
 * newss, which attaches two value listeners to the node. On every data change the second listener
 * rebuilds parallel per-child lists, a fresh adapter and a tap listener. A native ad loaded by
 * show takes the place of the store link sa when it arrives, and time stops the spinner ten
 * seconds after each update. onDestroyView detaches the listeners that newss recorded in the
 * shared listeners list.
 */
package prirotia.app.ortodoxtewahdowallpapers;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class User extends Fragment {
    RecyclerView recyclerView,recyclerView2,recyclerView3,recyclerView4;

    DatabaseReference mDatabaseRef,mDatabaseRef2,mDatabaseRef3,mDatabaseRef4;
    ArrayList <String > values1,values2,values4 ;
    ArrayList<Integer>mss;
    ArrayList<Integer>questionSequence;
    ArrayList<String>val;
    ArrayList card,cardimg;
    int size,size2,size3,size4,ms,ms2,ms3,ans,like,views;
    /**
     * Scratch values overwritten for each child in the second listener's loop; each one is copied
     * into a list before the next child is read.
     */
    String name,thumbnail,url,owner,likes,viewss;
    TextView tex,textView,sa;
    TemplateView template;
    SwipeRefreshLayout swipeRefreshLayout;
    CountDownTimer CDT;
    // The attached database listeners, removed when the view goes.
    ArrayList<ValueEventListener> listeners = new ArrayList<>();
    // The grid's tap listener, replaced on each update.
    RecyclerView.OnItemTouchListener touch;


    static Fragment newInstance() {

        return new User();
    }


    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.top, container, false);
        recyclerView= view.findViewById(R.id.list1);
        recyclerView2= view.findViewById(R.id.list2);
        textView=view.findViewById(R.id.text);
        textView.setText(" User Wallpapers ");
        sa=view.findViewById(R.id.downs);
        template= view.findViewById(R.id.my_template);
        swipeRefreshLayout=view.findViewById(R.id.swipe1);
        // The spinner starts on and is turned off only by the countdown in time or by a cancelled
        // read.
        swipeRefreshLayout.setRefreshing(true);
        questionSequence =new ArrayList<Integer>();

        // Opens the store page for the named package through ACTION_VIEW; if no activity can
        // handle it, a toast is shown instead of the exception escaping.
        sa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appName="prirotia.app.iqgameremembering";
                Uri uri=Uri.parse("https://play.google.com/store/apps/details?id="+appName);
                Intent goToMarket=new Intent(Intent.ACTION_VIEW,uri);

                try {
                    startActivity(goToMarket);
                }
                catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), " Unable to Open ", Toast.LENGTH_LONG).show();
                }
            }});
        card=new ArrayList ();
        mss=new ArrayList ();

        newss();


        return view;
    }

    /** Removes the database listeners that the grid had. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every listener here was attached to mDatabaseRef in newss, so this loop stops the
        // callbacks that would otherwise touch the views after they are gone.
        for (ValueEventListener listener : listeners) {
            mDatabaseRef.removeEventListener(listener);
        }
    }





    /**
     * Both listeners stay attached until the view goes, so each fires again on every change under
     * the node.
     */
    public void newss(){
        // Nine parallel lists: index i in each holds the same child, and that index is also the
        // grid position given to the adapter and read back on tap. They are final so both
        // listeners can share them, and they are cleared rather than recreated on each update.
        final ArrayList <Integer> numbers= new ArrayList <Integer>();
        final ArrayList <Integer> viewCounts= new ArrayList <Integer>();
        final ArrayList <String> names= new ArrayList <String>();
        final ArrayList <String> thumbnails= new ArrayList <String>();
        final ArrayList <String> owners= new ArrayList <String>();
        final ArrayList <String> likeTexts= new ArrayList <String>();
        final ArrayList <String> viewTexts= new ArrayList <String>();
        final ArrayList <String> url= new ArrayList <String>();
        final ArrayList <String> url1= new ArrayList <String>();
        mDatabaseRef= FirebaseDatabase.getInstance().getReference("Holy User");
        listeners.add(mDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Records how many children the node has and derives ms from that count; for
                // example, 12 children give size 12 and ms 7.
                values1= (ArrayList) dataSnapshot.getValue();
                size=values1.size();
                ms=size-5;
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        }));
        listeners.add(mDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clearing first keeps the lists from growing with duplicates each time the
                // listener fires again after a change.
                numbers.clear();
                viewCounts.clear();
                names.clear();
                thumbnails.clear();
                owners.clear();
                likeTexts.clear();
                viewTexts.clear();
                url.clear();
                url1.clear();
                for(DataSnapshot snapshot:dataSnapshot.getChildren()){
                    // Each child key must be an integer string, because parseInt throws otherwise;
                    // the parsed number is then used to read that child's fields back through
                    // dataSnapshot.
                    int number=  Integer.parseInt(snapshot.getKey());
                    like=dataSnapshot.child(number+"").child("Like").getValue(int.class);
                    name=dataSnapshot.child(number+"").child("name").getValue(String.class);
                    thumbnail=dataSnapshot.child(number+"").child("thumbnail").getValue(String.class);
                    // The field url is reached through User.this because the local list named url
                    // hides it.
                    User.this.url=dataSnapshot.child(number+"").child("imageUrl").getValue(String.class);
                    owner=dataSnapshot.child(number+"").child("Owner").getValue(String.class);
                    views=dataSnapshot.child(number+"").child("view").getValue(int.class);
                    viewCounts.add(views);
                    viewss=String.valueOf(views);
                    likes=String.valueOf(like);

                    numbers.add(number);

                    names.add(name);

                    thumbnails.add(thumbnail);
                    owners.add(owner);
                    likeTexts.add(likes);
                    viewTexts.add(viewss);
                    url.add(User.this.url);
                    // url and url1 receive the same value for every child, so the two extras sent
                    // on tap always match.
                    url1.add(User.this.url);

                    // show runs once per child, so a node with n children starts n ad requests,
                    // and each ad that loads replaces the one in template.
                    show();

                }


                // The layout and adapter are rebuilt on every update; the adapter gets only the
                // display lists, while the tap handler reads numbers, urls and view counts
                // directly.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                recyclerView.setLayoutManager(layoutManager);
                imageAdapter myAdapter = new imageAdapter(names,thumbnails,owners,likeTexts,viewTexts);
                recyclerView.setAdapter(myAdapter);
                myAdapter.notifyDataSetChanged();
                time();


                // The previous tap listener is removed before the new one is added, so only one is
                // attached and a tap opens Show once; on the first update touch is still null.
                recyclerView.removeOnItemTouchListener(touch);
                recyclerView.addOnItemTouchListener(touch = new RecyclerView.OnItemTouchListener(){
                    GestureDetector gestureDetector=new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener(){
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {

                            return true;
                        }
                    });
                    @Override
                    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {
                        View viewS=rv.findChildViewUnder(e.getX(),e.getY());

                        if (viewS!=null){

                            // The adapter position of the touched child matches the index in every
                            // parallel list.
                            int position=rv.getChildAdapterPosition(viewS);
                            // The detector returns true only on the release of a single tap, so
                            // scrolls do not open Show.
                            if(gestureDetector.onTouchEvent(e)){
                                Intent gmp=new Intent(getActivity(), Show.class);
                                gmp.putExtra("name", names.get(position).toString());
                                gmp.putExtra("category", "Holy User");

                                gmp.putExtra("number", numbers.get(position));
                                gmp.putExtra("url", url.get(position).toString());
                                gmp.putExtra("url1", url1.get(position).toString());
                                gmp.putExtra("view",viewCounts.get(position));
                                gmp.putExtra("Like",likeTexts.get(position).toString());
                                startActivity(gmp);
                            }
                        }
                        // Returning false leaves the touch to the RecyclerView itself, so
                        // scrolling keeps working.
                        return false;
                    }

                    @Override
                    public void onTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                    }
                });
            }



            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // When the read is cancelled, the spinner stops at once rather than waiting for
                // the countdown.
                swipeRefreshLayout.setRefreshing(false);
            }
        }));




    }



    public void time(){

        // Ten-second countdown with 50 ms ticks that do nothing; only onFinish acts, turning the
        // spinner off. Each call stores a newly started timer in CDT.
        CDT =new CountDownTimer(10000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }.start();




    }





    public void show(){

        try {
            // Builds and starts a native ad request; when an ad arrives, it hides the store link
            // sa and shows the ad in template with a default style.
            AdLoader.Builder builder2 = new AdLoader.Builder(getContext(), "ca-app-pub-0000000000000000/0000000000");
            builder2.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().build();
                            sa.setVisibility(View.GONE);
                            template.setStyles(styles);
                            template.setNativeAd(nativeAd);

                        }
                    });
            // A failure only reaches the base listener, so sa stays visible.
            AdLoader adlo2=builder2.withAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                }
            }).build();
            adlo2.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) {
            System.out.println("Error "+ e.getMessage());

        }
    }


}
