/*
 * Collects a new delivery address: a name and phone from text fields, province, city and district
 * from a picker, a street address, and a default flag toggled by the switch. The picker callback
 * fills the six region fields. The action bar's save button runs postSubmit, which validates the
 * input and sends everything with the stored access token as query parameters of a GET request. A
 * response with status "0" sets result 88 and finishes. Any failed check shows a toast and returns
 * before a request is made.
 */
package gcl.lanlin.huagangshop.ui.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;
import gcl.lanlin.huagangshop.utils.select_city.GetAddress;

import okhttp3.Call;

/**
 * 编辑地址
 */

public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    EditText tv_name;
    @BindView(R.id.tv_phone)
    EditText tv_phone;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.sw_default)
    Switch sw_default;
    /**
     * Created once in initView and reused on every tap of the city field.
     */
    private OptionsPickerView optionsPickerView;
    private String deliveryName;
    private String phone;
    private String provinceName;
    private String provinceId;
    private String cityName;
    private String cityId;
    private String districtName;
    private String districtId;
    private String address;
    /**
     * Holds 0 or 1; it is sent as the def parameter and flipped on each tap of the switch.
     */
    private int isDefault = 0;
    /**
     * Read once in initView from preferences, defaulting to an empty string when none is stored.
     */
    private String token;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        initActionBar(R.id.myActionbar);
        optionsPickerView = new OptionsPickerView(this);
        token = (String) SharePreferencesUtils.get(this, "accessToken", "");
    }

    @OnClick({R.id.tv_city, R.id.sw_default})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                // Hides the soft keyboard first so it does not cover the picker.
                hintKbTwo();
                optionsPickerView.show();
                // A new GetAddress is made on each tap; when it reports a choice, its callback
                // overwrites the ids and names that postSubmit later sends.
                GetAddress getAddr = new GetAddress();
                getAddr.getaddress(getApplicationContext(), optionsPickerView, tv_city);
                getAddr.setGetId(new GetAddress.GetId() {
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
            case R.id.sw_default:
                // Keeps the switch's checked state and isDefault in step. For example, with
                // isDefault 0 a tap checks the switch and sets 1, and a second tap returns both to
                // unchecked and 0.
                if (isDefault == 1) {
                    sw_default.setChecked(false);
                    isDefault = 0;
                } else {
                    sw_default.setChecked(true);
                    isDefault = 1;
                }
                break;
        }
    }

    @Override
    protected void loadData() {
        // Starts unchecked, matching isDefault's initial value of 0.
        sw_default.setChecked(false);
    }

    private void postSubmit() {
        deliveryName = tv_name.getText().toString();
        phone = tv_phone.getText().toString();
        address = et_address.getText().toString();
        // The checks run in this order and stop at the first failure: empty name, a phone that
        // MyUtils.checkPhoneNumber rejects, no city chosen, then an empty street address.
        if (TextUtils.isEmpty(deliveryName)) {
            ToastUtils.showToast(getApplicationContext(), "姓名不能为空");
            return;
        }
        if (!MyUtils.checkPhoneNumber(phone)) {
            ToastUtils.showToast(getApplicationContext(), "手机号码格式错误");
            return;
        }
        // Only cityId is checked; the province and district values arrive through the same picker
        // callback that sets it.
        if (TextUtils.isEmpty(cityId)) {
            ToastUtils.showToast(getApplicationContext(), "请选择城市");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(getApplicationContext(), "详细地址不能为空");
            return;
        }

        // dialog comes from the base class; both callbacks dismiss it, so it closes on error and
        // on a response alike.
        dialog.show();
        // Every value goes as a query parameter of a GET request; the street address is sent under
        // the key receive and the default flag under def.
        OkHttpUtils.get()
                .url("https://www.shop.example/api/cx/shippingAddressAdd")
                .addParams("accessToken", token)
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
                        // Only status "0" counts as success. For example, status "1" shows the
                        // error toast and leaves the form open for another try.
                        if (!"0".equals(response.getStatus())) {
                            ToastUtils.showToast(getApplicationContext(), "系统异常");
                        } else {
                            ToastUtils.showToast(getApplicationContext(), "添加成功");
                            // Result code 88 is set before finish, so an activity that started
                            // this one for a result receives it.
                            setResult(88);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        // The left icon finishes without saving. The right button, labelled save, calls postSubmit
        // and is that private method's only caller.
        actionBar.isShowBottemLine(false)
                .setBarCenter("编辑地址", 0, null)
                .setBarLeft("", R.drawable.fh, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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

    /**
     * Hides the keyboard only when the input method is active and a focused view has a window
     * token; with nothing focused it does nothing.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
