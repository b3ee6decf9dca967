/*
 * Lists favourites kept in the default SharedPreferences as a one-column grid and opens Show for a
 * tapped item. onCreateView reads a count under "size" and that many indexed name and url entries
 * into two parallel lists. It hands these lists to the adapter and adds a tap listener that sends
 * the matching image and text to Show. show then requests a native ad that, once loaded, takes the
 * place of the store link sa.
 */
package prirotia.app.ortodoxtewahdowallpapers;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

public class fav extends Fragment {
      TemplateView template;
      TextView tex,sa;
      int size;
      SharedPreferences sharedPreferences;
      String  url, name;
    ArrayList<String>list;
      ArrayList<String> image;
    RecyclerView recyclerView;

    static Fragment newInstance() {

        return new fav();
    }
    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fav, container, false);
        tex=view.findViewById(R.id.mss);
        sa=view.findViewById(R.id.downs);
        template= view.findViewById(R.id.my_template);

        // Opens the store page for the named package; if no app can handle the intent, a toast is
        // shown instead.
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
            }
        });

        tex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        recyclerView= view.findViewById(R.id.list);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // If the key is absent, size is 0 and both lists stay empty. For size 3 the keys read are
        // name0 to name2 and url0 to url2, and any missing indexed key adds null at its position.
        size=sharedPreferences.getInt("size", 0);
        name= sharedPreferences.getString("name", null);
        url =sharedPreferences.getString("url", null);
        list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(sharedPreferences.getString("name" + i, null));
        }

        // image[i] and list[i] describe the same favourite, and both the adapter and the tap
        // handler rely on that pairing.
        image = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            image.add(sharedPreferences.getString("url" + i, null));

        }


        recyclerView.setAdapter(new MSAdapter2(list,image));

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector=new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    return true;
                }
            });
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {
                View viewS=rv.findChildViewUnder(e.getX(),e.getY());

                // Because of the short-circuit, the detector sees only touches over a child, and
                // it reports true on the release of a single tap.
                if ((viewS!=null) && gestureDetector.onTouchEvent(e)){

                    int position=rv.getChildAdapterPosition(viewS);

                    Intent intent2=new Intent(getActivity(), Show.class);
                    intent2.putExtra("img2", image.get(position));
                    intent2.putExtra("text2", list.get(position));
                    // Show receives img2, text2 and a fixed "ms" extra, a different set of keys
                    // from the ones the User grid sends.
                    intent2.putExtra("ms", "ms");
                    startActivity(intent2);


                }
                // Returning false keeps scrolling with the RecyclerView.
                return false;
            }
            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        show();

        return view;

    }
    /**
     * Unlike show in User, this one has no try block or failure listener; a successful load hides
     * sa and fills template with a default style.
     */
    public void show(){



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
                    }).build().loadAd(new AdRequest.Builder().build());






    }


}
