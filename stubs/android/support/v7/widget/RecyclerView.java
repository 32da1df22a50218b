// Stand-in for the support library's RecyclerView: a vertical LinearLayout with a row per item.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
    }

    /**
     * Binds every item at once into a child view, unlike the library, which binds only visible
     * rows during layout.
     */
    public <VH extends ViewHolder> void setAdapter(Adapter<VH> adapter) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VH holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
