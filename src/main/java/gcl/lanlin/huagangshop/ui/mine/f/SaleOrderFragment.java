/*
 * Shows one order status's sale orders as a paged, searchable list with pull-to-refresh and
 * load-more, fetched from the server. A refresh resets page to 1 and replaces listAll, and a
 * load-more raises page and appends to it. After each change the adapter is told to redraw. The
 * adapter calls back through OrderSetInterface for cancel, price change and pay. Cancel asks for
 * confirmation, then orderSet drops the row locally and sends the request. The access token comes
 * from the host activity, so the fragment must sit in SaleOrderActivity.
 */
package gcl.lanlin.huagangshop.ui.mine.f;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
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
import gcl.lanlin.huagangshop.adapter.SaleOrderAdapter;
import gcl.lanlin.huagangshop.base.BaseFragment;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.SaleOrderBean;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.ui.login.LoginActivity;
import gcl.lanlin.huagangshop.ui.mine.SaleOrderActivity;
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SaleOrderFragment extends BaseFragment implements OnRefreshLoadMoreListener, SaleOrderAdapter.OrderSetInterface {

    @BindView(R.id.lv_order)
    ListView lv_order;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.ptr)
    SmartRefreshLayout ptr;
    @BindView(R.id.et_order)
    EditText et_order;

    private String token;
    private SaleOrderAdapter adapter;
    private AlertDialog.Builder builder;
    /**
     * Rows handed to the adapter in initView; a refresh clears them and a load-more appends to
     * them.
     */
    private List<SaleOrderBean.DataBean> listAll = new ArrayList<>();
    /**
     * 1-based page number, sent to the server as "index".
     */
    private int page = 1;
    /**
     * Search text from et_order, kept so later load-more pages use the same filter; null before
     * any search and turned into "" before a request.
     */
    private String shoppingCode;
    /**
     * Order status sent as "orderStatus", read from the arguments set in newInstance.
     */
    private String type;

    public static SaleOrderFragment newInstance(String type) {
        SaleOrderFragment fragment = new SaleOrderFragment();
        // In the arguments, so that a fragment the system recreates keeps its order state.
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // getArguments() is non-null only when the fragment was built through newInstance.
        type = getArguments().getString("type");
        // The cast needs the host activity to be a SaleOrderActivity, or it throws
        // ClassCastException.
        token = ((SaleOrderActivity) getActivity()).getToken();
        adapter = new SaleOrderAdapter();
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
        // autoRefresh runs onRefresh through the listener set in initView, so the first page loads
        // with the refresh indicator showing.
        ptr.autoRefresh();
    }

    @OnClick({R.id.tv_search})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // An empty or blank field clears the filter, since it becomes "" when the request
                // is built.
                shoppingCode = et_order.getText().toString().trim();
                MyUtils.hideInput(getActivity(), et_order);
                // A new search starts again from page 1 with the new code.
                ptr.autoRefresh();
                break;
        }
    }

    private void postOrderList(boolean loadMore) {
        if (TextUtils.isEmpty(shoppingCode)) {
            shoppingCode = "";
        }
        // The parameter named "page" carries the page size, fixed at 10, while "index" carries the
        // page number.
        OkHttpUtils
                .get()
                .url("https://www.mall.example/api/jw/shoppingList")
                .addParams("accessToken", token)
                .addParams("orderStatus", type)
                .addParams("shoppingCode", shoppingCode)
                .addParams("index", String.valueOf(page))
                .addParams("page", "10")
                .build()
                .execute(new GenericsCallback<SaleOrderBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The page that failed is asked for again by the next load-more.
                        if (loadMore) page--;
                        ToastUtils.showToast(getApplicationContext(), "系统异常");
                        Log.e("Sale", "e---:" + e.getMessage());
                        ptr.finishRefresh();
                    }

                    @Override
                    public void onResponse(final SaleOrderBean response, int id) {
                        // Status "2" ends the session: the login screen opens and the host
                        // activity finishes, unless the user has left it already.
                        if (response.getStatus().equals("2")) {
                            ToastUtils.showToast(getApplicationContext(), "登录超时");
                            if (getActivity() == null) return;
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (response.getStatus().equals("0")) {
                            if (loadMore) {
                                ptr.finishRefresh();
                            } else {
                                // Only a refresh clears the rows, so its first page replaces what
                                // was shown while a load-more keeps earlier pages.
                                listAll.clear();
                                ptr.finishRefresh();
                            }
                            if (response.getData().size() != 0) {
                                // Inserting at listAll.size() appends the new page after the rows
                                // already loaded.
                                listAll.addAll(listAll.size(), response.getData());
                            }
                            adapter.notifyDataSetChanged();

                            // The empty text shows only when no rows are held at all. A load-more
                            // that returns nothing leaves the list visible. When the list is
                            // hidden, the refresh layout is hidden with it.
                            if (listAll.size() == 0) {
                                ptr.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                            } else {
                                ptr.setVisibility(View.VISIBLE);
                                tv_empty.setVisibility(View.GONE);
                            }
                        } else {
                            // Any status other than "0" or "2" shows the server's message and
                            // stops the refresh indicator.
                            ToastUtils.showToast(getApplicationContext(), response.getMessage());
                            ptr.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request goes out; onError lowers it again when a load-more fails.
        page++;
        postOrderList(true);
        // Ends the load-more indicator after 1500 ms, whether or not the response has come back by
        // then.
        ptr.finishLoadMore(1500);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always starts again from the first page.
        page = 1;
        postOrderList(false);
        ptr.finishLoadMore(1500);
    }

    /**
     * Same steps as onRefresh, callable without a RefreshLayout argument.
     */
    private void getRefresh() {
        page = 1;
        postOrderList(false);
        ptr.finishLoadMore(1500);
    }

    @Override
    public void orderCancel(int position, String code) {
        // Operate 0 selects cancel in doOrderSet and orderSet.
        doOrderSet(code, position, 0);
    }

    @Override
    public void orderChange(int position, final String resourceCode, String price) {
        // The dialog shows the current price and takes a new one. Confirming sends the new price,
        // trimmed, for resourceCode. The list reloads only when the status is "0".
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_changeprice, null);
        TextView tv_old = (TextView) dialogView.findViewById(R.id.tv_old);
        final EditText et_new = (EditText) dialogView.findViewById(R.id.et_new);
        tv_old.setText(price);
        builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OkHttpUtils
                                .get()
                                .url("https://www.mall.example/api/jw/resetContractPrice")
                                .addParams("accessToken", (String) SharePreferencesUtils.get(getActivity(), "accessToken", ""))
                                .addParams("resourceCode", resourceCode)
                                .addParams("newContractPrice", et_new.getText().toString().trim())
                                .addParams("pcType", "1")
                                .build()
                                .execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.showToast(getApplicationContext(), "系统异常");
                                        Log.e("Sale", "e---:" + e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(Success_Data response, int id) {
                                        if ("0".equals(response.getStatus())) {
                                            // Reloading from page 1 brings in the row with its new
                                            // price.
                                            ptr.autoRefresh();
                                        } else {
                                            ToastUtils.showToast(getApplicationContext(), response.getMessage());
                                        }
                                    }
                                });
                        // The dialog closes as soon as the request is sent, without waiting for
                        // the reply.
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    @Override
    public void orderPay(int status, final int position, final String code) {
        // Status 1 gets a notice that the order is still under platform review. Any other status
        // gets the pay_dialog1 layout.
        if (status == 1) {
            payDialog1();
        } else {
            payDialog2();
        }
    }


    private void payDialog1() {
        new AlertDialog.Builder(getActivity())
                .setTitle("信息")
                .setMessage("该订单处于平台审核状态，审核通过后用户再支付款项")
                .setPositiveButton("确定", null)
                .create()
                .show();
    }

    private void payDialog2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pay_dialog1, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // The dialog is created before the listener so the lambda can close it; the local is
        // effectively final, which lets the lambda use it.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }


    /**
     * Asks for confirmation first; operate 0 cancels the order and any other value deletes it.
     */
    private void doOrderSet(String code, int position, int operate) {
        new AlertDialog.Builder(getActivity())
                .setMessage("是否继续操作？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Runs only after the user confirms.
                    orderSet(code, position, operate);
                })
                .create()
                .show();
    }

    /**
     * 订单操作请求
     *
     * @param code    合同编号
     * @param operate 操作类型 0:取消,其他:删除
     */
    private void orderSet(String code, int position, int operate) {
        String url;
        // Operate 0 calls the cancel endpoint; any other value calls the delete endpoint.
        if (operate == 0) {
            url = "https://www.mall.example/api/xlb/cancelOrder";
        } else {
            url = "https://www.mall.example/api/xlb/delOrder";
        }
        // The row goes from the list before the request is sent, and a failed reply only shows a
        // toast without restoring it. position must be a valid index into listAll, or remove
        // throws IndexOutOfBoundsException.
        listAll.remove(position);
        adapter.notifyDataSetChanged();

        OkHttpUtils
                .get()
                .url(url)
                .addParams("accessToken", token)
                .addParams("compactCode", code)
                .build()
                .execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getApplicationContext(), "系统异常");
                    }

                    @Override
                    public void onResponse(Success_Data response, int id) {
                        // Status "0" means success and needs no further step.
                        if (!response.getStatus().equals("0")) {
                            ToastUtils.showToast(getApplicationContext(), response.getMessage());
                        }
                    }
                });
    }
}
