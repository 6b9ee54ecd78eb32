/*
 * Shows the user's orders split by status into tabs. loadData builds one MyOrderFragment per
 * status code and hands the fragments and their titles to a pager adapter. It then links the
 * TabLayout to the ViewPager. The tab shown first comes from the "current" intent extra, and the
 * stored access token is exposed through getToken.
 */
package gcl.lanlin.huagangshop.ui.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.adapter.Find_tab_Adapter;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.net.model.Order_Data;
import gcl.lanlin.huagangshop.net.model.ShoppingEvent;
import gcl.lanlin.huagangshop.ui.mine.f.MyOrderFragment;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的订单页面
 */
public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.tabs)
    TabLayout tab;

    @BindView(R.id.vp_pager)
    ViewPager vp_pager;

    /**
     * Index into the titles list built in loadData, so 0 selects "全部" and 8 selects "交易关闭"; the
     * extra defaults to 0 when the intent does not carry it.
     */
    private int current;    //传递过来上个页面点击的是哪个标签

    private String token;   //令牌


    @Override
    protected int getLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        //从sp中取出token用于访问接口
        token = (String) SharePreferencesUtils.get(MyOrderActivity.this,"accessToken","");
        initActionBar(R.id.myActionbar);    //加载标题栏
        //获取传递过来的值（标签）
        current = getIntent().getIntExtra("current",0);
    }

    @Override
    protected void loadData() {
        List<Fragment>fragmentList = new ArrayList<>();     //viewpager的fragment集合
        List<Order_Data> titles = new ArrayList<>();        //标题文字集合
        //添加标题和对应的订单状态
        titles.add(new Order_Data("全部",""));
        titles.add(new Order_Data("审核中","8"));
        titles.add(new Order_Data("待付款","2"));
        titles.add(new Order_Data("已付款","3"));
        titles.add(new Order_Data("待发货","4"));
        titles.add(new Order_Data("已发货","5"));
        titles.add(new Order_Data("已结算","6"));
        titles.add(new Order_Data("交易完成","7"));
        titles.add(new Order_Data("交易关闭","1"));

        // Tabs and fragments are added in the same loop, so tab i and fragment i always come from
        // the same Order_Data entry.
        for(int i = 0 ; i < titles.size() ; i++) {
            //加载标签
            tab.addTab(tab.newTab().setText(titles.get(i).getName()));
            //根据订单对应的状态码加载订单列表fragment
            fragmentList.add(MyOrderFragment.newInstance(titles.get(i).getStatus()));
        }
        FragmentPagerAdapter fAdapter = new Find_tab_Adapter(getSupportFragmentManager(), fragmentList,titles);
        vp_pager.setAdapter(fAdapter);
        // TabLayout加载完成
        tab.setupWithViewPager(vp_pager);
        //显示上个页面点过来的标签（默认为0，即第一个“全部”）
        vp_pager.setCurrentItem(current);
    }

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        actionBar.isShowBottemLine(false)   //隐藏底部线条
                .setBarCenter("我的订单", 0, null)  //标题文字
                .setBarLeft("", R.drawable.fh, new View.OnClickListener() {   //返回键
                    @Override
                    public void onClick(View v) {
                        // Posts a ShoppingEvent with an empty string before closing, so any
                        // EventBus subscriber is notified that this screen is being left.
                        EventBus.getDefault().post(new ShoppingEvent(""));
                        finish();
                    }
                });
    }

    /**
     * Returns the token read from SharedPreferences in initView, or an empty string if none was
     * stored.
     */
    public String getToken() {
        return token;
    }
}
