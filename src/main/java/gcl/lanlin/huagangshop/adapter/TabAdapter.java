/*
 * Feeds a ViewPager from two parallel lists: the fragment at index i is page i and the title at
 * index i is its tab label.
 */
package gcl.lanlin.huagangshop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 注册页面的分页适配器: fragments and tab titles paired by index.
 */
public class TabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public TabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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
        // The page count comes from fragments only, so titles must hold at least as many entries,
        // or getPageTitle throws for the extra pages.
        return fragments.size();
    }

    /**
     * TabLayout.setupWithViewPager rebuilds its tabs from these titles.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
