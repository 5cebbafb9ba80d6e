/*
 * Lets the user search the relation-currency list and pick one entry. initData finds the views,
 * loads the full list from DataUtils into mRelationList (which the adapter holds), and passes each
 * text change to the adapter's filter. The filter reports matches through FilterListener, which
 * copies them into mRelationFilterList and shows the list only while the query is non-blank.
 * Tapping a result returns it to the caller as Constants.PARAM_RELATION with RESULT_OK and closes
 * the screen. The search_tv text closes it without calling setResult, so the caller gets the
 * default canceled result.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.base.IPresenter;
import cn.cb.tech.exchangeretecloud.base.impl.BaseActivity;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.listener.OnCurrencyClickListener;
import cn.cb.tech.exchangeretecloud.mvp.Constants;
import cn.cb.tech.exchangeretecloud.ui.adapter.SearchCurrencyAdapter;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchCurrencyActivity extends BaseActivity{

   private RecyclerView mRecyclerView;
   private SearchCurrencyAdapter mAdapter;
   /**
    * The adapter is handed this same list instance, so updateCurrencyData fills it in place
    * instead of replacing it.
    */
   private List<RelationCurrency> mRelationList = new ArrayList<>();
   private List<RelationCurrency> mRelationFilterList = new ArrayList<>();
	private String mDataFlag;
    private EditText search_et;
    private TextView search_tv;

    @Override
    public void initData(Bundle savedInstanceState) {
        showToolBar(false);
        // initView must run first, because the lines below dereference mRecyclerView, search_et
        // and search_tv.
        initView();

        mDataFlag = getIntent().getStringExtra(Constants.PARAM_DATA);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The callback runs after each filter pass. Visibility is decided from the edit text, not
        // the match count, so clearing the field hides the list even when the filter returns every
        // entry.
        mAdapter = new SearchCurrencyAdapter(this, "search", mRelationList, new SearchCurrencyAdapter.FilterListener() {
            @Override
            public void getFilterData(List<RelationCurrency> list) {
                mRelationFilterList.clear();
                mRelationFilterList.addAll(list);
                mRecyclerView.setVisibility(search_et.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Must follow the adapter's creation, because updateCurrencyData calls
        // mAdapter.notifyDataSetChanged.
        updateCurrencyData(DataUtils.getRelationList(this));
        mAdapter.setOnCurrencyClickLitener(new OnCurrencyClickListener() {
            @Override
            public void onCurrencyClick(View view, int postion, RelationCurrency currency) {
                // The choice is put on this activity's own launching intent. Any extras the caller
                // sent, such as Constants.PARAM_DATA, therefore come back alongside the chosen
                // currency.
                setResult(RESULT_OK, SearchCurrencyActivity.this.getIntent().putExtra(Constants.PARAM_RELATION, currency));
                finish();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        search_tv.setOnClickListener(v -> {
            finish();
        });

        //搜索功能
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mAdapter != null){
                    // Every change, including deletions, re-filters using the whole current text
                    // s, not just the changed characters.
                    mAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initView() {
        mRecyclerView = (RecyclerView) this.findViewById(R.id.search_rv);
        search_et = this.findViewById(R.id.search_et);
        search_tv = this.findViewById(R.id.search_tv);
    }

    /**
     * Replaces the contents rather than the reference the adapter holds. An empty input list
     * leaves the adapter with nothing to filter or show.
     */
    private void updateCurrencyData(List<RelationCurrency> list) {
        mRelationList.clear();
        mRelationList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_search_currency;
    }

}
