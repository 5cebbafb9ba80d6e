/*
 * Feeds an indexed currency list: title rows show an index heading, and content rows show name,
 * code, a flag found by drawable name, and a tail mark for currencies now on the home page.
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
import cn.cb.tech.exchangeretecloud.utils.DataUtils;
import cn.cb.tech.exchangeretecloud.utils.ResourceUtil;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Desc: 切换货币 Adapter
 */
public class SwitchoverCurrencyAdapter extends IndexableAdapter<RelationCurrency> {
    private LayoutInflater mInflater;
    private final Context mContext;

    public SwitchoverCurrencyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Inflated against the parent without attaching, so the XML layout attributes take effect.
        View view = mInflater.inflate(R.layout.item_header_currency, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_content_currency, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, RelationCurrency entity) {
        ContentVH vh = (ContentVH) holder;
        vh.tvName.setText(entity.currencyName);
        vh.tv_code.setText(entity.currencyCode);
        int id = ResourceUtil.getDrawableResIDByName(mContext, "img_" + entity.currencyCode.toLowerCase(Locale.US));
        // A lookup result of 0 means no drawable named "img_" plus the lowercase code exists, e.g.
        // "img_usd", so img_cny is shown instead.
        if (id == 0) {
            vh.sca_iv_head.setImageResource(R.drawable.img_cny);
        } else {
            vh.sca_iv_head.setImageResource(id);
        }
        //标注当前主页显示的货币
        if (DataUtils.isHomeVisibleCurrency(entity.currencyCode)) {
            vh.sca_iv_tail.setVisibility(View.VISIBLE);
        } else {
            vh.sca_iv_tail.setVisibility(View.GONE);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tv_code;
        ImageView sca_iv_head;
        ImageView sca_iv_tail;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tv_code = itemView.findViewById(R.id.tv_code);
            sca_iv_head = itemView.findViewById(R.id.sca_iv_head);
            sca_iv_tail = itemView.findViewById(R.id.sca_iv_tail);
        }
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }
}
