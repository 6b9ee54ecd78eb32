/*
 * Shows the user's sale orders as five tabs, each a SaleOrderFragment filtered by one order-status
 * code, paged by a ViewPager linked to a TabLayout. initView reads the access token from shared
 * preferences and the starting tab from the "current" intent extra. loadData then builds the tabs
 * and fragments and selects that tab, so it relies on initView having run first. getToken hands
 * the stored token to code holding this activity.
 */
package gcl.lanlin.huagangshop.ui.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.adapter.Find_tab_Adapter;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.net.model.Order_Data;
import gcl.lanlin.huagangshop.ui.mine.f.SaleOrderFragment;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的售卖订单
 */

public class SaleOrderActivity extends BaseActivity {

    @BindView(R.id.tabs)
    TabLayout tab;
    @BindView(R.id.vp_pager)
    ViewPager vp_pager;

    private String token;
    /**
     * Tab index to open first; 0, the 全部 tab, when the extra is absent.
     */
    private int current;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        token = (String) SharePreferencesUtils.get(this, "accessToken", "");
        initActionBar(R.id.myActionbar);
        current = getIntent().getIntExtra("current", 0);
    }

    @Override
    protected void loadData() {
        final List<Fragment> fragmentList = new ArrayList<>();
        final List<Order_Data> titles = new ArrayList<>();
        // The 全部 tab passes an empty status. The order of this list fixes what current means, e.g.
        // current = 2 opens 已付款 with status "2".
        titles.add(new Order_Data("全部", ""));
        titles.add(new Order_Data("待付款", "1"));
        titles.add(new Order_Data("已付款", "2"));
        titles.add(new Order_Data("已完成", "3"));
        titles.add(new Order_Data("已作废", "4"));
        // Tab i and fragment i come from the same entry, so each tab and page share one status.
        for (int i = 0; i < titles.size(); i++) {
            tab.addTab(tab.newTab().setText(titles.get(i).getName()));
            fragmentList.add(SaleOrderFragment.newInstance(titles.get(i).getStatus()));
        }
        FragmentPagerAdapter fAdapter = new Find_tab_Adapter(getSupportFragmentManager(), fragmentList, titles);
        vp_pager.setAdapter(fAdapter);
        tab.setupWithViewPager(vp_pager);
        // Runs after the adapter is set so the page exists; ViewPager clamps an index outside 0–4
        // into range.
        vp_pager.setCurrentItem(current);
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        // The title bar has no bottom line, a centred title and a back icon that finishes the
        // activity.
        actionBar.isShowBottemLine(false).setBarCenter("我的订单", 0, null)
                .setBarLeft("", R.drawable.fh, view -> finish());
    }

    public String getToken() {
        return token;
    }
}
