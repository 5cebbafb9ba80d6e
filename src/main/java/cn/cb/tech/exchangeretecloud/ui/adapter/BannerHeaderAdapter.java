/*
 * Supplies the single header row of the currency picker's indexed list. It shows the local
 * currency (name, code, flag, and a tail icon if that currency is visible on the home screen)
 * above a nested list of common currencies rendered by CommanCurrencyHeaderAdapter. Clicks on the
 * row itself and on nested items both go to the one OnCurrencyClickListener set through
 * setOnCurrencyClickLitener. Bound data comes from DataUtils and the constructor's list, not from
 * the entity the library passes in.
 */
package cn.cb.tech.exchangeretecloud.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.listener.OnCurrencyClickListener;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;
import cn.cb.tech.exchangeretecloud.utils.ResourceUtil;

import java.util.List;
import java.util.Locale;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

public class BannerHeaderAdapter extends IndexableHeaderAdapter {
    /**
     * View type reported to the indexable library through getItemViewType.
     */
    private static final int TYPE = 1;

    private final Context mContext;
    /**
     * Kept by reference; each bind builds a nested adapter over it, so the owner's later changes
     * show on the next bind.
     */
    private final List<RelationCurrency> mCurrencyList;

    private OnCurrencyClickListener mOnCurrencyClickLitener;

    public BannerHeaderAdapter(Context context, String index, String indexTitle, List datas, List<RelationCurrency> currencyList) {
        super(index, indexTitle, datas);
        mContext = context;
        mCurrencyList = currencyList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_switchover_header, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
        VH vh = (VH) holder;
        // The local currency is read fresh from DataUtils on every bind.
        RelationCurrency currency = DataUtils.getLocalCurrency();
        vh.header_tv_name.setText(currency.currencyName);
        vh.header_tv_code.setText(currency.currencyCode);
        // Flags are drawables named "img_" plus the lowercase code, e.g. "USD" gives "img_usd". A
        // result of 0 means none was found and falls back to img_cny.
        int resId = ResourceUtil.getDrawableResIDByName(mContext, "img_" + currency.currencyCode.toLowerCase(Locale.US));
        if (resId == 0){
            vh.header_iv_head.setImageResource(R.drawable.img_cny);
        } else {
            vh.header_iv_head.setImageResource(resId);
        }
        // The tail icon shows only for codes DataUtils reports as visible on the home screen, and
        // is GONE otherwise.
        if (DataUtils.isHomeVisibleCurrency(currency.currencyCode)){
            vh.header_iv_tail.setVisibility(View.VISIBLE);
        } else {
            vh.header_iv_tail.setVisibility(View.GONE);
        }
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCurrencyClickLitener != null){
                    // The local currency is read again at click time instead of reusing the bound
                    // one, and the code TextView and layout position are passed along.
                    mOnCurrencyClickLitener.onCurrencyClick(vh.header_tv_code, vh.getLayoutPosition(), DataUtils.getLocalCurrency());
                }
            }
        });
        // Each bind creates a new layout manager and nested adapter for the common list.
        vh.sh_rv.setLayoutManager(new LinearLayoutManager(mContext));
        CommanCurrencyHeaderAdapter adapter = new CommanCurrencyHeaderAdapter(mContext, mCurrencyList);
        adapter.setOnCurrencyClickLitener(new OnCurrencyClickListener() {
            @Override
            public void onCurrencyClick(View view, int position, RelationCurrency data) {
                // Nested clicks are forwarded with the nested list's own position. The null check
                // runs at click time, so the listener may be set after binding.
                if (mOnCurrencyClickLitener != null){
                    mOnCurrencyClickLitener.onCurrencyClick(view, position, data);
                }
            }
        });
        adapter.setHasStableIds(true);
        // Keeps focus off the nested list.
        vh.sh_rv.setFocusable(false);
        vh.sh_rv.setAdapter(adapter);
    }

    public void setOnCurrencyClickLitener(OnCurrencyClickListener l){
        mOnCurrencyClickLitener = l;
    }

    @Override
    public int getItemViewType() {
        return TYPE;
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView header_iv_head;
        TextView header_tv_name;
        TextView header_tv_code;
        ImageView header_iv_tail;
        RecyclerView sh_rv;

        public VH(View itemView) {
            super(itemView);
            header_iv_head = itemView.findViewById(R.id.header_iv_head);
            header_tv_name = itemView.findViewById(R.id.header_tv_name);
            header_tv_code = itemView.findViewById(R.id.header_tv_code);
            sh_rv = itemView.findViewById(R.id.sh_rv);
            header_iv_tail = itemView.findViewById(R.id.header_iv_tail);
        }
    }
}
