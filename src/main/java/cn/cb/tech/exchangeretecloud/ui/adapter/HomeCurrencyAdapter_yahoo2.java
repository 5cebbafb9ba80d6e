/*
 * Binds a list of currencies to swipeable RecyclerView rows of one fixed height, each showing
 * code, name, flag image and an amount. Focusing a row's amount field reports that row's views and
 * position to OnHomeListClickListener, and setMoneyTextView then rewrites the other rows' amounts
 * from the entered one using MoneyUtils rates. Swiping a row past 28% of its reveal and lifting
 * the finger calls OnSwipeDragListener once, with the position, code and direction. Bound rows'
 * amount views are kept in position-keyed maps, so recalculation and focus moves only reach rows
 * already bound, and the isOpen and isRelease flags are shared by every row.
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
import cn.cb.tech.exchangeretecloud.utils.DataUtils;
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

/**
 * Desc: 首页 RecyclerView Adapter
 */
public class HomeCurrencyAdapter_yahoo2 extends RecyclerSwipeAdapter<HomeCurrencyAdapter_yahoo2.ViewHolder> {
    private final Context mContext;
    /**
     * Held by reference; adapter positions index straight into this list.
     */
    private final List<RelationCurrency> mRCList;
    private EditText mIhc_et_money;
    private OnSwipeDragListener mOnSwipeDragListener;
    //是否展开
    private boolean isOpen = false;
    //是否释放手指
    private boolean isRelease = false;
    //保存TextView便于修改字体颜色
    private Map<Integer, TextView> moneyTextViewMap = new HashMap<>();
    /**
     * Position-keyed edit fields, filled on bind and used by firstCalcRalationRate and
     * refeshRelationRation to move focus.
     */
    private Map<Integer, EditText> moneyEditViewMap = new HashMap<>();
    private int screenHeight;//屏幕高度
    private int mHeight;//item高度
    /**
     * 44 dp converted to pixels, subtracted from the screen height before the item height is
     * derived.
     */
    private int statusBarHeightPx;
    private HomeCurrencyAdapter_yahoo2.OnHomeListClickListener mOnHomeListClickListener;
    public HomeCurrencyAdapter_yahoo2(Context context, List<RelationCurrency> list) {
        mContext = context;
        mRCList = list;
        // The cast means the context passed in must be an Activity.
        screenHeight = DimensUtils.getScreenHeight2((Activity) mContext);
        statusBarHeightPx = DimensUtils.dp2px(mContext, 44);
        //去掉顶部高度后取 17/30，再四等分得到每个item高度
        mHeight = ((screenHeight - statusBarHeightPx) / 30 * 17) / 4 - 8;
        // Worked example: a 1920 px screen with 44 dp = 132 px gives ((1920 - 132) / 30 * 17) / 4
        // - 8 = (59 * 17) / 4 - 8 = 1003 / 4 - 8 = 250 - 8 = 242 px, with integer division
        // truncating at every step.
        Log.e("luo", "mHeight " + mHeight);
    }

    public void setOnSwipeDragListener(OnSwipeDragListener onSwipeDragListener) {
        mOnSwipeDragListener = onSwipeDragListener;
    }

    @Override
    public HomeCurrencyAdapter_yahoo2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout attributes are dropped; the panes
        // get their height in onBindViewHolder instead.
        return new HomeCurrencyAdapter_yahoo2.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_currency2, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        //禁止复用
        viewHolder.setIsRecyclable(false);
        // Rows are marked non-recyclable just above, so each bound position keeps its own holder
        // and views.
        final RelationCurrency currency = mRCList.get(viewHolder.getLayoutPosition());
        Log.e("luo", "screenHeight: " + screenHeight);
        //设置每个item高度
        RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, mHeight);
        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mHeight);
        FrameLayout.LayoutParams flLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, mHeight);
        // One params object is shared by the surface and both reveal panes, giving all three the
        // same height mHeight.
        viewHolder.layout_left.setLayoutParams(flLayoutParams);
        viewHolder.layout_right.setLayoutParams(flLayoutParams);
        viewHolder.layout_surface.setLayoutParams(flLayoutParams);
        //设置货币代码
        viewHolder.ihc_code.setText(currency.currencyCode);
        // Every bind resets the amount to "100"; real values only arrive through setMoneyTextView.
        viewHolder.ihc_money.setText("100");
        //如果为当前位置货币则显示位置标识
        if (currency.currencyCode.equals(DataUtils.localCurrencyCode)) {
            //显示位置标识
            viewHolder.ihc_img_location.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ihc_img_location.setVisibility(View.INVISIBLE);
        }
        //为方便计算重新保存一份金额集合
        moneyTextViewMap.put(position, viewHolder.ihc_money);
        // Rebinding a position overwrites its entry, so each map keeps the latest views for that
        // position.
        moneyEditViewMap.put(position, viewHolder.ihc_et_money);
        //设置货币名称
        viewHolder.ihc_name.setText(currency.currencyName);
        // The flag is looked up by name, e.g. code "USD" gives "img_usd"; a result of 0 or less
        // falls back to img_cny.
        int imgId = ResourceUtil.getDrawableResIDByName(mContext, "img_" + currency.currencyCode.toLowerCase(Locale.US));
        if (imgId > 0) {
            viewHolder.ihc_img.setImageResource(imgId);
        } else {
            viewHolder.ihc_img.setImageResource(R.drawable.img_cny);
        }
        //隐藏引导
        viewHolder.layout_guide.setVisibility(View.GONE);
        // Guides are hidden first so a row that no longer qualifies does not keep them from an
        // earlier bind.
        viewHolder.layout_guide_cover.setVisibility(View.GONE);
        viewHolder.tv_guild_right.setVisibility(View.GONE);
        viewHolder.tv_guild_left.setVisibility(View.GONE);
        //需要显示引导时，在最后一个item显示左滑引导，在倒数第二个item显示右滑引导
        if (BaseApplication.isShowSlideLeftGuide && getItemCount() - 1 == position) {
            // Left-swipe guide goes only on the last row.
            viewHolder.layout_guide.setVisibility(View.VISIBLE);
            viewHolder.layout_guide_cover.setVisibility(View.VISIBLE);
            viewHolder.tv_guild_left.setVisibility(View.VISIBLE);
            viewHolder.tv_guild_left.setText("< 左滑, 解锁(历史汇率)");
        }
        // Right-swipe guide goes on the second-to-last row; with one row this is -1 and matches
        // nothing, with two rows row 0 gets it.
        if (BaseApplication.isShowSlideRightGuide && getItemCount() - 2 == position) {
            viewHolder.layout_guide.setVisibility(View.VISIBLE);
            viewHolder.layout_guide_cover.setVisibility(View.VISIBLE);
            viewHolder.tv_guild_right.setVisibility(View.VISIBLE);
            viewHolder.tv_guild_right.setText("右滑, 解锁(切换货币) >");
        }
        //提高自定义键盘遮挡问题
        disableShowInput(viewHolder.ihc_et_money);
        //设置模式为拖拽展开
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        //添加左滑
        viewHolder.swipeLayout
                .addDrag(SwipeLayout.DragEdge.Left, viewHolder.swipeLayout.findViewById(R.id.layout_right));
        //添加右滑
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.layout_left));
        //编辑框焦点改变监听
        final int[] ids = new int[]{R.id.layout_left, R.id.layout_right};
        // Gaining focus is what selects a row as the input row; losing focus reports nothing.
        viewHolder.ihc_et_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mOnHomeListClickListener != null) {
                        mOnHomeListClickListener.onHoneItemClick(viewHolder.ihc_money, viewHolder.ihc_expression, viewHolder.getLayoutPosition());
                    }
                }
            }
        });
        //点击外层时让编辑框获取焦点
        viewHolder.layout_surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the surface is routed through focus, so it ends in the same focus
                // callback.
                viewHolder.ihc_et_money.requestFocus();
            }
        });
        // Watches both side panes as they are revealed during a drag.
        viewHolder.swipeLayout.addRevealListener(ids, new SwipeLayout.OnRevealListener() {
            @Override
            public void onReveal(View child, SwipeLayout.DragEdge edge, float fraction, int distance) {
                // Fires only after release, past 28% reveal, and while isOpen is false; clearing
                // isRelease inside limits it to one callback per release.
                if (fraction > 0.28 && !isOpen && isRelease) {
                    Log.e("gem", "onReveal: 切换页面");
                    if (mOnSwipeDragListener != null) {
                        //释放后只回调一次
                        isRelease = false;
                        // The third argument is true when the revealed edge is Right, false for
                        // Left.
                        mOnSwipeDragListener.onDrag(viewHolder.getLayoutPosition(),
                                mRCList.get(viewHolder.getLayoutPosition()).currencyCode,
                                edge == SwipeLayout.DragEdge.Right);
                    }
                }
            }
        });
        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                // A new drag begins: a release left over from an earlier drag that stayed under
                // the threshold must not let this one switch page before the finger is lifted.
                isRelease = false;
            }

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
                // Set on every release, also when the row snaps back; the reveal listener above
                // consumes it, and the next drag's onStartOpen clears it if it was not.
                isRelease = true;
                Log.e("gem", "onHandRelease:" + isOpen);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                super.onClose(layout);
                Log.e("gem", "onClose");
                // Reset on close so the next release can switch page again.
                isOpen = false;
            }
        });
        //mItemManger添加每个Item的mode是哪一种
        mItemManger.bindView(viewHolder.itemView, position);
    }

    public void closeItem() {
        // Closes every open swipe row through the item manager.
        mItemManger.closeAllItems();
    }


    @Override
    public int getItemCount() {
        return mRCList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ihc_img;
        TextView ihc_code;
        TextView ihc_money;
        ImageView ihc_img_location;
        TextView ihc_expression;
        EditText ihc_et_money;
        TextView ihc_name;
        SwipeLayout swipeLayout;
        LinearLayout layout_right;
        LinearLayout layout_left;
        RelativeLayout layout_surface;
        LinearLayout layout_guide;
        LinearLayout layout_guide_cover;
        TextView tv_guild_left;
        TextView tv_guild_right;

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


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Each row's SwipeLayout has id R.id.swipe, which the item manager uses to find it.
        return R.id.swipe;
    }

    /**
     * 让第一个item的编辑框获取焦点，触发相关汇率计算
     */
    public void firstCalcRalationRate() {
        // Does nothing if row 0 has not been bound yet: the map lookup returns null, and the
        // resulting exception is caught and printed. Focus is cleared first, because a row that
        // already has focus (from a layout before the rates came) would not report it again.
        try {
            moneyEditViewMap.get(0).clearFocus();
            moneyEditViewMap.get(0).requestFocus();
            Log.d("luo", "init focus done");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 让指定位置的编辑框获取焦点，触发相关汇率计算
     */
    public void refeshRelationRation(int position) {
        try {
            // An unbound position gives null, whose exception is caught and printed; an
            // already-focused field reports no new focus change here, since focus is not cleared
            // first.
            moneyEditViewMap.get(position).requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新货币金额
     *
     * @param currentPosition 当前输入金额的item位置
     * @param currMoney       当前输入的金额
     */
    public void setMoneyTextView(int currentPosition, String currMoney, boolean isCurrentItem) {
        //当前item的币种
        String currCurreny = mRCList.get(currentPosition).currencyCode;
        // Only positions 0 to 3 are updated, so the list needs at least four items and those rows
        // must be bound; the current row is skipped for text but still recoloured.
        for (int i = 0; i < 4; i++) {
            //对不是当前currentPosition的字符串进行更新
            if (i != currentPosition) {
                //拿到对应textView
                TextView textView = moneyTextViewMap.get(i);
                //拿到当前位置的code
                String relateCurreny = mRCList.get(i).currencyCode;
                //计算拿到本地相对于对应价格的汇率
                double relation = MoneyUtils.calcRelationMoney(mContext, relateCurreny, currCurreny);
                //计算选中的币种一共为多少relateCurreny 保留两位小数
                // relation is what 100 units are worth: relation 720 and currMoney "50" give
                // 720 * 50 / 100 = 360, shown rounded to two decimals; dividing last keeps large
                // amounts to the cent. A currMoney that is not a number makes parseDouble throw.
                double b = BigDecimalUtils.divide(BigDecimalUtils.multiply(relation, Double.parseDouble(currMoney)), 100d);
                textView.setText(BigDecimalUtils.roundByScale(b, 2));
            }
            //选中变高亮并且切换位置时候也变黑
            if (isCurrentItem) {
                // Black marks all four amounts as live when the caller says the current item is
                // being edited; otherwise they all turn grey.
                moneyTextViewMap.get(i).setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                moneyTextViewMap.get(i).setTextColor(mContext.getResources().getColor(R.color.home_money_grey));
            }
        }
    }

    //解答自定义的键盘弹出问题
    public void disableShowInput(EditText editText) {
        Class<EditText> cls = EditText.class;
        Method method;
        try {
            // Calls EditText's setShowSoftInputOnFocus(false) so focusing the field opens no
            // system keyboard; if the call fails the exception is swallowed and the field keeps
            // its default.
            method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception e) {

        }
    }
    public void setOnHomeListClickListener(HomeCurrencyAdapter_yahoo2.OnHomeListClickListener onHomeListClickListener) {
        mOnHomeListClickListener = onHomeListClickListener;
    }

    /**
     * Receives the focused row's amount and expression views and its position.
     */
    public interface OnHomeListClickListener {
        void onHoneItemClick(TextView ihc_money, TextView ihc_expression, int position);
    }

    public void clearListTextView() {
    }
}
