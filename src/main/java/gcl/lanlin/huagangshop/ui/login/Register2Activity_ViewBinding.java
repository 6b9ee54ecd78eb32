/*
 * Connects Register2Activity's annotated fields and click handler to views found under a source
 * view, and later releases them. The constructor looks up each required view by id and casts it
 * into the target's field. For the login link, the agreement link and the submit button, it also
 * installs a DebouncingOnClickListener that forwards to target.OnClick. Those three views are kept
 * in fields only so unbind can detach their listeners, and unbind may run only once.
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

public class Register2Activity_ViewBinding<T extends Register2Activity> implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Views that received click listeners are kept only so unbind can remove those listeners.
     */
    private View view2131231181;
    private View view2131231148;
    /**
     * tv_submit has no field in the target, so this is the only reference kept to it.
     */
    private View view2131231223;

    @UiThread
    public Register2Activity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is absent, so a missing
        // view fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'OnClick'");
        target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
        view2131231181 = view;
        // The debouncing listener drops a tap that follows another too quickly, so rapid double
        // taps reach OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'OnClick'");
        target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        view2131231148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Fields without click handlers are looked up and cast in one step; a wrong view type
        // fails here with the field name.
        target.edit_account = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'edit_account'", EditText.class);
        target.edit_password1 = Utils.findRequiredViewAsType(source, R.id.edit_password1, "field 'edit_password1'", EditText.class);
        target.edit_password2 = Utils.findRequiredViewAsType(source, R.id.edit_password2, "field 'edit_password2'", EditText.class);
        target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
        target.edit_referee = Utils.findRequiredViewAsType(source, R.id.edit_referee, "field 'edit_referee'", EditText.class);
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
        // A second call fails here instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_login = null;
        target.tv_agreement = null;
        target.edit_account = null;
        target.edit_password1 = null;
        target.edit_password2 = null;
        target.edit_mobile = null;
        target.edit_referee = null;

        // Removing the listeners drops the anonymous classes' hold on target, so these views no
        // longer keep the activity reachable.
        view2131231181.setOnClickListener(null);
        view2131231181 = null;
        view2131231148.setOnClickListener(null);
        view2131231148 = null;
        view2131231223.setOnClickListener(null);
        view2131231223 = null;

        this.target = null;
    }
}
