/*
 * Fills one row per post with its title, rendered from HTML, and its image, which is fetched
 * through the Volley queue owned by the hosting activity. Rows are inflated from post_row and
 * bound by position against the posts list.
 */
package com.cyvenix.ardef;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;

import java.util.List;

/** A row per post, with its title and its featured image. */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<DataMembers> posts;
    private final RequestQueue queue;

    public RecyclerAdapter(Context context, List<DataMembers> posts) {
        this.posts = posts;
        // The context must be a FavoritesActivity; any other context throws ClassCastException
        // here.
        queue = ((FavoritesActivity) context).queue;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.post_row, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.post_title)).setText(Html.fromHtml(posts.get(position).postTitle));
        // Zero max width and height decode the bitmap at full size, and the row's ImageView gets
        // it only when the response is delivered.
        queue.add(new ImageRequest(posts.get(position).imgurl, ((ImageView) row.findViewById(R.id.post_image))::setImageBitmap, 0, 0, null, null));
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }
}
