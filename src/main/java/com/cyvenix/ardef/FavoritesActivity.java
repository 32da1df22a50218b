/*
 * Shows the user's favorite posts. On create it sets up an RTL toolbar and a banner ad, then
 * fetches one configured WordPress category with Volley. parseJSON turns the response string into
 * one DataMembers per post. It keeps only posts whose id is in the "favorites" integer list read
 * through TinyDB, and hands them to RecyclerAdapter. A blocking progress dialog covers the fetch
 * and is dismissed on success, on error and in onDestroy; onDestroy also cancels pending requests
 * and stops the queue.
 */
package com.cyvenix.ardef;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesActivity extends AppCompatActivity {
    private String apiUrl;
    private ProgressDialog dialog;
    private RecyclerView recyclerView;
    /**
     * Static, so it outlives the activity and keeps growing across launches. parseJSON appends one
     * entry per parsed post, favorite or not, and appends an empty string when a post has no
     * featured image.
     */
    static ArrayList<String> featuringImages = new ArrayList<>();
    private AdView mAdView;
    /**
     * Created in onCreate; onDestroy uses it without a null check.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorites);

        // Support RTL
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        // Custom ToolBar
        Toolbar myToolbar = findViewById(R.id.details_toolbar);
        setSupportActionBar(myToolbar);

        setTitle(getString(R.string.favorite_list));

        //Ads
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        mAdView = findViewById(R.id.adView);

        // The ADS_TYPE preference decides the request. Any value other than ADS_NON_PERSONALIZED,
        // including a missing key, gives the personalized request.
        AdRequest adRequest;

        // Define Personalized or Non-Personalized banner
        if (prefs.getString("ADS_TYPE","ADS_PERSONALIZED").equals("ADS_NON_PERSONALIZED")) {
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            Log.d("TAG", "Showing non-personalized Banner -> " + getClass().getSimpleName());
        } else {
            adRequest = new AdRequest.Builder().build();
            Log.d("TAG", "Showing personalized Banner -> " + getClass().getSimpleName());
        }

        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.favorites_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The request fetches a single page of at most 100 posts in the configured category, so a
        // favorite outside that page is not shown. _embed=true puts the featured media under
        // _embedded, which parseJSON reads.
        apiUrl = getString(R.string.wordpress_domaine_name) + "/index.php?rest_route=/wp/v2/posts&per_page=100&_embed=true&categories=" + getString(R.string.category_id);
        // Shown before the request is queued, so every later path (success, error, destroy) has to
        // dismiss it.
        dialog = ProgressDialog.show(this, "", getString(R.string.loading_message), true);

        StringRequest stringRequest = new StringRequest(apiUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Ret:", response);
                        // Parsing happens before dismissing; parseJSON catches its own exceptions,
                        // so the dismiss still runs on malformed JSON.
                        parseJSON(response);
                        dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error the recycler keeps no adapter and only the alert is
                        // shown.
                        dialog.dismiss();
                        AlertDialog.Builder alert = new AlertDialog.Builder(FavoritesActivity.this);
                        alert.setTitle(R.string.connexion_error);
                        alert.setMessage(R.string.connexion_error_message);
                        alert.setPositiveButton(R.string.ok, null);
                        alert.show();
                    }
                });

        queue = Volley.newRequestQueue(this);
        queue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending request so neither listener runs against a destroyed activity,
        // then stops the queue's threads.
        queue.cancelAll(request -> true);
        queue.stop();
        // Covers destruction while the fetch is still running, when the dialog would otherwise
        // still be attached to a finished activity.
        dialog.dismiss();
    }

    private void parseJSON(String response)
    {
        List<DataMembers> data = new ArrayList<>();
        //Favorites
        TinyDB tinydb = new TinyDB(getBaseContext());
        // The contains test below compares boxed Integers, which matches the post ids boxed from
        // getInt.
        ArrayList<Integer> favorites = tinydb.getListInt("favorites");

        try
        {
            JSONObject jsonObject;
            JSONArray jsonArray = new JSONArray(response);

            // Each element needs id, title.rendered, content.rendered and link. If one is missing,
            // a JSONException reaches the outer catch, so no adapter is set for that response at
            // all.
            for(int x=0; x<jsonArray.length(); x++)
            {
                DataMembers dataMembers=new DataMembers();
                jsonObject=(JSONObject)jsonArray.get(x);
                Log.i("Imported: ", Integer.toString(jsonObject.getInt("id")));
                JSONObject title = (JSONObject)jsonObject.get("title");
                Log.i("Imported: ", title.getString("rendered"));
                JSONObject content = (JSONObject)jsonObject.get("content");
                dataMembers.postTitle = title.getString("rendered");
                dataMembers.postId = jsonObject.getInt("id");

                // Strip the read-more button text
                String readMore = "اضغط على الزر التالي لاكمال القراءة &#8230;";
                String unFixedPost = content.getString("rendered");
                // Only this exact literal is removed from the rendered HTML; any other wording of
                // it stays.
                String fixedPost = unFixedPost.replace(readMore, "");

                dataMembers.postCode = fixedPost;
                Log.i("Rednnn", dataMembers.postCode);
                Log.i("Imported: ", jsonObject.getString("link"));
                dataMembers.posturl = jsonObject.getString("link");
                String imageURL;
                // A missing _embedded, missing wp:featuredmedia, empty media array (get(0) throws)
                // or missing source_url all land in the catch below.
                try {
                    JSONObject embedded = (JSONObject)jsonObject.get("_embedded");
                    JSONArray featuredMedia = (JSONArray)embedded.get("wp:featuredmedia");
                    JSONObject image = (JSONObject)featuredMedia.get(0);
                    imageURL = image.getString("source_url");
                    featuringImages.add(imageURL);
                    Log.d("image_url", imageURL);
                } catch (JSONException e) {
                    // The item gets this fallback image, while featuringImages gets an empty
                    // string instead.
                    imageURL = "http://localsplashcdn.wpengine.netdna-cdn.com/wp-content/uploads/2013/04/The-page-wont-load.png";
                    featuringImages.add("");
                    Log.d("image_url", "No featuring image.");
                }
                dataMembers.imgurl = imageURL;
                // Filtering happens only after the full post is parsed. With favorites [12, 40]
                // and posts 30, 12, 40 in the response, data holds 12 then 40, in response order;
                // favorite ids absent from the response are skipped.
                if(favorites.contains(dataMembers.postId)) {
                    data.add(dataMembers);
                }
            }
            // Built even when data is empty, which replaces any earlier adapter with an empty
            // list.
            RecyclerAdapter jsonAdapter = new RecyclerAdapter(FavoritesActivity.this, data);
            recyclerView.setAdapter(jsonAdapter);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    // Network extras requesting non-personalized ads
    public Bundle getNonPersonalizedAdsBundle() {
        // Passed as AdMobAdapter network extras, so the banner request carries npa set to 1.
        Bundle extras = new Bundle();
        extras.putString("npa", "1"); // Personalized : "0" | Non-Personalized : "1"
        return extras;
    }
}
