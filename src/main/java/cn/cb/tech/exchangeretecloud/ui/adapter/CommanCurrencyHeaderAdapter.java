/*
 * Lists RelationCurrency entries as rows with flag, name and code. A row shows its tail icon only
 * when DataUtils.isHomeVisibleCurrency accepts the code. A tap on the row layout is handed to an
 * OnCurrencyClickListener along with the position and currency. The adapter reads the list it was
 * given, and the listener is looked up when the click happens.
 */
package cn.cb.tech.exchangeretecloud.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.listener.OnCurrencyClickListener;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;
import cn.cb.tech.exchangeretecloud.utils.ResourceUtil;

import java.util.List;
import java.util.Locale;

public class CommanCurrencyHeaderAdapter extends RecyclerView.Adapter<CommanCurrencyHeaderAdapter.ViewHolder> {

    private final Context mContext;
    private final List<RelationCurrency> mCurrencyList;
    private OnCurrencyClickListener onCurrencyClickLitener;

    public CommanCurrencyHeaderAdapter(Context context, List<RelationCurrency> mCurrencyList) {
        this.mContext = context;
        this.mCurrencyList = mCurrencyList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_content_currency, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder vh, final int position) {

        final RelationCurrency currency = mCurrencyList.get(position);
        vh.tvName.setText(currency.currencyName);
        vh.tv_code.setText(currency.currencyCode);

        // Builds the same "img_" plus lowercase-code name as the other adapters, using
        // currencyCode. A result of 0 falls back to the CNY flag.
        int resID = ResourceUtil.getDrawableResIDByName(mContext, "img_" + currency.currencyCode.toLowerCase(Locale.US));
        if (resID == 0){
            vh.sca_iv_head.setImageResource(R.drawable.img_cny);
        } else {
            vh.sca_iv_head.setImageResource(resID);
        }

        // Both branches are needed because rows are recycled. Without the GONE branch, a row that
        // once showed the tail would keep showing it for a currency that is not on the home
        // screen.
        if (DataUtils.isHomeVisibleCurrency(currency.currencyCode)) {
            vh.sca_iv_tail.setVisibility(View.VISIBLE);
        } else {
            vh.sca_iv_tail.setVisibility(View.GONE);
        }

        // Only layout_item takes the click, not the whole itemView. The callback still receives
        // itemView, the bind-time position and the currency.
        vh.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCurrencyClickLitener != null){
                    onCurrencyClickLitener.onCurrencyClick(vh.itemView, position, currency);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The item id is the hash of currencyCode, so rows with equal codes share an id.
        return mCurrencyList.get(position).currencyCode.hashCode();

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (mCurrencyList != null) {
            return mCurrencyList.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tv_code;
        ImageView sca_iv_head, sca_iv_tail;
        RelativeLayout layout_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tv_code = itemView.findViewById(R.id.tv_code);
            sca_iv_head = itemView.findViewById(R.id.sca_iv_head);
            sca_iv_tail = itemView.findViewById(R.id.sca_iv_tail);
            layout_item = itemView.findViewById(R.id.layout_item);
        }
    }

    /**
     * Passing null turns off click reports, because the click handler checks the field before
     * calling it.
     */
    public void setOnCurrencyClickLitener(OnCurrencyClickListener mOnCurrencyClickLitener) {
        this.onCurrencyClickLitener = mOnCurrencyClickLitener;
    }
}
