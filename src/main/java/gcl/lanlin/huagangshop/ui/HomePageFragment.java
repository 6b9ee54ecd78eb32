/*
 * Shows the shop's home screen: a banner, a horizontal list of promoted products, today's date and
 * a list of categories. initView reads the saved token and sets up the list adapter and
 * pull-to-refresh, and loadData fires three async GET requests. Each request's callback replaces
 * its own data only when the status is "0". Clicks either open an activity or call the ClickToSpot
 * callback that the host sets through setClickToSpot. A category tap posts a sticky MessageEvent
 * before switching, and a RESULT_OK back from the special-area screen switches too.
 */
package gcl.lanlin.huagangshop.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.adapter.HomePageListAdapter;
import gcl.lanlin.huagangshop.adapter.HomePageRiseAdapter;
import gcl.lanlin.huagangshop.base.BaseFragment;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.Commend_Data;
import gcl.lanlin.huagangshop.net.model.HomePageBanner_Data;
import gcl.lanlin.huagangshop.net.model.HomePageList_Data;
import gcl.lanlin.huagangshop.net.model.MessageEvent;
import gcl.lanlin.huagangshop.ui.home.AboutUsActivity;
import gcl.lanlin.huagangshop.ui.home.PurchaseListActivity;
import gcl.lanlin.huagangshop.ui.home.SpecialAreaActivity;
import gcl.lanlin.huagangshop.ui.login.LoginActivity;
import gcl.lanlin.huagangshop.ui.mine.HomeBannerActivity1;
import gcl.lanlin.huagangshop.utils.GlideImageLoader;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;
import gcl.lanlin.huagangshop.view.MyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment implements OnBannerListener, HomePageListAdapter.HomeInterface {

    /**
     * Request code that ties the startActivityForResult call in OnClick to the branch in
     * onActivityResult.
     */
    private static final int REQUEST_MES = 1;
    @BindView(R.id.rv_homePage)
    RecyclerView rv_homePage;
    @BindView(R.id.lv_homePage)
    MyListView lv_homePage;
    @BindView(R.id.banner_home_page)
    Banner banner_home_page;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_day)
    TextView tv_day;
    /**
     * Read only in initView, so a login made later is not seen here until initView runs again.
     */
    String token;
    /**
     * Only ever cleared and refilled, never reassigned, so it stays the same list that initView
     * handed to the adapter.
     */
    private List<HomePageList_Data.DataBean> allData = new ArrayList<>();
    private List<Commend_Data.DataBean> commendData = new ArrayList<>();
    private HomePageListAdapter homePageListAdapter;
    private HomePageRiseAdapter homePageRiseAdapter;
    /**
     * Used without a null check in OnClick, message and onActivityResult, so the host must call
     * setClickToSpot before any of them run.
     */
    private ClickToSpot clickToSpot;


    @Override
    protected void initView() {
        // Defaults to an empty string when no token is saved; the message-center check treats that
        // as logged out.
        token = (String) SharePreferencesUtils.get(getActivity(), "accessToken", "");
        //首页横向滚动的产品推广
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_homePage.setLayoutManager(linearLayoutManager);

        //初始化首页列表适配
        homePageListAdapter = new HomePageListAdapter();
        homePageListAdapter.setData(allData, token);
        homePageListAdapter.setHomeInterface(this);
        lv_homePage.setAdapter(homePageListAdapter);


        // After a one-second delay, loadData only starts the async requests, so the spinner stops
        // before their responses arrive.
        srl_refresh.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            loadData();
            if (srl_refresh.isRefreshing()) {
                srl_refresh.setRefreshing(false);
            }
        }, 1000));
    }

    @Override
    protected int getLayout() {
        return R.layout.homepage_fragment;
    }

    @Override
    protected void loadData() {
        // Banner广告
        bannerData();
        // 首页横向滚动的产品推广
        commendData();
        //首页日期转换
        timeData();
        // 首页列表数据
        listData();
    }

    //首页横向滚动的产品推广
    private void commendData() {
        // On error, or on a status other than "0", the previous promoted list stays on screen.
        OkHttpUtils
                .get()
                .url("https://www.shop.example/api/xlb/commendList")
                .build()
                .execute(new GenericsCallback<Commend_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Commend_Data response, int id) {
                        if ("0".equals(response.getStatus())) {
                            commendData.clear();
                            commendData.addAll(response.getData());
                            // A new adapter is built on every successful response, always over the
                            // same commendData list.
                            homePageRiseAdapter = new HomePageRiseAdapter(getActivity(), commendData);
                            rv_homePage.setAdapter(homePageRiseAdapter);
                        }
                    }
                });
    }

    //首页日期转换
    private void timeData() {
        Calendar c = Calendar.getInstance();
        tv_year.setText(String.valueOf(c.get(Calendar.YEAR)));
        // Calendar.MONTH starts at zero, so January gives 0 and is shown as "1".
        tv_month.setText(String.valueOf(c.get(Calendar.MONTH) + 1));
        tv_day.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
    }

    // 首页列表数据
    private void listData() {
        OkHttpUtils
                .get()
                .url("https://www.shop.example/api/xlb/cateList")
                .build()
                .execute(new GenericsCallback<HomePageList_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(HomePageList_Data response, int id) {
                        if ("0".equals(response.getStatus())) {
                            allData.clear();
                            allData.addAll(response.getData());
                            // An empty response is shown too: the adapter is notified either way.
                            if (allData.size() != 0) {
                                // Walks backward so that each removal shifts only entries already
                                // visited. Categories whose item list is non-null but empty are
                                // dropped, and a null item list is kept. For example, item sizes
                                // [2, 0, null, 0] remove indexes 3 and 1, which leaves two
                                // entries.
                                for (int i = allData.size() - 1; i >= 0; i--) {
                                    List<HomePageList_Data.DataBean.ItemBean> item = allData.get(i).getItem();
                                    if (item != null && item.size() == 0) {
                                        allData.remove(i);
                                    }
                                }
                            }
                            homePageListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    // Banner广告
    private void bannerData() {
        OkHttpUtils
                .get()
                .url("https://www.shop.example/api/xlb/advertList")
                .build()
                .execute(new GenericsCallback<HomePageBanner_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only this request reports a failure to the user; the other two ignore
                        // errors.
                        ToastUtils.showToast(getApplicationContext(), "系统异常");
                    }

                    @Override
                    public void onResponse(HomePageBanner_Data response, int id) {
                        if (!"0".equals(response.getStatus())) {
                            ToastUtils.showToast(getApplicationContext(), "系统异常");
                        } else {
                            // Each image path from the response is prefixed with the server's base
                            // address.
                            List<HomePageBanner_Data.DataBean> data = response.getData();
                            List<String> listImg = new ArrayList<>();
                            // With no banner entries, a single "0" entry is added so the banner
                            // still gets a non-empty image list.
                            if (data.size() == 0) {
                                listImg.add("0");
                            }
                            for (int i = 0; i < data.size(); i++) {
                                listImg.add("https://www.shop.example" + data.get(i).getImg());
                            }
                            // Slides change every 5000 ms, and taps come back to OnBannerClick on
                            // this fragment.
                            banner_home_page.setImages(listImg)
                                    .setDelayTime(5000)
                                    .setBannerStyle(1)
                                    .setIndicatorGravity(7)
                                    .setImageLoader(new GlideImageLoader())
                                    .setOnBannerListener(HomePageFragment.this).start();
                        }
                    }
                });
    }

    @OnClick({R.id.btn_spot, R.id.btn_area, R.id.btn_buy, R.id.btn_about, R.id.tv_search, R.id.tv_message_center})
    public void OnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // This button and tv_search both only hand control to the host through clickToSpot.
            case R.id.btn_spot:
                clickToSpot.onclick();
                break;
            case R.id.btn_area:
                intent.setClass(getActivity(), SpecialAreaActivity.class);
                // Started for a result so that a RESULT_OK return can switch to spot trading in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_MES);
                break;
            case R.id.btn_buy:
                intent.setClass(getActivity(), PurchaseListActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_about:
                intent.setClass(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_search:
                clickToSpot.onclick();
                break;
            case R.id.tv_message_center:
                // isEmpty is true for both null and "", so a missing token sends the user to the
                // login screen.
                if (TextUtils.isEmpty(token)) {
                    Login();
                } else {
                    intent.setClass(getActivity(), HomeBannerActivity1.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void message(int position) {
        // Posted sticky so that a subscriber which registers after this call still receives the
        // category id. allData.get(position) assumes the position comes from the current list.
        EventBus.getDefault().postSticky(new MessageEvent("", allData.get(position).getId()));
        clickToSpot.onclick();
    }


    /**
     * 切换到现货交易
     */
    public interface ClickToSpot {
        /**
         * Called whenever the home page asks its host to switch views.
         */
        void onclick();
    }

    public void setClickToSpot(ClickToSpot clickToSpot) {
        this.clickToSpot = clickToSpot;
    }

    /**
     * 登录
     */
    private void Login() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Home", "resultCode--" + resultCode);
        // Only a RESULT_OK from the special-area screen triggers the switch; any other result code
        // is just logged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MES:
                    data.getStringExtra("configValue");
                    clickToSpot.onclick();
                    break;
            }
        }
    }

}
