/*
 * Connects the activity's view fields to views found by id in the source view and routes taps on
 * three of them to the activity's click method. The constructor fills every field and installs the
 * click listeners; unbind clears the same fields and listeners and nulls target, so a second
 * unbind throws IllegalStateException.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cb.tech.exchangeretecloud.R;

import com.github.mikephil.charting.charts.LineChart;

public class ExchangeContrastActivity_ViewBinding<T extends ExchangeContrastActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View switchoverView;

  private View switchoverRightView;

  private View swapView;

  @UiThread
  public ExchangeContrastActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and checks its type; the quoted text names the field
    // in the error raised when the view is missing.
    target.mLine_chart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLine_chart'", LineChart.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.aec_tv_percent = Utils.findRequiredViewAsType(source, R.id.aec_tv_percent, "field 'aec_tv_percent'", TextView.class);
    target.aec_tv_average = Utils.findRequiredViewAsType(source, R.id.aec_tv_average, "field 'aec_tv_average'", TextView.class);
    target.aec_tv_low = Utils.findRequiredViewAsType(source, R.id.aec_tv_low, "field 'aec_tv_low'", TextView.class);
    target.aec_tv_height = Utils.findRequiredViewAsType(source, R.id.aec_tv_height, "field 'aec_tv_height'", TextView.class);
    // One lookup serves both the field and the click handler, so the found view is cast to
    // ImageView in a separate step.
    View switchoverView = Utils.findRequiredView(source, R.id.iv_switchover, "field 'iv_switchover' and method 'click'");
    target.iv_switchover = Utils.castView(switchoverView, R.id.iv_switchover, "field 'iv_switchover'", ImageView.class);
    this.switchoverView = switchoverView;
    // doClick hands the tapped view to the activity's click, which picks the action by view id.
    switchoverView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    View switchoverRightView = Utils.findRequiredView(source, R.id.iv_switchover_right, "field 'iv_switchover_right' and method 'click'");
    target.iv_switchover_right = Utils.castView(switchoverRightView, R.id.iv_switchover_right, "field 'iv_switchover_right'", ImageView.class);
    this.switchoverRightView = switchoverRightView;
    switchoverRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ec_tv_right_code = Utils.findRequiredViewAsType(source, R.id.ec_tv_right_code, "field 'ec_tv_right_code'", TextView.class);
    target.ec_tv_left_code = Utils.findRequiredViewAsType(source, R.id.ec_tv_left_code, "field 'ec_tv_left_code'", TextView.class);
    target.ec_iv_left = Utils.findRequiredViewAsType(source, R.id.ec_iv_left, "field 'ec_iv_left'", ImageView.class);
    target.ec_iv_right = Utils.findRequiredViewAsType(source, R.id.ec_iv_right, "field 'ec_iv_right'", ImageView.class);
    target.ec_tv_count = Utils.findRequiredViewAsType(source, R.id.ec_tv_count, "field 'ec_tv_count'", TextView.class);
    // iv_swap has no field in the activity, only a click handler.
    View swapView = Utils.findRequiredView(source, R.id.iv_swap, "method 'click'");
    this.swapView = swapView;
    swapView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLine_chart = null;
    target.radio_group = null;
    target.aec_tv_percent = null;
    target.aec_tv_average = null;
    target.aec_tv_low = null;
    target.aec_tv_height = null;
    target.iv_switchover = null;
    target.iv_switchover_right = null;
    target.ec_tv_right_code = null;
    target.ec_tv_left_code = null;
    target.ec_iv_left = null;
    target.ec_iv_right = null;
    target.ec_tv_count = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    switchoverView.setOnClickListener(null);
    switchoverView = null;
    switchoverRightView.setOnClickListener(null);
    switchoverRightView = null;
    swapView.setOnClickListener(null);
    swapView = null;

    this.target = null;
  }
}
