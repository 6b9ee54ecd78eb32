/*
 * Gives screen fragments a fixed start-up order: on lazy view creation it sets the subclass
 * layout, binds views, builds the loading dialog, then runs initView and loadData. Subclasses
 * supply those three hooks.
 */
package gcl.lanlin.huagangshop.base;

import android.app.Dialog;
import android.os.Bundle;

import butterknife.ButterKnife;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.actionbar.ActionBar;
import gcl.lanlin.huagangshop.base.fragment.LazyFragment;
import gcl.lanlin.huagangshop.utils.ACache;

public abstract class BaseFragment extends LazyFragment {
    //ACache的使用
    public ACache mCache;

    public ActionBar actionBar;

    //dialog声明
    public Dialog dialog;

    /**
     * 加载dialog
     */
    private void initDialog() {
        //dialog--progressbarcir
        dialog = new Dialog(getActivity(), R.style.Theme_billing_dialog);
        dialog.setContentView(R.layout.progressbarcir);
        //判断当前屏幕是否有对话框,如果有隐藏
        if (dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Set first, because binding and view lookups read from the content view.
        setContentView(getLayout());
        ButterKnife.bind(this, getContentView());
        // Built before the hooks so that initView and loadData can already show it.
        initDialog();
        initView();
        loadData();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void loadData();

    //初始化ActionBar
    protected void initActionBar(int id_actionBar){
        // Call from initView or later, once the content view has been set in onCreateViewLazy.
        actionBar = (ActionBar) findViewById(id_actionBar);
    }

    /**
     * fragment可见性变化的回调
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
