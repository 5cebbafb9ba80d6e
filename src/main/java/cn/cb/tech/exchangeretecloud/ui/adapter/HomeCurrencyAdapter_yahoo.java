/*
 * Adapter that shows a list of currency rows, each wrapped in a swipe layout with a panel on each
 * side, and sizes every row from the screen height worked out once in the constructor. While
 * binding, it stores each row's money TextView and EditText by position, so later calls can reach
 * those views: firstCalcRalationRate and refeshRelationRation move focus to a row, and the focus
 * listener passes that row's views and position to the registered OnHomeListClickListener.
 * setMoneyTextView then fills the other rows with converted amounts. When a side panel is revealed
 * past a set fraction after the finger is released, the row's position and currency code go to the
 * OnSwipeDragListener. These calls only work after the rows they touch have been bound.
 */
package cn.cb.tech.exchangeretecloud.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cb.tech.exchangeretecloud.BaseApplication;
import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.listener.OnSwipeDragListener;
import cn.cb.tech.exchangeretecloud.utils.BigDecimalUtils;
import cn.cb.tech.exchangeretecloud.utils.DimensUtils;
import cn.cb.tech.exchangeretecloud.utils.MoneyUtils;
import cn.cb.tech.exchangeretecloud.utils.ResourceUtil;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeCurrencyAdapter_yahoo extends RecyclerSwipeAdapter<HomeCurrencyAdapter_yahoo.ViewHolder> {


    /**
     * Kept by reference, not copied, so changes the caller makes to the list are seen here and
     * need a notify call to refresh the rows.
     */
    private final List<RelationCurrency> mRCList;
    private final Context mContext;
    private OnHomeListClickListener mOnHomeListClickListener;
    private EditText mIhc_et_money;
    private int screenHeight;
    private int mHeight;
    private OnSwipeDragListener mOnSwipeDragListener;
    private int statusBarHeightPx;
    /**
     * Both flags belong to the adapter, not to one row, so a release on any row arms the reveal
     * check for every row.
     */
    private boolean isOpen = false;
    private boolean isRelease = false;
    /**
     * Keyed by adapter position; binding the same position again replaces the entry with the new
     * holder's views.
     */
    private Map<Integer, TextView> moneyTextViewMap = new HashMap<>();
    private Map<Integer, EditText> moneyEditViewMap = new HashMap<>();

    public HomeCurrencyAdapter_yahoo(Context context, List<RelationCurrency> relationCurrencies) {

        mContext = context;
        mRCList = relationCurrencies;
        // 获取屏幕高度，计算每一行的高度
        screenHeight = DimensUtils.getScreenHeight2((Activity) mContext);
        statusBarHeightPx = DimensUtils.dp2px(mContext, 44);
        // Integer division truncates at each step, e.g. screenHeight 1920 and a 44dp height of
        // 132px give (1788 / 30 = 59) * 17 = 1003, / 4 = 250, - 8 = 242 px per row.
        mHeight = (((screenHeight - statusBarHeightPx) / 30) * 17) / 4 - 8;
        Log.e("luo", "mHeight " + mHeight);

    }

    public void setOnSwipeDragListener(OnSwipeDragListener onSwipeDragListener) {
        mOnSwipeDragListener = onSwipeDragListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent drops the root layout params from the XML, which is why
        // onBindViewHolder sets the heights by hand.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_currency, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // With recycling off, each holder stays with the position it was bound to, so the views
        // stored in the maps keep matching their rows.
        viewHolder.setIsRecyclable(false); // 限制viewholder 复用
        final RelationCurrency data = mRCList.get(viewHolder.getLayoutPosition());
        Log.e("luo", "screenHeight: " + screenHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        FrameLayout.LayoutParams flLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        viewHolder.layout_left.setLayoutParams(flLayoutParams);
        viewHolder.layout_right.setLayoutParams(flLayoutParams);
        viewHolder.layout_surface.setLayoutParams(flLayoutParams);
        viewHolder.ihc_code.setText(data.currencyCode);
        viewHolder.ihc_money.setText("100"); // 得先塞一个草稿值占位，然后用edittext 请求焦点来复制
        if ("CNY".equals(data.currencyCode)) {
            viewHolder.ihc_img_location.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ihc_img_location.setVisibility(View.INVISIBLE);
        }
        moneyTextViewMap.put(position, viewHolder.ihc_money);
        moneyEditViewMap.put(position, viewHolder.ihc_et_money);


        viewHolder.ihc_name.setText(data.currencyName);
        // A code such as "USD" becomes "img_usd"; Locale.US keeps the lowercasing the same on
        // every device locale, for example on Turkish locales where "I" would otherwise not map to
        // "i".
        int imageID = ResourceUtil.getDrawableResIDByName(mContext, "img_" + data.currencyCode.toLowerCase(Locale.US));
        if (imageID > 0) {
            viewHolder.ihc_img.setImageResource(imageID);
        } else {
            // 找不到对应图片时使用默认图片
            viewHolder.ihc_img.setImageResource(R.drawable.img_cny);
        }
        // All guide views are hidden first, so a row only shows a guide when one of the two checks
        // below matches its position.
        viewHolder.layout_guide.setVisibility(View.GONE);
        viewHolder.layout_guide_cover.setVisibility(View.GONE);
        viewHolder.tv_guild_right.setVisibility(View.GONE);
        viewHolder.tv_guild_left.setVisibility(View.GONE);
        // With four items, the left-swipe guide goes on position 3 and the right-swipe guide below
        // on position 2.
        if(BaseApplication.isShowSlideLeftGuide && (getItemCount() -1 == position)) {// 左滑引导 展示在最后一行
            viewHolder.layout_guide.setVisibility(View.VISIBLE);
            viewHolder.layout_guide_cover.setVisibility(View.VISIBLE);
            viewHolder.tv_guild_left.setVisibility(View.VISIBLE);
            viewHolder.tv_guild_left.setText("< 左滑, 解锁(历史汇率)");

        }
        if(BaseApplication.isShowSlideRightGuide && (getItemCount() -2 == position)) {
            viewHolder.layout_guide.setVisibility(View.VISIBLE);
            viewHolder.layout_guide_cover.setVisibility(View.VISIBLE);
            viewHolder.tv_guild_right.setVisibility(View.VISIBLE);
            viewHolder.tv_guild_right.setText("右滑, 解锁(切换货币) >");

        }
        // 禁止edittext 弹出软键盘
        disableShowInput(viewHolder.ihc_et_money);

        // Each drag edge is paired with the panel on the other side, so pulling from the left
        // brings out layout_right and pulling from the right brings out layout_left.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, viewHolder.swipeLayout.findViewById(R.id.layout_right));
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.layout_left));

        // Gaining focus is the trigger the focus methods below rely on: it hands this row's money
        // and expression views and its current position to the listener.
        viewHolder.ihc_et_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && mOnHomeListClickListener != null) {
                    mOnHomeListClickListener.onHoneItemClick(viewHolder.ihc_money, viewHolder.ihc_expression, viewHolder.getLayoutPosition());
                }
            }
        });

        // fraction参数表示当前滑动程度的百分比
        int[] reveals = {R.id.layout_left, R.id.layout_right};
        viewHolder.swipeLayout.addRevealListener(reveals, new SwipeLayout.OnRevealListener() {
            @Override
            public void onReveal(View view, SwipeLayout.DragEdge dragEdge, float fraction, int distance) {
                Log.e("gem", "onReveal: " + dragEdge.toString() + " fraction: " + fraction + "  distance: " + distance + "***isOpen:" + isOpen + "-----------isRelease:" + isRelease);
                // Fires only when more than 20% of a panel shows, isOpen is false, and a hand
                // release has been recorded; isRelease is cleared before the callback so later
                // reveal events from the same release do not call it again.
                if (fraction > 0.2 && !isOpen && isRelease) {
                    Log.e("gem", "onReveal: 切换页面");
                    if(mOnSwipeDragListener != null) {
                        isRelease = false;
                        // The last argument is true when the drag came from the right edge.
                        mOnSwipeDragListener.onDrag(viewHolder.getLayoutPosition(),mRCList.get(viewHolder.getLayoutPosition()).currencyCode, dragEdge == SwipeLayout.DragEdge.Right);
                    }

                }
            }
        });


        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                Log.e("gem", "onOpen");
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                super.onUpdate(layout, leftOffset, topOffset);
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                super.onHandRelease(layout, xvel, yvel);

                // Set on every release, and read by the reveal listener above.
                isRelease = true;
                Log.e("gem", "onHandRelease:" + isOpen);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                super.onClose(layout);
                Log.e("gem", "onClose");
                isOpen = false;
            }
        });

        // Registers the row with the swipe library's item manager, which closeItem relies on to
        // close open rows.
        mItemManger.bindView(viewHolder.itemView, position);


    }

    public void closeItem() {
        mItemManger.closeAllItems();
    }

    @Override
    public int getItemCount() {
        return mRCList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // The item manager uses this id to find the SwipeLayout inside each row.
        return R.id.swipe;
    }

    public void clearListTextView() {
    }

    /**
     * Moves focus to row 0 so the focus listener reports row 0 as the source currency.
     */
    public void firstCalcRalationRate() {
        try {
            // Row 0 may not be bound yet; the resulting exception is caught and only printed, and
            // no recalculation happens. Focus is cleared first, because a row that already has
            // focus would not report it again.
            moneyEditViewMap.get(0).clearFocus();
            moneyEditViewMap.get(0).requestFocus();
            Log.d("luo", "init focus done");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No clearFocus here, so if the row already has focus no change event fires and the listener
     * is not called.
     */
    public void refeshRelationRation(int firstCurrency) {

        try {
            moneyEditViewMap.get(firstCurrency).requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only positions 0 to 3 are touched, so the list needs at least four items and those rows must
     * be bound; otherwise get or the map lookup throws. Each other row gets calcRelationMoney /
     * 100 * initMoney, rounded to 2 places: a rate of 14.5 with initMoney "100" gives 0.145 * 100
     * = 14.5.
     */
    public void setMoneyTextView(int firstCurrency, String initMoney, boolean blackText) {
        String firstCurrencyCode = mRCList.get(firstCurrency).currencyCode;
        for (int i = 0; i < 4; i++) {
            if (i != firstCurrency) {
                TextView moneyTextView = moneyTextViewMap.get(i);
                String tmpCurrencyCode = mRCList.get(i).currencyCode;
                // initMoney must parse as a number; text such as "" or "abc" throws
                // NumberFormatException from Double.parseDouble.
                moneyTextView.setText(BigDecimalUtils.roundByScale(
                        BigDecimalUtils.multiply(
                                BigDecimalUtils.divide(MoneyUtils.calcRelationMoney(mContext, tmpCurrencyCode, firstCurrencyCode), 100d)
                                , Double.parseDouble(initMoney)
                        ), 2)
                );
            }
            // The colour is applied to all four rows, including the source row that was not
            // recalculated.
            if (blackText) {
                moneyTextViewMap.get(i).setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                moneyTextViewMap.get(i).setTextColor(mContext.getResources().getColor(R.color.home_money_grey));
            }
        }
    }

    /**
     * The method is looked up by name at run time, so if it is missing or the call fails, the
     * exception is swallowed and the field keeps its default keyboard behavior.
     */
    public void disableShowInput(EditText editText) {

        Class<EditText> cls = EditText.class;
        Method method;
        try {
            method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception e) {}
    }

    public void setOnHomeListClickListener(OnHomeListClickListener onHomeListClickListener) {
        mOnHomeListClickListener = onHomeListClickListener;
    }

    public interface OnHomeListClickListener {
        void onHoneItemClick(TextView ihc_money, TextView ihc_expression, int position);
    }

    /**
     * Finds each child view once by id when the row is inflated, so binding does not repeat the
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ihc_img;
        TextView ihc_code, ihc_name, ihc_money, ihc_expression;
        EditText ihc_et_money;
        SwipeLayout swipeLayout;
        LinearLayout layout_right, layout_left, layout_guide,layout_guide_cover;
        RelativeLayout layout_surface;
        TextView tv_guild_left,tv_guild_right;
        ImageView ihc_img_location;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ihc_img = itemView.findViewById(R.id.ihc_img);
            ihc_code = itemView.findViewById(R.id.ihc_code);
            ihc_money = itemView.findViewById(R.id.ihc_money);
            ihc_img_location = itemView.findViewById(R.id.ihc_img_location);
            ihc_expression = itemView.findViewById(R.id.ihc_expression);
            ihc_et_money = itemView.findViewById(R.id.ihc_et_money);
            ihc_name = itemView.findViewById(R.id.ihc_name);
            swipeLayout = itemView.findViewById(R.id.swipe);
            layout_right = itemView.findViewById(R.id.layout_right);
            layout_left = itemView.findViewById(R.id.layout_left);
            layout_surface = itemView.findViewById(R.id.layout_surface);
            layout_guide = itemView.findViewById(R.id.layout_guide);
            layout_guide_cover = itemView.findViewById(R.id.layout_guide_cover);
            tv_guild_left = itemView.findViewById(R.id.tv_guild_left);
            tv_guild_right = itemView.findViewById(R.id.tv_guild_right);
        }
    }
}
