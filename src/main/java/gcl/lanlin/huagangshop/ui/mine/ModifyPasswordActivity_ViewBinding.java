/*
 * Connects ModifyPasswordActivity to its layout. The constructor looks up the three password
 * fields and the submit view in the source view and assigns them to the activity, and unbind
 * clears those references again. The submit view gets a DebouncingOnClickListener that forwards
 * each click to the activity's OnClick.
 */
package gcl.lanlin.huagangshop.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gcl.lanlin.huagangshop.R;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  private View tvCancellationView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
    target.edit_password1 = Utils.findRequiredViewAsType(source, R.id.edit_password1, "field 'edit_password1'", EditText.class);
    target.edit_password2 = Utils.findRequiredViewAsType(source, R.id.edit_password2, "field 'edit_password2'", EditText.class);
    // The view is kept in a field so that unbind can remove its click listener later.
    View view = Utils.findRequiredView(source, R.id.tv_cancellation, "method 'OnClick'");
    tvCancellationView = view;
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
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.edit_password = null;
    target.edit_password1 = null;
    target.edit_password2 = null;

    tvCancellationView.setOnClickListener(null);
    tvCancellationView = null;

    this.target = null;
  }
}
