/*
 * Supplies a header row for an indexed list that holds a nested RecyclerView of collected
 * currencies, drawn by CollectionHeaderAdapter. Un-collect events from that nested list are passed
 * on to the OnDisCollectListener set through setOnCollectListener. The entity the library passes
 * to bind is ignored.
 */
package cn.cb.tech.exchangeretecloud.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.Currency;
import cn.cb.tech.exchangeretecloud.listener.OnDisCollectListener;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

public class CollectionBannerHeaderAdapter extends IndexableHeaderAdapter {
    /**
     * View type reported to the indexable library through getItemViewType.
     */
    private static final int TYPE = 1;

    private final Context mContext;
    /**
     * Kept by reference; every bind wraps the list's current contents in a new nested adapter.
     */
    private final List<Currency> mCurrencyList;
    private OnDisCollectListener mOnDisCollectListener;

    public CollectionBannerHeaderAdapter(Context context, String index, String indexTitle, List datas, List<Currency> currencies) {
        super(index, indexTitle, datas);
        mContext = context;
        mCurrencyList = currencies;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_collection_header, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
        VH vh = (VH) holder;
        // A new layout manager and adapter are built on each bind.
        vh.collect_rv.setLayoutManager(new LinearLayoutManager(mContext));
        CollectionHeaderAdapter adapter = new CollectionHeaderAdapter(mContext, mCurrencyList);
        adapter.setHasStableIds(true);
        vh.collect_rv.setFocusable(false);
        vh.collect_rv.setAdapter(adapter);

        // The wrapper reads mOnDisCollectListener at event time, so a listener set after binding
        // still receives the view, currency and position.
        adapter.setOnCollectListener(new OnDisCollectListener() {
            @Override
            public void onDisCollect(View view, Currency currency, int pos) {
                if (mOnDisCollectListener != null){
                    mOnDisCollectListener.onDisCollect(view, currency, pos);
                }
            }
        });
    }

    public void setOnCollectListener(OnDisCollectListener l){
        mOnDisCollectListener = l;
    }

    @Override
    public int getItemViewType() {
        return TYPE;
    }

    private class VH extends RecyclerView.ViewHolder {
        RecyclerView collect_rv;

        public VH(View itemView) {
            super(itemView);
            collect_rv = itemView.findViewById(R.id.collect_rv);
        }
    }
}
