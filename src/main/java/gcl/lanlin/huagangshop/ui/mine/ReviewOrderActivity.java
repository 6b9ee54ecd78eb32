/*
 * Lists orders under review in a pull-to-refresh ListView and lets the user search, cancel,
 * re-price or confirm them. Refresh and load-more both go through postOrderList. It requests one
 * page of ten entries using the shared page counter and the optional order-number filter, then
 * replaces or extends listAll and notifies the adapter. The adapter calls back through
 * OrderSetInterface with an item index. Each action asks for confirmation in a dialog and sends a
 * request; on status "0" it triggers autoRefresh, so the list reloads from page 1. A status "2"
 * from the list request sends the user to the login screen.
 */
package gcl.lanlin.huagangshop.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.adapter.ReviewOrderAdapter;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.ReviewBean;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.ui.login.LoginActivity;
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 正在审核页面
 */
public class ReviewOrderActivity extends BaseActivity implements OnRefreshLoadMoreListener, ReviewOrderAdapter.OrderSetInterface {

    @BindView(R.id.et_order)
    EditText et_order;

    @BindView(R.id.ptr)
    SmartRefreshLayout ptr;

    @BindView(R.id.lv_order)
    ListView lv_order;

    /**
     * Shown in place of ptr when a successful response leaves listAll empty.
     */
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private ReviewOrderAdapter adapter;
    /**
     * Handed to the adapter in initView; postOrderList clears and refills this same list instead
     * of replacing it, then notifies the adapter.
     */
    private List<ReviewBean.DataBean> listAll = new ArrayList<>();
    /**
     * 1-based page number sent as "index"; onRefresh resets it to 1 and onLoadMore increments it
     * before each request.
     */
    private int page = 1;   //页码
    private String token;   //令牌
    private String type;
    /**
     * Order-number filter taken from the search box; it is sent as an empty string when nothing
     * has been searched.
     */
    private String shoppingCode;    //订单号

    /**
     * Holds the latest builder made by orderCancel, orderChange or orderSure; each of those calls
     * replaces it.
     */
    private AlertDialog.Builder builder;
    @Override
    protected void initView() {
        //从sp中取出token用于访问接口
        token = (String) SharePreferencesUtils.get(ReviewOrderActivity.this,"accessToken","");
        adapter = new ReviewOrderAdapter();
        // Registers this activity as the adapter's OrderSetInterface, so its callbacks arrive in
        // orderCancel, orderChange and orderSure below.
        adapter.setOrderSetInterface(this);
        adapter.setNewData(ReviewOrderActivity.this,listAll);
        lv_order.setAdapter(adapter);
        // Both pull-down and pull-up gestures are routed to onRefresh and onLoadMore in this
        // class.
        ptr.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_revieworder;
    }

    @Override
    protected void loadData() {
        // autoRefresh shows the refresh header and fires onRefresh, which loads page 1.
        ptr.autoRefresh();
    }

    @OnClick({R.id.tv_back, R.id.tv_search})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back: //返回
                finish();
                break;

            case R.id.tv_search:    //搜索
                // The search text is stored before refreshing so postOrderList sends it; an empty
                // box clears the filter on the next load.
                shoppingCode = et_order.getText().toString().trim();
                //强制隐藏键盘
                MyUtils.hideInput(this, et_order);
                //主动请求刷新列表
                ptr.autoRefresh();
                break;

            default:
        }
    }

    /**
     * 审核订单列表
     */
    private void postOrderList(final boolean loadMore) {
        // Turns a null code, as before the first search, into an empty string so the parameter
        // always has a value.
        if (TextUtils.isEmpty(shoppingCode))  //订单号
            shoppingCode = "";
        //获取订单信息
        OkHttpUtils.get().url("https://www.shopserver.example/api/jw/shoppAuditList")
                .addParams("accessToken", token)    //令牌
                .addParams("index", String.valueOf(page))   //页码
                .addParams("page", "10") //每页条数
                .addParams("shoppingCode", shoppingCode)
                .build()
                .execute(new GenericsCallback<ReviewBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stepping back after a failed load-more keeps page at the last page that
                        // loaded. For example, page 2 is loaded, a pull-up sets 3, the failure
                        // resets it to 2, and the next pull-up asks for 3 again.
                        if (loadMore) page--;   //下次加载更多重新请求失败的页
                        ToastUtils.showToast(ReviewOrderActivity.this, "系统异常");
                        Log.e("Sale", "e---:" + e.getMessage());
                        // The refresh header is closed on error; the load-more footer is closed by
                        // the delayed finishLoadMore in the callers.
                        ptr.finishRefresh(); //刷新加载布局消失
                    }

                    @Override
                    public void onResponse(ReviewBean response, int id) {
                        // Status "2" is checked before the generic failure branch; it opens
                        // LoginActivity and closes this screen without touching the list.
                        if (response.getStatus().equals("2")) { //登录超时
                            ToastUtils.showToast(getApplicationContext(), "登录超时");
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (!response.getStatus().equals("0")) {
                            ToastUtils.showToast(ReviewOrderActivity.this, response.getMessage());
                            ptr.finishRefresh(); //刷新加载布局消失
                        } else {    //成功获取到数据
                            // A load-more keeps the rows already shown and appends to them; a
                            // refresh clears listAll first, so page 1 replaces the old rows.
                            if (loadMore)   //如果是上拉加载更多
                                ptr.finishRefresh(); //刷新加载布局消失
                            else {  //下拉刷新，清空list并重新添加数据
                                listAll.clear();
                                ptr.finishRefresh(); //刷新加载布局消失
                            }
                            // An empty page adds nothing, so further pull-ups past the last page
                            // leave the list unchanged.
                            if (response.getData().size() != 0)  //判断是否还有更多数据
                                listAll.addAll(listAll.size(), response.getData());
                            adapter.notifyDataSetChanged(); //刷新数据适配器
                            // Visibility is decided from the whole list, so an empty load-more
                            // page does not hide rows already shown; only a refresh or search with
                            // no matches shows tv_empty.
                            if (listAll.size() == 0) {  //无符合条件的数据
                                ptr.setVisibility(View.GONE);    //加载为空界面
                                tv_empty.setVisibility(View.VISIBLE);
                            } else {
                                ptr.setVisibility(View.VISIBLE);
                                tv_empty.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }

    //上拉加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        postOrderList(true);
        // Closes the footer 1.5 seconds after the request is started, whether or not the response
        // has arrived by then.
        ptr.finishLoadMore(1500); //延时结束加载
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting page before the request means a refresh always asks for the first page,
        // whatever page was loaded before.
        page = 1;
        postOrderList(false);
        // Also closes any load-more footer that is still open, using the same 1.5 second delay.
        ptr.finishLoadMore(1500); //延时结束加载
    }

    /**
     * 平台审核弹窗
     */
    private void payDialog1() {
        // The positive button has a null listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("信息")
                .setMessage("该订单处于平台审核状态，审核通过后用户再支付款项")
                .setPositiveButton("确定", null)
                .create().show();
    }

    /**
     * 带关闭按钮的自定义弹窗
     */
    private void payDialog2() {
        // This local builder shadows the builder field, so this dialog leaves the field unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.pay_dialog1, null);
        builder.setView(view);

        AlertDialog dialog = builder.create();

        ImageView iv_close = view.findViewById(R.id.iv_close);
        // The lambda captures the dialog created above, so the close icon dismisses this exact
        // instance; it must be created before the listener is wired.
        iv_close.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * 取消/删除弹窗
     *
     * @param compactCode 合同号
     * @param p           item位置
     * @param status      0代表取消订单，其他代表删除订单
     */
    private void doOrderSet(final String compactCode, final int p, final int status) {
        // The request runs only from the positive button; "取消" closes the dialog without changing
        // anything.
        new AlertDialog.Builder(this)
                .setMessage("是否继续操作？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> orderSet(compactCode, p, status))
                .create().show();
    }

    /**
     * 取消订单，或删除订单的操作提交
     *
     * @param compactCode 合同号
     * @param p           item位置
     * @param status      0代表取消订单，其他代表删除订单
     */
    private void orderSet(String compactCode, int p, int status) {
        String url = "";
        // A status of 0 selects the cancel endpoint; any other value selects the delete endpoint.
        if (status == 0)
            url = "https://www.shopserver.example/api/xlb/cancelOrder";
        else
            url = "https://www.shopserver.example/api/xlb/delOrder";

        // The row at p is removed and the adapter notified before the request is sent, so it
        // disappears at once; p must be a valid index into listAll or remove throws. The response
        // does not restore the row, and a failure or non-zero status only shows a toast.
        listAll.remove(p);
        adapter.notifyDataSetChanged();

        OkHttpUtils.get().url(url)
                .addParams("accessToken", token)
                .addParams("compactCode", compactCode)
                .build()
                .execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(ReviewOrderActivity.this, "系统异常");
                    }

                    @Override
                    public void onResponse(Success_Data response, int id) {
                        if (!response.getStatus().equals("0"))
                            ToastUtils.showToast(ReviewOrderActivity.this, response.getMessage());
                    }
                });
    }

    @Override
    public void orderCancel(final int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cancelorder, null);
        EditText et_reason = view.findViewById(R.id.et_reason);

        // The positive handler reads listAll at index and the text of et_reason when the button is
        // pressed, not when the dialog opens.
        builder = new AlertDialog.Builder(this).setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //提交取消
                OkHttpUtils.get().url("https://www.shopserver.example/api/jw/orderRefuse")
                        .addParams("accessToken", (String) SharePreferencesUtils.get(ReviewOrderActivity.this, "accessToken", ""))
                        .addParams("intentionCode", listAll.get(index).getIntentionCode())
                        .addParams("reason", et_reason.getText().toString().trim())
                        .build()
                        .execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtils.showToast(ReviewOrderActivity.this, "系统异常");
                                Log.e("Sale", "e---:" + e.getMessage());
                            }

                            @Override
                            public void onResponse(Success_Data response, int id) {
                                if ("0".equals(response.getStatus())) {
                                    // On success the list is reloaded through autoRefresh rather
                                    // than edited locally, so the order leaves the list once the
                                    // server stops returning it.
                                    ptr.autoRefresh();
                                }else {
                                    ToastUtils.showToast(ReviewOrderActivity.this, response.getMessage());
                                }
                            }
                        });
                // The dialog is dismissed right after the request is queued, without waiting for
                // the response.
                dialogInterface.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void orderChange(int p, String resourceCode, String price) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_changeprice, null);
        TextView tv_old = view.findViewById(R.id.tv_old);
        EditText et_new = view.findViewById(R.id.et_new);
        // The current price is shown for reference only; only the value typed in et_new is sent.
        tv_old.setText(price);

        // resourceCode and the typed price are captured when "确定" is pressed, and the price is
        // sent trimmed with no numeric check here, so the server decides whether it is valid.
        builder = new AlertDialog.Builder(this).setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //提交改价
                OkHttpUtils.get().url("https://www.shopserver.example/api/jw/resetContractPrice")
                        .addParams("accessToken", (String) SharePreferencesUtils.get(ReviewOrderActivity.this, "accessToken", ""))
                        .addParams("resourceCode", resourceCode)
                        .addParams("newContractPrice", et_new.getText().toString().trim())  //新价格
                        .addParams("pcType", "0")
                        .build()
                        .execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtils.showToast(ReviewOrderActivity.this, "系统异常");
                                Log.e("Sale", "e---:" + e.getMessage());
                            }

                            @Override
                            public void onResponse(Success_Data response, int id) {
                                if ("0".equals(response.getStatus())) {
                                    // A successful price change reloads the list from page 1 so
                                    // the row shows the price the server now holds.
                                    ptr.autoRefresh();
                                }else {
                                    ToastUtils.showToast(ReviewOrderActivity.this, response.getMessage());
                                }
                            }
                        });
                dialogInterface.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void orderSure(final int index) {
        // Reads listAll at index straight away, so an out-of-range index throws here before any
        // dialog appears.
        Log.e("Re", "listAll.get(index).getIntentionCode():" + listAll.get(index).getIntentionCode());
        builder = new AlertDialog.Builder(this)
                .setMessage("是否继续操作？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //确认订单操作提交
                        OkHttpUtils.get().url("https://www.shopserver.example/api/jw/orderConfirm")
                                .addParams("accessToken", (String) SharePreferencesUtils.get(ReviewOrderActivity.this, "accessToken", ""))
                                .addParams("intentionCode", listAll.get(index).getIntentionCode())
                                .build()
                                .execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.showToast(ReviewOrderActivity.this, "系统异常");
                                        Log.e("Sale", "e---:" + e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(Success_Data response, int id) {
                                        if ("0".equals(response.getStatus())) {
                                            // On success the confirmed order is reloaded from the
                                            // server through autoRefresh, the same path as a
                                            // pull-down.
                                            ptr.autoRefresh();
                                        }else {
                                            ToastUtils.showToast(ReviewOrderActivity.this, response.getMessage());
                                        }
                                    }
                                });

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 刷新订单列表
     */
    private void getfresh() {
        // Runs the same steps as onRefresh without the gesture: page goes back to 1, the list is
        // replaced, and the footer closes after 1.5 seconds.
        page = 1;   //当前页数
        postOrderList(false);
        ptr.finishLoadMore(1500);
    }
}
