/*
 * Shows one status-filtered list of the user's orders, fetched ten at a time, with pull to
 * refresh, load more and a search by order code. It must be hosted by a MyOrderActivity, whose
 * access token it sends with each request. Refresh resets page to 1 and replaces listAll, load
 * more advances page and appends, and both go through postOrderList, whose callback also handles
 * an expired session and switches between the list and the empty text. The adapter calls back for
 * cancel, delete and pay; cancel and delete ask for confirmation, drop the row locally, then tell
 * the server.
 */
package gcl.lanlin.huagangshop.ui.mine.f;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.adapter.MyOrderAdapter;
import gcl.lanlin.huagangshop.base.BaseFragment;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.MyOrder_Data;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.ui.login.LoginActivity;
import gcl.lanlin.huagangshop.ui.mine.MyOrderActivity;
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description : 订单
 */

public class MyOrderFragment extends BaseFragment implements OnRefreshLoadMoreListener, MyOrderAdapter.OrderSetInterface {

    @BindView(R.id.ptr)
    SmartRefreshLayout ptr;
    @BindView(R.id.lv_order)
    ListView lv_order;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.et_order)
    EditText et_order;

    private MyOrderAdapter adapter;
    private String type;
    /**
     * 1-based number of the last page asked for, sent as index.
     */
    private int page = 1;
    private String token;
    /**
     * Passed to the adapter in initView; the code only changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<MyOrder_Data.DataBean> listAll = new ArrayList<>();
    /**
     * Search text; null until the first search, when it is sent as an empty string.
     */
    private String shoppingCode;

    public static MyOrderFragment newInstance(String type) {
        final MyOrderFragment fragment = new MyOrderFragment();
        // Kept in the arguments, so type is restored when the system recreates the fragment; it is
        // sent as orderStatus.
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        type = getArguments().getString("type");
        // The cast throws ClassCastException if any other activity hosts this fragment.
        token = ((MyOrderActivity) getActivity()).getToken();
        adapter = new MyOrderAdapter();
        adapter.setOrderSetInterface(this);
        adapter.setNewData(getActivity(), listAll);
        lv_order.setAdapter(adapter);
        ptr.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void loadData() {
        // autoRefresh starts the refresh animation and fires onRefresh, which loads page 1.
        ptr.autoRefresh();
    }

    @OnClick({R.id.tv_search})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Kept in the field, so every later refresh and load-more keeps this filter until
                // a new search changes it.
                shoppingCode = et_order.getText().toString().trim();
                MyUtils.hideInput(getActivity(), et_order);
                ptr.autoRefresh();
                break;
        }
    }

    private void postOrderList(final boolean loadMore) {
        if (TextUtils.isEmpty(shoppingCode)) shoppingCode = "";
        // Asks for page number page with ten rows; the service calls the page number index and the
        // page size page.
        OkHttpUtils
                .get().url("https://www.shop.example/api/xlb/orderList")
                .addParams("accessToken", token)
                .addParams("orderStatus", type)
                .addParams("shoppingCode", shoppingCode)
                .addParams("index", String.valueOf(page))
                .addParams("page", "10")
                .build().execute(new GenericsCallback<MyOrder_Data>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The page that failed is asked for again by the next load-more.
                if (loadMore) page -= 1;
                ToastUtils.showToast(getApplicationContext(), "系统异常");
                ptr.finishRefresh();
            }

            @Override
            public void onResponse(MyOrder_Data response, int id) {
                // Status "2" means the session expired. The fragment opens login and closes the
                // host activity, unless the user has left it already; any status other than "0"
                // only shows the server message.
                if (response.getStatus().equals("2")) {
                    ToastUtils.showToast(getApplicationContext(), "登录超时");
                    if (getActivity() == null) return;
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else if (!response.getStatus().equals("0")) {
                    ToastUtils.showToast(getApplicationContext(), response.getMessage());
                    ptr.finishRefresh();
                } else {
                    // A refresh clears the old rows first, so page 1 replaces them; a load-more
                    // keeps them and appends its rows.
                    if (loadMore) {
                        ptr.finishRefresh();
                    } else {
                        listAll.clear();
                        ptr.finishRefresh();
                    }
                    // 添加数据到列表
                    if (response.getData().size() != 0)
                        listAll.addAll(listAll.size(), response.getData());
                    adapter.notifyDataSetChanged();

                    // An empty result after the merge hides the refresh layout and shows the empty
                    // text instead.
                    if (listAll.size() == 0) {
                        ptr.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        ptr.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request; a failed load-more rolls it back.
        page += 1;
        postOrderList(true);
        // The load-more indicator is ended after 1.5 s, whether or not the response has arrived.
        ptr.finishLoadMore(1500);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Every refresh starts again from the first page.
        page = 1;
        postOrderList(false);
        // Also ends any running load-more animation after 1.5 s.
        ptr.finishLoadMore(1500);
    }

    @Override
    public void orderCancel(int p, String compactCode) {
        // Status 0 makes orderSet call cancelOrder; status 1 makes it call delOrder.
        doOrderSet(compactCode, p, 0);
    }

    @Override
    public void orderDelete(int p, String compactCode) {
        doOrderSet(compactCode, p, 1);
    }

    @Override
    public void orderPay(int payStatus, int p, String compactCode) {
        // Only two states react. State 2 shows a notice that the platform is still reviewing the
        // order. State 3 with no money received (exactly 0.0) opens the payment dialog. Every
        // other state, and payStatus, is ignored.
        int orderStatus = listAll.get(p).getOrderStatus();
        //当前状态为已付款
        if (orderStatus == 2) {
            payDialog1();
        }
        //当前状态为已完成  并且 未付款
        else if (orderStatus == 3 && listAll.get(p).getReceivedMoney() == 0.0d) {
            payDialog2();
        }
    }

    private void payDialog1() {
        new AlertDialog.Builder(getActivity())
                .setTitle("信息")
                .setMessage("该订单处于平台审核状态，审核通过后用户再支付款项")
                .setPositiveButton("确定", null)
                .create().show();
    }

    private void payDialog2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The inflated layout brings its own close icon, which dismisses the dialog; no dialog
        // buttons are added.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pay_dialog1, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        view.findViewById(R.id.iv_close).setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }


    /**
     * orderSet runs only from the positive button; p is the row index passed in by the adapter.
     */
    private void doOrderSet(final String compactCode, final int p, final int status) {
        new AlertDialog.Builder(getActivity())
                .setMessage("是否继续操作？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> orderSet(compactCode, p, status))
                .create().show();
    }

    private void orderSet(String compactCode, int p, int status) {
        String url;
        //取消订单
        if (status == 0) url = "https://www.shop.example/api/xlb/cancelOrder";
        //删除订单
        else url = "https://www.shop.example/api/xlb/delOrder";
        // The row leaves listAll at once, before the server answers, so the list matches the
        // server again only after the next refresh.
        listAll.remove(p);
        adapter.notifyDataSetChanged();
        OkHttpUtils
                .get().url(url)
                .addParams("accessToken", token)
                .addParams("compactCode", compactCode)
                .build().execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getApplicationContext(), "系统异常");
            }

            @Override
            public void onResponse(Success_Data response, int id) {
                // Only a status other than "0" is reported; success shows nothing.
                if (!response.getStatus().equals("0")) {
                    ToastUtils.showToast(getApplicationContext(), response.getMessage());
                }
            }
        });
    }

}
