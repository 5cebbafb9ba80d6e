// Stand-in for indexablerv's IndexableHeaderAdapter: only the members the app calls.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/** One header row per element of datas, shown before the entities; a null indexTitle means no title row. */
public abstract class IndexableHeaderAdapter<T> {
    final String index;
    final String indexTitle;
    final List<T> datas;
    IndexableLayout layout;

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.datas = datas;
    }

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public abstract int getItemViewType();

    /** Rebuilds the shown list, so the header rows are bound again. */
    public void notifyDataSetChanged() {
        if (layout != null) layout.refresh();
    }
}
