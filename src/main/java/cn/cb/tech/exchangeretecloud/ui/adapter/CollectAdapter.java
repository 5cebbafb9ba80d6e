/*
 * Lists collected currencies in a plain RecyclerView. Each row shows a flag, a "code/base" label,
 * the name, the rate from baseCode to that currency rounded to 4 places, and a percentage-change
 * badge whose background follows the sign of floating. The list is held by reference, and a change
 * of base made through setBaseCode shows only when rows rebind, since nothing here notifies the
 * adapter.
 */
package cn.cb.tech.exchangeretecloud.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.Currency;
import cn.cb.tech.exchangeretecloud.utils.BigDecimalUtils;
import cn.cb.tech.exchangeretecloud.utils.MoneyUtils;
import cn.cb.tech.exchangeretecloud.utils.ResourceUtil;

import java.util.List;
import java.util.Locale;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ViewHolder> {
    private final Context mContext;
    private final List<Currency> mCurrencyList;
    /**
     * Base currency for labels and rates until setBaseCode replaces it.
     */
    private String baseCode = "CNY";

    public CollectAdapter(Context context, List<Currency> currencyList){
        mContext = context;
        mCurrencyList = currencyList;
    }

    public void setBaseCode(String baseCode){
        this.baseCode = baseCode;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(mContext).inflate(R.layout.item_collect_currency, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Currency currency = mCurrencyList.get(position);
        // Flag drawables are looked up as "img_" plus the lowercase code.
        int resId = ResourceUtil.getDrawableResIDByName(mContext
                , "img_" + currency.code.toLowerCase(Locale.US));
        holder.icc_iv_head.setImageResource(resId);
        // The collect_code format is filled with this currency's code first and the base code
        // second.
        holder.icc_tv_code.setText(String.format(mContext.getString(R.string.collect_code), currency.code, baseCode));
        holder.icc_tv_name.setText(currency.name);
        // MoneyUtils derives the rate from the base currency to this one, and the text shows it
        // rounded to 4 decimal places.
        double toPrice = MoneyUtils.calcRelationMoney(mContext, baseCode, currency.code);
        holder.icc_tv_price.setText(BigDecimalUtils.roundByScale(toPrice, 4));
        // The change is rounded to 2 decimal places and gets a "%" suffix; none shows blank.
        String changePercent = TextUtils.isEmpty(currency.floating)
                ? null : BigDecimalUtils.roundByScale(currency.floating, 2);
        holder.icc_tv_trend.setText(changePercent == null ? null : changePercent + "%");
        // Positive change gets the up background, negative gets the down background, and anything
        // else gets the default.
        if (BigDecimalUtils.compareWithZERO(currency.floating) > 0){
            holder.icc_tv_trend.setBackgroundResource(R.drawable.shape_relation_up);
        } else if (BigDecimalUtils.compareWithZERO(currency.floating) < 0){
            holder.icc_tv_trend.setBackgroundResource(R.drawable.shape_relation_down);
        } else {
            holder.icc_tv_trend.setBackgroundResource(R.drawable.shape_relation_default);
        }
    }

    @Override
    public int getItemCount() {
        return mCurrencyList.size();
    }

    /**
     * Caches the row's five views, found once by id.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView icc_iv_head;
        TextView icc_tv_code;
        TextView icc_tv_name;
        TextView icc_tv_price;
        TextView icc_tv_trend;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icc_iv_head = itemView.findViewById(R.id.icc_iv_head);
            icc_tv_code = itemView.findViewById(R.id.icc_tv_code);
            icc_tv_name = itemView.findViewById(R.id.icc_tv_name);
            icc_tv_price = itemView.findViewById(R.id.icc_tv_price);
            icc_tv_trend = itemView.findViewById(R.id.icc_tv_trend);
        }
    }
}
