/*
 * Runs the checkout screen, which shows the cart lines being bought, a delivery address and a
 * salesman, and submits the order. On load it fetches the address list and takes the first entry
 * as the default. It also fetches the cart lines with their salesmen, which feed the line list,
 * the salesman spinner and the price totals. The address and the salesman can be replaced from
 * AddressActivity or PersonActivity; their results arrive in onActivityResult and overwrite the
 * same fields that the address loader and the spinner write. Submitting sends the shown address,
 * the message and userId, refuses when there is no salesman, and on success opens the order list
 * and closes.
 */
package gcl.lanlin.huagangshop.ui.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.adapter.SettlementListAdapter;
import gcl.lanlin.huagangshop.adapter.SpinnerAdapter;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.AddressList_Data;
import gcl.lanlin.huagangshop.net.model.SettlementList_Data;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.ui.mine.AddressActivity;
import gcl.lanlin.huagangshop.ui.mine.MyOrderActivity;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;
import gcl.lanlin.huagangshop.view.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SettlementActivity extends BaseActivity {
    /**
     * Request code for the PersonActivity salesman picker. The address picker uses the literal 1,
     * so the two codes must stay different for onActivityResult to tell the replies apart.
     */
    private static final int REQUEST_TEAM = 3;

    private String token;
    @BindView(R.id.mlv_settle)
    MyListView mlv_settle;
    private SettlementListAdapter settlementListAdapter;
    //------------------------------------地址部分
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.text_add)
    TextView text_add;
    //------------------------业务员部分
    private SpinnerAdapter spinnerAdapter;
    @BindView(R.id.spinner_user)
    Spinner spinner_user;

    private ArrayList<AddressList_Data.DataBean> addressList = new ArrayList<>();
    //-------------------------计算部分
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.tv_allPrice)
    TextView tv_allPrice;
    @BindView(R.id.tv_number)
    TextView tv_number;

    /**
     * Cart ids and quantities from the starting Intent. They are sent to both cart endpoints and
     * forwarded to PersonActivity so that it queries the same cart.
     */
    private String ids;
    private String numbers;
    private ArrayList<SettlementList_Data.DataBean.ListBean> commodityList = new ArrayList<>();
    private ArrayList<SettlementList_Data.DataBean.SalesmanListBean> salesmanList = new ArrayList<>();

    @BindView(R.id.tv_person)
    TextView tv_person;
    //留言：
    @BindView(R.id.edit_content)
    EditText edit_content;
    //----------------------------------提交数据
    //地址：
    private String name;
    /**
     * Delivery details written by getAddress and by the address picker's result. tvFill copies
     * them into the views, and postSubmit reads them back from those views.
     */
    private String phone;
    private String address;
    //业务员用户id
    private String userId;


    @Override
    protected int getLayout() {
        return R.layout.activity_settlement;
    }

    @Override
    protected void initView() {
        token = (String) SharePreferencesUtils.get(this, "accessToken", "");
        // The adapter starts empty and receives the context and the lines only when a cart reply
        // arrives in getCommodity.
        settlementListAdapter = new SettlementListAdapter();

        initActionBar(R.id.myActionBar);

        Intent intent = getIntent();
        ids = intent.getStringExtra("ids");
        numbers = intent.getStringExtra("numbers");

        spinnerAdapter = new SpinnerAdapter();

        Log.e("SettlementActivity", "sssssssssssssss");
    }

    @OnClick({R.id.tv_submit, R.id.rl_address, R.id.text_add, R.id.lay_person})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_submit:
                postSubmit();
                break;
            // The address card and the add-address link both open the same picker with settleFlag
            // 1 and request code 1, so either way the reply lands in the case 1 branch of
            // onActivityResult.
            case R.id.rl_address://地址
                intent.setClass(this, AddressActivity.class);
                intent.putExtra("settleFlag", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.text_add://地址
                intent.setClass(this, AddressActivity.class);
                intent.putExtra("settleFlag", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.lay_person:
                // PersonActivity gets the same ids and numbers so that its cart request returns
                // the salesmen for this order.
                Intent intent1 = new Intent(this, PersonActivity.class);
                intent1.putExtra("ids",ids);
                intent1.putExtra("numbers",numbers);
                startActivityForResult(intent1, REQUEST_TEAM);
                break;
        }
    }

    private void postSubmit() {
        // Reads the delivery details from the views, so whatever is on screen is what gets sent,
        // and overwrites the fields with that text.
        name = tv_name.getText().toString().trim();
        phone = tv_phone.getText().toString().trim();
        address = tv_address.getText().toString().trim();

        String message = edit_content.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        // userId stays null until the spinner selects a real salesman or the picker returns one.
        // When only the placeholder label is listed, the order cannot be submitted.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showToast(this, "业务员不能为空");
        } else {

            dialog.show();
            OkHttpUtils.get().url("https://www.shop.example/api/xlb/buyCartSave")
                    .addParams("accessToken", token)
                    .addParams("ids", ids)
                    .addParams("numbers", numbers)
                    .addParams("message", message)//留言
                    .addParams("deliveryName", name)//收货人名字
                    .addParams("phone", phone)//手机号
                    .addParams("address", address)//地址
                    .addParams("salesmanUserId", userId)//业务员id
                    .build().execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToast(SettlementActivity.this, "系统异常");
                    dialog.dismiss();
                }

                @Override
                public void onResponse(Success_Data response, int id) {
                    dialog.dismiss();
                    // Only status "0" counts as saved. On success it opens MyOrderActivity and
                    // finishes, so Back does not return to a checkout that was already submitted.
                    if (!"0".equals(response.getStatus())) {
                        ToastUtils.showToast(SettlementActivity.this, response.getMessage());
                    } else {
                        ToastUtils.showToast(SettlementActivity.this, "提交成功");
                        startActivity(new Intent(getApplicationContext(), MyOrderActivity.class));
                        finish();
                    }
                }
            });
        }

    }


    @Override
    protected void loadData() {
        // Both requests start together and share BaseActivity's single dialog. Their replies may
        // arrive in either order, and each reply dismisses the dialog.
        getAddress();
        getCommodity();
    }


    /**
     * 获取结算数据
     */

    private void getCommodity() {
        dialog.show();
        OkHttpUtils.get().url("https://www.shop.example/api/xlb/buyCart")
                .addParams("accessToken", token)
                .addParams("ids", ids)
                .addParams("numbers", numbers)
                .build().execute(new GenericsCallback<SettlementList_Data>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(SettlementActivity.this, "系统异常");
                dialog.dismiss();
            }

            @Override
            public void onResponse(SettlementList_Data response, int id) {
                dialog.dismiss();
                if (!"0".equals(response.getStatus())) {
                    ToastUtils.showToast(SettlementActivity.this, response.getMessage());
                } else {
                    commodityList.clear();
                    commodityList.addAll(response.getData().getList());

                    // Passes the context and the new line list to the adapter, then sets the
                    // adapter on the list view again so it redraws with the reply.
                    settlementListAdapter.SettlementListAdapter(SettlementActivity.this, commodityList);
                    mlv_settle.setAdapter(settlementListAdapter);


                    salesmanList.clear();
                    salesmanList.addAll(response.getData().getSalesmanList());
                    // setSalesman and total run only on status "0". A failed reply leaves the
                    // previous spinner contents and totals in place.
                    setSalesman();

                    total();
                }
            }
        });
    }


    //-------------------业务员信息
    private void setSalesman() {
        List<String> data = new ArrayList<>();
        // When the salesman list is empty, one placeholder label goes into the spinner so it still
        // shows a row, and that row has no salesman behind it.
        if (salesmanList.size() != 0) {
            for (int i = 0; i < salesmanList.size(); i++) {
                data.add(salesmanList.get(i).getUserName());
            }
        } else {
            data.add("暂无");
        }

        spinnerAdapter.SpinnerAdapter(data);
        spinner_user.setAdapter(spinnerAdapter);
        spinner_user.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the "暂无" placeholder has no salesman behind it
                if (position < salesmanList.size()) {
                    // An Android Spinner normally reports its first selection, position 0, once
                    // the adapter is set. That fills userId and tv_person with the first salesman
                    // unless the list is empty.
                    userId = String.valueOf(salesmanList.get(position).getSalesmanUserId());
                    tv_person.setText(salesmanList.get(position).getUserName());
                }
                Log.e("========", userId + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void total() {
        // Starts at scale 0, so with no lines the total prints as "0". Once a line is added, the
        // sum carries that line's two decimal places.
        BigDecimal totalPrice = new BigDecimal(0.0);
        int totalCount = 0;
        for (SettlementList_Data.DataBean.ListBean data : commodityList) {
            totalCount = totalCount + data.getNumber();

            // Each line amount is sell price × quantity × single weight, rounded to two decimals
            // half-down before it is added. For example, price 2.5, quantity 4 and weight 1.5 give
            // 15.00, and an exact 3.125 would become 3.12.
            BigDecimal price = new BigDecimal(data.getSellPrice());
            BigDecimal price1 = price.multiply(new BigDecimal(data.getNumber()));
            BigDecimal price2 = price1.multiply(new BigDecimal(data.getSingleWeight())).
                    setScale(2, BigDecimal.ROUND_HALF_DOWN);
            totalPrice = totalPrice.add(price2);
        }
        tv_total.setText("￥" + totalPrice);
        // Freight always shows the placeholder label, so the grand total shown is the same as the
        // line total.
        tv_freight.setText("暂无");
        tv_allPrice.setText("￥" + totalPrice);
        tv_number.setText("共" + totalCount + "件商品");
    }

    /**
     * 获取地址
     */

    private void getAddress() {
        dialog.show();
        OkHttpUtils.get().url("https://www.shop.example/api/cx/shippingAddressList")
                .addParams("accessToken", token)
                .build().execute(new GenericsCallback<AddressList_Data>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(SettlementActivity.this, "系统异常");
                dialog.dismiss();
            }

            @Override
            public void onResponse(AddressList_Data response, int id) {
                dialog.dismiss();
                // Any status except "0" shows a generic error and leaves the address section as it
                // was.
                if (!response.getStatus().equals("0")) {
                    ToastUtils.showToast(SettlementActivity.this, "系统异常");
                } else {
                    addressList.clear();
                    addressList.addAll(response.getData());
                    // With no saved address, the add link is shown instead of the card. name,
                    // phone and address stay unset until the picker returns one, so postSubmit
                    // sends whatever text the views hold.
                    if (addressList.size() == 0) {
                        //显示添加，隐藏地址
                        text_add.setVisibility(View.VISIBLE);
                        rl_address.setVisibility(View.GONE);
                    } else {
                        //显示地址，隐藏添加
                        text_add.setVisibility(View.GONE);
                        rl_address.setVisibility(View.VISIBLE);
                        // The first address in the reply becomes the default. Province, city and
                        // district are joined with no separator, then a space and the receive
                        // field are appended.
                        AddressList_Data.DataBean bean = addressList.get(0);
                        name = bean.getDelivery_name();
                        phone = bean.getPhone();
                        address = bean.getProvince_name() + bean.getCity_name() + bean.getDistrict_name() + " " + bean.getReceive();
                        tvFill();
                    }

                }
            }
        });
    }

    //-----------------------------------------------地址、业务员选择回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    text_add.setVisibility(View.GONE);
                    rl_address.setVisibility(View.VISIBLE);
                    // Reads the "name", "phone" and "address" extras returned by the address
                    // picker.
                    name = data.getStringExtra("name");
                    phone = data.getStringExtra("phone");
                    address = data.getStringExtra("address");
                    Log.e("Settlement", "name--" + name + ",phone" + phone + ",address" + address);
                    tvFill();
                    break;
                case REQUEST_TEAM:
                    String userName = data.getExtras().getString("username");
                    // The id is read as an int with a default of 0. A missing extra therefore
                    // yields "0", which is not empty and passes the check in postSubmit.
                    userId = String.valueOf(data.getIntExtra("userid", 0));
                    // A later spinner choice sets userId and tv_person again, so both keep showing
                    // the salesman the order goes to.
                    tv_person.setText(userName);
                    break;
            }

        }
    }

    /**
     * 地址填充
     */
    private void tvFill() {
        tv_name.setText(name);
        tv_phone.setText(phone);
        tv_address.setText(address);
    }

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        // The back arrow only finishes the screen, so nothing is submitted.
        actionBar.isShowBottemLine(false).
                setBarCenter("结算中心", 0, null).
                setBarLeft("", R.drawable.fh, view -> finish());
    }

}
