/*
 * Attaches debouncing click listeners to the layout_as_for, layout_version and btn_sign_out views
 * of a SettingActivity, each passing the view to target.onClick. unbind detaches them. No activity
 * fields are set, because the activity declares no bound views. unbind works once, and a second
 * call throws.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cb.tech.exchangeretecloud.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * The three fields keep the clicked views only so unbind can remove their listeners later.
     */
    private View view2131296424;

    private View view2131296436;

    private View view2131296309;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_as_for, "method 'onClick'");
        view2131296424 = view;
        // All three listeners share one onClick, and SettingActivity.onClick chooses the action
        // from the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_version, "method 'onClick'");
        view2131296436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sign_out, "method 'onClick'");
        view2131296309 = view;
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
        // Checks the field directly because there are no activity fields to clear. A null target
        // means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Removing the listeners releases the anonymous instances that capture target, so the
        // views no longer reach the activity.
        view2131296424.setOnClickListener(null);
        view2131296424 = null;
        view2131296436.setOnClickListener(null);
        view2131296436 = null;
        view2131296309.setOnClickListener(null);
        view2131296309 = null;

        this.target = null;
    }
}
