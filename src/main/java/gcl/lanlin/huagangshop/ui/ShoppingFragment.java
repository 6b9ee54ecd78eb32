/*
 * Shows the signed-in user's shopping cart, keeps item selection, quantities and the running total
 * in step, and sends changes to the cart API. A load fills allData from the list endpoint, then
 * initEvents hands that same list to ShopCarAdapter. The adapter calls back through doIncrease,
 * doDecrease, doUpdate and doCheck, and each of these that changes an item ends by recomputing the
 * total in calculated. The static flag switches between order mode, with checkout, and edit mode,
 * with the delete bar. A ShoppingEvent posted on EventBus reloads the cart and leaves edit mode;
 * the EventBus registration made in initView is undone in onDestroy.
 */
package gcl.lanlin.huagangshop.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.adapter.ShopCarAdapter;
import gcl.lanlin.huagangshop.base.BaseFragment;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.ShopCarList_Data;
import gcl.lanlin.huagangshop.net.model.ShoppingEvent;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.ui.login.LoginActivity;
import gcl.lanlin.huagangshop.ui.shop.SettlementActivity;
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */
public class ShoppingFragment extends BaseFragment implements ShopCarAdapter.ModifyCountInterface
        , ShopCarAdapter.CheckInterface {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.tv_totalPrice)
    TextView tv_totalPrice;
    @BindView(R.id.tv_goPay)
    TextView tv_goPay;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.ll_cart)
    LinearLayout ll_cart;
    @BindView(R.id.text_empty)
    TextView text_empty;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;

    private ShopCarAdapter shopCarAdapter;

    private String token;
    /**
     * The one cart list this fragment owns; it is passed to the adapter by reference, so edits to
     * item checks and counts here are what the adapter draws after notifyDataSetChanged.
     */
    private List<ShopCarList_Data.DataBean> allData = new ArrayList<>();


    @Override
    protected int getLayout() {
        return R.layout.activity_shop_car;
    }

    @Override
    protected void initView() {

        // Read once per view; if no token is stored, the default empty string is sent, and the
        // list request then takes the login-timeout branch only if the server answers with status
        // "2".
        token = (String) SharePreferencesUtils.get(getActivity(), "accessToken", "");
        shopCarAdapter = new ShopCarAdapter(getActivity());
        shopCarAdapter.setCheckInterface(this);
        shopCarAdapter.setModifyCountInterface(this);
        listView.setAdapter(shopCarAdapter);
        // Must stay paired with the unregister in onDestroy, or a second register of the same
        // subscriber would fail when the view is built again.
        EventBus.getDefault().register(this);//订阅


    }


    @Override
    protected void loadData() {
        getData();
    }

    private void getData() {
        Log.e("Shopping", "getData---");

        // The progress dialog is closed in both callbacks, so every outcome of this request hides
        // it again.
        dialog.show();
        OkHttpUtils.get()
                .url("https://api.shop.example/api/xlb/shoppingCartList")
                .addParams("accessToken", token)
                .build()
                .execute(new GenericsCallback<ShopCarList_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getApplicationContext(), "系统异常");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(ShopCarList_Data response, int id) {
                        dialog.dismiss();
                        // Status "2" sends the user to login, "0" replaces the cart, and any other
                        // status only shows the server's message and leaves the old items on
                        // screen.
                        if (response.getStatus().equals("2")) {
                            ToastUtils.showToast(getApplicationContext(), "登录超时");
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                        } else if (response.getStatus().equals("0")) {

                            // Clearing before adding keeps the list object the adapter holds, so a
                            // reload replaces items instead of appending duplicates.
                            allData.clear();//清空之前的数据数据
                            allData.addAll(response.getData());

                            Log.e("Shopping", "allData.size()---" + allData.size());

                            if (allData.size() == 0) {
                                text_empty.setVisibility(View.VISIBLE);
                                ll_cart.setVisibility(View.GONE);
                            } else {
                                text_empty.setVisibility(View.GONE);
                                ll_cart.setVisibility(View.VISIBLE);
                            }
                            // Rebinds the adapter with the fresh list and recomputes the total, so
                            // selections from before the reload are not carried into the price.
                            initEvents();
                        } else {
                            ToastUtils.showToast(getApplicationContext(), response.getMessage());
                        }
                    }
                });

    }


    @OnClick({R.id.tv_back, R.id.cb_all, R.id.tv_edit, R.id.tv_delete, R.id.tv_goPay})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.cb_all:
                // The CheckBox has already toggled itself when the click arrives, so doCheckAll
                // reads the new state from cb_all.
                doCheckAll();
                break;
            case R.id.tv_edit:
                // Entering or leaving edit mode drops every selection, so items picked for
                // checkout are never deleted by accident and vice versa.
                for (ShopCarList_Data.DataBean dataBean : allData) {
                    dataBean.setChecked(false);
                }
                flag = !flag;
                setVisibility();
                break;
            case R.id.tv_delete:
                setDelete();//删除
                break;
            case R.id.tv_goPay:
                setGoPay();
                break;

            default:
                break;
        }
    }

    /**
     * 去结算
     */
    private void setGoPay() {
        List<String> listId = new ArrayList<>();//id
        List<String> listNum = new ArrayList<>();//num

        // Checked items with zero stock are left out here, in the same way calculated leaves them
        // out of the total.
        for (ShopCarList_Data.DataBean dataBean : allData) {
            //库存为0不能结算
            if (dataBean.isChecked() && dataBean.getSupplyQuantity() != 0) {
                // Ids and numbers are appended together, so position n in both lists describes the
                // same item; e.g. items 7 (2 units) and 9 (1 unit) give ids from [7, 9] and
                // numbers from [2, 1].
                listId.add(String.valueOf(dataBean.getId()));
                listNum.add(String.valueOf(dataBean.getNumber()));
            }
        }
        if (listId.size() == 0) {
            ToastUtils.showToast(getApplicationContext(), "请选择要结算的商品");
        } else {
            String ids = MyUtils.listToString(listId);
            String numbers = MyUtils.listToString(listNum);

            Intent intent = new Intent(getActivity(), SettlementActivity.class);
            intent.putExtra("ids", ids);
            intent.putExtra("numbers", numbers);
            startActivity(intent);
        }
    }

    /**
     * 删除商品
     */
    private void setDelete() {

        List<String> listId = new ArrayList<>();
        for (ShopCarList_Data.DataBean dataBean : allData) {
            // Unlike checkout, deletion ignores stock, so sold-out items can still be removed.
            if (dataBean.isChecked()) {
                listId.add(String.valueOf(dataBean.getId()));
            }
        }
        if (listId.size() == 0) {
            ToastUtils.showToast(getApplicationContext(), "请选择要删除的商品");
        } else {

            // The id string is built before the dialog opens, so the server receives the ids
            // selected at the moment of the click.
            String ids = MyUtils.listToString(listId);

            new AlertDialog.Builder(getActivity())
                    .setMessage("确认要删除所选商品吗")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {

                        deleteChecked(ids);
                    })
                    .create().show();
        }

    }

    /**
     * Static, so ShopCarList_Data can read the edit mode; it is reset to false whenever a
     * ShoppingEvent arrives and when the fragment goes, so a new cart tab starts out of edit mode.
     */
    public static boolean flag = false;

    private void setVisibility() {
        Log.e("Sh", "flag--" + flag);
        // True means edit mode: the order bar is hidden and the delete bar shown; false restores
        // the order bar.
        if (flag) {
            ll_order.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
            tv_edit.setText("完成");
        } else {
            ll_order.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.GONE);
            tv_edit.setText("编辑");
        }
        // Select-all is cleared because both callers that change mode leave items unchecked or are
        // about to reload them.
        cb_all.setChecked(false);
        calculated();
        shopCarAdapter.setDatas(allData, flag);

    }

    /**
     * 全选与反选
     */
    private void doCheckAll() {
        // On an empty cart only a toast is shown and no item is touched.
        if (allData.size() == 0) {
            ToastUtils.showToast(getApplicationContext(), "购物车为空");
        } else {
            for (ShopCarList_Data.DataBean dataBean : allData) {
                dataBean.setChecked(cb_all.isChecked());
            }
            shopCarAdapter.notifyDataSetChanged();
            calculated();//重新计算

        }

    }


    /**
     * 初始化展示
     */
    private void initEvents() {

        // Passing flag lets the adapter draw rows for the current mode; the callbacks are set
        // again because the adapter is also attached again here.
        shopCarAdapter.setDatas(allData, flag);
        shopCarAdapter.setCheckInterface(this);
        shopCarAdapter.setModifyCountInterface(this);
        listView.setAdapter(shopCarAdapter);
        calculated();
    }

    @Override
    public void doIncrease(int position, View showCountView) {
        // Reads the item through the adapter, so position is in the adapter's order.
        ShopCarList_Data.DataBean good = (ShopCarList_Data.DataBean) shopCarAdapter.getItem(position);
        int count = good.getNumber();
        // Zero stock blocks any change; otherwise the count may rise only while below stock, e.g.
        // stock 5 lets 4 become 5 but refuses 5.
        if (good.getSupplyQuantity() == 0) {
            ToastUtils.showToast(getApplicationContext(), "暂无库存");
        } else if (count >= good.getSupplyQuantity()) {
            ToastUtils.showToast(getApplicationContext(), "数量不可大于库存");
        } else {
            // The count is changed locally and shown at once, then sent to the server; if the
            // server refuses it, postNumber reloads the cart to restore the stored value.
            count++;
            good.setNumber(count);
            ((TextView) showCountView).setText(String.valueOf(count));

            shopCarAdapter.notifyDataSetChanged();
            postNumber(good.getId(), count);
            calculated();
        }


    }

    @Override
    public void doDecrease(int position, View showCountView) {
        ShopCarList_Data.DataBean good = (ShopCarList_Data.DataBean) shopCarAdapter.getItem(position);
        int count = good.getNumber();
        if (good.getSupplyQuantity() == 0) {
            ToastUtils.showToast(getApplicationContext(), "暂无库存");
        } else if (count == 1) {
            ToastUtils.showToast(getApplicationContext(), "已到达最小值");
        } else {
            count--;
            good.setNumber(count);
            ((TextView) showCountView).setText(String.valueOf(count));

            shopCarAdapter.notifyDataSetChanged();
            postNumber(good.getId(), count);
            calculated();
        }

    }

    //直接输入的数量
    @Override
    public void doUpdate(int position, View showCountView) {
        // Sends whatever number the item already holds, with no stock or minimum check here, so
        // the range checks of doIncrease and doDecrease do not apply to typed input.
        ShopCarList_Data.DataBean good = (ShopCarList_Data.DataBean) shopCarAdapter.getItem(position);
        int count = good.getNumber();

        good.setNumber(count);
        ((TextView) showCountView).setText(String.valueOf(count));

        shopCarAdapter.notifyDataSetChanged();
        postNumber(good.getId(), count);
        calculated();

    }


    @Override
    public void doCheck(int position, boolean isChecked, View showCountView) {
        // Here position indexes allData directly, relying on the adapter showing allData in the
        // same order.
        ShopCarList_Data.DataBean dataBean = allData.get(position);
        dataBean.setChecked(isChecked);

        // Select-all follows the rows: it is checked only when no item is left unchecked.
        if (isCheckAll()) {
            cb_all.setChecked(true);
        } else {
            cb_all.setChecked(false);
        }
        shopCarAdapter.notifyDataSetChanged();
        calculated();
    }

    /**
     * 结算/总价
     */
    @SuppressLint("SetTextI18n")
    private void calculated() {
        // Each line adds sellPrice × number × singleWeight rounded to two decimals, e.g. 12.5 × 3
        // × 0.4 = 15.00; lines are rounded one by one before summing.
        BigDecimal mTotalPrice = new BigDecimal(0);
        int mTotalCount = 0;
        for (ShopCarList_Data.DataBean dataBean : allData) {
            if (dataBean.isChecked() && dataBean.getSupplyQuantity() != 0) {
                // Counts checked lines, not units, so two items of 3 units each show 下单(2).
                mTotalCount++;
                BigDecimal bigDecimal = (new BigDecimal(dataBean.getSellPrice()))
                        .multiply(new BigDecimal(dataBean.getNumber()))
                        .multiply(new BigDecimal(dataBean.getSingleWeight()))
                        .setScale(2, BigDecimal.ROUND_HALF_DOWN);//保留两位小数

                mTotalPrice = mTotalPrice.add(bigDecimal);
            }
        }
        tv_totalPrice.setText("￥" + MyUtils.moneyFormat(mTotalPrice.doubleValue()));
        tv_goPay.setText("下单(" + mTotalCount + ")");
    }

    /**
     * 判断是否全部选中
     */
    private boolean isCheckAll() {
        // An empty cart counts as all checked, since no item fails the test.
        for (ShopCarList_Data.DataBean dataBean : allData) {
            if (!dataBean.isChecked()) {
                return false;
            }
        }
        return true;
    }


    /**
     * 删除
     */
    private void deleteChecked(String ids) {
        // Removing from the end backwards keeps the indexes still to visit valid; a forward loop
        // would skip the item after each removal.
        for (int i = allData.size() - 1; i >= 0; i--) {
            ShopCarList_Data.DataBean dataBean = allData.get(i);
            if (dataBean.isChecked()) {
                allData.remove(i);
            }
        }
        // The local list is changed before the server replies, and a failed delete only shows a
        // message without putting the items back.
        shopCarAdapter.notifyDataSetChanged();
        calculated();
        OkHttpUtils.get()
                .url("https://api.shop.example/api/xlb/shoppingCartDel")
                .addParams("ids", ids)
                .addParams("accessToken", token)
                .build()
                .execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), "系统异常");
                    }

                    @Override
                    public void onResponse(Success_Data response, int id) {
                        dialog.dismiss();
                        if (!response.getStatus().equals("0")) {
                            ToastUtils.showToast(getApplicationContext(), response.getMessage());
                        }

                    }
                });

        // Checked after removal so the empty-cart view appears as soon as the last item is gone,
        // without waiting for the server.
        if (allData.size() == 0) {
            text_empty.setVisibility(View.VISIBLE);
            ll_cart.setVisibility(View.GONE);
        }

    }

    /**
     * 商品数量
     */
    private void postNumber(int id, int number) {
        // Shows the dialog for every quantity change; each callback dismisses it.
        dialog.show();
        OkHttpUtils.get()
                .url("https://api.shop.example/api/xlb/shoppingCartEdit")
                .addParams("id", String.valueOf(id))
                .addParams("number", String.valueOf(number))
                .addParams("accessToken", token)
                .build()
                .execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), "系统异常");
                    }

                    @Override
                    public void onResponse(Success_Data response, int id) {
                        dialog.dismiss();
                        // A refused count is shown, and the cart is loaded again with the saved one.
                        if (!response.getStatus().equals("0")) {
                            ToastUtils.showToast(getApplicationContext(), response.getMessage());
                            getData();
                        }
                    }
                });


    }


    /**
     * 订阅方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppingEvent shoppingEvent) {
        // getData runs asynchronously, so the mode reset below first applies to the current list
        // and the reloaded items arrive later through initEvents.
        getData();
        flag = false;
        setVisibility();
        cb_all.setChecked(false);//取消全选状态
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the shared static flag means the next fragment instance starts in order mode.
        flag = false;
    }


}
