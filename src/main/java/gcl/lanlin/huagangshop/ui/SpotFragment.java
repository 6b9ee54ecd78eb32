/*
 * Shows a paged, filterable list of in-stock steel resources and lets the user add an item to the
 * shopping cart. initView sets up the list adapter and refresh listener, and loadData starts a
 * refresh and loads the category grid. Each change of filter, category or page ends in initData,
 * which sends every filter field as a query parameter and then either rebuilds or extends listAll.
 * The filter fields are shared state: Condition copies them from the drawer's text boxes, while
 * the grid click and the sticky MessageEvent set categoryId. The EventBus subscription starts only
 * after the categories arrive, and a successful add to cart posts a ShoppingEvent.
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
import gcl.lanlin.huagangshop.net.model.MessageEvent;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 现货
 */
public class SpotFragment extends BaseFragment implements SpotListAdapter.InterfaceToShopCar, OnRefreshLoadMoreListener {


    /**
     * Filled in by SpotFragment_ViewBinding from these ids; all bound fields are null again after
     * unbind, so none may be used after that.
     */
    @BindView(R.id.lv_myList)
    ListView lv_myList;
    @BindView(R.id.ptr)
    SmartRefreshLayout ptr;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    //侧滑(右侧筛选)
    @BindView(R.id.id_drawer)
    DrawerLayout id_drawer;
    @BindView(R.id.rightLayout)
    RelativeLayout rightLayout;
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

    @BindView(R.id.mgv_class)
    MyGridView mgv_class;

    /**
     * Read from preferences in initView and empty when nothing is stored; it goes to the list
     * adapter and into the add-to-cart request.
     */
    private String token = "";
    private SpotListAdapter spotListAdapter;
    private ClassGridAdapter classGridAdapter;

    /**
     * Rows of the spot list; it is only ever cleared and appended in place, followed by
     * notifyDataSetChanged on spotListAdapter, which received this list in initView.
     */
    private List<SpotList_Data.DataBean> listAll = new ArrayList<>();
    /**
     * Category grid rows; once loaded, index 0 is the added "全部" row with id 0, so selecting
     * position 0 means no category filter.
     */
    private List<class_Data.DataBean> listClass = new ArrayList<>();

    /**
     * One-based number of the page to request next; set to 1 before every fresh query and raised
     * by onLoadMore.
     */
    private int page = 1;

    //列表 钢厂品名查询
    private String steelName = "";
    //列表 材质查询
    private String steelTextureName = "";
    //列表 牌号查询
    private String steelStandardName = "";
    //列表 地址查询
    private String productPlace = "";
    //列表 厚度查询
    private String thickness = "";     //大
    /**
     * In each range pair the unprefixed field is the upper bound (sent as the ...Max parameter)
     * and the min-prefixed field the lower bound; empty strings are sent unchanged.
     */
    private String minThickness = "";  //小
    //列表 宽度查询
    private String width = "";     //大
    private String minWidth = "";  //小
    //列表 长度查询
    private String length = "";     //大
    private String minLength = "";  //小
    //列表 价格查询
    private String sellPrice = "";     //大
    private String minSellPrice = "";  //小
    //列表 分类查询
    private String categoryId = "";

    /**
     * Shows the loading dialog at the end, and the first classData or initData response dismisses
     * it.
     */
    @Override
    protected void initView() {
        //读取用户存储信息
        token = (String) SharePreferencesUtils.get(getActivity(), "accessToken", "");

        //分类
        classGridAdapter = new ClassGridAdapter();

        //现货数据列表
        spotListAdapter = new SpotListAdapter();
        // This is a method on the adapter called after construction to hand over the context, the
        // row list and the token.
        spotListAdapter.SpotListAdapter(getActivity(), listAll, token);
        lv_myList.setAdapter(spotListAdapter);
        //加入采购单
        spotListAdapter.setInterfaceToShopCar(this);

        dialog.show();

        //上拉加载下拉刷新  初始化
        ptr.setOnRefreshLoadMoreListener(this);
    }

    //点击事件
    @OnClick({R.id.tv_screen, R.id.text_reset, R.id.text_ok})
    public void OnClick(View view) {
        // The three ids are the drawer's open button, its reset button and its confirm button,
        // which ButterKnife routes here.
        switch (view.getId()) {
            case R.id.tv_screen:
                //筛选
                id_drawer.openDrawer(rightLayout);
                break;
            case R.id.text_reset:
                //重置
                Reset();
                break;
            case R.id.text_ok:
                //确定
                page = 1;
                // The page was reset first so the new filters start from page 1; Condition reads
                // the boxes, requests and closes the drawer.
                Condition();
                break;
        }
    }

    //文本框 重置
    private void Reset() {
        // Clears only the text boxes; the stored filter fields and the shown list keep their
        // values until 确定 runs Condition.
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

    //文本条件筛选
    private void Condition() {
        //列表 钢厂品名查询
        steelName = edit_name.getText().toString().trim();
        //列表 牌号查询
        steelStandardName = edit_type.getText().toString().trim();
        //列表 材质查询
        steelTextureName = edit_material.getText().toString().trim();
        //列表 地址查询
        productPlace = edit_address.getText().toString().trim();
        //列表 价格查询
        minSellPrice = edit_min.getText().toString().trim();
        sellPrice = edit_max.getText().toString().trim();
        //列表 长度查询
        minLength = edit_min_long.getText().toString().trim();
        length = edit_max_long.getText().toString().trim();
        //列表 宽度查询
        minWidth = edit_min_wide.getText().toString().trim();
        width = edit_max_wide.getText().toString().trim();
        //列表 厚度查询
        minThickness = edit_min_thick.getText().toString().trim();
        thickness = edit_max_thick.getText().toString().trim();

        // All ten text filters are overwritten here, but categoryId is left as the grid or the
        // event set it, so a chosen category survives a text search.
        dialog.show();
        initData(false);
        //关闭筛选
        id_drawer.closeDrawer(rightLayout);
        //隐藏软键盘
        MyUtils.hideInput(getActivity(), edit_name);
    }

    @Override
    protected int getLayout() {
        return R.layout.spot_fragment;
    }

    /**
     * autoRefresh fires onRefresh through the listener set in initView, loading page 1 with the
     * current filters; classData then loads categories and, on success, requests the list again.
     */
    @Override
    protected void loadData() {
        //刷新
        ptr.autoRefresh();
        //数据请求
        classData();
    }

    //分类请求数据
    private void classData() {
        OkHttpUtils.get()
                .url("https://www.shop.example/api/cx/categoryList")
                .build()
                .execute(new GenericsCallback<class_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showToast(getContext(), "系统异常");
                    }

                    @Override
                    public void onResponse(class_Data response, int id) {
                        dialog.dismiss();
                        // A status of "0" means success for every request in this fragment.
                        if ("0".equals(response.getStatus())) {
                            // The "全部" row is put first with id 0, the loop unchecks every row,
                            // including flags from the server, and only row 0 is checked; with 3
                            // server categories the grid has 4 rows and row 0 selected.
                            listClass.add(new class_Data.DataBean(0, "全部", true));
                            listClass.addAll(response.getData());
                            for (int i = 0; i < listClass.size(); i++) {
                                listClass.get(i).setChecked(false);
                            }
                            listClass.get(0).setChecked(true);
                            categoryId = "";

                            classGridAdapter.ClassGridAdapter(listClass);
                            mgv_class.setAdapter(classGridAdapter);
                            //默认请求初始化数据 接口
                            initData(false);
                            // Registration has to be matched by the unregister in onDestroy. It
                            // waits for the categories, because the subscriber is sticky: a
                            // MessageEvent posted before this call is delivered as soon as
                            // registration happens, and it indexes listClass.
                            EventBus.getDefault().register(SpotFragment.this);
                        } else {
                            ToastUtils.showToast(getContext(), "系统异常");
                        }
                    }
                });

        //分类点击事件
        mgv_class.setOnItemClickListener((parent, view, position, id) -> {
            // Single selection: every row is unchecked, then the tapped one checked; position 0
            // clears categoryId, any other position sends the row id as text, so id 12 becomes
            // "12".
            for (int i = 0; i < listClass.size(); i++) {
                listClass.get(i).setChecked(false);
            }
            listClass.get(position).setChecked(true);
            if (position == 0) {
                categoryId = "";
            } else {
                categoryId = String.valueOf(listClass.get(position).getId());
            }
            classGridAdapter.notifyDataSetChanged();
            //默认请求初始化数据 接口
            page = 1;
            initData(false);
        });
    }


    //默认请求初始化数据 接口
    private void initData(boolean isLoadMore) {
        // isLoadMore decides whether the response replaces listAll (false) or is appended to it
        // (true); "index" carries the page number and "page" the fixed size 10, so page 3 is sent
        // as index=3, page=10.
        OkHttpUtils.get()
                .url("https://www.shop.example/api/xlb/resourceList")
                .addParams("isFutures", "0")//0现货1期货
                .addParams("index", String.valueOf(page))
                .addParams("page", "10")
                .addParams("steelName", steelName)
                .addParams("steelTextureName", steelTextureName)
                .addParams("steelStandardName", steelStandardName)
                .addParams("productPlace", productPlace)
                .addParams("thicknessMax", thickness)
                .addParams("thicknessMin", minThickness)
                .addParams("widthMax", width)
                .addParams("widthMin", minWidth)
                .addParams("lengthMax", length)
                .addParams("lengthMin", minLength)
                .addParams("priceMax", sellPrice)
                .addParams("priceMin", minSellPrice)
                .addParams("categoryId", categoryId)
                .build()
                .execute(new GenericsCallback<SpotList_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The page that failed is asked for again by the next load-more.
                        if (isLoadMore) page--;
                        dialog.dismiss();
                        ptr.finishRefresh();
                        ToastUtils.showToast(getContext(), "系统异常");
                    }

                    @Override
                    public void onResponse(SpotList_Data response, int id) {
                        dialog.dismiss();
                        //请求数据成功
                        if (response.getStatus().equals("0")) {
                            if (isLoadMore) {
                                ptr.finishRefresh();
                            } else {
                                // A fresh query drops the old rows before the new ones are added,
                                // so a new filter never mixes with earlier results.
                                listAll.clear();//先清空数据
                                ptr.finishRefresh();
                            }
                            if (response.getData().size() != 0) {
                                // Adding at index listAll.size() appends at the end: 10 rows shown
                                // plus a load-more page of 10 gives 20.
                                listAll.addAll(listAll.size(), response.getData());//类似于按页数进行累加实现加载更多
                            }
                            spotListAdapter.notifyDataSetChanged();
                            //数据为空状态
                            if (listAll.size() == 0) {
                                tv_empty.setVisibility(View.VISIBLE);
                            } else {
                                tv_empty.setVisibility(View.GONE);
                            }
                        } else {
                            // On a non-zero status the server message is shown and listAll is left
                            // as it was.
                            ToastUtils.showToast(getContext(), response.getMessage());
                            ptr.finishRefresh();
                        }
                    }
                });
    }


    //加入购物车数据
    @Override
    public void toShopCarData(String resourceCode, int count) {

        // Role "2" may not buy, so no request is sent for it.
        String role = (String) SharePreferencesUtils.get(getActivity(), "roleId", "");
        if ("2".equals(role)) {
            ToastUtils.showToast(getApplicationContext(), "特殊身份不可选购");
        } else {
            dialog.show();
            OkHttpUtils.get()
                    .url("https://www.shop.example/api/xlb/shoppingCartAdd")
                    .addParams("accessToken", token)
                    .addParams("resourceCode", resourceCode)
                    .addParams("number", String.valueOf(count))
                    .build()
                    .execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(getApplicationContext(), "系统异常");
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(Success_Data response, int id) {
                            dialog.dismiss();
                            // On success a ShoppingEvent with an empty message is posted so other
                            // subscribers can react to the changed cart.
                            if ("0".equals(response.getStatus())) {
                                ToastUtils.showToast(getApplicationContext(), "加入购物车成功");
                                EventBus.getDefault().post(new ShoppingEvent(""));
                            } else {
                                // Any non-zero status shows the server message and then opens
                                // LoginActivity.
                                ToastUtils.showToast(getApplicationContext(), "" + response.getMessage());
                                Login();
                            }
                        }
                    });
        }
    }

    private void Login() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
    }


    /*上拉加载 下拉刷新*/
    //加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // page is raised before the request so the next page is fetched, and initData's onError
        // lowers it again; finishLoadMore(2000) ends the load-more indicator after 2000 ms,
        // whatever the request does.
        page++;
        initData(true);
        ptr.finishLoadMore(2000);
    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Starts again from page 1, and initData(false) replaces the list.
        page = 1;
        initData(false);
        ptr.finishLoadMore(2000);
    }


    /*-----------------------------------Event---------------------------------*/


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // The address is written into its box so that Condition, at the end, reads it into
        // productPlace with the other boxes; when no row has the type as its id, index stays 0 and
        // "全部" is selected.
        edit_address.setText(messageEvent.getMessage());
        // getType() is a category id: the row that holds it is checked. 0 selects "全部" and
        // clears the category filter.
        int index = 0;
        for (int i = 0; i < listClass.size(); i++) {
            listClass.get(i).setChecked(false);
            if (listClass.get(i).getId() == messageEvent.getType()) {
                index = i;
            }
        }
        listClass.get(index).setChecked(true);
        if (index == 0) {
            categoryId = "";
        } else {
            categoryId = String.valueOf(listClass.get(index).getId());
        }
        classGridAdapter.notifyDataSetChanged();

        //默认请求初始化数据 接口
        page = 1;
        initData(false);
        page = 1;
        Condition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every sticky event on the default bus, not only MessageEvent, then ends the
        // subscription that classData started.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }
}
