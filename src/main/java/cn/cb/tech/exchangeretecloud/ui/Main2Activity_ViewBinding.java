/*
 * Connects Main2Activity to its layout views. It stores the recycler list and the relative layout
 * in the activity's fields. It also wires sixteen keys to calcClick through debouncing click
 * listeners: the digits 0 to 9, the dot, add, subtract, multiply, divide and delete. The delete
 * key also sends long presses to onLongClick. unbind() clears the two fields, removes every
 * listener it set, and throws if it is called again after the bindings are cleared.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cb.tech.exchangeretecloud.R;

public class Main2Activity_ViewBinding<T extends Main2Activity> implements Unbinder {
  protected T target;

  /**
   * The activity holds no field for the keys. These references exist only so unbind() can remove
   * the listeners.
   */
  private View tv0View;

  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tv4View;

  private View tv5View;

  private View tv6View;

  private View tv7View;

  private View tv8View;

  private View tv9View;

  private View tvDotView;

  private View tvAddView;

  private View tvSubtractView;

  private View tvMultiplyView;

  private View tvDivideView;

  private View tvDelView;

  @UiThread
  public Main2Activity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // If the view is missing or has a different type, Butter Knife fails and names the field in
    // its error.
    target.mHome_rv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'mHome_rv'", RecyclerView.class);
    target.layout_rl = Utils.findRequiredViewAsType(source, R.id.layout_rl, "field 'layout_rl'", RelativeLayout.class);
    // The description text only labels the error raised when the key is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_0, "method 'calcClick'");
    tv0View = view;
    // The debouncing listener drops a click that arrives before its reset has run on the main
    // thread, so a very fast second tap can be lost.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every key calls the same method, so the view passed in is the only thing that tells the
        // keys apart.
        target.calcClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'calcClick'");
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'calcClick'");
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "method 'calcClick'");
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "method 'calcClick'");
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "method 'calcClick'");
    tv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "method 'calcClick'");
    tv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "method 'calcClick'");
    tv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "method 'calcClick'");
    tv8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9, "method 'calcClick'");
    tv9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dot, "method 'calcClick'");
    tvDotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'calcClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subtract, "method 'calcClick'");
    tvSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multiply, "method 'calcClick'");
    tvMultiplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_divide, "method 'calcClick'");
    tvDivideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcClick(p0);
      }
    });
    // The delete key is the only view here with two listeners, for a click and a long press.
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'calcClick' and method 'onLongClick'");
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcClick(p0);
      }
    });
    // The long press is not debounced. onLongClick's result is returned as is, and true consumes
    // the press so Android does not also fire a click.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only these two views are stored in the activity. The keys are released through the private
    // references below.
    target.mHome_rv = null;
    target.layout_rl = null;

    // Each listener is removed before its reference is dropped, since the reference is the only
    // way to reach the view from here.
    tv0View.setOnClickListener(null);
    tv0View = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
    tv6View.setOnClickListener(null);
    tv6View = null;
    tv7View.setOnClickListener(null);
    tv7View = null;
    tv8View.setOnClickListener(null);
    tv8View = null;
    tv9View.setOnClickListener(null);
    tv9View = null;
    tvDotView.setOnClickListener(null);
    tvDotView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvSubtractView.setOnClickListener(null);
    tvSubtractView = null;
    tvMultiplyView.setOnClickListener(null);
    tvMultiplyView = null;
    tvDivideView.setOnClickListener(null);
    tvDivideView = null;
    tvDelView.setOnClickListener(null);
    // The delete key needs both listeners removed.
    tvDelView.setOnLongClickListener(null);
    tvDelView = null;

    // Clearing target last marks this binding as used up, which is why a later unbind() throws.
    this.target = null;
  }
}
