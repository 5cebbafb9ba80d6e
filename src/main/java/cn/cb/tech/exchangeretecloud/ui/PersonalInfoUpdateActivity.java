/*
 * Screen with no presenter that shows the phone number saved in SharedPreferences under
 * Constants.PARAM_PHONE, passed through StringUtils.getPhoneEncode, once when initData runs.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.base.IPresenter;
import cn.cb.tech.exchangeretecloud.base.impl.BaseActivity;
import cn.cb.tech.exchangeretecloud.mvp.Constants;
import cn.cb.tech.exchangeretecloud.utils.SharedPreferencesUtil;
import cn.cb.tech.exchangeretecloud.utils.StringUtils;

public class PersonalInfoUpdateActivity extends BaseActivity{

    @BindView(R.id.piu_tv_phone)
    TextView piu_tv_phone;

    @Override
    public void initData(Bundle savedInstanceState) {



       setTitleBlackStatus(true);
        setTitle("个人信息");

        //获取手机号
        String phone = SharedPreferencesUtil.getString(this,Constants.PARAM_PHONE,"");
        // An empty string is the default when no phone has been saved, so getPhoneEncode receives
        // "" rather than null on a first run.
        piu_tv_phone.setText(StringUtils.getPhoneEncode(phone));
    }

    @Override
    public IPresenter createPresenter() {
        // Returning null means this screen has no presenter, and nothing here calls one.
        return null;
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_personal_info_update;
    }
}
