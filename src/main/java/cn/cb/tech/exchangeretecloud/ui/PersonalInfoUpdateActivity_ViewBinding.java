/*
 * Butter Knife binding: the constructor fills the activity's phone TextView from the layout, and
 * unbind() clears it along with the held target.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cb.tech.exchangeretecloud.R;

/**
 * Binds piu_tv_phone, the one @BindView field of PersonalInfoUpdateActivity.
 */
public class PersonalInfoUpdateActivity_ViewBinding<T extends PersonalInfoUpdateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoUpdateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks that id or the view is not a TextView.
    target.piu_tv_phone = Utils.findRequiredViewAsType(source, R.id.piu_tv_phone, "field 'piu_tv_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.piu_tv_phone = null;

    this.target = null;
  }
}
