/*
 * Shows the signed-in user's shopping cart and lets them check items, change counts, delete items
 * and go to settlement. loadData fetches the cart into allData, and initEvents binds a
 * ShopCarAdapter over that same list, with this activity as its check and count listener. The
 * adapter callbacks change the shared item objects in place, send new counts to the server through
 * postNumber, and then call calculated to redraw the total and the order button. The static flag
 * switches between the order bar and the delete bar, and onDestroy resets it.
 */
package gcl.lanlin.huagangshop.ui.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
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
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.ShopCarList_Data;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.ui.login.LoginActivity;
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * <pre>
 *     desc   : 购物车界面
 * </pre>
 */
public class ShopCarActivity extends BaseActivity implements ShopCarAdapter.ModifyCountInterface, ShopCarAdapter.CheckInterface {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.tv_totalPrice)
    TextView tv_totalPrice;
    @BindView(R.id.tv_goPay)
    TextView tv_goPay;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.ll_cart)
    LinearLayout ll_cart;
    @BindView(R.id.text_empty)
    TextView text_empty;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;

    /**
     * Created in initEvents after each successful load, so it stays null until the first cart list
     * arrives.
     */
    private ShopCarAdapter shopCarAdapter;
    /**
     * The single list the adapter is built over; items are changed and removed in place, so each
     * change here needs notifyDataSetChanged before it shows.
     */
    private List<ShopCarList_Data.DataBean> allData = new ArrayList<>();
    /**
     * Read once in initView and sent as the accessToken parameter of every cart request below.
     */
    private String token;
    /**
     * The edit mode flag is static, so ShopCarList_Data can read it; it is reset when the screen
     * goes, so a reopened cart starts out of edit mode, as its buttons show.
     */
    public static boolean flag = false;


    @Override
    protected int getLayout() {
        return R.layout.activity_shop_car;
    }

    @Override
    protected void initView() {
        token = (String) SharePreferencesUtils.get(this, "accessToken", "");
    }

    @Override
    protected void loadData() {
        // The loading dialog shown here is dismissed in both the error and the response callback.
        dialog.show();
        OkHttpUtils
                .get()
                .url("https://www.shop-api.example/api/xlb/shoppingCartList")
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
                        // Status "2" sends the user to login and closes the cart, "0" means
                        // success, and any other status only shows the server's message.
                        if (response.getStatus().equals("2")) {
                            //登录超时，跳转到登录页
                            ToastUtils.showToast(getApplicationContext(), "登录超时");
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();

                        } else if (!response.getStatus().equals("0")) {
                            ToastUtils.showToast(getApplicationContext(), response.getMessage());
                        } else {
                            // Clearing first keeps a reload, such as the one postNumber starts
                            // after a refused count, from doubling the list.
                            allData.clear();
                            allData.addAll(response.getData());
                            // An empty cart swaps the list for the empty text, yet initEvents
                            // still runs so the adapter exists and the total shows zero.
                            if (allData.size() == 0) {
                                text_empty.setVisibility(View.VISIBLE);
                                ll_cart.setVisibility(View.GONE);
                            }
                            initEvents();
                        }
                    }
                });
    }


    @OnClick({R.id.tv_back, R.id.cb_all, R.id.tv_goPay, R.id.tv_edit, R.id.tv_delete})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                //返回
                finish();
                break;
            case R.id.cb_all:
                doCheckAll();
                break;
            case R.id.tv_edit:
                // Each tap flips edit mode, and setVisibility shows either the order bar or the
                // delete bar to match.
                flag = !flag;
                setVisibility();
                break;
            case R.id.tv_goPay:
                setGoPay();
                break;
            case R.id.tv_delete:
                //删除
                setDelete();
                break;
        }
    }

    /**
     * Collects only checked items that have stock, filling ids and counts in the same loop so
     * their positions match. For example, checked item 7 with 2 units and stock 5, plus checked
     * item 9 with stock 0, sends just id 7 and count 2.
     */
    private void setGoPay() {
        List<String> listId = new ArrayList<>();
        List<String> listNum = new ArrayList<>();
        for (ShopCarList_Data.DataBean dataBean : allData) {
            if (dataBean.isChecked()) {
                if (dataBean.getSupplyQuantity() != 0) {
                    listId.add(String.valueOf(dataBean.getId()));
                    listNum.add(String.valueOf(dataBean.getNumber()));
                }
            }
        }
        if (listId.size() == 0) {
            ToastUtils.showToast(getApplicationContext(), "请选择要结算的商品");
        } else {
            String ids = MyUtils.listToString(listId);
            String numbers = MyUtils.listToString(listNum);

            Intent intent = new Intent(this, SettlementActivity.class);
            intent.putExtra("ids", ids);
            intent.putExtra("numbers", numbers);
            startActivity(intent);
            // The cart closes once the selection is handed to SettlementActivity.
            finish();
        }
    }

    /**
     * Unlike paying, deletion also takes checked items with no stock. The ids are joined before
     * the dialog, and nothing is removed unless the user confirms.
     */
    private void setDelete() {
        List<String> listId = new ArrayList<>();
        for (ShopCarList_Data.DataBean dataBean : allData) {
            if (dataBean.isChecked()) {
                listId.add(String.valueOf(dataBean.getId()));
            }
        }
        if (listId.size() == 0) {
            ToastUtils.showToast(getApplicationContext(), "请选择要删除的商品");

        } else {
            String ids = MyUtils.listToString(listId);

            new AlertDialog.Builder(this)
                    .setMessage("确认要删除所选商品吗")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> deleteChecked(ids)).create().show();
        }
    }

    private void setVisibility() {
        if (flag) {
            ll_order.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
            tv_edit.setText("完成");
            // no adapter until the cart has loaded
            if (shopCarAdapter != null) shopCarAdapter.notifyDataSetChanged();
        } else {
            ll_order.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.GONE);
            tv_edit.setText("编辑");
            if (shopCarAdapter != null) shopCarAdapter.notifyDataSetChanged();

        }
    }

    /**
     * By the time the click arrives the check box has already toggled, so its new state is applied
     * to every item, including those with no stock.
     */
    private void doCheckAll() {
        if (allData.size() == 0) {
            ToastUtils.showToast(getApplicationContext(), "购物车为空");
        } else {
            for (ShopCarList_Data.DataBean dataBean : allData) {
                dataBean.setChecked(cb_all.isChecked());
            }
            shopCarAdapter.notifyDataSetChanged();
            calculated();
        }
    }

    /**
     * Rebuilt after each load. calculated runs at once so the total matches whatever check state
     * the loaded items carry.
     */
    private void initEvents() {
        shopCarAdapter = new ShopCarAdapter(allData, this);
        shopCarAdapter.setCheckInterface(this);
        shopCarAdapter.setModifyCountInterface(this);
        listView.setAdapter(shopCarAdapter);
        calculated();
    }

    @Override
    public void doIncrease(int position, View showCountView) {
        ShopCarList_Data.DataBean good = (ShopCarList_Data.DataBean) shopCarAdapter.getItem(position);
        int count = good.getNumber();
        if (good.getSupplyQuantity() == 0) {
            ToastUtils.showToast(getApplicationContext(), "暂无库存");
        } else {
            if (count >= good.getSupplyQuantity()) {
                ToastUtils.showToast(getApplicationContext(), "数量不可大于库存");
            } else {
                count++;
                good.setNumber(count);
                ((TextView) showCountView).setText(String.valueOf(count));
                shopCarAdapter.notifyDataSetChanged();
                postNumber(good.getId(), count);
                calculated();
            }
        }

    }

    @Override
    public void doDecrease(int position, View showCountView) {
        ShopCarList_Data.DataBean good = (ShopCarList_Data.DataBean) shopCarAdapter.getItem(position);
        int count = good.getNumber();

        if (good.getSupplyQuantity() == 0) {
            ToastUtils.showToast(getApplicationContext(), "暂无库存");
        } else {
            if (count == 1) {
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

    }

    @Override
    public void doUpdate(int position, View showCountView) {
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
        ShopCarList_Data.DataBean dataBean = allData.get(position);
        dataBean.setChecked(isChecked);
        if (isCheckAll()) {
            cb_all.setChecked(true);
        } else {
            cb_all.setChecked(false);
        }
        shopCarAdapter.notifyDataSetChanged();
        calculated();
    }

    @SuppressLint("SetTextI18n")
    private void calculated() {
        BigDecimal mTotalPrice = new BigDecimal(0);
        int mTotalCount = 0;
        for (ShopCarList_Data.DataBean dataBean : allData) {
            if (dataBean.isChecked() && dataBean.getSupplyQuantity() != 0) {
                mTotalCount++;
                BigDecimal lineTotal = new BigDecimal(dataBean.getSellPrice())
                        .multiply(new BigDecimal(dataBean.getNumber()))
                        .multiply(new BigDecimal(dataBean.getSingleWeight()))
                        .setScale(2, BigDecimal.ROUND_HALF_DOWN);
                mTotalPrice = mTotalPrice.add(lineTotal);
            }
        }

        tv_totalPrice.setText("￥" + MyUtils.moneyFormat(mTotalPrice.doubleValue()));
        tv_goPay.setText("下单(" + mTotalCount + ")");
    }

    /**
     * Returns true for an empty list, since no item is found unchecked.
     */
    private boolean isCheckAll() {
        boolean isCheckAll = true;
        for (ShopCarList_Data.DataBean dataBean : allData) {
            if (!dataBean.isChecked()) {
                isCheckAll = false;
                break;
            }
        }
        return isCheckAll;
    }

    private void deleteChecked(String ids) {
        // Walking backwards means removing index i never shifts an element that has not yet been
        // visited.
        for (int i = allData.size() - 1; i >= 0; i--) {
            ShopCarList_Data.DataBean dataBean = allData.get(i);
            if (dataBean.isChecked()) {
                allData.remove(i);
            }
        }

        // The list and total update before the server replies, using the ids captured in setDelete
        // before the removal.
        shopCarAdapter.notifyDataSetChanged();
        calculated();

        OkHttpUtils
                .get()
                .url("https://www.shop-api.example/api/xlb/shoppingCartDel")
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
                        } else {

                            shopCarAdapter.notifyDataSetChanged();
                        }
                    }
                });
        // Runs right after the request is sent, without waiting for its reply, so the empty view
        // follows the local list.
        if (allData.size() == 0) {
            text_empty.setVisibility(View.VISIBLE);
            ll_cart.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // flag is static, so it is reset here; otherwise the next cart screen would open in edit
        // mode while its buttons show the order bar.
        flag = false;
    }

    /**
     * Sends a single item's new count on every step, showing the loading dialog until the server
     * answers.
     */
    private void postNumber(int id, int number) {
        dialog.show();
        OkHttpUtils
                .get()
                .url("https://www.shop-api.example/api/xlb/shoppingCartEdit")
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
                            loadData();
                        }
                    }
                });
    }
}
