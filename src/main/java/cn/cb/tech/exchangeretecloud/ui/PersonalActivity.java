/*
 * Shows the user's profile with their collected currencies. It shows the stored phone number
 * masked, loads the collected currencies from the local database into a list drawn by
 * CollectAdapter, and asks the presenter for each currency's floating value against the current
 * base code. Each reply value is written back onto the currency at the same position. Sort taps
 * reorder the list by those values, switching between ascending and descending. Child screens for
 * editing the collection (code 1), switching the base currency (code 2) and settings (REQUESTCODE)
 * report back through onActivityResult. Only RESULT_OK replies cause a reload, a base change or
 * closing this screen.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.base.impl.BaseActivity;
import cn.cb.tech.exchangeretecloud.bean.Currency;
import cn.cb.tech.exchangeretecloud.bean.FloatingData;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.dao.impl.CurrencyDaoImpl;
import cn.cb.tech.exchangeretecloud.mvp.Constants;
import cn.cb.tech.exchangeretecloud.mvp.contract.CollectCurrencyContract;
import cn.cb.tech.exchangeretecloud.mvp.presenter.CollectCurrencyPresenter;
import cn.cb.tech.exchangeretecloud.mvp.utils.BaseResponse;
import cn.cb.tech.exchangeretecloud.ui.adapter.CollectAdapter;
import cn.cb.tech.exchangeretecloud.utils.BigDecimalUtils;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;
import cn.cb.tech.exchangeretecloud.utils.SharedPreferencesUtil;
import cn.cb.tech.exchangeretecloud.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PersonalActivity extends BaseActivity<CollectCurrencyPresenter> implements CollectCurrencyContract.View {
    /**
     * The request code for SettingActivity. A RESULT_OK reply to it finishes this screen.
     */
    private static final int REQUESTCODE = 1001;
    /**
     * Created in initData just before the first getData call. getData reads every row from it each
     * time.
     */
    private CurrencyDaoImpl mCurrencyDao;
    @BindView(R.id.personal_rv)
    RecyclerView personal_rv;
    @BindView(R.id.tv_current_time)
    TextView tv_current_time;
    @BindView(R.id.p_phone)
    TextView p_phone;
    @BindView(R.id.tv_current_currency)
    TextView tv_current_currency;

    /**
     * getData refills this list in place rather than assigning a new one. Sorting also reorders it
     * in place.
     */
    private List<Currency> mCurrencies = new ArrayList<>();
    private CollectAdapter mCollectAdapter;
    private List<String> mFloating = new ArrayList<>();
    /**
     * Starts as CNY, is replaced in initData by DataUtils.localCurrencyCode, and later by the code
     * chosen on the switch screen.
     */
    private String baseCode = "CNY";
    @BindView(R.id.p_name)
    TextView p_name;

    /**
     * Starts false, so the first sort tap turns it true and sorts in ascending order.
     */
    private boolean floatingSortUp;

    @Override
    public CollectCurrencyPresenter createPresenter() {
        return new CollectCurrencyPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBlackStatus(true);
        setRightViewVisible(true);
        setRightImageResource(R.drawable.shezhi_2);
        setRightClickListener(view -> startActivityForResult(new Intent(this, SettingActivity.class), REQUESTCODE));
        setBackImageTint(R.drawable.guanbi, R.color.black);
        setBackPressListener(view -> finish());

        String phone = SharedPreferencesUtil.getString(this, Constants.PARAM_PHONE, "");
        // An empty string is the fallback when no phone number has been stored.
        p_phone.setText(StringUtils.getPhoneEncode(phone));

        personal_rv.setLayoutManager(new LinearLayoutManager(this));
        mCollectAdapter = new CollectAdapter(this, mCurrencies);
        // Set before the label and before getData, so both use the same base code.
        baseCode = DataUtils.localCurrencyCode;
        tv_current_currency.setText(String.format(getString(R.string.personal_currency), baseCode));
        personal_rv.setAdapter(mCollectAdapter);

        mCurrencyDao = new CurrencyDaoImpl(this);
        getData();
    }

    private void getData() {
        mCurrencies.clear();
        mCurrencies.addAll(mCurrencyDao.selectAll());

        mCollectAdapter.setBaseCode(baseCode);
        // The rows show the reloaded list at once, also when the rates reply is empty or fails.
        mCollectAdapter.notifyDataSetChanged();
        // With no collected currencies, no request is sent.
        if (mCurrencies.size() > 0) {
            mPresenter.getFloating(getFloatingParams());
        }
    }

    /**
     * Builds one code/base pair per currency, separated by commas with none at the end. For
     * example, USD and EUR with base CNY give "USD/CNY,EUR/CNY". The order matches mCurrencies,
     * which getFloatingSuccess relies on.
     */
    private String getFloatingParams() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mCurrencies.size(); i++) {
            Currency currency = mCurrencies.get(i);
            sb.append(currency.code);
            sb.append("/");
            sb.append(baseCode);
            if (i < mCurrencies.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @OnClick({R.id.iv_switchover_currency, R.id.tv_current_currency, R.id.iv_switchover_time, R.id.tv_current_time,
            R.id.layout_edit, R.id.iv_calc, R.id.iv_update, R.id.tv_0, R.id.iv_info})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_calc:
                finish();
                break;
            case R.id.layout_edit:
                // Request code 1 means a RESULT_OK reply reloads the list.
                startActivityForResult(new Intent(this, CollectionActivity.class), 1);
                break;
            case R.id.tv_0:
            case R.id.iv_info:
                Toast.makeText(this, "数据由换汇助手提供", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_update:
                startActivity(new Intent(this, PersonalInfoUpdateActivity.class));
                break;
            case R.id.tv_current_currency:
            case R.id.iv_switchover_currency:
                // Request code 2 means a RESULT_OK reply carries the new base currency.
                startActivityForResult(new Intent(this, SwitchoverCurrencyActivity.class), 2);
                break;
            case R.id.tv_current_time:
            case R.id.iv_switchover_time:
                // Each tap flips the direction and sorts again. An empty list is left alone.
                if (mCurrencies.size() > 0) {
                    floatingSortUp = !floatingSortUp;
                    sortData();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel, leaves the screen unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        getData();
                        break;
                    case 2:
                        // Expects the switch screen to put a RelationCurrency under PARAM_RELATION
                        // when it returns RESULT_OK.
                        RelationCurrency relationCurrency = data.getParcelableExtra(Constants.PARAM_RELATION);
                        tv_current_currency.setText(String.format(getString(R.string.personal_currency), relationCurrency.currencyCode));
                        // baseCode changes before getData, so both the adapter and the new request
                        // use the new code.
                        baseCode = relationCurrency.currencyCode;
                        getData();
                        break;
                    case REQUESTCODE:
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void getFloatingSuccess(BaseResponse<FloatingData> result) {
        mFloating = result.data.floating;

        // A missing or empty floating list leaves the rows as getData showed them.
        if (mFloating == null || mFloating.size() == 0) {
            return;
        }

        // Values are matched to currencies by position, in the order getFloatingParams sent them.
        // If there are fewer values than currencies, the loop stops early. For example, with three
        // currencies and two values, the third currency keeps its old floating value.
        for (int i = 0; i < mCurrencies.size(); i++) {
            if (i <= mFloating.size() - 1) {
                Currency currency = mCurrencies.get(i);
                currency.floating = mFloating.get(i);
            } else {
                break;
            }
        }
        mCollectAdapter.notifyDataSetChanged();

    }

    private void sortData() {
        // Reorders mCurrencies in place. The direction is read from floatingSortUp at each
        // comparison.
        Collections.sort(mCurrencies, new CurrencyComparator());
        mCollectAdapter.notifyDataSetChanged();
    }

    private class CurrencyComparator implements Comparator<Currency> {

        /**
         * When floatingSortUp is true, the comparison gives BigDecimalUtils' ascending order of
         * floating values. When it is false, the arguments are swapped, which reverses the order.
         */
        @Override
        public int compare(Currency o1, Currency o2) {
            if (floatingSortUp) {
                return BigDecimalUtils.compare(o1.floating, o2.floating);
            }
            return BigDecimalUtils.compare(o2.floating, o1.floating);
        }
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_personal;
    }
}
