/*
 * Fills the fragment's four view fields from the root layout by id and sends clicks on the search
 * view to the fragment's OnClick. unbind clears those fields and removes the click listener, and a
 * second call throws.
 */
package gcl.lanlin.huagangshop.ui.mine.f;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gcl.lanlin.huagangshop.R;

public class SaleOrderFragment_ViewBinding<T extends SaleOrderFragment> implements Unbinder {
  protected T target;

  /**
   * The search view is kept so unbind can detach its listener.
   */
  private View view2131231214;

  @UiThread
  public SaleOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or has the wrong type.
    target.lv_order = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lv_order'", ListView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", SmartRefreshLayout.class);
    target.et_order = Utils.findRequiredViewAsType(source, R.id.et_order, "field 'et_order'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'OnClick'");
    view2131231214 = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so one tap starts
    // one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_order = null;
    target.tv_empty = null;
    target.ptr = null;
    target.et_order = null;

    // Removing the listener keeps the search view from referring to the fragment after unbinding.
    view2131231214.setOnClickListener(null);
    view2131231214 = null;

    this.target = null;
  }
}
