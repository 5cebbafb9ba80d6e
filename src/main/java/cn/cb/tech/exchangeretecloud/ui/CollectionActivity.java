/*
 * Edit screen for favourite currencies. initData loads the stored favourites from the DAO into
 * mCurrencyList and the full indexed currency list into mRelationList. It marks each entry's
 * isCollect flag by matching codes and shows the favourites in a header above the indexed list.
 * Every add or remove, whether from a row, the header or the search screen, writes to the DAO and
 * then calls notifyListUpdate, which reloads the favourites and re-marks every entry. Leaving by
 * either back path sets RESULT_OK.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.base.IPresenter;
import cn.cb.tech.exchangeretecloud.base.impl.BaseActivity;
import cn.cb.tech.exchangeretecloud.bean.Currency;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.dao.ICurrencyDao;
import cn.cb.tech.exchangeretecloud.dao.impl.CurrencyDaoImpl;
import cn.cb.tech.exchangeretecloud.listener.OnDisCollectListener;
import cn.cb.tech.exchangeretecloud.mvp.Constants;
import cn.cb.tech.exchangeretecloud.ui.adapter.CollectionBannerHeaderAdapter;
import cn.cb.tech.exchangeretecloud.ui.adapter.CollectionCurrencyAdapter;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * description ：货币收藏编辑页面
 */
public class CollectionActivity extends BaseActivity {

    @BindView(R.id.collection_indexable_layout)
    IndexableLayout indexableLayout;
    /**
     * Opened in initData and closed in onDestroy; every favourites change goes through it.
     */
    private ICurrencyDao mCurrencyDao;
    private CollectionCurrencyAdapter mCollectionCurrencyAdapter;
    /**
     * Handed by reference to the header adapter, so it must be refilled in place, never
     * reassigned, for the header to follow changes.
     */
    private List<Currency> mCurrencyList = new ArrayList<>();
    private List<RelationCurrency> mRelationList = new ArrayList<>();
    private CollectionBannerHeaderAdapter mBannerHeaderAdapter;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_collection;
    }

    /**
     * 结合数据库中已收藏的数据，标记收藏状态
     */
    public void getCurrencyDataWithCollection(List<Currency> currencyList) {
        // Resets each flag to 0 before matching so that a removed favourite loses its mark;
        // favourites [EUR] against entries USD, EUR, JPY leave the flags at 0, 1, 0. The cost is
        // entries times favourites.
        for (int i = 0; i < mRelationList.size(); i++) {
            RelationCurrency relationCurrency = mRelationList.get(i);
            relationCurrency.isCollect = 0;
            for (int j = 0; j < currencyList.size(); j++) {
                Currency currency = currencyList.get(j);
                if (currency.code.equals(relationCurrency.currencyCode)) {
                    relationCurrency.isCollect = 1;
                }
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        init();
        mCurrencyDao = new CurrencyDaoImpl(this);
        mCurrencyList.addAll(mCurrencyDao.selectAll());//已收藏数据
        List<RelationCurrency> currencyPinyinClassify = DataUtils.getRelationList(this);
        //分类数据
        mRelationList.clear();
        mRelationList.addAll(currencyPinyinClassify);
        //结合数据库中已收藏的数据，标记收藏状态
        getCurrencyDataWithCollection(mCurrencyList);
        mCollectionCurrencyAdapter = new CollectionCurrencyAdapter(this);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        indexableLayout.setAdapter(mCollectionCurrencyAdapter);
        indexableLayout.setOverlayStyle_Center();
        mCollectionCurrencyAdapter.setDatas(mRelationList);
        indexableLayout.setCompareMode(IndexableLayout.MODE_FAST);
        //设置HeaderView
        List<String> mList = new ArrayList<>();
        // The header adapter is given a one-element list; the favourites reach it separately
        // through mCurrencyList.
        mList.add("");
        mBannerHeaderAdapter = new CollectionBannerHeaderAdapter(this, "↑", null, mList, mCurrencyList);
        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);
        mBannerHeaderAdapter.setOnCollectListener(new OnDisCollectListener() {
            @Override
            public void onDisCollect(View view, Currency currency, int position) {
                // Removing from the header deletes by code, and the reload then clears the
                // matching entry's flag in the main list as well.
                mCurrencyDao.deleteCurrencyByCode(currency.code);
                notifyListUpdate();
            }
        });
        //列表点击事件
        mCollectionCurrencyAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<RelationCurrency>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, RelationCurrency entity) {
                v.findViewById(R.id.sca_iv_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                    }
                });
            }
        });

        //添加、删除回调
        mCollectionCurrencyAdapter.setOnCollectListener(new CollectionCurrencyAdapter.OnCollectListener() {
            @Override
            public void onCollect(View v, RelationCurrency entity) {
                // The flag reflects the last marking pass, so 0 means the currency is not yet
                // stored and the tap adds it. The entity itself is not changed here;
                // notifyListUpdate re-marks it.
                if (entity.isCollect == 0) {
                    Log.e("gem", "onCollect: 添加收藏");
                    Currency currency = new Currency(entity.currencyCode, entity.currencyName);
                    mCurrencyDao.insertCurrency(currency);
                } else {
                    mCurrencyDao.deleteCurrencyByCode(entity.currencyCode);
                }
                notifyListUpdate();
            }
        });

    }

    /**
     * 刷新列表
     */
    private void notifyListUpdate() {
        // Reloading from the DAO, instead of editing the list directly, keeps it equal to what is
        // stored no matter which path made the change.
        mCurrencyList.clear();
        mCurrencyList.addAll(mCurrencyDao.selectAll());//已收藏数据
        //结合数据库中已收藏的数据，标记收藏状态
        getCurrencyDataWithCollection(mCurrencyList);
        // Both adapters are refreshed because a single change alters both the header's favourites
        // and the flags in the main list.
        mBannerHeaderAdapter.notifyDataSetChanged();
        mCollectionCurrencyAdapter.notifyDataSetChanged();
    }

    /**
     * TitleBar设置
     */
    private void init() {
        setTitleBlackStatus(true);
        setTitle("编辑");
        setBackImageResource(R.drawable.xiangxia);
        setRightImageResource(R.drawable.sousuo_hei);
        setRightViewVisible(true);//设置右侧View是否可见
        setBackPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回时通知上一个Activity更新
                setResult(RESULT_OK);
                finish();
            }
        });

        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CollectionActivity.this, SearchCurrencyActivity.class);
                // Request code 1 is the one onActivityResult checks for; the "collect" extra
                // reaches the search screen under PARAM_DATA.
                intent.putExtra(Constants.PARAM_DATA, "collect");
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Assumes that a RESULT_OK reply always carries a RelationCurrency under
            // PARAM_RELATION; a null Intent or a missing extra would throw here.
            RelationCurrency relationCurrency = data.getParcelableExtra(Constants.PARAM_RELATION);
            String code = relationCurrency.currencyCode;
            String name = relationCurrency.currencyName;
            Currency newCurrency = new Currency(code, name);
            mCurrencyDao.insertCurrency(newCurrency);
            notifyListUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the DAO opened in initData; no listener may reach it after this.
        mCurrencyDao.closeDF();
    }

    @Override
    protected boolean onKeyDownPress() {
        // The hardware back key reports RESULT_OK to the caller, the same as the title-bar back
        // listener does.
        setResult(RESULT_OK);
        finish();
        return true;
    }
}
