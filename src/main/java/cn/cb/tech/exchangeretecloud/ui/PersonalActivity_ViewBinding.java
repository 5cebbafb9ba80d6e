/*
 * Wires a PersonalActivity to its layout. The constructor finds the name, phone, currency, time
 * and list views in the source view and stores them in the target's fields. It also attaches a
 * debouncing click listener to nine views, and each listener passes the clicked view to
 * target.onClick. unbind undoes all of this by nulling those fields, removing each listener and
 * dropping the target, so it works only once and a second call throws. The private view fields
 * exist so unbind can reach the clicked views after the activity's own fields are cleared.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cb.tech.exchangeretecloud.R;

/**
 * T lets a subclass of PersonalActivity reuse this binding. target is non-null from construction
 * until unbind, and its null value is what marks the binding as already cleared.
 */
public class PersonalActivity_ViewBinding<T extends PersonalActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these nine fields keeps one view that received a click listener, so unbind can
     * detach it. They are set once in the constructor and cleared in the same order.
     */
    private View view2131296587;

    private View view2131296588;

    private View view2131296414;

    private View view2131296416;

    private View view2131296425;

    private View view2131296409;

    private View view2131296418;

    private View view2131296575;

    private View view2131296411;

    @UiThread
    public PersonalActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.p_name = Utils.findRequiredViewAsType(source, R.id.p_name, "field 'p_name'", TextView.class);
        target.p_phone = Utils.findRequiredViewAsType(source, R.id.p_phone, "field 'p_phone'", TextView.class);
        // tv_current_currency is both a field and a click target. It is found once as a plain
        // View, cast to TextView for the field, and the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_current_currency, "field 'tv_current_currency' and method 'onClick'");
        target.tv_current_currency = Utils.castView(view, R.id.tv_current_currency, "field 'tv_current_currency'", TextView.class);
        view2131296587 = view;
        // DebouncingOnClickListener ignores clicks that arrive before a previous click has been
        // handled, so a quick double tap reaches onClick once. Every listener here calls the same
        // onClick, which must tell the views apart by p0's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_current_time, "field 'tv_current_time' and method 'onClick'");
        target.tv_current_time = Utils.castView(view, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
        view2131296588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.personal_rv = Utils.findRequiredViewAsType(source, R.id.personal_rv, "field 'personal_rv'", RecyclerView.class);
        // These views bind only the method, not a field, so the activity never holds them. The
        // local view variable is reused, and only the matching private field here keeps each one.
        view = Utils.findRequiredView(source, R.id.iv_switchover_currency, "method 'onClick'");
        view2131296414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switchover_time, "method 'onClick'");
        view2131296416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_edit, "method 'onClick'");
        view2131296425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_calc, "method 'onClick'");
        view2131296409 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_update, "method 'onClick'");
        view2131296418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_0, "method 'onClick'");
        view2131296575 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_info, "method 'onClick'");
        view2131296411 = view;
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
        // Copied into a local so the activity fields can be cleared through it after the null
        // check. Calling unbind twice throws IllegalStateException instead of passing silently.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, any access to these activity fields sees null instead of a view from the old
        // layout.
        target.p_name = null;
        target.p_phone = null;
        target.tv_current_currency = null;
        target.tv_current_time = null;
        target.personal_rv = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // captures target. Otherwise the views would keep the activity reachable.
        view2131296587.setOnClickListener(null);
        view2131296587 = null;
        view2131296588.setOnClickListener(null);
        view2131296588 = null;
        view2131296414.setOnClickListener(null);
        view2131296414 = null;
        view2131296416.setOnClickListener(null);
        view2131296416 = null;
        view2131296425.setOnClickListener(null);
        view2131296425 = null;
        view2131296409.setOnClickListener(null);
        view2131296409 = null;
        view2131296418.setOnClickListener(null);
        view2131296418 = null;
        view2131296575.setOnClickListener(null);
        view2131296575 = null;
        view2131296411.setOnClickListener(null);
        view2131296411 = null;

        // Cleared last, so a repeated unbind hits the check above.
        this.target = null;
    }
}
