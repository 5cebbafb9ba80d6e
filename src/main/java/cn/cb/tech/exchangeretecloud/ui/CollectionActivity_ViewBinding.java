/*
 * Binds CollectionActivity's views: the constructor looks up collection_indexable_layout in the
 * source view and assigns it to the activity's indexableLayout, failing if the view is missing or
 * is not an IndexableLayout. unbind clears that field and the target, so a second unbind throws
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

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.collection_indexable_layout, "field 'indexableLayout'", IndexableLayout.class);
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
