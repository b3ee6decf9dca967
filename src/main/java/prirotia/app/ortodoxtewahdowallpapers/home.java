/*
 * Builds the home screen fragment: a looping image slider and two horizontal lists, each filled
 * from a Firebase Realtime Database node through value listeners registered in onCreateView. For
 * the slider and the Religion list, a first listener shuffles the index order into a shared list
 * and sets a window bound. A second listener on the same reference then reads up to six entries
 * through that order, while the Holy User list reads its highest keys directly. Each listener is
 * kept in listeners and removed in onDestroyView, along with the slider's timer. Tapping a list
 * item shows a loaded interstitial ad, if any, and starts Show with the item's fields. After each
 * list update, a ten-second countdown ends the refresh spinner and requests a native ad.
 */
package prirotia.app.ortodoxtewahdowallpapers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kenilt.loopingviewpager.widget.LoopingViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class home extends Fragment {
    RecyclerView recyclerView2,recyclerView3,recyclerView4;
    /**
     * Scratch values that the loaders overwrite for every entry they read; the int fields like and
     * views work the same way, so after a loop they hold the last entry read.
     */
    String url,name,thumbnail,owner,likes,viewss;
    /**
     * Raw node values taken by the first listener of each loader; only their sizes are used.
     */
    ArrayList<String> values2,values1,values4;
    ArrayList<String> val;
    ArrayList<Integer> mss;
    DatabaseReference mDatabaseRef,mDatabaseRef2,mDatabaseRef3,mDatabaseRef4;
    LoopingViewPager mViewPager,mViewPager2;
    MSAdapterLink msAdapterLink;
    ArrayList cardimg,card;
    CountDownTimer CDT;
    Toolbar toolbar;
    DotsIndicator dotsIndicator,dotsIndicator2;
    /**
     * Drives the slider's auto-advance; it is replaced on each slider update and cancelled in
     * onDestroyView.
     */
    Timer timer;
    TemplateView template;
    int ans,like,views,ms,ms2,ms3;
    /**
     * Set by loadAds once an interstitial loads, and cleared when it shows or when a load fails,
     * so a tap shows at most the one ad loaded at that moment.
     */
    private InterstitialAd mInterstitialAd;
    TextView s1,s2,s3;
    int size,size2,size3,size4;
    private List<NativeAd> nativeAdList;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView sa;
    // The attached database listeners with their references, removed when the view goes.
    Map<ValueEventListener, DatabaseReference> listeners = new LinkedHashMap<>();
    // The tap listeners of the Religion and Holy User lists, replaced on each update.
    RecyclerView.OnItemTouchListener touch2, touch3;
    /**
     * Creates the fragment with no arguments; all setup happens in onCreateView.
     */
    static Fragment newInstance() {
        return new home();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The view is inflated without attaching it to container, and the toolbar becomes the
        // activity's action bar, so the host must be an AppCompatActivity or the cast throws.
        View rootView = inflater.inflate(R.layout.home, container, false);
        recyclerView2 =rootView.findViewById(R.id.list2);
        recyclerView3 =rootView.findViewById(R.id.list3);
        toolbar =rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).setTitle("Home ");
        nativeAdList = new ArrayList<>();
         swipeRefreshLayout = rootView.findViewById(R.id.swipe1);
        // The spinner starts on and is turned off only when time()'s countdown finishes or when a
        // listener's onCancelled runs.
        swipeRefreshLayout.setRefreshing(true);
        s1=rootView.findViewById(R.id.s1);
        s2=rootView.findViewById(R.id.s2);
        s3=rootView.findViewById(R.id.s3);
        sa=rootView.findViewById(R.id.downs);
        mViewPager=rootView.findViewById(R.id.viewPager);
        dotsIndicator =rootView.findViewById(R.id.dotsIndicator);
        template =rootView.findViewById(R.id.my_template);


        // Tapping s1, s2 or s3 starts Seeall with the extra See set to a database node name: New
        // Religion, Religion or Holy User respectively.
        s1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), Seeall.class);
                i.putExtra("See","New Religion");
                startActivity(i);
            }
        });

        // Tapping sa asks the system to open a store page in whatever app handles the view intent.
        sa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=prirotia.app.iqgameremembering");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);

                // When no app can take the intent, startActivity throws ActivityNotFoundException
                // and a toast is shown instead.
                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException e){
                    Toast.makeText(getActivity()," Unable to Open ",Toast.LENGTH_LONG).show();
                }

            }
        });

        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), Seeall.class);
                i.putExtra("See","Religion");
                startActivity(i);
            }
        });

        s3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), Seeall.class);
                i.putExtra("See","Holy User");
                startActivity(i);
            }
        });



        card=new ArrayList();
        mss=new ArrayList();
        // Each loader only registers listeners here, so this catch covers registration alone; the
        // data callbacks run later, and exceptions thrown inside them do not reach this block.
        try {

            newss();
            pop();
            user();
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        return rootView;



    }

    /** Stops the slider's timer and removes the database listeners that the view's lists had. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
        // Each listener is removed from the same reference it was added to, so the database
        // callbacks stop updating the destroyed views.
        for (Map.Entry<ValueEventListener, DatabaseReference> listener : listeners.entrySet()) {
            listener.getValue().removeEventListener(listener.getKey());
        }
    }

    /**
     * Fills the looping slider from the "New Religion" node. The first listener records the entry
     * count and a shuffled index list in shuffledKeys. The second reads the picked entries through
     * shuffledKeys and binds the slider.
     */
    public void newss(){

        // These lists are captured by the listeners below and are parallel, so index n of each
        // list describes the same entry.
        ArrayList viewCounts=new ArrayList();
        ArrayList keys=new ArrayList();
        ArrayList name=new ArrayList();
        ArrayList thumbnail=new ArrayList();
        ArrayList owner=new ArrayList();
        ArrayList likes=new ArrayList();
        ArrayList views=new ArrayList();
        ArrayList url=new ArrayList();
        ArrayList url1=new ArrayList();
        ArrayList text=new ArrayList();
        ArrayList shuffledKeys=new ArrayList();


        mDatabaseRef= FirebaseDatabase.getInstance().getReference("New Religion");
        // addValueEventListener returns the listener it was given, so the map key is that listener
        // and the value is the reference it must later be removed from.
        listeners.put(mDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Only the size of this value is used, and the cast expects the database to return
                // the node as a list.
                values1 = (ArrayList)snapshot.getValue();
                size=values1.size();
                // The loop below runs i from size-1 down to ms+1, and not below 0, which picks six
                // entries, or all when there are fewer. For example, size 20 gives ms 13 and i from
                // 19 to 14.
                ms=size-7;
                // The list is cleared first so a later change rebuilds the order instead of
                // appending to it. For size 4, the order is 0, 1, 2, 3 before shuffling and, for
                // example, 2, 0, 3, 1 after.
                shuffledKeys.clear();
                for (int i = 0; i <values1.size(); i++) {
                    shuffledKeys.add(i);
                }
                Collections.shuffle(shuffledKeys);
                // Prints the shuffled order to standard output.
                for (int i = 0; i < values1.size(); i++) {
                    System.out.println(shuffledKeys.get(i));
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        }), mDatabaseRef);

        // This listener reads size, ms and shuffledKeys, which the listener registered just above
        // sets from the same snapshot. Both must have run for a change before these values match it.
        listeners.put(mDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // The loop below appends, so every list is emptied first to drop the previous
                // change's entries.
                viewCounts.clear();
                keys.clear();
                name.clear();
                thumbnail.clear();
                owner.clear();
                likes.clear();
                views.clear();
                url.clear();
                url1.clear();
                text.clear();

                // Take the last entries of the shuffled index order
                for(int i=size-1;i>ms && i>=0;i--){
                    // key is the database key of the entry, so every field is read from child
                    // ""+key.
                    int key=(int)shuffledKeys.get(i);
                    // Like and view are read as int, and the other fields as String.
                    like=snapshot.child(""+(key)).child("Like").getValue(int.class);
                    home.this.name=snapshot.child(""+(key)).child("name").getValue(String.class);
                    home.this.thumbnail=snapshot.child(""+(key)).child("thumbnail").getValue(String.class);
                    home.this.url=snapshot.child(""+(key)).child("imageUrl").getValue(String.class);
                    home.this.owner=snapshot.child(""+(key)).child("Owner").getValue(String.class);
                    home.this.views=snapshot.child(""+(key)).child("view").getValue(int.class);
                    // viewCounts keeps the view count as an Integer, while views keeps the same
                    // count as text.
                    viewCounts.add(home.this.views);
                    viewss=String.valueOf(home.this.views);

                    home.this.likes=String.valueOf(like);
                    // Here keys gets the key as a String, unlike pop and user, which store an
                    // Integer.
                    keys.add(""+(key));
                    name.add(home.this.name);
                    thumbnail.add(home.this.thumbnail);
                    owner.add(home.this.owner);
                    likes.add(""+like);
                    views.add(""+home.this.views);
                    url.add(home.this.url);
                    url1.add(home.this.url);
                    // text gets the category label once per entry, which keeps it the same length
                    // as the other lists.
                    text.add("New Religion");

                    // This is called once per picked entry, so six entries start six interstitial
                    // loads, and each successful load replaces mInterstitialAd.
                    loadAds();
                }

                // A new adapter is built on every change; it receives thumbnail, url1, likes,
                // views, keys and text, but not name or owner.
                msAdapterLink=new MSAdapterLink(getActivity(),thumbnail,url1,likes,views,keys,text);
                // The looping pager takes the child fragment manager along with the adapter, and
                // the dots indicator is rebound to the pager after each new adapter.
                mViewPager.setAdapter(msAdapterLink,getChildFragmentManager());
                dotsIndicator.setViewPager(mViewPager);


               // The previous update's timer stops. No auto-advance timer is started when the
               // slider is empty.
               if (timer != null) {
                   timer.cancel();
               }
               if (thumbnail.size() > 0) {
                    // Advance the slider every 10 seconds
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the timer's background thread, so the page change
                            // is posted to the pager's UI thread.
                            mViewPager.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Each tick moves one page forward from the current item.
                                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                                }
                            });
                        }
                    };

                    timer = new Timer();
                    // The first advance comes after 10000 ms, then one follows every 10000 ms.
                    timer.schedule(task, 10000, 10000);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read stops the spinner.
                swipeRefreshLayout.setRefreshing(false);
            }
        }), mDatabaseRef);
    }

    /**
     * Fills the horizontal "Religion" list. postListener clears the lists and rebuilds size2, ms2
     * and shuffledKeys. The second listener appends entries using them, so it relies on
     * postListener having run for the same change.
     */
    public void pop(){

        // Parallel per-entry lists that the two listeners below share through capture.
        ArrayList viewCounts=new ArrayList();
        ArrayList keys=new ArrayList();
        ArrayList name=new ArrayList();
        ArrayList thumbnail=new ArrayList();
        ArrayList owner=new ArrayList();
        ArrayList likes=new ArrayList();
        ArrayList views=new ArrayList();
        ArrayList url=new ArrayList();
        ArrayList url1=new ArrayList();
        ArrayList shuffledKeys=new ArrayList();

        // Unlike in newss, this first listener also clears the display lists, so their reset
        // happens here and the second listener only appends.
        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                viewCounts.clear();
                keys.clear();
                name.clear();
                thumbnail.clear();
                owner.clear();
                likes.clear();
                views.clear();
                url.clear();
                url1.clear();
                shuffledKeys.clear();
                values2 = (ArrayList)snapshot.getValue();
                // This is the child count of the Religion node; the value itself is used only for
                // its size.
                size2=values2.size();
                // This uses the same six-entry window as newss. Size 20 gives ms2 13 and picks
                // shuffledKeys positions 19 to 14.
                ms2=size2-7;
                // These are the indices 0 to size2-1 in shuffled order; the second listener reads
                // positions size2-1 down to ms2+1 of this list.
                for (int i = 0; i <values2.size(); i++) {
                    shuffledKeys.add(i);
                }
                Collections.shuffle(shuffledKeys);
                for (int i = 0; i < values2.size(); i++) {
                    System.out.println(shuffledKeys.get(i));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mDatabaseRef2= FirebaseDatabase.getInstance().getReference("Religion");
        // postListener is registered before the display listener on the same reference.
        listeners.put(mDatabaseRef2.addValueEventListener(postListener), mDatabaseRef2);
        listeners.put(mDatabaseRef2.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // For size2 equal to 4, ms2 is -3, so i runs 3, 2, 1, 0 and all four entries
                // appear.
                for(int i=size2-1;i>ms2 && i>=0;i--) {

                    int key = (int) shuffledKeys.get(i);
                    home.this.name = snapshot.child("" + key).child("name").getValue(String.class);
                    home.this.thumbnail = snapshot.child("" + key).child("thumbnail").getValue(String.class);
                    home.this.url = snapshot.child("" + key).child("imageUrl").getValue(String.class);
                    like=snapshot.child(""+(key)).child("Like").getValue(int.class);
                    home.this.owner=snapshot.child(""+(key)).child("Owner").getValue(String.class);
                    home.this.views=snapshot.child(""+(key)).child("view").getValue(int.class);
                    viewCounts.add(home.this.views);
                    viewss=String.valueOf(home.this.views);
                    home.this.likes=String.valueOf(like);
                    // The key is stored as an Integer because the tap handler casts the keys entries
                    // to int.
                    keys.add(key);
                    name.add(home.this.name);
                    thumbnail.add(home.this.thumbnail);
                    owner.add(home.this.owner);
                    likes.add(home.this.likes);
                    views.add(viewss);
                    url.add(home.this.url);
                    url1.add(home.this.url);

                }
                // A new horizontal layout manager and a new adapter are set on every change.
                LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
                recyclerView2.setLayoutManager(layout);
                // imageAdapter gets name, thumbnail, owner, likes and views; keys, url, url1 and
                // viewCounts are kept only for the tap handler, which indexes them by the same
                // position.
                RecyclerView.Adapter adapter = new imageAdapter(name,thumbnail,owner,likes,views);
                recyclerView2.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Every update starts a fresh ten-second countdown; see time().
                time();
                // The previous update's tap listener is removed before a new one is added, so one
                // tap starts Show once rather than once per past update.
                recyclerView2.removeOnItemTouchListener(touch2);
                recyclerView2.addOnItemTouchListener(touch2 = new RecyclerView.OnItemTouchListener() {
                    // Because onSingleTapUp returns true, gestureDetector.onTouchEvent returns
                    // true only for the up event of a tap, so scrolls pass through without opening
                    // an item.
                    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener(){
                        @Override
                        public boolean onSingleTapUp(MotionEvent motionEvent) {
                            return true;
                        }
                    });
                    @Override
                    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                        // child is the item view under the touch point, or null when the touch
                        // falls between items.
                        View child = rv.findChildViewUnder(e.getX(), e.getY());
                        String cat="Religion";
                        if (child != null && gestureDetector.onTouchEvent(e)) {
                            // The adapter position indexes the parallel lists, which were filled
                            // in the same order the adapter shows them.
                            int adapterPosition = rv.getChildAdapterPosition(child);

                            // A loaded interstitial is shown first, and Show is started right
                            // after on the same tap.
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(getActivity());
                            }

                            Intent in = new Intent(getActivity(), Show.class);
                            in.putExtra("name",name.get(adapterPosition).toString());
                            in.putExtra("category",cat);
                            // keys holds Integer values here, so the cast unboxes them.
                            in.putExtra("number",(int)keys.get(adapterPosition));
                            in.putExtra("url",url.get(adapterPosition).toString());
                            in.putExtra("url1",url1.get(adapterPosition).toString());
                            in.putExtra("view",(int)viewCounts.get(adapterPosition));
                            in.putExtra("Like",likes.get(adapterPosition).toString());
                            startActivity(in);

                        }


                        // Returning false leaves the touch stream with the RecyclerView, so
                        // scrolling keeps working around a tap.
                        return false;
                    }

                    @Override
                    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                    }
                });


            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }), mDatabaseRef2);
    }

    /**
     * Fills the horizontal "Holy User" list with the five highest keys, highest first, with no
     * shuffle.
     */
    public void user(){

        // Parallel per-entry lists that the second listener below clears and refills.
        ArrayList viewCounts=new ArrayList();
        ArrayList keys=new ArrayList();
        ArrayList name=new ArrayList();
        ArrayList thumbnail=new ArrayList();
        ArrayList owner=new ArrayList();
        ArrayList likes=new ArrayList();
        ArrayList views=new ArrayList();
        ArrayList url=new ArrayList();
        ArrayList url1=new ArrayList();


        mDatabaseRef3= FirebaseDatabase.getInstance().getReference("Holy User");
        listeners.put(mDatabaseRef3.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Only size3 is taken from this value; the second listener reads the children
                // directly by key.
                values4 = (ArrayList)snapshot.getValue();
                size3=values4.size();
                // The loop runs i from size3 down to ms3+1, and not below 1, and reads key i-1. For
                // example, size3 10 gives ms3 5, i from 10 to 6, and keys 9 to 5.
                ms3=size3-5;

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        }), mDatabaseRef3);
        listeners.put(mDatabaseRef3.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                viewCounts.clear();
                keys.clear();
                name.clear();
                thumbnail.clear();
                owner.clear();
                likes.clear();
                views.clear();
                url.clear();
                url1.clear();
                // Resets the shared view count before the loop; when the range is empty, it stays
                // 1.
                home.this.views=1;

                // Newest entries first
                for(int i=size3;i>ms3 && i>0;i--) {

                    // Any exception while reading an entry prints a message and returns, which
                    // skips rebinding recyclerView3 and calling time() for this change.
                    try {
                        home.this.name = snapshot.child("" + (i - 1)).child("name").getValue(String.class);
                        home.this.thumbnail = snapshot.child("" + (i - 1)).child("thumbnail").getValue(String.class);
                        home.this.url = snapshot.child("" + (i - 1)).child("imageUrl").getValue(String.class);
                        like=snapshot.child(""+(i-1)).child("Like").getValue(int.class);
                        home.this.owner=snapshot.child(""+(i-1)).child("Owner").getValue(String.class);
                        home.this.views=snapshot.child(""+(i-1)).child("view").getValue(int.class);
                        viewCounts.add(home.this.views);
                        viewss=String.valueOf(home.this.views);
                        home.this.likes=String.valueOf(like);
                        // keys stores the Integer key i-1, which the tap handler reads back as an
                        // int.
                        keys.add(i-1);
                        name.add(home.this.name);
                        thumbnail.add(home.this.thumbnail);
                        owner.add(home.this.owner);
                        likes.add(home.this.likes);
                        views.add(viewss);
                        url.add(home.this.url);
                        url1.add(home.this.url);
                    } catch(Exception e) {
                        System.out.println("Error "+e.getMessage());
                        return;
                    }
                }
                LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
                recyclerView3.setLayoutManager(layout);
                RecyclerView.Adapter adapter = new imageAdapter(name,thumbnail,owner,likes,views);

                recyclerView3.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Starts another ten-second countdown, as pop does.
                time();
                // Replaces the earlier tap listener, as in pop.
                recyclerView3.removeOnItemTouchListener(touch3);
                recyclerView3.addOnItemTouchListener(touch3 = new RecyclerView.OnItemTouchListener() {

                    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener(){
                        @Override
                        public boolean onSingleTapUp(MotionEvent motionEvent) {
                            return true;
                        }
                    });
                    @Override
                    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                        View child = rv.findChildViewUnder(e.getX(), e.getY());
                        // cat is passed to Show as the category extra and matches the node name
                        // this list reads.
                        String cat="Holy User";

                        if (child != null && gestureDetector.onTouchEvent(e)) {
                            int adapterPosition = rv.getChildAdapterPosition(child);

                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(getActivity());
                            }
                            Intent in = new Intent(getActivity(), Show.class);
                            in.putExtra("name",name.get(adapterPosition).toString());
                            in.putExtra("category",cat);
                            in.putExtra("number",(int)keys.get(adapterPosition));
                            in.putExtra("url",url.get(adapterPosition).toString());
                            in.putExtra("url1",url1.get(adapterPosition).toString());
                            in.putExtra("view",(int)viewCounts.get(adapterPosition));
                            in.putExtra("Like",likes.get(adapterPosition).toString());
                            startActivity(in);

                        }

                        return false;
                    }

                    @Override
                    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                    }
                });


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }), mDatabaseRef3);
    }

    /**
     * Requests one native ad; when it loads, sa is hidden and the ad is shown in template with
     * default template styles.
     */
    public void show() {
        try {
            AdLoader adLoader = new AdLoader.Builder(getContext(), "YOUR_NATIVE_AD_UNIT_ID")
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                            sa.setVisibility(View.GONE);
                            template.setStyles(styles);

                            template.setNativeAd(nativeAd);


                        }

                    }).withAdListener(new AdListener() {

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // On failure only the base handler runs, so sa stays visible.
                            super.onAdFailedToLoad(adError);
                        }

                    }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }
        catch(Exception e) {
            System.out.println("Error " + e.getMessage());
        }
    }

    /**
     * Starts a 10000 ms countdown whose 50 ms ticks do nothing; when it finishes, it stops the
     * spinner and calls show(). Each call starts its own timer and CDT keeps only the newest one,
     * so when pop and user each update once, two timers run and show() is called twice.
     */
    public void time(){

        CDT =new CountDownTimer(10000,50 )
        {
            public void onTick(long millisUntilFinished)
            {}

            public void onFinish()
            {
                swipeRefreshLayout.setRefreshing(false);
                show();

            }
        }.start();
    }

    /**
     * Initializes the mobile ads SDK and then loads one interstitial. On success the ad is stored
     * in mInterstitialAd with a content callback; on failure the field is cleared.
     */
    public void loadAds(){
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(getActivity(),"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;
                                Log.i("ads","onAdloaded");

                                // The callback logs dismissal and show failures, and clears the
                                // field once the ad is shown, so later taps start Show without an
                                // ad until another load completes.
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.d("Tag", "The ad was dismissed");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        Log.d("Tag", "The ad failed to show");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;
                                        Log.d("Tag", "The ad was shown");
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Log.i("error ads",loadAdError.getMessage());
                                // A failed load also drops any ad that an earlier load had stored.
                                mInterstitialAd = null;
                            }
                        });
            }
        });

    }
}
