/*
 * Shows a currency picker dialog: a RecyclerView of RelationCurrency items under a search box,
 * where every text change runs the adapter's filter. Item clicks reach this dialog through the
 * adapter and are passed on unchanged to the listener set with setOnCurrencyClickLitener. The
 * close icon dismisses the dialog. Views and the adapter exist only after onCreate, and the window
 * is resized after the layout is set so the size applies to the built content.
 */
package cn.cb.tech.exchangeretecloud.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.listener.OnCurrencyClickListener;
import cn.cb.tech.exchangeretecloud.ui.adapter.SearchCurrencyAdapter;
import cn.cb.tech.exchangeretecloud.utils.DimensUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchoverCurrencyDialog extends Dialog implements View.OnClickListener, OnCurrencyClickListener {

    private Context mContext;
    private SearchCurrencyAdapter mAdapter;
    /**
     * Replaced by each filter result the adapter reports; it is cleared first so results from
     * earlier queries do not pile up.
     */
    private List<RelationCurrency> mCurrencyList = new ArrayList<>();
    /**
     * The list the adapter is built with in initView; notifyListData swaps this reference for the
     * caller's list.
     */
    private List<RelationCurrency> mCurrencys = new ArrayList<>();
    /**
     * May stay null, in which case item clicks are ignored.
     */
    private OnCurrencyClickListener mOnCurrencyClickLitener;

    public void setOnCurrencyClickLitener(OnCurrencyClickListener onCurrencyClickLitener) {
        this.mOnCurrencyClickLitener = onCurrencyClickLitener;
    }

    public SwitchoverCurrencyDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public SwitchoverCurrencyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public SwitchoverCurrencyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views in it, and setDialogSize runs last
        // so the size applies to the built window.
        setContentView(R.layout.dialog_switchover_currency);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();
        setDialogSize();
    }

    private void initView() {
        findViewById(R.id.ds_iv_close).setOnClickListener(this);
        EditText ds_et_name = findViewById(R.id.ds_et_name);
        RecyclerView ds_rv = findViewById(R.id.ds_rv);
        ds_rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SearchCurrencyAdapter(mContext, "dialog", mCurrencys, new SearchCurrencyAdapter.FilterListener() {
            @Override
            public void getFilterData(List<RelationCurrency> filterList) {
                //获取到过滤后数据
                mCurrencyList.clear();
                mCurrencyList.addAll(filterList);
            }
        });
        ds_rv.setAdapter(mAdapter);
        // Clicks come back to this dialog's onCurrencyClick, so the outer listener can be set or
        // changed at any time before a click.
        mAdapter.setOnCurrencyClickLitener(this);
        ds_et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mAdapter != null) {
                    // Each change filters on the whole current text, not just the characters
                    // typed.
                    mAdapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void notifyListData(List<RelationCurrency> list) {
        // A list passed before the dialog is first shown is used when onCreate builds the
        // adapter; a later one is handed to the adapter, which shows and filters it from then on.
        mCurrencys = list;
        if (mAdapter != null) {
            mAdapter.setCurrencyList(list);
            mAdapter.notifyDataSetChanged();
        }
    }


    private void setDialogSize() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        if (wl != null) {
            // Width is 73.3% of the screen width, truncated: a 1080-pixel-wide screen gives 791
            // pixels (1080 × 0.733 = 791.64).
            wl.width = (int) (dm.widthPixels * 0.733f);
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // This overrides the WRAP_CONTENT above, so the height is always a fixed 379 dp
            // converted by DimensUtils.dp2px.
            wl.height = DimensUtils.dp2px(mContext, 379);
            wl.gravity = Gravity.CENTER;
        }
        // The changed attributes take effect only once they are written back to the window.
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is registered with this listener, so every click here closes the
        // dialog.
        dismiss();
    }

    @Override
    public void onCurrencyClick(View view, int position, RelationCurrency currency) {
        if (mOnCurrencyClickLitener != null) {
            mOnCurrencyClickLitener.onCurrencyClick(view, position, currency);
        }
    }
}
