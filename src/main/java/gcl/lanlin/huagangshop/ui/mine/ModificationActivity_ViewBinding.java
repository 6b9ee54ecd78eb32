/*
 * Connects ModificationActivity's annotated fields to views in its layout and sends clicks on the
 * city text, the picture row and the submit button to its OnClick method. The constructor looks up
 * each view as required and keeps the three clickable views, so unbind can detach their listeners
 * later. unbind clears every bound field and listener and can run only once, because a second call
 * throws IllegalStateException.
 */
package gcl.lanlin.huagangshop.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gcl.lanlin.huagangshop.R;

/**
 * target becomes null after unbind, which is how a second unbind is detected.
 */
public class ModificationActivity_ViewBinding<T extends ModificationActivity> implements Unbinder {
  protected T target;

  /**
   * These three stored views are the ones given click listeners; unbind needs them to remove those
   * listeners.
   */
  private View view2131231160;

  private View view2131230947;

  private View view2131231223;

  @UiThread
  public ModificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_companyName = Utils.findRequiredViewAsType(source, R.id.et_companyName, "field 'et_companyName'", EditText.class);
    target.tv_picName = Utils.findRequiredViewAsType(source, R.id.tv_picName, "field 'tv_picName'", TextView.class);
    target.image_1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image_1'", ImageView.class);
    target.et_shotName = Utils.findRequiredViewAsType(source, R.id.et_shotName, "field 'et_shotName'", EditText.class);
    target.et_creditCode = Utils.findRequiredViewAsType(source, R.id.et_creditCode, "field 'et_creditCode'", EditText.class);
    // tv_city is first found as a plain View, so the same object can be stored, cast to TextView
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'OnClick'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    view2131231160 = view;
    // DebouncingOnClickListener calls doClick, which passes the clicked view to OnClick so that
    // its switch picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.ll_companyName = Utils.findRequiredViewAsType(source, R.id.ll_companyName, "field 'll_companyName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pic, "field 'll_pic' and method 'OnClick'");
    target.ll_pic = Utils.castView(view, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_shotName = Utils.findRequiredViewAsType(source, R.id.ll_shotName, "field 'll_shotName'", LinearLayout.class);
    target.ll_creditCode = Utils.findRequiredViewAsType(source, R.id.ll_creditCode, "field 'll_creditCode'", LinearLayout.class);
    target.ll_city = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'll_city'", LinearLayout.class);
    // The submit button has no field, only a listener, so it is looked up without a cast and
    // stored only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    view2131231223 = view;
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
    // Guards against a second unbind, since the stored views are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_name = null;
    target.et_companyName = null;
    target.tv_picName = null;
    target.image_1 = null;
    target.et_shotName = null;
    target.et_creditCode = null;
    target.tv_city = null;
    target.et_address = null;
    target.ll_name = null;
    target.ll_companyName = null;
    target.ll_pic = null;
    target.ll_shotName = null;
    target.ll_creditCode = null;
    target.ll_city = null;

    // Each listener refers to target, so removing them stops the views from holding the activity
    // after unbinding.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131231223.setOnClickListener(null);
    view2131231223 = null;

    this.target = null;
  }
}
