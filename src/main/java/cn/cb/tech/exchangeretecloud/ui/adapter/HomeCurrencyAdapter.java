/*
 * Shows home-screen currencies as swipeable rows, using SwipeLayout and RecyclerSwipeAdapter. Each
 * bind fills in the code, name, flag and a fixed amount. It then sets the show mode and drag
 * edges, replaces the swipe listener, and registers the row with the inherited mItemManger.
 * getSwipeLayoutResourceId tells the base adapter which view inside each row is the SwipeLayout.
 * The swipe and double-click callbacks only show toasts and write log lines.
 */
package cn.cb.tech.exchangeretecloud.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class HomeCurrencyAdapter extends RecyclerSwipeAdapter<HomeCurrencyAdapter.ViewHolder> {

    private final Context mContext;
    private final List<RelationCurrency> mRCList;

    public HomeCurrencyAdapter(Context context, List<RelationCurrency> rcList) {
        this.mContext = context;
        this.mRCList = rcList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_currency, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RelationCurrency relationCurrency = mRCList.get(position);
        holder.ihc_code.setText(relationCurrency.currencyCode);
        // The amount is the literal "100" for every row. It is not read from the RelationCurrency.
        holder.ihc_money.setText("100");
        holder.ihc_name.setText(relationCurrency.currencyName);
        // The flag comes from the fixed switch in getImgByCode, not from looking up a resource by
        // name.
        holder.ihc_img.setImageResource(getImgByCode(relationCurrency.currencyCode));

        // In PullOut mode the hidden layouts slide in beside the surface as it moves, instead of
        // being uncovered underneath it.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

        // Dragging from the left edge reveals layout_right, and dragging from the right edge
        // reveals layout_left. Both are found on swipeLayout on every bind.
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.layout_right));
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.layout_left));

        // A reused row drops the listener of its earlier bind, so each swipe reports once.
        holder.swipeLayout.removeAllSwipeListener();
        holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                ToastUtils.show("onOpen");
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                super.onUpdate(layout, leftOffset, topOffset);
                // onUpdate fires on each offset change during a drag, so this toast and log line
                // repeat many times in a single swipe.
                ToastUtils.show("leftOffset:" + leftOffset + "--------topOffset" + topOffset);
                Log.e("gem", "leftOffset:" + leftOffset + "--------topOffset" + topOffset);
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                super.onHandRelease(layout, xvel, yvel);
                ToastUtils.show("xvel:" + xvel + "--------yvel" + yvel);
                Log.e("gem", "xvel:" + xvel + "--------yvel" + yvel);
            }
        });

        // A double-click on the row shows a short toast, whether or not the surface view was
        // tapped.
        holder.swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
            @Override
            public void onDoubleClick(SwipeLayout layout, boolean surface) {
                Toast.makeText(mContext, "DoubleClick", Toast.LENGTH_SHORT).show();
            }
        });

        // Must come after the row is set up. The item manager uses the position to restore the
        // open or closed state recorded for that position, so a reused row does not keep the swipe
        // state of the item it showed before.
        mItemManger.bindView(holder.itemView, position);
    }

    /**
     * Maps a currency code to a flag drawable and returns 0 for null. The code is uppercased
     * first, so "usd" becomes "USD" and gets img_usd. Any code without a case, such as "JPY",
     * falls through to img_cny.
     */
    private int getImgByCode(String code) {
        if (null == code){
            return 0;
        }
        switch (code.toUpperCase()){
            case "USD":
                return R.drawable.img_usd;
            case "EUR":
                return R.drawable.img_eur;
            case "HKD":
                return R.drawable.img_hkd;
            case "img_cny":
                return R.drawable.img_cny;
        }
        return R.drawable.img_cny;
    }

    @Override
    public int getItemCount() {
        // Calls size() directly, so the list given to the constructor must not be null.
        return mRCList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // This id has to match the swipeLayout lookup in ViewHolder, because the base adapter
        // finds the SwipeLayout in each row with it.
        return R.id.swipe;
    }

    /**
     * Looks up the row's child views once when the row is inflated, so binds do not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ihc_img;
        TextView ihc_code, ihc_money, ihc_name;
        LinearLayout layout_right, layout_left;
        SwipeLayout swipeLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ihc_img = itemView.findViewById(R.id.ihc_img);
            ihc_code = itemView.findViewById(R.id.ihc_code);
            ihc_money = itemView.findViewById(R.id.ihc_money);
            ihc_name = itemView.findViewById(R.id.ihc_name);
            swipeLayout = itemView.findViewById(R.id.swipe);
            layout_right = itemView.findViewById(R.id.layout_right);
            layout_right = itemView.findViewById(R.id.layout_left);
        }
    }
}
