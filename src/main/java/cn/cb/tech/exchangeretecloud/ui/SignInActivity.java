/*
 * First step of phone sign-in. The typed number is checked with RegexUtil.isPhone before
 * PersonalPresenter.getCode requests a code. On a successful reply, getCodeSuccess opens
 * InputVerifyCodeActivity with the number and waits for its result. When that screen returns
 * RESULT_OK, this one finishes too. The tv_service link opens WebActivity on a fixed page.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.base.impl.BaseActivity;
import cn.cb.tech.exchangeretecloud.bean.Result;
import cn.cb.tech.exchangeretecloud.bean.personal.User;
import cn.cb.tech.exchangeretecloud.mvp.Constants;
import cn.cb.tech.exchangeretecloud.mvp.contract.PersonalContract;
import cn.cb.tech.exchangeretecloud.mvp.presenter.PersonalPresenter;
import cn.cb.tech.exchangeretecloud.mvp.utils.RegexUtil;
import cn.cb.tech.exchangeretecloud.ui.web.WebActivity;

public class SignInActivity extends BaseActivity<PersonalPresenter> implements PersonalContract.View{

    @BindView(R.id.si_edit)
    EditText si_edit;

    /**
     * Holds the number captured at the last code request. getCodeSuccess forwards this value, not
     * the current text of si_edit, so edits made while the request is pending do not change what
     * is passed on.
     */
    private String mPhone;
    /**
     * Matched in onActivityResult to tell the verify screen's result apart from any other result.
     */
    private static final int REQUESTCODE = 1000;

    @Override
    protected void initTitle() {
        setBg(R.color.white);
    }

    @Override
    public PersonalPresenter createPresenter() {
        return new PersonalPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The back icon becomes the guanbi drawable tinted black, and pressing it just finishes
        // this screen.
        setBackImageTint(R.drawable.guanbi,R.color.black);
        setBackPressListener(v -> finish());

    }

    @OnClick({R.id.btn_code,R.id.tv_service})
    void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_code:
                // Trimmed so surrounding spaces do not fail the phone check. An invalid number
                // shows the message and returns before any request is made.
                mPhone = si_edit.getText().toString().trim();
                if (!RegexUtil.isPhone(mPhone)){
                    showMessage(getString(R.string.please_input_valid_account));
                    return;
                }
                mPresenter.getCode(mPhone);
                break;
            case R.id.tv_service:
                Intent intent = new Intent(this,WebActivity.class);
                intent.putExtra("url","https://userprotocol.example/");
                intent.putExtra("title","");
                startActivity(intent);
                break;

        }
    }

    @Override
    public void getCodeSuccess(Result result) {
        // On failure, result.msg is shown and the user stays on this screen to try again.
        if (result.success) {
            Intent intent = new Intent(this, InputVerifyCodeActivity.class);
            intent.putExtra(Constants.PARAM_PHONE,mPhone);
            startActivityForResult(intent,REQUESTCODE);
        }else {
            showMessage(result.msg);
        }
    }

    @Override
    public void loginSuccess(Result<User> result) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("gem", "onActivityResult: ------requestCode:"+requestCode+"------------resultCode"+resultCode);
        // Only RESULT_OK from the verify screen closes this one. Any other result returns the user
        // here, where another code can be requested.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE){
            finish();
        }
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_sign_in;
    }

}
