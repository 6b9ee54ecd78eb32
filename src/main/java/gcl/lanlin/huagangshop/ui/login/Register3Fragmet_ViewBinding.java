/*
 * Generated ButterKnife binding that finds the fragment's required views, stores five of them in
 * its fields and sends taps on tv_login and tv_next to the fragment's OnClick. unbind later clears
 * those fields and both listeners, and it may run only once.
 */
package gcl.lanlin.huagangshop.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gcl.lanlin.huagangshop.R;

public class Register3Fragmet_ViewBinding<T extends Register3Fragmet> implements Unbinder {
  protected T target;

  /**
   * Click views are kept here so unbind can detach their listeners.
   */
  private View viewLogin;

  private View viewNext;

  @UiThread
  public Register3Fragmet_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_login is both a field and a click source, so it is found once, cast, and also kept in
    // viewLogin.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'OnClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    viewLogin = view;
    // The debouncing listener drops repeated taps that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Each lookup throws if the view is missing or is of the wrong type.
    target.edit_account = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'edit_account'", EditText.class);
    target.edit_password1 = Utils.findRequiredViewAsType(source, R.id.edit_password1, "field 'edit_password1'", EditText.class);
    target.edit_password2 = Utils.findRequiredViewAsType(source, R.id.edit_password2, "field 'edit_password2'", EditText.class);
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    target.edit_referee = Utils.findRequiredViewAsType(source, R.id.edit_referee, "field 'edit_referee'", EditText.class);
    // tv_next has no field and is kept only as viewNext for its listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'OnClick'");
    viewNext = view;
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
    // Clearing target at the end makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_login = null;
    target.edit_account = null;
    target.edit_password1 = null;
    target.edit_password2 = null;
    target.edit_mobile = null;
    target.edit_referee = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    this.target = null;
  }
}
