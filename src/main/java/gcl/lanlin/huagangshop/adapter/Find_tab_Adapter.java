/*
 * Pairs each order-list fragment with the order-status entry at the same index, serving the
 * fragment as the page and that entry's name as the tab title.
 */
package gcl.lanlin.huagangshop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import gcl.lanlin.huagangshop.net.model.Order_Data;

import java.util.List;

/**
 * 订单状态分页适配器: one order-list fragment per tab, titled with the tab's name.
 */
public class Find_tab_Adapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<Order_Data> titles;

    public Find_tab_Adapter(FragmentManager fm, List<Fragment> fragments, List<Order_Data> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles must hold at least as many entries
        // or getPageTitle fails for the later pages.
        return fragments.size();
    }

    /**
     * TabLayout.setupWithViewPager rebuilds its tabs from these titles.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getName();
    }
}
