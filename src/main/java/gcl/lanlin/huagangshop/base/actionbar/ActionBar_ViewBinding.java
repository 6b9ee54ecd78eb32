/*
 * Connects an ActionBar's six view fields to the views with matching ids inside a given source
 * view, and later clears them. The constructor must run before those fields are read, and unbind
 * may run only once.
 */
package gcl.lanlin.huagangshop.base.actionbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gcl.lanlin.huagangshop.R;

public class ActionBar_ViewBinding<T extends ActionBar> implements Unbinder {
  protected T target;

  @UiThread
  public ActionBar_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the stated class,
    // so a layout change shows up here rather than later.
    target.bar_center = Utils.findRequiredViewAsType(source, R.id.bar_title_center, "field 'bar_center'", TextView.class);
    target.bar_left = Utils.findRequiredViewAsType(source, R.id.bar_title_left, "field 'bar_left'", TextView.class);
    target.bar_right_1 = Utils.findRequiredViewAsType(source, R.id.bar_title_right_1, "field 'bar_right_1'", TextView.class);
    target.bar_right_2 = Utils.findRequiredViewAsType(source, R.id.bar_title_right_2, "field 'bar_right_2'", TextView.class);
    target.bar_right_3 = Utils.findRequiredViewAsType(source, R.id.bar_title_right_3, "field 'bar_right_3'", TextView.class);
    target.bar_line = Utils.findRequiredViewAsType(source, R.id.bar_line, "field 'bar_line'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing quietly, because target is set to null at the end
    // of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bar_center = null;
    target.bar_left = null;
    target.bar_right_1 = null;
    target.bar_right_2 = null;
    target.bar_right_3 = null;
    target.bar_line = null;

    this.target = null;
  }
}
