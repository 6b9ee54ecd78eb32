/*
 * Binds and unbinds the view fields of BasicDataActivity for ButterKnife. The constructor looks up
 * each view by id under the given root and stores it in the matching field, and unbind sets them
 * all back to null. The constructor must run before any of these fields are read, and unbind can
 * succeed only once per binding.
 */
package gcl.lanlin.huagangshop.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gcl.lanlin.huagangshop.R;

public class BasicDataActivity_ViewBinding<T extends BasicDataActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public BasicDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing from the layout or the view has a different
    // type, and the quoted field name goes into that error message.
    target.ll_member = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'll_member'", LinearLayout.class);
    target.ll_enterprise = Utils.findRequiredViewAsType(source, R.id.ll_enterprise, "field 'll_enterprise'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.image_1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image_1'", ImageView.class);
    target.image_2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image_2'", ImageView.class);
    target.image_3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image_3'", ImageView.class);
    target.image_4 = Utils.findRequiredViewAsType(source, R.id.image_4, "field 'image_4'", ImageView.class);
    target.rl_ID1 = Utils.findRequiredViewAsType(source, R.id.rl_ID1, "field 'rl_ID1'", RelativeLayout.class);
    target.rl_ID2 = Utils.findRequiredViewAsType(source, R.id.rl_ID2, "field 'rl_ID2'", RelativeLayout.class);
    target.rl_individual = Utils.findRequiredViewAsType(source, R.id.rl_individual, "field 'rl_individual'", RelativeLayout.class);
    target.tv_enterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterpriseName, "field 'tv_enterpriseName'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_creditCode = Utils.findRequiredViewAsType(source, R.id.tv_creditCode, "field 'tv_creditCode'", TextView.class);
    target.tv_audit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'tv_audit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_member = null;
    target.ll_enterprise = null;
    target.tv_name = null;
    target.image_1 = null;
    target.image_2 = null;
    target.image_3 = null;
    target.image_4 = null;
    target.rl_ID1 = null;
    target.rl_ID2 = null;
    target.rl_individual = null;
    target.tv_enterpriseName = null;
    target.tv_address = null;
    target.tv_creditCode = null;
    target.tv_audit = null;

    this.target = null;
  }
}
