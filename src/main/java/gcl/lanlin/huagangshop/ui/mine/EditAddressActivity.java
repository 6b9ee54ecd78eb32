/*
 * Edits one saved shipping address and sends the changes to the server. initView takes the address
 * list and the chosen index from the launching Intent, and loadData copies that entry into the
 * form and the region fields, so loadData relies on initView having run first. Tapping the city
 * field opens a region picker whose callback overwrites the region ids and names. The action bar's
 * save button runs postSubmit, which validates the form, sends every field as GET parameters and,
 * when the server reports status "0", returns result code 88 and closes.
 */
package gcl.lanlin.huagangshop.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.suke.widget.SwitchButton;
import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.AddressList_Data;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;
import gcl.lanlin.huagangshop.utils.select_city.GetAddress;

import java.util.ArrayList;

import okhttp3.Call;

public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.sw_default)
    SwitchButton sw_default;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.tv_name)
    EditText tv_name;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_phone)
    EditText tv_phone;

    /**
     * Replaced in initView by the parcelable list from the Intent, so this empty list is only a
     * placeholder.
     */
    private ArrayList<AddressList_Data.DataBean> listData = new ArrayList<>();
    /**
     * 1 marks the address as the default and 0 does not; this value is sent as "def" and is read
     * from the switch state when saving.
     */
    private int isDefault = 1;
    /**
     * Index into listData of the address being edited; it is 0 when the Intent carries no "pos"
     * extra.
     */
    private int pos;

    /**
     * Server id of the address, sent as "id" so the edit applies to that record.
     */
    private int id;
    private String token;
    private String phone;
    private String address;
    private String deliveryName;
    /**
     * Region ids and names are first copied from the existing address in loadData and then
     * overwritten by the picker callback, so an untouched region is sent back unchanged.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    private String provinceName;
    private String cityName;
    private String districtName;

    /**
     * Created once in initView and reused on every tap of the city field.
     */
    private OptionsPickerView optionsPickerView;

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        pos = intent.getIntExtra("pos", 0);
        listData = intent.getParcelableArrayListExtra("itemAddress");
        optionsPickerView = new OptionsPickerView(this);

        initActionBar(R.id.myActionbar);
    }

    @OnClick({R.id.tv_city, R.id.sw_default})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sw_default:
                // SwitchButton ignores click listeners, so this case does not run; postSubmit reads
                // the switch state instead.
                if (isDefault == 1) {
                    sw_default.setChecked(false);
                    isDefault = 0;
                } else {
                    sw_default.setChecked(true);
                    isDefault = 1;
                }
                break;
            case R.id.tv_city:
                // Hides the soft keyboard first so it does not cover the picker.
                hintKbTwo();
                optionsPickerView.show();

                // A new GetAddress is built on each tap; it fills the picker and tv_city, and its
                // callback stores the chosen ids and names in the fields that postSubmit sends.
                GetAddress getAddress = new GetAddress();
                getAddress.getaddress(getApplicationContext(), optionsPickerView, tv_city);
                getAddress.setGetId(new GetAddress.GetId() {
                    @Override
                    public void id(String pId, String pName, String cId, String cName, String dId, String dName) {
                        provinceId = pId;
                        provinceName = pName;
                        cityId = cId;
                        cityName = cName;
                        districtId = dId;
                        districtName = dName;
                    }
                });
                break;
        }
    }

    @Override
    protected void loadData() {
        // ArrayList.get throws if pos is not a valid index into listData.
        AddressList_Data.DataBean listBean = listData.get(pos);
        id = listBean.getId();

        deliveryName = listBean.getDelivery_name();
        provinceId = listBean.getProvince_id();
        cityId = listBean.getCity_id();
        districtId = listBean.getDistrict_id();
        provinceName = listBean.getProvince_name();
        cityName = listBean.getCity_name();
        districtName = listBean.getDistrict_name();

        tv_name.setText(listBean.getDelivery_name());
        tv_phone.setText(listBean.getPhone());
        // The three names are joined with no separator, so "A", "B" and "C" display as "ABC".
        tv_city.setText(provinceName + cityName + districtName);
        et_address.setText(listBean.getReceive());

        // A def value of 1 turns the switch on, and any other value turns it off.
        if (listBean.getDef() == 1) {
            sw_default.setChecked(true);
            isDefault = 1;
        } else {
            sw_default.setChecked(false);
            isDefault = 0;
        }
    }

    private void postSubmit() {
        // The token is read from preferences on every save, with an empty string when none is
        // stored.
        token = (String) SharePreferencesUtils.get(this, "accessToken", "");
        deliveryName = tv_name.getText().toString();
        phone = tv_phone.getText().toString();
        address = et_address.getText().toString();

        // The checks run in order, and the first one that fails shows its toast and stops the
        // save; for the region, only cityId is checked.
        if (TextUtils.isEmpty(deliveryName)) {
            ToastUtils.showToast(getApplicationContext(), "姓名不能为空");
        } else if (!MyUtils.checkPhoneNumber(phone)) {
            ToastUtils.showToast(getApplicationContext(), "手机号码格式错误");
        } else if (TextUtils.isEmpty(cityId)) {
            ToastUtils.showToast(getApplicationContext(), "请选择城市");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(getApplicationContext(), "详细地址不能为空");
        } else {
            // The switch state at save time decides the "def" value, whatever isDefault held
            // before.
            isDefault = sw_default.isChecked() ? 1 : 0;
            // The progress dialog is dismissed in both onError and onResponse, so it is closed
            // whichever way the request ends.
            dialog.show();
            OkHttpUtils.get()
                    .url("https://shop.example/api/cx/shippingAddressEdit")
                    .addParams("accessToken", token)
                    .addParams("id", id + "")
                    .addParams("deliveryName", deliveryName)
                    .addParams("phone", phone)
                    .addParams("provinceId", provinceId)
                    .addParams("cityId", cityId)
                    .addParams("districtId", districtId)
                    .addParams("provinceName", provinceName)
                    .addParams("cityName", cityName)
                    .addParams("districtName", districtName)
                    .addParams("receive", address)
                    .addParams("def", String.valueOf(isDefault))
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
                            // Only status "0" counts as success; any other status shows the same
                            // error toast as a network failure and leaves the screen open.
                            if ("0".equals(response.getStatus())) {
                                ToastUtils.showToast(getApplicationContext(), "编辑成功");
                                // Result code 88 tells the launching screen that the address was
                                // saved.
                                setResult(88);
                                finish();
                            } else {
                                ToastUtils.showToast(getApplicationContext(), "系统异常");
                            }
                        }
                    });
        }
    }

    /**
     * Hides the keyboard only when the input method is active and a focused view has a window
     * token; the nested checks skip the call when there is no focused view or no token.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Hides the bar's bottom line, the back arrow closes the screen without setting a result, and
     * the right-hand "保存" button runs postSubmit.
     */
    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        actionBar.isShowBottemLine(false)
                .setBarCenter("编辑地址", 0, null)
                .setBarLeft("", R.drawable.fh, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setBarRight1("保存", 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postSubmit();
                    }
                });
    }
}
