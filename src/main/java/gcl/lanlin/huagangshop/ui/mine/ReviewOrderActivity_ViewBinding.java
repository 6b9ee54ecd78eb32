/*
 * Binds the review-order screen's list, empty text, refresh layout and order search box into a
 * ReviewOrderActivity, and sends clicks on the search and back views to its OnClick through
 * debounced listeners. Every lookup is required, so the constructor throws if source lacks one of
 * these ids or a view has the wrong type. unbind clears those fields, detaches both listeners and
 * drops the target, so a second call throws.
 */
package gcl.lanlin.huagangshop.ui.mine;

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

public class ReviewOrderActivity_ViewBinding<T extends ReviewOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener from the same view.
   */
  private View viewTvSearch;

  private View viewTvBack;

  @UiThread
  public ReviewOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lv_order = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lv_order'", ListView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", SmartRefreshLayout.class);
    target.et_order = Utils.findRequiredViewAsType(source, R.id.et_order, "field 'et_order'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'OnClick'");
    viewTvSearch = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before they reach OnClick,
    // which then tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    viewTvBack = view;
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
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.lv_order = null;
    target.tv_empty = null;
    target.ptr = null;
    target.et_order = null;

    // The listeners are removed, so a late click cannot call into an activity that has been
    // unbound.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;

    this.target = null;
  }
}
