/*
 * Binds the order list, empty text, refresh layout and search box of a MyOrderFragment, and sends
 * clicks on the search view to its OnClick through a debounced listener. Each lookup is required
 * and throws if the id is absent from source or the view has another type. unbind nulls those
 * fields, removes the listener and drops the target; a second call throws IllegalStateException.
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

public class MyOrderFragment_ViewBinding<T extends MyOrderFragment> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener from this view.
   */
  private View viewTvSearch;

  @UiThread
  public MyOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lv_order = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lv_order'", ListView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", SmartRefreshLayout.class);
    target.et_order = Utils.findRequiredViewAsType(source, R.id.et_order, "field 'et_order'", EditText.class);
    // The text names the bound method in the error thrown when tv_search is missing.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'OnClick'");
    viewTvSearch = view;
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
    // The target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.lv_order = null;
    target.tv_empty = null;
    target.ptr = null;
    target.et_order = null;

    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;

    this.target = null;
  }
}
