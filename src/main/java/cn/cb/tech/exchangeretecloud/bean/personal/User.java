/*
 * Plain user record: id, creation and modification times, phone, portrait and sex.
 */
package cn.cb.tech.exchangeretecloud.bean.personal;

public class User {
    public int userId;
    public String gmtCreate;
    public String gmtModify;
    public String phone;
    public String portrait;
    public String sex;
}
