/*
 * Runs the screen where the user types the SMS code sent to the phone number passed in the
 * launching intent, and signs them in with it. A 60-second TimeCount starts as soon as initData
 * runs. It locks the resend label and shows the seconds left, then unlocks the label when it
 * finishes. Login can start three ways: a short wait after the text changes, the keyboard's Done
 * action, or the Enter key being released. Each way goes through login(), which checks the input
 * before handing the phone number and code to the presenter. The presenter replies through
 * getCodeSuccess and loginSuccess. A successful login stores the phone number, sets RESULT_OK,
 * opens PersonalActivity and closes this screen.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import cn.cb.tech.exchangeretecloud.utils.SharedPreferencesUtil;

/**
 * 验证码
 */
public class InputVerifyCodeActivity extends BaseActivity<PersonalPresenter> implements PersonalContract.View {

    @BindView(R.id.ivc_edit)
    EditText ivc_edit;
    @BindView(R.id.tv_resend)
    TextView tv_resend;
    @BindView(R.id.ivc_tv_desc)
    TextView ivc_tv_desc;

    /**
     * Read from the launching intent in initData. It is checked with RegexUtil before every login
     * and resend request.
     */
    private String mPhone;
    /**
     * Created and started in initData. The back listener and onDestroy call cancel() on it without
     * a null check, so they rely on initData having run first.
     */
    private TimeCount mTimeCount;
    /**
     * Used only to delay the login checks from the text watcher. removeCallbacksAndMessages(null)
     * clears everything this handler has queued, so it must not carry other work.
     */
    private final Handler mLoginHandler = new Handler();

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
        setBackImageResource(R.drawable.fanhui);
        // The countdown is cancelled before finishing, so no tick arrives for a closing screen.
        setBackPressListener(view -> {
            mTimeCount.cancel();
            finish();
        });

        mPhone = getIntent().getStringExtra(Constants.PARAM_PHONE);
        ivc_tv_desc.setText(String.format(getString(R.string.code_desc), mPhone));

        // 60000 ms in total with a tick every 1000 ms, so the label counts down from about 60 by
        // one each second.
        mTimeCount = new TimeCount(60000, 1000);
        mTimeCount.start();

        ivc_edit.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Login fires once the field holds at least 6 characters, checked 100 ms after the
                // last change: a check still pending from an earlier change is dropped, so quick
                // edits send one login.
                mLoginHandler.removeCallbacksAndMessages(null);
                mLoginHandler.postDelayed(new Runnable() {
                    public void run() {
                        // The length is checked on the untrimmed text, while login() trims. For
                        // example, six spaces pass this check, but login() sees an empty code and
                        // shows the invalid-code message.
                        if (s.length() >= 6) {
                            login();
                        }
                    }
                }, 100);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        ivc_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false leaves the action unconsumed, so the keyboard's own handling of
                // Done still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login();
                }
                return false;
            }
        });
        ivc_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // login() runs only on the release of Enter, because && stops early otherwise. Its
                // result decides the return value: true (input rejected) consumes the key, and
                // false (request sent) passes it on. Any other key, or the press of Enter, returns
                // false.
                return i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP && login();
            }
        });
    }

    /**
     * 登录
     * @return true：校验未通过 false：已发起登录
     */
    private boolean login() {
        // The code is trimmed, so a field of only spaces counts as empty.
        String code = ivc_edit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showMessage(getString(R.string.please_input_valid_code));
            return true;
        }

        // The code is checked before the phone number, so when both are bad only the invalid-code
        // message appears.
        if (!RegexUtil.isPhone(mPhone)) {
            showMessage(getString(R.string.please_input_valid_account));
            return true;
        }

        // The outcome arrives later in loginSuccess.
        mPresenter.loginByCode(mPhone, code);
        return false;
    }

    @OnClick({R.id.tv_resend})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_resend:
                if (!RegexUtil.isPhone(mPhone)) {
                    showMessage(getString(R.string.please_input_valid_account));
                    return;
                }
                // onTick makes the label unclickable while counting, so this click normally comes
                // after onFinish. start() then runs a fresh 60 seconds.
                if (mTimeCount == null) {
                    mTimeCount = new TimeCount(60000, 1000);
                }
                mTimeCount.start();
                // The server's reply is shown by getCodeSuccess.
                mPresenter.getCode(mPhone);

                break;
         }
    }

    @Override
    public void getCodeSuccess(Result result) {
        showMessage(result.msg);
    }

    @Override
    public void loginSuccess(Result<User> result) {
        if (result.success) {
            setResult(RESULT_OK);
            // PersonalActivity reads the phone number back under the same key and shows it masked.
            SharedPreferencesUtil.putString(InputVerifyCodeActivity.this, Constants.PARAM_PHONE, result.data.phone);
            startActivity(new Intent(this, PersonalActivity.class));
            finish();
        }
        // The server's message is shown whether or not login succeeded.
        showMessage(result.msg);
    }

    @Override
    protected void onDestroy() {
        // However the screen closes, the countdown stops with it.
        mTimeCount.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_input_verify_code;
    }

    /**
     * Locks the resend label while counting and unlocks it when the count ends.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // After unbind the bound fields are null, so a tick that arrives then does nothing.
            if (tv_resend != null) {
                tv_resend.setClickable(false);
                // Integer division drops the milliseconds, for example 45300 gives 45. The number
                // is turned into a string for the format.
                tv_resend.setText(String.format(getString(R.string.code_count_down), millisUntilFinished / 1000 + ""));
            }
        }

        @Override
        public void onFinish() {
            if (tv_resend != null) {
                // The format gets an empty argument, so the label is shown without a number.
                tv_resend.setText(String.format(getString(R.string.code_count_down), ""));
                tv_resend.setClickable(true);
            }
        }
    }
}
