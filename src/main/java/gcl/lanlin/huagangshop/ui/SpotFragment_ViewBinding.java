/*
 * Connects SpotFragment to its layout with ButterKnife. The constructor looks up each view by id,
 * checks its type and stores it in the fragment's matching field. It also attaches debounced click
 * listeners to the screen, reset and confirm views, and each of them calls the fragment's OnClick.
 * unbind undoes all of this, clearing every field and listener, and throws if called a second
 * time.
 */
package gcl.lanlin.huagangshop.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.view.MyGridView;

/**
 * The type parameter lets a subclass of SpotFragment be bound with the same code.
 */
public class SpotFragment_ViewBinding<T extends SpotFragment> implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each clickable view is kept in a field so that unbind can later remove its listener.
   */
  private View view2131231117;

  private View view2131231116;

  private View view2131231213;

  /**
   * findRequiredViewAsType throws when the id is missing from source or the view has another type,
   * and the quoted field name appears in that message.
   */
  @UiThread
  public SpotFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.id_drawer = Utils.findRequiredViewAsType(source, R.id.id_drawer, "field 'id_drawer'", DrawerLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.rightLayout, "field 'rightLayout'", RelativeLayout.class);
    target.lv_myList = Utils.findRequiredViewAsType(source, R.id.lv_myList, "field 'lv_myList'", ListView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_type = Utils.findRequiredViewAsType(source, R.id.edit_type, "field 'edit_type'", EditText.class);
    target.edit_material = Utils.findRequiredViewAsType(source, R.id.edit_material, "field 'edit_material'", EditText.class);
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", EditText.class);
    target.edit_min = Utils.findRequiredViewAsType(source, R.id.edit_min, "field 'edit_min'", EditText.class);
    target.edit_max = Utils.findRequiredViewAsType(source, R.id.edit_max, "field 'edit_max'", EditText.class);
    target.edit_min_long = Utils.findRequiredViewAsType(source, R.id.edit_min_long, "field 'edit_min_long'", EditText.class);
    target.edit_max_long = Utils.findRequiredViewAsType(source, R.id.edit_max_long, "field 'edit_max_long'", EditText.class);
    target.edit_min_wide = Utils.findRequiredViewAsType(source, R.id.edit_min_wide, "field 'edit_min_wide'", EditText.class);
    target.edit_max_wide = Utils.findRequiredViewAsType(source, R.id.edit_max_wide, "field 'edit_max_wide'", EditText.class);
    target.edit_min_thick = Utils.findRequiredViewAsType(source, R.id.edit_min_thick, "field 'edit_min_thick'", EditText.class);
    target.edit_max_thick = Utils.findRequiredViewAsType(source, R.id.edit_max_thick, "field 'edit_max_thick'", EditText.class);
    target.mgv_class = Utils.findRequiredViewAsType(source, R.id.mgv_class, "field 'mgv_class'", MyGridView.class);
    // All three clickable views forward to the one OnClick method, which tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.tv_screen, "method 'OnClick'");
    view2131231213 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs again, so a fast
    // double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_reset, "method 'OnClick'");
    view2131231117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ok, "method 'OnClick'");
    view2131231116 = view;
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
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.id_drawer = null;
    target.rightLayout = null;
    target.lv_myList = null;
    target.ptr = null;
    target.tv_empty = null;
    target.edit_name = null;
    target.edit_type = null;
    target.edit_material = null;
    target.edit_address = null;
    target.edit_min = null;
    target.edit_max = null;
    target.edit_min_long = null;
    target.edit_max_long = null;
    target.edit_min_wide = null;
    target.edit_max_wide = null;
    target.edit_min_thick = null;
    target.edit_max_thick = null;
    target.mgv_class = null;

    // The listeners are removed so these views no longer hold the fragment through the anonymous
    // listener classes.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
    view2131231116.setOnClickListener(null);
    view2131231116 = null;

    this.target = null;
  }
}
