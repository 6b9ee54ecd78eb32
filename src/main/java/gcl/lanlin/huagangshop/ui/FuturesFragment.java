/*
 * Drives the futures-market list screen. It loads product categories into a grid, pages through
 * resources requested with isFutures=1 ten at a time using filters from a side drawer, and adds a
 * chosen resource to the shopping cart. loadData starts both a pull-to-refresh and the category
 * request, and both lead to initData(false), which clears listAll and fills it with page one;
 * onLoadMore advances page and appends instead. The filter strings, categoryId and page are fields
 * read by every request, so a filter only takes effect once Condition or a category tap copies it
 * into them and calls initData. listAll is the same instance handed to SpotListAdapter, so
 * changing it and calling notifyDataSetChanged is how the list view updates.
 */
package gcl.lanlin.huagangshop.ui;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.adapter.ClassGridAdapter;
import gcl.lanlin.huagangshop.adapter.SpotListAdapter;
import gcl.lanlin.huagangshop.base.BaseFragment;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.ShoppingEvent;
import gcl.lanlin.huagangshop.net.model.SpotList_Data;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.net.model.class_Data;
import gcl.lanlin.huagangshop.ui.login.LoginActivity;
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;
import gcl.lanlin.huagangshop.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/*
期货商城页面
 */
public class FuturesFragment extends BaseFragment implements SpotListAdapter.InterfaceToShopCar,
        OnRefreshLoadMoreListener {

    @BindView(R.id.id_drawer)
    DrawerLayout id_drawer;
    //lv列表
    @BindView(R.id.lv_myList)
    ListView lv_myList;
//刷新
@BindView(R.id.ptr)
SmartRefreshLayout ptr;
    //空数据
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.rightLayout)
    RelativeLayout rightLayout;
    @BindView(R.id.mgv_class)
    MyGridView mgv_class;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Receives listClass only after a successful category response.
     */
    private ClassGridAdapter classGridAdapter;

    // 列表数据
    private SpotListAdapter spotListAdapter;

    /**
     * Read once in initView and then used both by the adapter and by cart requests.
     */
    private String token = "";
    /**
     * Shared by reference with spotListAdapter; only clear and addAll are applied to it, so the
     * adapter keeps seeing the same instance.
     */
    private List<SpotList_Data.DataBean> listAll =new ArrayList<>();
    /**
     * After a successful category load, index 0 is the local 全部 entry with id 0 and the server
     * categories follow in order, so grid position n > 0 maps to server item n-1.
     */
    private List<class_Data.DataBean> listClass =new ArrayList<>();

    //当前页数
    private int page =1;
    //商品名称
    private String steelName="";
    private String steelTextureName="";
    //规格型号
    private String steelStandardName="";
    //产地
    private String productPlace="";
    //厚度
    private String thickness="";
    /**
     * Each range is a min field plus an unprefixed field that holds the maximum: thickness, width,
     * length and sellPrice are sent as thicknessMax, widthMax, lengthMax and priceMax.
     */
    private String minThickness="";

    //宽度
    private String width="";
    private String minWidth="";
    //长度
    private String length="";
    private String minLength="";

    //价格
    private String sellPrice="";
    private String minSellPrice="";

    //商品类别id
    private String categoryId="";

    @BindView(R.id.edit_name)
    EditText edit_name;

    @BindView(R.id.edit_type)
    EditText edit_type;
    @BindView(R.id.edit_material)
    EditText edit_material;
    @BindView(R.id.edit_address)
    EditText edit_address;
    @BindView(R.id.edit_min)
    EditText edit_min;
    @BindView(R.id.edit_max)
    EditText edit_max;
    @BindView(R.id.edit_min_long)
    EditText edit_min_long;

    @BindView(R.id.edit_max_long)
    EditText edit_max_long;
    @BindView(R.id.edit_min_wide)
    EditText edit_min_wide;

    @BindView(R.id.edit_max_wide)
    EditText edit_max_wide;
    @BindView(R.id.edit_min_thick)
    EditText edit_min_thick;

    @BindView(R.id.edit_max_thick)
    EditText edit_max_thick;

    @Override
    protected void initView() {
        // The stored token is read only here; a value saved after initView runs is not picked up
        // by this fragment until initView runs again.
        token = (String) SharePreferencesUtils.get(getActivity(), "accessToken", "");
        classGridAdapter = new ClassGridAdapter();
        spotListAdapter = new SpotListAdapter();
        // Passing listAll itself lets later clear and addAll calls reach the adapter without
        // handing over a new list.
        spotListAdapter.SpotListAdapter(getActivity(),listAll,token);
        lv_myList.setAdapter(spotListAdapter);
        spotListAdapter.setInterfaceToShopCar(this);

        // Dismissed by whichever network callback finishes first, since classData and initData
        // both call dialog.dismiss.
        dialog.show();
        //刷新
        ptr.setOnRefreshLoadMoreListener(this);
        // The title is set in code, presumably because spot_fragment is also used by another
        // screen.
        tv_title.setText("期货商城");
    }

    @OnClick({R.id.text_ok,R.id.text_reset,R.id.tv_screen})
    public void OnClick(View view) {
        switch (view.getId()) {
            //筛选
            case R.id.tv_screen:
                id_drawer.openDrawer(rightLayout);
                break;
            //重置
            case R.id.text_reset:
                Reset();
                break;
            //确定
            case R.id.text_ok:
                // page is reset before applying filters, so filtered results start from page one
                // rather than continuing the old page number.
                page =1;
                Condition();
                break;
        }
    }

    /*
    重置操作
     */
    private void Reset() {
        // Reset clears only the inputs; the stored filter fields keep their values until text_ok
        // runs Condition, so list requests made before that still use the old filters.
        edit_min.setText("");
        edit_max.setText("");
        edit_name.setText("");
        edit_type.setText("");
        edit_address.setText("");
        edit_material.setText("");
        edit_min_long.setText("");
        edit_max_long.setText("");
        edit_min_wide.setText("");
        edit_max_wide.setText("");
       edit_min_thick.setText("");
        edit_max_thick.setText("");
    }

    /*
    条件确定
     */
    private void Condition() {
        // Each input is trimmed; an empty input leaves its filter as an empty string, which
        // initData still sends as a parameter.
        steelName = edit_name.getText().toString().trim();
        steelStandardName = edit_type.getText().toString().trim();
        steelTextureName = edit_material.getText().toString().trim();
        productPlace =edit_address.getText().toString().trim();
        minSellPrice = edit_min.getText().toString().trim();
        sellPrice = edit_max.getText().toString().trim();
        minLength = edit_min_long.getText().toString().trim();
        length = edit_max_long.getText().toString().trim();
        minWidth = edit_min_wide.getText().toString().trim();
        width = edit_max_wide.getText().toString().trim();
        minThickness = edit_min_thick.getText().toString().trim();
        thickness = edit_max_thick.getText().toString().trim();

        dialog.show();
        // The request is asynchronous, so the drawer closes and the keyboard hides without waiting
        // for the response.
        initData(false);
        id_drawer.closeDrawer(rightLayout);
        MyUtils.hideInput(getActivity(),edit_name);
    }


    @Override
    protected int getLayout() {
        return R.layout.spot_fragment;
    }

    @Override
    protected void loadData() {
        // 自动刷新
        ptr.autoRefresh();
        // Runs alongside the refresh, so page one can be requested by both paths. Each
        // non-load-more response clears listAll before adding, so the list ends up holding one
        // page, not two.
        classData();
    }
    /*
    获取商品分类
     */
    private void classData() {

        OkHttpUtils
                .get()
                .url("https://shop.example/api/cx/categoryList")
                .build()
                .execute(new GenericsCallback<class_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showToast(getContext(),"系统异常");
                    }

                    @Override
                    public void onResponse(class_Data response, int id) {
                        dialog.dismiss();
                        if ("0".equals(response.getStatus())) {
                            //全部select
                            listClass.add(new class_Data.DataBean(0, "全部",true));
                            // Server categories are appended after the local 全部 entry added just
                            // above.
                            listClass.addAll(response.getData());
                            // Clears every flag, including the true passed to the 全部 constructor,
                            // then selects index 0 alone so the grid starts on 全部.
                            for (int i = 0; i < listClass.size(); i++) {
                                listClass.get(i).setChecked(false);
                            }
                            listClass.get(0).setChecked(true);
                            // An empty categoryId means no category filter; it is still sent, as
                            // an empty parameter.
                            categoryId ="";
                            classGridAdapter.ClassGridAdapter(listClass);
                            mgv_class.setAdapter(classGridAdapter);
                            // The list is reloaded once categoryId has been set to its initial
                            // empty value.
                            initData(false);
                        }else {
                            ToastUtils.showToast(getContext(), "系统异常");
                        }
                    }
                });

        // The listener is attached whether or not the category request succeeds. Example: tapping
        // position 2 selects the second server category and sends its id.
        mgv_class.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < listClass.size(); i++) {
                listClass.get(i).setChecked(false);
            }
            listClass.get(position).setChecked(true);
            // Position 0 is the local 全部 entry, whose id 0 is not sent; the filter is cleared
            // instead.
            if (position == 0) {
                categoryId = "";
            } else {
                categoryId =String.valueOf(listClass.get(position).getId());
            }
            classGridAdapter.notifyDataSetChanged();
            // A category change restarts paging at page one, and initData(false) then replaces the
            // list.
            page =1;
            initData(false);
        });
    }
    /*
     * 根据页码和筛选条件获取列表
     * loadMore 为false，是下拉刷新
     * loadMore 为true，是上拉加载更多
     */
    private void initData(boolean loadMore) {
        // index carries the current page number and page carries the fixed page size of 10; every
        // filter is sent, even when empty.
        OkHttpUtils.get()
                .url("https://shop.example/api/xlb/resourceList")
                .addParams("isFutures","1")
                .addParams("index", String.valueOf(page))
                .addParams("page", "10")
                .addParams("steelName",steelName)
                .addParams("steelTextureName",steelTextureName)
                .addParams("steelStandardName",steelStandardName)
                .addParams("productPlace",productPlace)
                .addParams("thicknessMax",thickness)
                .addParams("thicknessMin",minThickness)
                .addParams("widthMax",width)
                .addParams("widthMin",minWidth)
                .addParams("lengthMax",length)
                .addParams("lengthMin",minLength)
                .addParams("priceMax",sellPrice)
                .addParams("priceMin",minSellPrice)
                .addParams("categoryId",categoryId)
                .build()
                .execute(new GenericsCallback<SpotList_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The page that failed is asked for again by the next load-more.
                        if (loadMore) page--;
                        dialog.dismiss();
                        ptr.finishRefresh();
                        ToastUtils.showToast(getContext(),"系统异常");
                    }

                    @Override
                    public void onResponse(SpotList_Data response, int id) {
                        dialog.dismiss();
                        // Status "0" means success, the same convention used for the category and
                        // cart responses.
                        if (response.getStatus().equals("0")) {
                            // Only a refresh clears listAll; load-more keeps the existing rows so
                            // the new page can be appended.
                            if (loadMore) {
                                ptr.finishRefresh();
                            }else {
                                listAll.clear();
                                ptr.finishRefresh();
                            }
                            //刷新数据
                            if (response.getData().size()!=0){
                                // Appends at the end. Example: page one returns 10 rows and page
                                // two returns 4, giving 14 rows.
                                listAll.addAll(listAll.size(), response.getData());
                            }
                            spotListAdapter.notifyDataSetChanged();
                            // The empty view shows only when the merged list is empty, so an empty
                            // load-more page after a full first page keeps the list visible.
                            if (listAll.size() == 0) {
                                tv_empty.setVisibility(View.VISIBLE);
                            } else {
                                tv_empty.setVisibility(View.GONE);
                            }
                        }else {
                            // On a status other than "0" the current rows stay as they are, and
                            // the server message is shown.
                            ToastUtils.showToast(getContext(),response.getMessage());
                            ptr.finishRefresh();
                        }
                    }
                });
    }


    /*
    加入购物车
     */
    @Override
    public void toShopCarData(String resourceCode, int count) {
        // Role "2" blocks adding to the cart; any other value, including the empty default, goes
        // on to the request.
        String role = (String) SharePreferencesUtils.get(getActivity(), "roleId","");
        if ("2".equals(role)) {
            ToastUtils.showToast(getApplicationContext(),"特殊身份不可选购");
        }else {
            dialog.show();
            // Uses the token read in initView along with the chosen resource code and count.
            OkHttpUtils.get()
                    .url("https://shop.example/api/xlb/shoppingCartAdd")
                    .addParams("accessToken", token)
                    .addParams("resourceCode", resourceCode)
                    .addParams("number", String.valueOf(count))
                    .build()
                    .execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(getApplicationContext(),"系统异常");
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(Success_Data response, int id) {
                            dialog.dismiss();
                            // Only status "0" counts as success and triggers the ShoppingEvent
                            // post.
                            if ("0".equals(response.getStatus())) {
                                ToastUtils.showToast(getApplicationContext(),"加入购物车成功");
                                // 通知购物车页面刷新
                                EventBus.getDefault().post(new ShoppingEvent(""));
                            } else {
                                // Any other status, whatever its message, shows that message and
                                // then opens the login screen.
                                ToastUtils.showToast(getApplicationContext(),response.getMessage()+"");
                                Login();

                            }
                        }
                    });
        }

    }

    //跳转登录页面
    private void Login() {
        // Opens LoginActivity from the application context.
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
    }


    /**
     * page is advanced before the request and is rolled back if it fails. The load-more
     * indicator is closed after 2000 ms whether or not the data has arrived.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        initData(true);
        ptr.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh returns to page one. initData(false) replaces the list and closes the refresh
        // indicator in its callback, while finishLoadMore(2000) closes any pending load-more
        // indicator after two seconds.
        page =1;
        initData(false);
        ptr.finishLoadMore(2000);
    }



}
