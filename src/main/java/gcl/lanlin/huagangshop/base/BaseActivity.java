package gcl.lanlin.huagangshop.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.actionbar.ActionBar;
import gcl.lanlin.huagangshop.utils.ActivityCollector;

/**
 * Base for every screen: the layout is set, bound and given its loading dialog, then subclasses set
 * up views and start loading in a fixed order (the same order as BaseFragment).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until a subclass calls initActionBar.
     */
    public ActionBar actionBar;

    //dialog声明
    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that ActivityCollector.removeAllActivity() can close every open screen.
        ActivityCollector.addActivity(this);
        // Layout must be set before binding, since ButterKnife looks up views in the content view.
        setContentView(getLayout());
        ButterKnife.bind(this);
        // Dialog is created after binding and before initView so subclasses can use it in initView
        // and loadData.
        initDialog();
        initView();
        loadData();
    }

    /**
     * 加载dialog
     */
    private void initDialog() {
        //dialog--progressbarcir
        dialog = new Dialog(this, R.style.Theme_billing_dialog);
        // Created but not shown; subclasses show and dismiss it.
        dialog.setContentView(R.layout.progressbarcir);
        //判断当前屏幕是否有对话框,如果有隐藏
        if (dialog.isShowing())
            dialog.dismiss();
    }

    protected abstract int getLayout();

    /**
     * Runs before loadData, after the views are bound and the dialog exists.
     */
    protected abstract void initView();

    protected abstract void loadData();

    //初始化ActionBar
    protected void initActionBar(int id_actionBar) {
        // Only valid after setContentView, because the lookup runs against the content view.
        actionBar = (ActionBar) findViewById(id_actionBar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so ActivityCollector no longer holds, or tries to close, this destroyed
        // screen.
        ActivityCollector.removeActivity(this);
    }
}
