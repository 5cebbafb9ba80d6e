/*
 * Connects InputVerifyCodeActivity to its layout views. The constructor looks up the resend label,
 * the description text and the code field in source, stores them in the activity's fields, and
 * sends resend clicks to onClick through a debouncing listener. unbind() sets those fields to null
 * and removes the click listener. Calling unbind() a second time throws.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cb.tech.exchangeretecloud.R;

public class InputVerifyCodeActivity_ViewBinding<T extends InputVerifyCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can still remove the click listener after the activity's own field has been
   * cleared.
   */
  private View tvResendView;

  @UiThread
  public InputVerifyCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tv_resend' and method 'onClick'");
    target.tv_resend = Utils.castView(view, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    tvResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivc_tv_desc = Utils.findRequiredViewAsType(source, R.id.ivc_tv_desc, "field 'ivc_tv_desc'", TextView.class);
    target.ivc_edit = Utils.findRequiredViewAsType(source, R.id.ivc_edit, "field 'ivc_edit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_resend = null;
    target.ivc_tv_desc = null;
    target.ivc_edit = null;

    tvResendView.setOnClickListener(null);
    tvResendView = null;

    this.target = null;
  }
}
