/*
 * Runs the home screen of a currency converter: up to four currency rows whose amounts come from
 * one focused row, which a calculator keypad fills by building an arithmetic string. initData sets
 * up the RecyclerView and adapter. It then gets the rows either from the presenter on the app's
 * first run (getDefaultCurrency, then updateView) or from stored lists, and asks for rates through
 * getLegalCurrency, whose reply arrives in getLegalCurrencySuccess. Keypad clicks edit the shared
 * expression field, show it in the row views handed over by onHoneItemClick, evaluate it with
 * Calculate and push the result to the adapter at mOperatePosition. A half-hourly Handler poll and
 * onResume refetch rates, guarded by isFirLoadDone and isGettingCurrencyUpdate; swipes open other
 * screens, and GPS picks a country for the local currency.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.cb.tech.exchangeretecloud.BaseApplication;
import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.base.impl.BaseActivity;
import cn.cb.tech.exchangeretecloud.bean.BaseCurrency;
import cn.cb.tech.exchangeretecloud.bean.LocalCurrency;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.gps.GPSUtil;
import cn.cb.tech.exchangeretecloud.gps.MyLocation;
import cn.cb.tech.exchangeretecloud.listener.OnSwipeDragListener;
import cn.cb.tech.exchangeretecloud.mvp.Constants;
import cn.cb.tech.exchangeretecloud.mvp.contract.HomeContract;
import cn.cb.tech.exchangeretecloud.mvp.presenter.HomePresenter;
import cn.cb.tech.exchangeretecloud.mvp.utils.BaseResponse;
import cn.cb.tech.exchangeretecloud.ui.adapter.HomeCurrencyAdapter_yahoo2;
import cn.cb.tech.exchangeretecloud.utils.BigDecimalUtils;
import cn.cb.tech.exchangeretecloud.utils.Calculate;
import cn.cb.tech.exchangeretecloud.utils.CountryUtil;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.recyclerview.animators.FadeInLeftAnimator;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * @Description 首页
 */

public class Main2Activity extends BaseActivity<HomePresenter> implements HomeContract.View, OnSwipeDragListener, HomeCurrencyAdapter_yahoo2.OnHomeListClickListener {

    /**
     * Row cap: default or server lists longer than this are cut to their first four entries with
     * subList in getHomeCurrency and updateView.
     */
    private static final int SHOW_LIST_COUNT=4;

    @BindView(R.id.home_rv)
    RecyclerView mHome_rv;
    @BindView(R.id.layout_rl)
    RelativeLayout layout_rl;

    private HomeCurrencyAdapter_yahoo2 mAdapter_yahoo;
    /**
     * The same instance is handed to the adapter in initData, so it is only cleared and refilled,
     * never reassigned; otherwise notifyDataSetChanged would not see the new rows.
     */
    private List<RelationCurrency> mHomeRelationList = new ArrayList<>();
    /**
     * Row index of the last right swipe; onActivityResult replaces that row and notifyList
     * refocuses it. Stays 0 until such a swipe happens.
     */
    private int mPosition;

    /**
     * Becomes true once rates are stored or found stored. Together with isGettingCurrencyUpdate it
     * sends getLegalCurrencySuccess down the refresh branch instead of the initial one.
     */
    private boolean isFirLoadDone;//第一次加载完成默认币种和支持币种
    private boolean isGettingCurrencyUpdate;//正在获取支持币种更新

    /**
     * Maximum characters of one operand, dot included, and of integer plus significant decimal
     * digits of a computed result.
     */
    private int inputLengthLimit = 9;
    private int inputIntegerLimit = 9;
    /**
     * Maximum digits after the dot, used by isInputNumDecimalValid; inputIntegerLimit is read only
     * by isIntegerLengthValid.
     */
    private int inputDecimalLimit = 4;

    private String lastSymbolStr;  //最后的运算符

    private boolean last_symbol = false;  //是否最后输入了运算符 +-/*
    /**
     * Raw keypad string such as "12+3.5". Empty means no input, and the focused row then shows the
     * default 100.
     */
    private String expression = ""; //抬头算式
    private boolean last_diver_zero = false;  //这个标记其实用不到
    /**
     * Views of the focused row, assigned only in onHoneItemClick; they stay null until the adapter
     * first calls it.
     */
    private TextView mTvInput, mTvExpression;  //mTvInput输入结果  mTvExpression表达式
    /**
     * Adapter position of the focused row, where setMoneyTextView writes the computed amount.
     */
    private int mOperatePosition;  //当前操作项位置
    private LinearLayout llayoutNetErrorLayout;
    private Handler mHandler = new Handler();
    private Runnable runnable;
    /**
     * 30 * 60000 ms = 1,800,000 ms, so the poll runs every thirty minutes.
     */
    private long delayMillis = 30 * 60000L;  //每半小时更新一次汇率
    /**
     * Set when a swipe opens another screen and reset in onStart and onResume, so repeated onDrag
     * calls during one gesture launch a single activity.
     */
    private boolean hasDragToPage;//防止重复跳转道其他页面

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_main2;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBlackStatus(true);
        setTitle("换汇助手");
        setTitleSize(20);
        setRightViewVisible(true);
        setRightImageResource(R.drawable.wo);
        // Logged-in users go to the personal page, others to sign-in.
        setRightClickListener(view -> startActivity(isLogin()
                ? new Intent(this, PersonalActivity.class) : new Intent(this, SignInActivity.class)));

        llayoutNetErrorLayout = findViewById(R.id.net_error_layout_id);

        // Vertical scrolling is turned off, so the rows stay fixed and the list itself never
        // scrolls.
        mHome_rv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mHome_rv.setItemAnimator(new FadeInLeftAnimator());
        mAdapter_yahoo = new HomeCurrencyAdapter_yahoo2(this, mHomeRelationList);
        mAdapter_yahoo.setOnSwipeDragListener(this);
        mHome_rv.setAdapter(mAdapter_yahoo);
        mAdapter_yahoo.setOnHomeListClickListener(this);

        DataUtils.initLocalCurrencyCode(this);
        // Process-wide flag, cleared here, so the index statistic is reported at most once per
        // process start and only for a logged-in user.
        if (BaseApplication.isFirstRun) {
            if (isLogin()) {
                mPresenter.setIndexStatistics(getPhone());
            }
            BaseApplication.isFirstRun = false;
        }

        //加载默认币种和支持币种
        if (isAppFirstRun()) {
            mPresenter.getDefaultCurrency();
        } else {
            getHomeCurrency();
            getLegalCurrencyData();
        }

        //是否显示左右滑动手势引导
        if (isShowSlideLeftGuide()) {
            BaseApplication.isShowSlideLeftGuide = true;
        }
        if (isShowSlideRightGuide()) {
            BaseApplication.isShowSlideRightGuide = true;
        }

        // After the first layout pass the adapter computes rates once; the listener removes itself
        // so it runs only one time.
        layout_rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("HomeLog", "layout_rl--onGlobalLayout");
                mAdapter_yahoo.firstCalcRalationRate();
                layout_rl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Starts the poll; its first tick comes after delayMillis, not immediately.
        getPolling();//汇率轮询

        setPvStatistics();//pv统计
        initGpsUtil();
    }

    /**
     * Prefers the saved home list. If that is empty, takes up to four entries of the default list
     * and saves them, so the next launch reads the saved list; a default list of 6 gives rows 0–3,
     * one of 2 gives both.
     */
    private void getHomeCurrency() {
        List<RelationCurrency> homeRelationList = DataUtils.getHomeRelationList(this);
        if (homeRelationList.size() > 0) {
            mHomeRelationList.clear();
            mHomeRelationList.addAll(homeRelationList);
        } else {
            List<RelationCurrency> relationList = DataUtils.getDefaultRelationList(this);
            mHomeRelationList.clear();
            if (relationList.size() >= SHOW_LIST_COUNT) {
                mHomeRelationList.addAll(relationList.subList(0, SHOW_LIST_COUNT));
            } else {
                mHomeRelationList.addAll(relationList);
            }
            DataUtils.saveHomeRelationList(this, mHomeRelationList);
        }
        mAdapter_yahoo.notifyDataSetChanged();
        Log.d("HomeLog", "notifyDataSetChanged");
    }

    @Override
    protected void initTitle() {
        setBg(R.color.white);
    }

    @Override
    public void statisticsSuccess(BaseResponse response) {
    }

    /**
     * Server reply to getDefaultCurrency. With data, it clears the first-run flag, fills the rows
     * and saves both the cut home list and the full default list, then asks for rates. Otherwise
     * it shows the network-error layout, whose click retries getDefaultCurrency.
     */
    @Override
    public void updateView(BaseCurrency<List<RelationCurrency>> result) {
        if (result != null && result.relationCodeList != null && result.relationCodeList.size() > 0) {
            setAppFirstRun(false);

            mHomeRelationList.clear();
            if (result.relationCodeList.size() >= SHOW_LIST_COUNT) {
                mHomeRelationList.addAll(result.relationCodeList.subList(0, SHOW_LIST_COUNT));
            } else {
                mHomeRelationList.addAll(result.relationCodeList);
            }
            mAdapter_yahoo.notifyDataSetChanged();

            DataUtils.saveHomeRelationList(this, mHomeRelationList);

            DataUtils.saveDefaultRelationList(this, result.relationCodeList);
            getLegalCurrencyData();
        } else {
            llayoutNetErrorLayout.setVisibility(View.VISIBLE);
            llayoutNetErrorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.getDefaultCurrency();
                }
            });
        }
    }

    private void getLegalCurrencyData() {
        mPresenter.getLegalCurrency();
    }

    @Override
    public void getLegalCurrencySuccess(BaseCurrency<List<RelationCurrency>> result) {
        // Refresh path, taken only after the first load and while a poll or onResume request is
        // pending: it stores the rates, clears the pending flag so the next poll may request
        // again, and recomputes amounts.
        if (isFirLoadDone && isGettingCurrencyUpdate) {//更新币种并设置汇率
            DataUtils.saveRelationList(this, result);
            Log.d("HomeLog", "update Currency Data and focus");
            isGettingCurrencyUpdate = false;
            notifyCurrencyUpdate();
        } else {//只设置汇率
            // Initial path: the error layout is hidden first. Server rates are saved if present;
            // otherwise rates stored by an earlier run are used. With neither, the error layout
            // returns and its click re-requests rates.
            llayoutNetErrorLayout.setVisibility(View.GONE);
            if (result != null && result.relationCodeList != null && result.relationCodeList.size() > 0) {
                DataUtils.saveRelationList(this, result);
                Log.d("HomeLog", "init focus");
                isFirLoadDone = true;
                setItemFocus();
            } else {
                List<RelationCurrency> relationList = DataUtils.getRelationList(this);
                if (relationList != null && relationList.size() > 0) {
                    Log.d("HomeLog", "init focus2");
                    isFirLoadDone = true;
                    setItemFocus();
                } else {
                    llayoutNetErrorLayout.setVisibility(View.VISIBLE);
                    llayoutNetErrorLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.getLegalCurrency();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void getLocalCurrencySuccess(LocalCurrency result) {
        // Stores the located currency code. Only when it differs from
        // DataUtils.defaultLocalCurrencyCode are the rows rebound, after 300 ms.
        if (result != null) {
            DataUtils.setLocalCurrencyCode(this, result.cuurencyCode);
            if (!DataUtils.defaultLocalCurrencyCode.equals(result.cuurencyCode)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyList();
                    }
                }, 300);
            }
        }
    }

    /**
     * Computes rates now and once more after the RecyclerView's next layout, when the row views
     * exist; the listener removes itself after that pass.
     */
    private void setItemFocus() {
        mAdapter_yahoo.firstCalcRalationRate();
        mHome_rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("HomeLog", "imHome_rv--onGlobalLayout");
                mAdapter_yahoo.firstCalcRalationRate();
                mHome_rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @OnClick({R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_del, R.id.tv_dot, R.id.tv_add, R.id.tv_subtract, R.id.tv_multiply, R.id.tv_divide})
    public void calcClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.tv_0://0、1、2、3、4、5、6、7、8、9
                case R.id.tv_1:
                case R.id.tv_2:
                case R.id.tv_3:
                case R.id.tv_4:
                case R.id.tv_5:
                case R.id.tv_6:
                case R.id.tv_7:
                case R.id.tv_8:
                case R.id.tv_9:
                    // The expression as it would be after this digit. The checks run on it before
                    // anything is committed.
                    String expressionTmp = expression + ((TextView) view).getText().toString().trim();
                    // Refuses the digit if the operand would break the limits: "123456789" plus
                    // "0" is 10 characters, and "1.2345" plus "6" has five decimals.
                    if (isStopInputNumByLength(expressionTmp)) {//不允许使用，预输入，不点击
                        return;
                    }
                    // Refuses a second zero right after "/0", so "8/0" cannot become "8/00".
                    if (isLastDiverZero() && ((TextView) view).getText().toString().trim().equals("0"))//除数不能为0
                        return;

                    // With an operator present, the would-be result is rounded to four decimals
                    // and its significant decimals counted from the right. The digit is refused
                    // when integer digits plus those exceed 9: "99999999*99" gives
                    // 9899999901.0000, 10 > 9, refused, while "99999999*9" gives 899999991.0000,
                    // exactly 9, accepted.
                    if (isContainsSymbol(expression)) {//当前有运算符
                        try {
                            String content = BigDecimalUtils.roundByScale(Calculate.calculate(expressionTmp), 4);
                            int dotIndex = content.indexOf(".");
                            String decimalNum = content.substring(dotIndex + 1).trim();
                            String integerNum = content.substring(0, dotIndex);
                            char[] tempContentChars = decimalNum.toCharArray();
                            int digital = 0;
                            if (!isDecimalZero(content)) {
                                if (tempContentChars[3] != '0') {
                                    digital = 4;
                                } else if (tempContentChars[2] != '0') {
                                    digital = 3;
                                } else if (tempContentChars[1] != '0') {
                                    digital = 2;
                                } else if (tempContentChars[0] != '0') {
                                    digital = 1;
                                }
                            }
                            if (integerNum.length() + digital > inputLengthLimit) {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    expression = expression + ((TextView) view).getText().toString().trim();
                    // A plain number goes straight to the input line and to the adapter; with an
                    // operator, the expression line is updated and the result recomputed.
                    if (!isContainsSymbol(expression)) {//无运算符
                        mTvInput.setText(expression);
                        calc4NoSymbolResult();
                        return;
                    }
                    mTvExpression.setText(expression);
                    calc4HasSymbolResult(expression);
                    break;
                case R.id.tv_subtract://-
                    // An operator is refused right after another operator or a dot, as
                    // isLastInputSymbol counts "." too.
                    if (isLastInputSymbol())
                        return;
                    // While the last divisor is zero ("/0", "/0.0", ...), no operator is accepted,
                    // so a zero divisor cannot be closed off and evaluated.
                    if (isDivisorZero())
                        return;
                    lastSymbolStr = ((TextView) view).getText().toString().trim();
                    // A leading minus becomes "0-", so the string can be evaluated, e.g. "0-5".
                    if (TextUtils.isEmpty(expression)) {//运算符第一个输入时预设0-
                        expression = expression + "0-";
                    } else {
                        expression = expression + lastSymbolStr;
                    }
                    mTvExpression.setText(expression);
                    last_symbol = true;
                    break;
                case R.id.tv_add://+
                    if (isLastInputSymbol())
                        return;
                    if (isDivisorZero())
                        return;
                    lastSymbolStr = ((TextView) view).getText().toString().trim();
                    // Same effect as the "0-" case: a leading "+" turns into "0+".
                    addZero4StartBySymbol();
                    expression = expression + lastSymbolStr;
                    mTvExpression.setText(expression);
                    last_symbol = true;
                    break;
                case R.id.tv_multiply://*
                    if (isLastInputSymbol())
                        return;
                    if (isDivisorZero())
                        return;
                    lastSymbolStr = "*";
                    addZero4StartBySymbol();
                    expression = expression + lastSymbolStr;
                    mTvExpression.setText(expression);
                    last_symbol = true;
                    break;
                case R.id.tv_divide:// /
                    if (isLastInputSymbol())
                        return;
                    if (isDivisorZero())
                        return;
                    lastSymbolStr = "/";
                    addZero4StartBySymbol();
                    expression = expression + lastSymbolStr;
                    mTvExpression.setText(expression);
                    last_symbol = true;
                    break;
                case R.id.tv_del://删除
                    if (expression.length() < 1)
                        return;

                    // Drops the last character. The branches below depend on what the new last
                    // character is.
                    expression = expression.substring(0, expression.length() - 1); //删除末位

                    // Now ending on a digit: recompute if an operator remains ("12+34" becomes
                    // "12+3", giving 15); otherwise show the plain number and clear the expression
                    // line.
                    if (!isLastInputSymbol()) {
                        //删除末位 不是运算符号
                        if (isContainsSymbol(expression)) {//判断现在是不是有运算符号
                            mTvExpression.setText(expression);
                            calc4HasSymbolResult(expression);
                            return;
                        }
                        mTvInput.setText(expression);
                        mTvExpression.setText(null);
                        calc4NoSymbolResult();
                    } else {
                        //删除末位 是运算正负号
                        String temp = expression.substring(0, expression.length() - 1);
                        if (isContainsSymbol(temp)) {
                            mTvExpression.setText(temp);
                            calc4HasSymbolResult(temp);
                            return;
                        }
                        mTvInput.setText(temp);
                        mTvExpression.setText(expression);
                        calc4NoSymbolResult();
                    }
                    break;
                case R.id.tv_dot://.
                    if (expression.endsWith("."))  //最末位 为 .
                        return;

                    // The operand being typed: after the last operator, or the whole plain number.
                    // It returns "" when the expression ends on a symbol.
                    String timeLast = getEndWithNum(expression);
                    // Refuses a second dot in the current operand; a trailing dot was already
                    // refused above.
                    if (!TextUtils.isEmpty(timeLast)
                        ) {
                        if (timeLast.contains(".")) { //末尾数 已经包含 .
                            return;
                        }
                    }
                    // A dot with no digit before it gets a leading zero: empty gives "0.", "5+"
                    // gives "5+0.".
                    if (TextUtils.isEmpty(expression)) {
                        expression = "0" + ".";
                    } else if (isLastInputSymbol()) {
                        expression = expression + "0" + ".";
                    } else {
                        expression = expression + ".";
                    }
                    // A trailing dot cannot be evaluated, so with an operator only the expression
                    // line changes. Without one, the input line shows the number but the adapter
                    // gets no new amount until the next digit.
                    if (isContainsSymbol(expression)) { //当前有 符号
                        mTvExpression.setText(expression);
                        return;
                    }
                    mTvInput.setText(expression);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives an operator typed first a left operand, so "+3" is held as "0+3".
     */
    private void addZero4StartBySymbol() {
        if (expression.isEmpty()) {
            expression += "0";
        }
    }

    private boolean isContainsSymbol(String expressionTmp) {
        return expressionTmp.contains("+") || expressionTmp.contains("-") || expressionTmp.contains("*") || expressionTmp.contains("/");
    }

    /**
     * Matches only the exact suffix "/0", not "/0.0"; calcClick uses it to refuse a second zero.
     */
    private boolean isLastDiverZero() { //判断除数为0
        if (expression.endsWith("/0")) {
            return true;
        }
        return false;
    }

    /**
     * True while the operand after the last "/" is zero in value: "/0", "/0." or "/0.00". A digit
     * may still follow ("/0.05"), but no operator, and nothing is computed.
     */
    private boolean isDivisorZero() {
        return ZERO_DIVISOR.matcher(expression).find();
    }

    /**
     * "/" directly followed by one or more zeros, an optional dot and only zeros up to the end:
     * "8/0" and "8/00." match, "8/0.05" and "8/10" do not.
     */
    private static final Pattern ZERO_DIVISOR = Pattern.compile("/0+(\\.0*)?$");

    private void calc4HasSymbolResult(String expressionTemp) {  //计算结果有运算符，精度默认4
        // Tests the expression field, not expressionTemp, which the delete key passes as a
        // shortened copy.
        if (isDivisorZero()) //一般不会发生，检查中有过滤
            return;

        try {
            String content = BigDecimalUtils.roundByScale(Calculate.calculate(expressionTemp), 4);  //简单解析如：2+8.6*4.5
            // A whole-number result such as "15.0000" is shown as "15.00" in the input line; the
            // adapter always gets the four-decimal string.
            if (isDecimalZero(content)) {
                mTvInput.setText(BigDecimalUtils.roundByScale(content, 2));
            } else {
                mTvInput.setText(content);
            }
            mAdapter_yahoo.setMoneyTextView(mOperatePosition, content, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when all four decimals are zero, with an optional leading minus: "-12.0000" and
     * "15.0000" match, "12.5000" and "12" do not.
     */
    private boolean isDecimalZero(String content) {
        try {
            String regexStr = "^(-)?\\d*\\.(0000)$";
            Pattern pItem = Pattern.compile(regexStr);
            Matcher mttem = pItem.matcher(content);
            System.out.println(mttem.matches());
            return mttem.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void calc4NoSymbolResult() { //没有运算符时直接使用输入值
        // The focused row's typed number is sent to the adapter as the amount, unchanged.
        String content = mTvInput.getText().toString().trim();
        try {
            if (content.contains(".")) {
                mAdapter_yahoo.setMoneyTextView(mOperatePosition, content, true);
            } else {
                mAdapter_yahoo.setMoneyTextView(mOperatePosition, content, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小数位数是否合法
     */
    private boolean isInputNumDecimalValid(String s) {
        // Only strings with a dot are checked, allowing up to inputDecimalLimit decimals: "1.2345"
        // passes, "1.23456" fails. A regex failure counts as valid.
        try {
            if (s.contains(".")) {
                String regexStr = "^(-)?\\d*(\\.\\d{0," + inputDecimalLimit + "})?$";
                Pattern pItem = Pattern.compile(regexStr);
                Matcher mttem = pItem.matcher(s);
                System.out.println(mttem.matches());
                if (!mttem.matches()) return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private boolean isIntegerLengthValid(String s) { ////正则表达式 验证整数不超过9位
        try {
            // The whole string must be 1 to inputIntegerLimit digits; any dot or sign fails, and
            // an exception counts as valid.
            String regexStr = "^\\d{1," + inputIntegerLimit + "}$";
            Pattern pItem = Pattern.compile(regexStr);
            Matcher mttem = pItem.matcher(s);
            System.out.println(mttem.matches());
            return mttem.matches();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private boolean isInputNumLengthValid(String s) {
        // The dot counts toward the length: "1234567.8" (9 characters) passes, "12345678.9" (10)
        // fails.
        if (s.trim().length() > inputLengthLimit) {
            return false;
        }

        if (!isInputNumDecimalValid(s))
            return false;

        return true;
    }

    /**
     * 判断当前是否可以输入
     *
     * @param content
     * @return true 停止输入，false 可以输入
     */
    private boolean isStopInputNumByLength(String content) {
        // With no operator the whole string is the operand being checked.
        if (!isContainsSymbol(content)) {//无运算符，预输入判断
            if (!isInputNumLengthValid(content))
                return true;
            else
                return false;
        } else {//有运算符，输入
            // Only the operand after the last operator is length-checked. For "123+4567", "4567"
            // is checked.
            int lastPosition = lastIndexOfSymbol(content);
            // An operator typed last leaves no operand yet, so input is allowed.
            if (lastPosition == content.length() - 1) { //末位是 运算符
                return false;
            }
            String number = content.substring(lastPosition + 1).trim();

            if (!isInputNumLengthValid(number))
                return true;
            else
                return false;

        }
    }

    /**
     * Where the last operator stands: lastSymbolStr may be one that delete took away, or one
     * typed in another row.
     */
    private int lastIndexOfSymbol(String content) {
        // Largest index among the four operators, -1 when none: for "12+3*45" it is 4, so "45" is
        // the current operand.
        return Math.max(Math.max(content.lastIndexOf("+"), content.lastIndexOf("-")),
                Math.max(content.lastIndexOf("*"), content.lastIndexOf("/")));
    }

    /**
     * The number being typed: the operand after the last operator, or the whole content when it
     * has no operator. "" while the content ends on a symbol.
     */
    private String getEndWithNum(String content) {
        try {
            // isLastInputSymbol reads the expression field, not content; calcClick calls this with
            // expression itself.
            if (isContainsSymbol(content)) { //有运算符号
                if (!isLastInputSymbol()) { //未在运算符上
                    int lastPosition = lastIndexOfSymbol(content);
                    return content.substring(lastPosition + 1).trim();
                }
            } else {
                return content.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private boolean isStopInputByLength() {
        try {
            if (!expression.contains("+") && !expression.contains("-") && !expression.contains("*") && !expression.contains("/")) {//无运算符，预输入判断
                if (expression.trim().length() >= inputLengthLimit)
                    return true;
                else
                    return false;
            } else {//有运算符，输入
                int lastPosition = lastIndexOfSymbol(expression);
                // The substring starts at the operator, so it is counted too: "1+12345678" yields
                // "+12345678", 9 characters, which reaches the limit.
                String number = expression.substring(lastPosition, expression.length()).trim();
                if (number.trim().length() >= inputLengthLimit)
                    return true;
                else
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private boolean isLastInputSymbol() { //+-*/. 最末位为符号
        try {
            // On an empty expression substring throws; the exception is caught and the method
            // returns false.
            String lastSymbol = expression.substring(expression.length() - 1, expression.length());
            if (lastSymbol.equals("+") || lastSymbol.equals("-") || lastSymbol.equals("*") || lastSymbol.equals("/") || lastSymbol.equals(".")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Long-press on delete clears all input and resets the focused row to 100; returning true
     * consumes the event.
     */
    @OnLongClick(R.id.tv_del)
    boolean onLongClick(View view) {
        if (view.getId() == R.id.tv_del) {
            expression = "";
            mTvInput.setText("100");
            mTvExpression.setText(null);
            mAdapter_yahoo.setMoneyTextView(mOperatePosition, "100", false);
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        hasDragToPage = false;
    }

    @Override
    public void onDrag(int position, String currencyCode, boolean isDragToLeft) {
        Log.e("HomeDrag", "onDrag: " + "position:" + position + "-----" + "currency:" + currencyCode + "---" + "isDragToLeft：" + isDragToLeft);
        if (hasDragToPage)
            return;
        hasDragToPage = true;
        if (isDragToLeft) {
            Intent intent = new Intent(this, ExchangeContrastActivity.class);
            intent.putExtra(Constants.PARAM_CODE, currencyCode);
            startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(this, SwitchoverCurrencyActivity.class);
            mPosition = position;
            startActivityForResult(intent, 1);
        }
        // The left-swipe guide ends once the last row is dragged, the right-swipe guide once the
        // second-to-last is; with four rows that is positions 3 and 2. Each then rebinds the list
        // after 300 ms.
        if (BaseApplication.isShowSlideLeftGuide) {
            if (mAdapter_yahoo.getItemCount() - 1 == position) {
                BaseApplication.isShowSlideLeftGuide = false;
                setShowSlideLeftGuide(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyList();
                    }
                }, 300);
            }
        }
        if (BaseApplication.isShowSlideRightGuide) {
            if (mAdapter_yahoo.getItemCount() - 2 == position) {
                BaseApplication.isShowSlideRightGuide = false;
                setShowSlideRightGuide(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyList();
                    }
                }, 300);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return first closes the swiped row. Only request 1 with RESULT_OK replaces the row
        // at mPosition with the returned currency, saves the list and rebinds.
        mAdapter_yahoo.closeItem();
        if (resultCode == RESULT_OK && requestCode == 1) {
            RelationCurrency relationCurrency = data.getParcelableExtra(Constants.PARAM_RELATION);
            if (relationCurrency != null) {
                mHomeRelationList.set(mPosition, relationCurrency);
                DataUtils.saveHomeRelationList(this, mHomeRelationList);
                notifyList();
            }
        }
    }

    private void notifyList() {
        // Rebinding puts 100 in every row, so the typed input no longer matches what is shown:
        // it is dropped, and the row focused below becomes the input row with 100.
        expression = "";
        mAdapter_yahoo.clearListTextView();
        mAdapter_yahoo.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the rebind settles, the adapter refreshes rates with mPosition as the
                // focused row.
                mAdapter_yahoo.refeshRelationRation(mPosition);
            }
        }, 500);
    }

    private void getPolling() {
        // Removing the old runnable first keeps repeated calls from stacking. The runnable reposts
        // itself before its work, so it keeps running every delayMillis until onDestroy removes
        // it.
        mHandler.removeCallbacks(runnable);
        runnable = new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(this, delayMillis);
                // A rate request is started only after the first load and when none is pending;
                // the flag is cleared in getLegalCurrencySuccess.
                if (isFirLoadDone) {//需要默认币种和支持币种加载完成之后
                    if (!isGettingCurrencyUpdate) {//未在获取支持币种更新
                        isGettingCurrencyUpdate = true;
                        getLegalCurrencyData();
                    }
                }
            }
        };
        mHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasDragToPage = false;
        // Rates are also refetched on each return to the screen, under the same guards as the
        // poll; on the first onResume isFirLoadDone is still false.
        if (isFirLoadDone) {//需要默认币种和支持币种加载完成之后
            if (!isGettingCurrencyUpdate) {//未在获取支持币种更新
                isGettingCurrencyUpdate = true;
                getLegalCurrencyData();
            }
        }
    }

    /**
     * Runs after new rates are stored. With no input the focused row resets to 100; otherwise the
     * current expression or number is sent again so the amounts use the new rates.
     */
    private void notifyCurrencyUpdate() {
        if (TextUtils.isEmpty(expression)) {
            mTvInput.setText("100");
            mTvExpression.setText(null);
            mAdapter_yahoo.setMoneyTextView(mOperatePosition, "100", false);
        } else {
            if (isContainsSymbol(expression)) { //当前有 符号
                calc4HasSymbolResult(expression);
            } else {
                calc4NoSymbolResult();
            }
        }
    }

    @Override
    public void onHoneItemClick(TextView tvInput,TextView tvExpression, int position) {
        // The adapter reports the row that now takes keypad input. With no input the new row shows
        // 100. Otherwise expression is reloaded from its expression line or, if that is empty, its
        // number, so a row showing "250.5" continues as "250.5".
        if (TextUtils.isEmpty(expression)) {
            tvInput.setText("100");
            tvExpression.setText(null);
            mAdapter_yahoo.setMoneyTextView(position, "100", false);
        }else {
            if (!TextUtils.isEmpty(tvExpression.getText().toString().trim())) {
                expression = tvExpression.getText().toString().trim();
            }else {
                expression= tvInput.getText().toString().trim();
            }
        }
        // The row left behind no longer holds the input, so its expression line is cleared; coming
        // back to it then carries its shown amount, not an expression that no longer applies.
        if (mTvExpression != null && mTvExpression != tvExpression) {
            mTvExpression.setText(null);
        }
        mTvInput=tvInput;
        mTvExpression=tvExpression;
        mOperatePosition=position;
        Log.e("HomeDrag", "onHoneItemClick: "+position );
    }

    private GPSUtil gpsUtil;

    private void initGpsUtil(){
        // Created once. Its callback sends a country name to the presenter, whose answer arrives
        // in getLocalCurrencySuccess; start() runs on every call.
        if (gpsUtil == null) {
            gpsUtil = new GPSUtil(activity, false);
            gpsUtil.setGpsUtilCallBack(new GPSUtil.GPSUtilCallBack() {
                @Override
                public void onReceive(MyLocation myLocation, boolean isSuccess) {
                    if (isSuccess && !TextUtils.isEmpty(myLocation.getCountry())) {
                        String country = myLocation.getCountry();
                        // Outside China the English country name is replaced by its Chinese name
                        // when CountryUtil knows one.
                        if (myLocation.isOutCn()) {
                            String countryCn = CountryUtil.getCountryNameCnByCountryNameEn(country);
                            if (!TextUtils.isEmpty(countryCn)) {
                                country = countryCn;
                            }
                        }
                        // For China, or country code "0", a city containing one of three region
                        // names replaces the country with that region's name.
                        if (country.equals("中国") || myLocation.getCountryCode().equals("0")) {
                            if (myLocation.getCity().contains("香港")) {
                                country = "香港";
                            }else if (myLocation.getCity().contains("澳门")) {
                                country = "澳门";
                            }else if (myLocation.getCity().contains("台湾")) {
                                country = "台湾";
                            }
                        }
                        mPresenter.getLocalCurrency(country);
                    }
                }
            });
        }
        gpsUtil.start();
    }

    @PermissionSuccess(requestCode = GPSUtil.REQUEST_CODE_LOCATION)
    public void gpsPermissionSuccess() {
        if (gpsUtil != null) {
            gpsUtil.start();
        }
        Log.e("HomeLog", "点击允许定位权限，开始定位");
    }

    @PermissionFail(requestCode = GPSUtil.REQUEST_CODE_LOCATION)
    public void gpsPermissionFailed() {
        // Refusal is passed to GPSUtil through setIsRefuse.
        if (gpsUtil != null) {
            gpsUtil.setIsRefuse(true);
        }
        Log.e("HomeLog", "点击拒绝定位权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionGen, which calls the annotated success or failure
        // method for REQUEST_CODE_LOCATION.
        PermissionGen.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
