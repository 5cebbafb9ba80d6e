/*
 * Pairs requesting a verification code and logging in with that code with the callbacks that
 * receive each call's whole Result; PersonalPresenter implements Model.
 */
package cn.cb.tech.exchangeretecloud.mvp.contract;

import cn.cb.tech.exchangeretecloud.base.IView;
import cn.cb.tech.exchangeretecloud.bean.Result;
import cn.cb.tech.exchangeretecloud.bean.personal.User;

public class PersonalContract {

    public interface View extends IView {

        void getCodeSuccess(Result data);

        void loginSuccess(Result<User> data);
    }

    public interface Model {
        void getCode(String phone);

        void loginByCode(String phone, String code);
    }

}
