/*
 * Adapter for an indexed currency list on a collection screen. Title rows show the index letter,
 * and content rows show name, code, flag (falling back to img_cny) and a collect icon tinted gray
 * when isCollect is 0 and collect_blue otherwise. A tap on the icon only reports the icon and
 * entity to OnCollectListener: the adapter does not change isCollect itself, so the owner has to
 * update the data and refresh the list.
 */
package cn.cb.tech.exchangeretecloud.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.utils.ResourceUtil;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CollectionCurrencyAdapter extends IndexableAdapter<RelationCurrency> {
    /**
     * Receives collect-icon taps; null means taps are ignored.
     */
    private OnCollectListener mOnCollectListener;
    /**
     * Inflater created once from the constructor's context and reused for both row kinds.
     */
    private LayoutInflater mInflater;
    private final Context mContext;

    public CollectionCurrencyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_header_currency, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_content_currency_collection, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, RelationCurrency entity) {
        ContentVH vh = (ContentVH) holder;
        vh.tvName.setText(entity.currencyName);
        vh.tv_code.setText(entity.currencyCode);
        // Drawable names are "img_" plus the lowercase code, and 0 means not found.
        int resId = ResourceUtil.getDrawableResIDByName(mContext, "img_" + entity.currencyCode.toLowerCase(Locale.US));
        if (resId == 0){
            vh.sca_iv_head.setImageResource(R.drawable.img_cny);
        } else {
            vh.sca_iv_head.setImageResource(resId);
        }
        // An isCollect of 0 means not collected, and every other value is drawn as collected.
        if (entity.isCollect == 0){
            ResourceUtil.setImageTint(mContext, vh.sca_iv_collect, R.drawable.ic_collect, R.color.gray);
        } else {
            ResourceUtil.setImageTint(mContext, vh.sca_iv_collect, R.drawable.ic_collect, R.color.collect_blue);
        }
        vh.sca_iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, and the entity captured at bind time is
                // passed.
                if (mOnCollectListener != null){
                    mOnCollectListener.onCollect(vh.sca_iv_collect, entity);
                }
            }
        });
    }

    public void setOnCollectListener(OnCollectListener l){
        mOnCollectListener = l;
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tv_code;
        ImageView sca_iv_head;
        ImageView sca_iv_tail;
        ImageView sca_iv_collect;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);
            sca_iv_head = itemView.findViewById(R.id.sca_iv_head);
            sca_iv_tail = itemView.findViewById(R.id.sca_iv_tail);
            sca_iv_collect = itemView.findViewById(R.id.sca_iv_collect);
        }
    }

    /**
     * Callback for a tap on a row's collect icon, with the tinted icon view and that row's
     * currency.
     */
    public interface OnCollectListener{
        void onCollect(View view, RelationCurrency currency);
    }
}
