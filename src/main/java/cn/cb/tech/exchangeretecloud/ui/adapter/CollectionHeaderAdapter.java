/*
 * Shows the user's collected currencies as rows with flag, name and code, and reports taps on a
 * row's tail or collect icon to one OnDisCollectListener. The adapter reads the list passed to its
 * constructor and keeps no copy of it. Whoever owns that list must change it and then notify the
 * adapter. The listener field is read at click time, so setOnCollectListener may be called before
 * or after rows are bound.
 */
package cn.cb.tech.exchangeretecloud.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.Currency;
import cn.cb.tech.exchangeretecloud.listener.OnDisCollectListener;
import cn.cb.tech.exchangeretecloud.utils.ResourceUtil;

import java.util.List;
import java.util.Locale;

public class CollectionHeaderAdapter extends RecyclerView.Adapter<CollectionHeaderAdapter.ViewHolder> {

    private final Context mContext;
    private final List<Currency> mCurrencyList;
    private OnDisCollectListener mOnDisCollectListener;

    public CollectionHeaderAdapter(Context mContext, List<Currency> mCurrencyList) {
        this.mContext = mContext;
        this.mCurrencyList = mCurrencyList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_content_currency_collection, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder vh, final int position) {

        final Currency currency = mCurrencyList.get(position);
        vh.tvName.setText(currency.name);
        vh.tv_code.setText(currency.code);

        // The drawable name is built from the code. For example, "USD" becomes "img_usd".
        // Locale.US keeps the lowercasing the same whatever the device language is. A result of 0
        // means no drawable has that name, so the CNY flag is shown instead.
        int resID = ResourceUtil.getDrawableResIDByName(mContext, "img_" + currency.code.toLowerCase(Locale.US));
        if (resID == 0){
            vh.sca_iv_head.setImageResource(R.drawable.img_cny);
        } else {
            vh.sca_iv_head.setImageResource(resID);
        }

        // Every row in this list shows the tail icon. The common-currency rows instead decide its
        // visibility per code.
        vh.sca_iv_tail.setVisibility(View.VISIBLE);

        // Draws ic_collect tinted with collect_blue into the collect icon on each bind, so a
        // recycled row always gets the same look.
        ResourceUtil.setImageTint(mContext, vh.sca_iv_collect, R.drawable.ic_collect, R.color.collect_blue);

        // The tail and the collect icon report the same event. Both pass the collect ImageView,
        // the currency, and the position captured when the row was bound.
        vh.sca_iv_tail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDisCollectListener != null){
                    mOnDisCollectListener.onDisCollect(vh.sca_iv_collect, currency, position);
                }

            }
        });
        vh.sca_iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDisCollectListener != null){
                    mOnDisCollectListener.onDisCollect(vh.sca_iv_collect, currency, position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Uses the hash of the currency code as the item id. For example, "USD" gives 84326. Two
        // rows with the same code get the same id. The id only matters if stable ids are turned on
        // for this adapter.
        return mCurrencyList.get(position).code.hashCode();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mCurrencyList != null) {
            return mCurrencyList.size();
        }
        return 0;
    }

    /**
     * Passing null stops click reports, because both click handlers check for null before calling.
     */
    public void setOnCollectListener(OnDisCollectListener onDisCollectListener) {
        this.mOnDisCollectListener = onDisCollectListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tv_code;
        ImageView sca_iv_head, sca_iv_tail, sca_iv_collect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tv_code = itemView.findViewById(R.id.tv_code);
            sca_iv_head = itemView.findViewById(R.id.sca_iv_head);
            sca_iv_tail = itemView.findViewById(R.id.sca_iv_tail);
            sca_iv_collect = itemView.findViewById(R.id.sca_iv_collect);
        }
    }
}
