/*
 * Binds a SignInActivity. The constructor fills si_edit from the source view and passes clicks on
 * btn_code and tv_service to target.onClick through debouncing listeners. unbind clears si_edit,
 * removes both listeners and drops the target, and it throws if called again.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cb.tech.exchangeretecloud.R;

public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listeners, and set once in the constructor.
     */
    private View view2131296307;

    private View view2131296598;

    @UiThread
    public SignInActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if si_edit is missing or is not an EditText, so the activity can rely on the
        // field being non-null after binding.
        target.si_edit = Utils.findRequiredViewAsType(source, R.id.si_edit, "field 'si_edit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_code, "method 'onClick'");
        view2131296307 = view;
        // The debounce ignores a quick repeated tap, so a double tap on btn_code sends one code
        // request rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
        view2131296598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, si_edit reads as null in the activity. Removing the listeners below ensures
        // these views can no longer trigger onClick.
        target.si_edit = null;

        view2131296307.setOnClickListener(null);
        view2131296307 = null;
        view2131296598.setOnClickListener(null);
        view2131296598 = null;

        this.target = null;
    }
}
