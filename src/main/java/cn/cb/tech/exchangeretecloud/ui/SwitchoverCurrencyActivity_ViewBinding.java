/*
 * Butter Knife binding: the constructor finds indexableLayout in the source view and stores it in
 * the activity's field, and unbind clears that field and its own target. A second unbind throws
 * IllegalStateException.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cb.tech.exchangeretecloud.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class SwitchoverCurrencyActivity_ViewBinding<T extends SwitchoverCurrencyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SwitchoverCurrencyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not an IndexableLayout.
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indexableLayout = null;

    this.target = null;
  }
}
