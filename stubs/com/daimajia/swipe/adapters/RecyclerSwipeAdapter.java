// Stand-in for the swipe library's RecyclerSwipeAdapter: only the members the app calls.
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import java.util.*;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final ItemManager mItemManger = new ItemManager(this);

    public abstract int getSwipeLayoutResourceId(int position);

    // Remembers (weakly) every bound row's SwipeLayout so they can all be closed.
    public static class ItemManager {
        private final RecyclerSwipeAdapter<?> adapter;
        private final Set<SwipeLayout> layouts = Collections.newSetFromMap(new WeakHashMap<SwipeLayout, Boolean>());

        public ItemManager(RecyclerSwipeAdapter<?> adapter) {
            this.adapter = adapter;
        }

        public void bindView(View itemView, int position) {
            View v = itemView.findViewById(adapter.getSwipeLayoutResourceId(position));
            if (v instanceof SwipeLayout) layouts.add((SwipeLayout) v);
        }

        public void closeAllItems() {
            for (SwipeLayout l : new ArrayList<SwipeLayout>(layouts)) l.close();
        }
    }
}
