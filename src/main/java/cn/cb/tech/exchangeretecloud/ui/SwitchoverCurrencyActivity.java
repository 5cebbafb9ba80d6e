/*
 * Shows a currency picker: an indexed list of all relation currencies, topped by a header with the
 * local currency and a list of recently picked ("common") currencies. The full list comes from
 * DataUtils storage, or from the presenter's getLegalCurrency when storage is empty, in which case
 * getLegalCurrencySuccess saves and shows the answer. A pick from the list, the header or the
 * search screen goes through onSwitchCurrency, which moves it to the front of the common list,
 * saves that list, returns the pick as a RESULT_OK extra and finishes. The back key returns
 * RESULT_CANCELED instead.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.base.impl.BaseActivity;
import cn.cb.tech.exchangeretecloud.bean.BaseCurrency;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.listener.OnCurrencyClickListener;
import cn.cb.tech.exchangeretecloud.mvp.Constants;
import cn.cb.tech.exchangeretecloud.mvp.contract.SwitchoverCurrencyContract;
import cn.cb.tech.exchangeretecloud.mvp.presenter.SwitchoverCurrencyPresenter;
import cn.cb.tech.exchangeretecloud.ui.adapter.BannerHeaderAdapter;
import cn.cb.tech.exchangeretecloud.ui.adapter.SwitchoverCurrencyAdapter;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class SwitchoverCurrencyActivity extends BaseActivity<SwitchoverCurrencyPresenter>
        implements SwitchoverCurrencyContract.View{
    /**
     * Cap on the common list: getCommonCurrency takes at most this many defaults, and
     * updateCommonCurrency drops the tail entry once an insert goes past it.
     */
    private static final int COMMON_CURRENCY_LIST_COUNT = 10;
    /**
     * Request code for the search screen, matched again in onActivityResult.
     */
    private static final int REQ_SEARCH_CURRENCY = 1;
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    private SwitchoverCurrencyAdapter mSwitchoverCurrencyAdapter;
    /**
     * Backing list of the indexed adapter; updateCurrencyData refills it in place.
     */
    private List<RelationCurrency> mRelationList = new ArrayList<>();
    /**
     * The same list object is handed to BannerHeaderAdapter, so changes made here reach the header
     * the next time it binds.
     */
    private List<RelationCurrency> mCommonRelationList = new ArrayList<>();

    @Override
    protected void initTitle() {
        setBg(R.color.white);
    }

    @Override
    public SwitchoverCurrencyPresenter createPresenter() {
        return new SwitchoverCurrencyPresenter();
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_switchover_currency;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBlackStatus(true);
        setTitle("切换货币");
        setRightViewVisible(true);
        setRightImageResource(R.drawable.ic_forward);
        // The right-hand button closes the screen without calling setResult, so the caller gets
        // Android's default RESULT_CANCELED.
        setRightClickListener(v->{
            finish();
        });
        // The back-image slot shows a search icon, and its press opens SearchCurrencyActivity with
        // the "switch" marker, expecting a result for REQ_SEARCH_CURRENCY.
        setBackImageResource(R.drawable.sousuo_hei);
        setBackPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SwitchoverCurrencyActivity.this, SearchCurrencyActivity.class);
                intent.putExtra(Constants.PARAM_DATA, "switch");
                startActivityForResult(intent, REQ_SEARCH_CURRENCY);
            }
        });

        mSwitchoverCurrencyAdapter = new SwitchoverCurrencyAdapter(this);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        indexableLayout.setAdapter(mSwitchoverCurrencyAdapter);
        indexableLayout.setOverlayStyle_Center();
        // A stored list is shown at once; only when it is empty is the network asked, and that
        // answer arrives later in getLegalCurrencySuccess.
        List<RelationCurrency> relationList = DataUtils.getRelationList(this);
        if (relationList.size() > 0){
            updateCurrencyData(relationList);
        } else {
            mPresenter.getLegalCurrency();
        }
        indexableLayout.setCompareMode(IndexableLayout.MODE_FAST);
        // One empty entry gives the header adapter exactly one item, so one header row is drawn;
        // its bind ignores the entity.
        List indexDatas = new ArrayList();
        indexDatas.add("");
        // Must run before the header adapter is built, so the common list is filled when the
        // header first binds.
        getCommonCurrency();
        // "↑" is the label the header gets in the side index bar.
        BannerHeaderAdapter headerAdapter = new BannerHeaderAdapter(SwitchoverCurrencyActivity.this
                , "↑", null, indexDatas, mCommonRelationList);
        indexableLayout.addHeaderAdapter(headerAdapter);
        headerAdapter.setOnCurrencyClickLitener(new OnCurrencyClickListener() {
            @Override
            public void onCurrencyClick(View view, int position, RelationCurrency data) {
                onSwitchCurrency(data);
            }
        });
        initListener();
    }

    /**
     * The common list is saved before finishing. getIntent().putExtra returns the launching intent
     * itself, so that intent, now carrying the pick, becomes the result.
     */
    private void onSwitchCurrency(RelationCurrency data){
        updateCommonCurrency(data);
        setResult(RESULT_OK, getIntent().putExtra(Constants.PARAM_RELATION, data));
        finish();
    }

    // Moves the chosen currency to the front of the common list, capped at COMMON_CURRENCY_LIST_COUNT
    private void updateCommonCurrency(RelationCurrency data){
        // First pick: the list just gets this one entry, with no reordering or capping needed.
        if (mCommonRelationList.size() == 0){
            mCommonRelationList.add(data);
            DataUtils.saveCommonRelationList(this ,mCommonRelationList);
        } else {
            boolean result = false;
            // Entries match by currencyCode. The loop breaks right after the remove and insert,
            // since the indices shift. Example: [USD, EUR, JPY] with EUR picked becomes [EUR, USD,
            // JPY].
            for (int i = 0 ; i < mCommonRelationList.size() ; i++){
                RelationCurrency currency = mCommonRelationList.get(i);
                if (currency.currencyCode.equals(data.currencyCode)) {
                    mCommonRelationList.remove(currency);
                    mCommonRelationList.add(0, data);
                    result = true;
                    break;
                }
            }
            if (!result) {
                mCommonRelationList.add(0, data);
            }
            // Only a new code makes the list grow, and then by one, so dropping one tail entry
            // restores the cap. Example: 10 entries plus a new code makes 11, and the oldest, now
            // last, is dropped.
            if (mCommonRelationList.size() > COMMON_CURRENCY_LIST_COUNT){
                mCommonRelationList.remove(mCommonRelationList.size() - 1);
            }
            DataUtils.saveCommonRelationList(this ,mCommonRelationList);
        }
    }

    private void updateCurrencyData(List<RelationCurrency> currencies){
        // Clearing first makes this a replacement rather than an append.
        mRelationList.clear();
        mRelationList.addAll(currencies);
        mSwitchoverCurrencyAdapter.setDatas(mRelationList);
    }

    /**
     * A stored common list wins. Otherwise the first defaults are taken, e.g. 15 defaults become
     * subList(0, 10), and they are saved so later launches read them from storage. The list is
     * only cleared in the stored branch, because this runs once on a list that is still empty.
     */
    private void getCommonCurrency(){
        List<RelationCurrency> commonList = DataUtils.getCommonRelationList(this);
        if (commonList.size() > 0) {
            mCommonRelationList.clear();
            mCommonRelationList.addAll(commonList);
        } else {
            List<RelationCurrency> defaultList = DataUtils.getDefaultRelationList(this);
            if (defaultList != null && defaultList.size() > 0){
                if (defaultList.size() >= COMMON_CURRENCY_LIST_COUNT){
                    mCommonRelationList.addAll(defaultList.subList(0, COMMON_CURRENCY_LIST_COUNT));
                } else {
                    mCommonRelationList.addAll(defaultList);
                }
                DataUtils.saveCommonRelationList(this ,mCommonRelationList);
            }
        }
    }

    private void initListener(){
        // Taps on list rows end in the same onSwitchCurrency path as header and search picks.
        mSwitchoverCurrencyAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<RelationCurrency>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, RelationCurrency entity) {
                onSwitchCurrency(entity);
            }
        });
    }

    /**
     * Back key: the result is marked RESULT_CANCELED before finishing, and the method returns
     * true.
     */
    @Override
    protected boolean onKeyDownPress() {
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen sends its pick under PARAM_RELATION, and that pick is then handled as
        // if it were tapped here.
        if (resultCode == RESULT_OK){
            if (requestCode == REQ_SEARCH_CURRENCY){
                RelationCurrency relationCurrency = data.getParcelableExtra(Constants.PARAM_RELATION);
                onSwitchCurrency(relationCurrency);
            }
        }
    }

    @Override
    public void getLegalCurrencySuccess(BaseCurrency<List<RelationCurrency>> result) {
        // The answer is saved before the null check, and the list is only replaced when
        // relationCodeList is present.
        DataUtils.saveRelationList(this, result);
        if (result != null && result.relationCodeList != null){
            updateCurrencyData(result.relationCodeList);
        }
    }
}
