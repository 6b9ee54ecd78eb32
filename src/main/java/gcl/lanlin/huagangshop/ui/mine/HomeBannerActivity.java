/*
 * Renders one weex page inside this screen. loadData shows the progress dialog, creates a
 * WXSDKInstance with this activity as its render listener, and asks it to load the page named by
 * getPageName from under Contst.WEEX_BASE. The instance hands back its root view through
 * onViewCreated, and that view is placed in the container. The dialog closes on render success or
 * on an exception. Subclasses change the page and the title by overriding getPageName and
 * getTitleText.
 */
package gcl.lanlin.huagangshop.ui.mine;

import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.net.Contst;
import gcl.lanlin.huagangshop.utils.ToastUtils;

/**
 * 数据分析: shows the weex page of the analysis chosen by the String extra "url" ("1" 合同分析,
 * "2" 部门分析, "3" 人员分析), titled with the String extra "title".
 */
public class HomeBannerActivity extends BaseActivity implements IWXRenderListener {

    private FrameLayout container;
    private WXSDKInstance mWXSDKInstance;

    @Override
    protected int getLayout() {
        return R.layout.activity_home_banner;
    }

    @Override
    protected void initView() {
        initActionBar(R.id.myActionBar);
        container = (FrameLayout) findViewById(R.id.container);
    }

    @Override
    protected void loadData() {
        dialog.show();
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
        String page = getPageName();
        // For example, the url extra "2" renders analysis2.js, fetched from WEEX_BASE +
        // "analysis2.js".
        mWXSDKInstance.renderByUrl(page, Contst.WEEX_BASE + page, null, null, WXRenderStrategy.APPEND_ASYNC);
    }

    //标题
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    //weex页面文件名, e.g. analysis1.js
    protected String getPageName() {
        return "analysis" + getIntent().getStringExtra("url") + ".js";
    }

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        actionBar.isShowBottemLine(false)
                .setBarCenter(getTitleText(), 0, null)
                .setBarLeft("", R.drawable.fh, v -> finish());
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // The rendered page becomes visible only once its root view is attached here.
        container.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        dialog.dismiss();
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // A failed render must also dismiss the dialog, or it would stay on screen over an empty
        // container.
        dialog.dismiss();
        ToastUtils.showToast(getApplicationContext(), "页面加载失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the weex instance together with the activity.
        mWXSDKInstance.onActivityDestroy();
    }
}
