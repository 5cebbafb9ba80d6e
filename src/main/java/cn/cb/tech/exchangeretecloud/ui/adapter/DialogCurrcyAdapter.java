/*
 * Fills dialog rows with a flag, code and name for each Currency in the given list. Taps on the
 * whole row go to an OnCurrencyClickLitener through its onCurrentyClick method, together with the
 * row view, position and currency.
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
import cn.cb.tech.exchangeretecloud.listener.OnCurrencyClickLitener;
import cn.cb.tech.exchangeretecloud.utils.ResourceUtil;

import java.util.List;
import java.util.Locale;

public class DialogCurrcyAdapter extends RecyclerView.Adapter<DialogCurrcyAdapter.ViewHolder> {
    private final Context mContext;
    private final List<Currency> mCurrencyList;
    private OnCurrencyClickLitener mOnCurrencyClickLitener;

    /**
     * The field is read at click time, so the listener can be set or replaced after rows are
     * bound. Null stops the reports.
     */
    public void setOnCurrencyClickLitener(OnCurrencyClickLitener onCurrencyClickLitener) {
        this.mOnCurrencyClickLitener = onCurrencyClickLitener;
    }

    public DialogCurrcyAdapter(Context context, List<Currency> lists) {
        this.mContext = context;
        this.mCurrencyList = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_currency, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        final Currency tmpCurrency = mCurrencyList.get(position);
        // The drawable id is looked up from "img_" plus the lowercase code. For example, "EUR"
        // becomes "img_eur". Locale.US keeps that mapping independent of the device language. The
        // id goes straight to setImageResource, with no branch for a result of 0.
        viewHolder.idc_iv_img.setImageResource(ResourceUtil.getDrawableResIDByName(mContext, "img_" + tmpCurrency.code.toLowerCase(Locale.US)));
        viewHolder.idc_tv_code.setText(tmpCurrency.code);
        viewHolder.idc_tv_name.setText(tmpCurrency.name);
        // The position captured here is the one from this bind. It is not re-read when the click
        // happens.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCurrencyClickLitener != null){
                    mOnCurrencyClickLitener.onCurrentyClick(viewHolder.itemView, position, tmpCurrency);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // size() is called directly, so the list given to the constructor must not be null.
        return mCurrencyList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView idc_iv_img;
        TextView idc_tv_name, idc_tv_code;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            idc_iv_img = itemView.findViewById(R.id.idc_iv_img);
            idc_tv_name = itemView.findViewById(R.id.idc_tv_name);
            idc_tv_code = itemView.findViewById(R.id.idc_tv_code);
        }
    }
}
