/*
 * Settings screen with no presenter. The layout_as_for and layout_version rows both open
 * AboutActivity. The sign-out button calls exitLogin, reports RESULT_OK and closes. The clicks
 * reach onClick through the @OnClick wiring in the matching binding.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.base.IPresenter;
import cn.cb.tech.exchangeretecloud.base.impl.BaseActivity;

public class SettingActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBlackStatus(true);
        setTitle("设置");
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.layout_as_for,R.id.layout_version,R.id.btn_sign_out})
    void onClick(View view){
        // layout_as_for falls through to layout_version, so both ids open the same screen.
        switch (view.getId()) {
            case R.id.layout_as_for:
            case R.id.layout_version:
                startActivity(new Intent(this,AboutActivity.class));
                break;
            case R.id.btn_sign_out:
                exitLogin();
                // RESULT_OK tells a caller that started this screen for a result that sign-out
                // happened. setResult has to come before finish for the result to be delivered.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

}
