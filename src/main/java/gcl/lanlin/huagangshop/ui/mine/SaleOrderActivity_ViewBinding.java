/*
 * Looks up the tab strip and pager of a SaleOrderActivity by id and stores them in its fields;
 * unbind nulls both fields and the target, and a second call throws IllegalStateException.
 */
package gcl.lanlin.huagangshop.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gcl.lanlin.huagangshop.R;

public class SaleOrderActivity_ViewBinding<T extends SaleOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SaleOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required: a missing id or a view of another type throws while binding.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tab'", TabLayout.class);
    target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tab = null;
    target.vp_pager = null;

    this.target = null;
  }
}
