/*
 * Static about screen: it has no presenter, inflates activity_about, and in initData only sets the
 * title bar style and the title text.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.os.Bundle;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.base.IPresenter;
import cn.cb.tech.exchangeretecloud.base.impl.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBlackStatus(true);
        setTitle("关于我们");
    }

}
