/*
 * Shows currencies in one of two row layouts picked by a type string and narrows them with an
 * Android Filter. getFilter builds a MyFilter over the list current at that moment and caches it;
 * setCurrencyList drops the cache so the next getFilter starts from the new list. A query is
 * matched as a substring against name, code or any states entry, and publishResults swaps the
 * shown list, hands it to FilterListener and redraws. Taps report view, position and currency to
 * OnCurrencyClickListener.
 */
package cn.cb.tech.exchangeretecloud.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.listener.OnCurrencyClickListener;
import cn.cb.tech.exchangeretecloud.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Desc: 搜索页面 Adapter
 */
public class SearchCurrencyAdapter extends RecyclerView.Adapter<SearchCurrencyAdapter.ViewHolder> implements Filterable {
    private Context mContext;
    private List<RelationCurrency> mCurrencyList;
    private OnCurrencyClickListener mOnCurrencyClickLitener;
    /**
     * "search" or "dialog" picks the row layout; any other value uses the search layout.
     */
    private final String mType;
    private FilterListener listener;
    /**
     * Cached so every query filters the same base list instead of the last result.
     */
    private MyFilter filter;

    public SearchCurrencyAdapter(Context context, String type, List<RelationCurrency> currencyList, FilterListener listener) {
        mContext = context;
        mCurrencyList = currencyList;
        this.listener = listener;
        mType = type;
    }

    /**
     * 设置每个Item当前控件的点击事件
     *
     * @param onCurrencyClickLitener 点击监听
     */
    public void setOnCurrencyClickLitener(OnCurrencyClickListener onCurrencyClickLitener) {
        this.mOnCurrencyClickLitener = onCurrencyClickLitener;
    }

    /**
     * Shows a new list, which later filtering starts from.
     */
    public void setCurrencyList(List<RelationCurrency> currencyList) {
        mCurrencyList = currencyList;
        // Forces the next getFilter to capture the new list as its base.
        filter = null;
    }

    public interface FilterListener {
        void getFilterData(List<RelationCurrency> list);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Captures the list as it is now; since publishResults replaces mCurrencyList, later
            // queries still start from this full list.
            filter = new MyFilter(mCurrencyList);
        }
        return filter;
    }

    class MyFilter extends Filter {
        private List<RelationCurrency> original = new ArrayList<>();

        public MyFilter(List<RelationCurrency> currencyList) {
            this.original = currencyList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query gives back the whole base list.
            if (TextUtils.isEmpty(constraint)) {
                results.values = original;
                results.count = original.size();
            } else {
                List<RelationCurrency> listFilter = new ArrayList<>();
                // The query is trimmed and lowercased; name and code are normalised the same way
                // below.
                String text = constraint.toString().trim().toLowerCase();
                //按货币名称、货币代码或 states 列表匹配
                for (int i = 0; i < original.size(); i++) {
                    RelationCurrency currency = original.get(i);
                    if (currency.currencyName.trim().toLowerCase().contains(text)
                            || currency.currencyCode.trim().toLowerCase().contains(text)
                            || listContainsStr(currency.states, text)) {
                        listFilter.add(currency);
                    }
                }
                results.values = listFilter;
                results.count = listFilter.size();
            }
            return results;
        }

        private boolean listContainsStr(List<String> list, String str) {
            if (list != null) {
                for (String tempString : list) {
                    // States entries are compared as stored, without lowercasing, so their case
                    // must match the lowercased query; a null list matches nothing.
                    if (tempString.contains(str)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because performFiltering always stores a List here.
            mCurrencyList = (List<RelationCurrency>) results.values;
            //通知监听者筛选结果
            if (listener != null) {
                listener.getFilterData(mCurrencyList);
            }
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public SearchCurrencyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SearchCurrencyAdapter.ViewHolder holder;
        // A null type would throw here, since equals is called on mType.
        if (mType.equals("search")) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_currency, null));
        } else if (mType.equals("dialog")) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_currency, null));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_currency, null));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchCurrencyAdapter.ViewHolder holder, final int position) {
        final RelationCurrency currency = mCurrencyList.get(position);
        // No fallback image is set when the name lookup finds nothing.
        holder.idc_iv_img.setImageResource(ResourceUtil.getDrawableResIDByName(mContext, "img_" + currency.currencyCode.toLowerCase(Locale.US)));
        holder.idc_tv_code.setText(currency.currencyCode);
        holder.idc_tv_name.setText(currency.currencyName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCurrencyClickLitener != null) {
                    // Position is the one captured at bind time, so it indexes the filtered list
                    // shown then.
                    mOnCurrencyClickLitener.onCurrencyClick(holder.itemView, position, currency);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCurrencyList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView idc_iv_img;
        TextView idc_tv_code;
        TextView idc_tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            idc_iv_img = itemView.findViewById(R.id.idc_iv_img);
            idc_tv_name = itemView.findViewById(R.id.idc_tv_name);
            idc_tv_code = itemView.findViewById(R.id.idc_tv_code);
        }
    }
}
