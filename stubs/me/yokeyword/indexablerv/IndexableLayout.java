// Stand-in for indexablerv's IndexableLayout: only the members the app calls.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** One RecyclerView showing: header groups' rows (in the order added), then the grouped entities. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class IndexableLayout extends FrameLayout {
    // Everything sits in one plain list, with no side index bar, sticky title or letter overlay,
    // so a header adapter's index is never shown.
    public static final int MODE_FAST = 0;
    public static final int MODE_ALL_LETTERS = 1;
    // Internal view types; header adapter number i uses type i (>= 0).
    private static final int TYPE_TITLE = -1, TYPE_CONTENT = -2;

    private final RecyclerView recyclerView;
    private final List<IndexableHeaderAdapter> headers = new ArrayList<IndexableHeaderAdapter>();
    private final List<Object[]> rows = new ArrayList<Object[]>(); // {type, data, original index}
    private IndexableAdapter adapter;
    private int compareMode = MODE_FAST;
    boolean overlayCenter;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new Inner());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(IndexableAdapter a) {
        if (adapter != null) adapter.layout = null;
        adapter = a;
        if (a != null) a.layout = this;
        refresh();
    }

    public void addHeaderAdapter(IndexableHeaderAdapter h) {
        h.layout = this;
        headers.add(h);
        refresh();
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        refresh();
    }

    // This only sets a flag, because the stub has no index bar or overlay to style.
    public void setOverlayStyle_Center() {
        overlayCenter = true;
    }

    /** Re-computes the shown list. */
    void refresh() {
        rows.clear();
        for (int h = 0; h < headers.size(); h++) {
            IndexableHeaderAdapter ha = headers.get(h);
            if (ha.indexTitle != null && adapter != null) rows.add(new Object[]{TYPE_TITLE, ha.indexTitle, -1});
            if (ha.datas != null) for (Object o : ha.datas) rows.add(new Object[]{h, o, -1});
        }
        if (adapter != null) {
            for (Object r : adapter.rows(compareMode)) {
                if (r instanceof String) rows.add(new Object[]{TYPE_TITLE, r, -1});
                else rows.add(new Object[]{TYPE_CONTENT, adapter.datas.get((Integer) r), r});
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private class Inner extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return (Integer) rows.get(position)[0];
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            if (type == TYPE_TITLE) return adapter.onCreateTitleViewHolder(parent);
            // The header adapter's own getItemViewType() is never called here; the header's
            // position in the list of headers serves as its view type.
            if (type != TYPE_CONTENT) return headers.get(type).onCreateContentViewHolder(parent);
            final RecyclerView.ViewHolder vh = adapter.onCreateContentViewHolder(parent);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = vh.getAdapterPosition();
                    if (p < 0 || p >= rows.size() || adapter == null || adapter.listener == null) return;
                    Object[] r = rows.get(p);
                    if ((Integer) r[0] == TYPE_CONTENT) adapter.listener.onItemClick(v, (Integer) r[2], p, r[1]);
                }
            });
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object[] r = rows.get(position);
            int type = (Integer) r[0];
            if (type == TYPE_TITLE) adapter.onBindTitleViewHolder(holder, (String) r[1]);
            else if (type == TYPE_CONTENT) adapter.onBindContentViewHolder(holder, (IndexableEntity) r[1]);
            else headers.get(type).onBindContentViewHolder(holder, r[1]);
        }
    }
}
