/*
 * Lists purchase requests page by page, with pull-to-refresh, load-more, a category grid and a
 * side drawer of text filters. loadData starts an automatic refresh and fetches the categories.
 * Both paths end in initData, which sends the page counter, four filter strings and categoryId,
 * then either replaces listAll on a fresh load or appends to it on load-more. page, the filters
 * and categoryId are shared state: each trigger sets them first, and initData reads them when it
 * builds the request. Tapping a row opens PurchaseDetailsActivity with the matching bean from
 * listAll.
 */
package gcl.lanlin.huagangshop.ui.home;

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
import gcl.lanlin.huagangshop.adapter.PurchaseListAdapter;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.PurchaseList_Data;
import gcl.lanlin.huagangshop.net.model.class_Data;
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;
import gcl.lanlin.huagangshop.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 求购列表
 */
public class PurchaseListActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.lv_myList)
    ListView lv_myList;
    @BindView(R.id.ptr)
    SmartRefreshLayout ptr;
    @BindView(R.id.id_drawer)
    DrawerLayout id_drawer;
    @BindView(R.id.rightLayout)
    RelativeLayout rightLayout;
    @BindView(R.id.edit_address)
    EditText edit_address;
    @BindView(R.id.edit_material)
    EditText edit_material;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_type)
    EditText edit_type;
    @BindView(R.id.mgv_class)
    MyGridView mgv_class;
    private PurchaseListAdapter purchaseListAdapter;
    /**
     * Every row loaded so far. ListView positions index straight into it, so it must stay in step
     * with what the adapter shows.
     */
    private ArrayList<PurchaseList_Data.DataBean> listAll = new ArrayList<>();
    /**
     * Grid entries, with a locally made "全部" entry at index 0 ahead of the server's categories.
     */
    private List<class_Data.DataBean> listClass = new ArrayList<>();

    /**
     * Sent as "index" in each request. It starts at 1, is set back to 1 by refresh, a category tap
     * and text_ok, and rises by one per load-more.
     */
    private int page = 1;
    private ClassGridAdapter classGridAdapter;

    /**
     * Filter values last applied. Only Condition changes them, so typing in the drawer has no
     * effect until text_ok is tapped.
     */
    private String steelName = "";
    private String steelTextureName = "";
    private String steelStandardName = "";
    private String productPlace = "";
    /**
     * An empty string means no category filter. Otherwise it holds the checked entry's id as text.
     */
    private String categoryId = "";

    @Override
    protected void initView() {
        classGridAdapter = new ClassGridAdapter();
        purchaseListAdapter = new PurchaseListAdapter();
        // The adapter starts with an empty list; initData later hands it listAll.
        purchaseListAdapter.PurchaseListAdapter(this, new ArrayList<>());
        lv_myList.setAdapter(purchaseListAdapter);
        // The loading dialog stays up until a category or list response, or an error, dismisses
        // it.
        dialog.show();
        ptr.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_purchase_list;
    }

    @OnClick({R.id.tv_back, R.id.tv_screen, R.id.text_ok, R.id.text_reset})
    public void OnClick(View view) {
        // text_ok sets page to 1 before Condition, so filtered results start from the first page.
        // text_reset only empties the inputs.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_screen:
                id_drawer.openDrawer(rightLayout);
                break;
            case R.id.text_ok:
                page = 1;
                Condition();
                break;
            case R.id.text_reset:
                Reset();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        // autoRefresh makes the layout call onRefresh, which requests the first page. The category
        // response then requests the list again with no category.
        ptr.autoRefresh();

        classData();

        lv_myList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getApplicationContext(), PurchaseDetailsActivity.class);
            PurchaseList_Data.DataBean dataBean = listAll.get(position);
            intent.putExtra("purchase", dataBean);
            startActivity(intent);
        });
    }

    /**
     * 钢种分类
     */
    private void classData() {
        OkHttpUtils
                .get()
                .url("https://www.shop.example/api/cx/categoryList")
                .build()
                .execute(new GenericsCallback<class_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), "系统异常");
                    }

                    @Override
                    public void onResponse(class_Data response, int id) {
                        dialog.dismiss();
                        if (!"0".equals(response.getStatus())) {
                            ToastUtils.showToast(getApplicationContext(), "系统异常");
                        } else {
                            // Rebuilding from empty means a repeated fetch does not stack
                            // duplicate entries.
                            listClass.clear();

                            // The local entry's id of 0 is never sent, because position 0 maps to
                            // an empty categoryId.
                            listClass.add(new class_Data.DataBean(0, "全部", true));
                            listClass.addAll(response.getData());

                            // Every entry is unchecked and then only the first is checked, so the
                            // flags in the server data are overridden.
                            for (int i = 0; i < listClass.size(); i++) {
                                listClass.get(i).setChecked(false);
                            }
                            listClass.get(0).setChecked(true);

                            categoryId = "";

                            classGridAdapter.ClassGridAdapter(listClass);
                            mgv_class.setAdapter(classGridAdapter);

                            // Once the grid exists, the list is loaded again for the
                            // all-categories choice.
                            initData(false);
                        }
                    }
                });

        // The listener is attached at once, before categories arrive. Until then the grid has no
        // items to tap.
        mgv_class.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < listClass.size(); i++) {
                listClass.get(i).setChecked(false);
            }
            listClass.get(position).setChecked(true);
            // Example: tapping position 3 checks that entry and sends its server id as categoryId;
            // tapping position 0 sends an empty string.
            if (position == 0) {
                categoryId = "";
            } else {
                categoryId = String.valueOf(listClass.get(position).getId());
            }
            classGridAdapter.notifyDataSetChanged();
            page = 1;
            initData(false);
        });
    }

    /**
     * The callbacks capture isLoadMore, so each response is handled in the mode of the request
     * that caused it, even if another request was started meanwhile.
     */
    private void initData(boolean isLoadMore) {
        // "index" carries the page counter and "page" carries the fixed value 10. All five filter
        // parameters are sent even when empty.
        OkHttpUtils
                .get()
                .url("https://www.shop.example/api/cx/askBuyList")
                .addParams("index", String.valueOf(page))
                .addParams("page", "10")
                .addParams("steelName", steelName)
                .addParams("steelTextureName", steelTextureName)
                .addParams("steelStandardName", steelStandardName)
                .addParams("productPlace", productPlace)
                .addParams("categoryId", categoryId)
                .build()
                .execute(new GenericsCallback<PurchaseList_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The page that failed is asked for again by the next load-more.
                        if (isLoadMore) page--;
                        dialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), "系统异常");
                        ptr.finishRefresh();
                    }

                    @Override
                    public void onResponse(PurchaseList_Data response, int id) {
                        dialog.dismiss();
                        if (response.getStatus().equals("0")) {
                            // Both branches end the refresh animation, but only a fresh load drops
                            // the old rows.
                            if (isLoadMore) {
                                ptr.finishRefresh();

                            } else {
                                listAll.clear();
                                ptr.finishRefresh();
                            }
                            if (response.getData().size() != 0) {
                                // Adding at listAll.size() appends: with 10 rows held and 10
                                // received, the list grows to 20.
                                listAll.addAll(listAll.size(), response.getData());
                            }
                            // The same listAll object is passed each time, so the adapter and the
                            // row click listener see identical rows.
                            purchaseListAdapter.PurchaseListAdapter(PurchaseListActivity.this, listAll);
                            purchaseListAdapter.notifyDataSetChanged();
                            // When no rows remain, the refresh layout is hidden and tv_empty is
                            // shown in its place. Any later non-empty result swaps them back.
                            if (listAll.size() == 0) {
                                ptr.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                            } else {
                                ptr.setVisibility(View.VISIBLE);
                                tv_empty.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-zero status leaves listAll unchanged and shows the server's
                            // message.
                            ToastUtils.showToast(getApplicationContext(), response.getMessage());
                            ptr.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Copies the four drawer inputs into the filter fields, then loads the list with them.
     * edit_type feeds steelStandardName and edit_material feeds steelTextureName.
     */
    private void Condition() {
        steelName = edit_name.getText().toString().trim();
        steelStandardName = edit_type.getText().toString().trim();
        steelTextureName = edit_material.getText().toString().trim();
        productPlace = edit_address.getText().toString().trim();
        dialog.show();
        initData(false);
        id_drawer.closeDrawer(rightLayout);
        MyUtils.hideInput(PurchaseListActivity.this,edit_name);
    }

    /**
     * Only the inputs are cleared. Filters already applied stay in effect until text_ok is tapped
     * again.
     */
    private void Reset() {
        edit_name.setText("");
        edit_type.setText("");
        edit_material.setText("");
        edit_address.setText("");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number rises before the request, so the request asks for the next page; a
        // failed request puts it back.
        page++;
        initData(true);
        // The load-more indicator closes after a 2000 ms delay, whatever the response.
        ptr.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 and replaces the list, keeping the current filters
        // and category.
        page = 1;
        initData(false);
        ptr.finishLoadMore(2000);
    }
}
