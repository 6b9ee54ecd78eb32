/*
 * Collects a company registration's account, password, mobile and referee inputs and checks them
 * in a fixed order. It then posts them with company and address details that loadData copies from
 * the launching Intent's extras. The ten string fields carry those extras until Submit adds them
 * as form parameters. Taps on the login link, the agreement link and the submit button all go
 * through OnClick. A server status of "0" opens the login screen; any other status, or a network
 * error, only shows a toast.
 */
package gcl.lanlin.huagangshop.ui.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import okhttp3.Call;

/**
 * description：企业注册Activity
 */
public class Register2Activity extends BaseActivity {
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.edit_account)
    EditText edit_account;
    @BindView(R.id.edit_password1)
    EditText edit_password1;
    @BindView(R.id.edit_password2)
    EditText edit_password2;
    @BindView(R.id.edit_mobile)
    EditText edit_mobile;
    @BindView(R.id.edit_referee)
    EditText edit_referee;

    /**
     * These hold the company and region values from the Intent extras; loadData replaces each
     * empty default, and Submit sends them unchanged.
     */
    private String companyName = "";//公司名称
    private String provinceId = "";//省份编码
    private String cityId = "";//市
    private String districtId = ""; //区
    private String provinceName = "";//省
    private String cityName = "";//市
    private String districtName = ""; //区
    private String address = "";//公司地址
    private String number = "";//营业执照号
    private String licenseUrl = "";// 执照照片

    @Override
    protected void initView() {
        // setFlags replaces the paint's whole flag set, so underlining would drop anti-aliasing;
        // the next line turns it back on.
        tv_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_login.getPaint().setAntiAlias(true);
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_agreement.getPaint().setAntiAlias(true);
        initActionBar(R.id.myActionBar);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register2;
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // Keys must match those the launching screen put in its Intent; for example, number goes
        // out as creditCode and licenseUrl as businessLicense.
        companyName = intent.getStringExtra("companyName");
        provinceId = intent.getStringExtra("provinceId");
        cityId = intent.getStringExtra("cityId");
        districtId = intent.getStringExtra("districtId");
        provinceName = intent.getStringExtra("provinceName");
        cityName = intent.getStringExtra("cityName");
        districtName = intent.getStringExtra("districtName");
        address = intent.getStringExtra("address");
        number = intent.getStringExtra("number");
        licenseUrl = intent.getStringExtra("licenseUrl");
    }

    @OnClick({R.id.tv_login, R.id.tv_agreement, R.id.tv_submit})
    public void OnClick(View view) {
        // The login case uses this plain Intent; the agreement case replaces it with one built for
        // its own target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_login:
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_agreement:
                intent = new Intent(this, Agreement1Activity.class);
                Bundle bundle1 = new Bundle();
                // The value 1 under "type" is only handed to Agreement1Activity; this screen gives
                // it no other meaning.
                bundle1.putInt("type", 1);
                intent.putExtras(bundle1);
                startActivity(intent);
                break;
            case R.id.tv_submit:
                Submit();
                break;
        }
    }

    //注册
    private void Submit() {
        // Trimming means surrounding spaces neither count in the format checks nor get sent, so "
        // abc123" and "abc123" match as passwords.
        final String account = edit_account.getText().toString().trim();
        final String password1 = edit_password1.getText().toString().trim();
        String password2 = edit_password2.getText().toString().trim();
        String mobile = edit_mobile.getText().toString().trim();
        String referee = edit_referee.getText().toString().trim();
        // The checks run in this order, and the first failure shows a toast and stops, so nothing
        // is sent unless all pass. Example: account "ab12" with passwords "abc123" and "abc124"
        // passes the account check but stops at the mismatch toast, before the password format is
        // examined.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, "账号不能为空");
        } else if (MyUtils.checkUsername(account) == false) {
            ToastUtils.showToast(this, "账号应为4-12位字母数字组合");
        } else if (!TextUtils.isEmpty(password1) && !TextUtils.isEmpty(password2)) {
            if (!password1.equals(password2)) {
                ToastUtils.showToast(this, "两次密码输入不一致");
            } else if (MyUtils.checkPassword(password1) == false) {
                ToastUtils.showToast(this, "密码应为6-12位字母数字组合");
            } else if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showToast(this, "手机号不能为空");
            } else if (!MyUtils.checkPhoneNumber(mobile)) {
                ToastUtils.showToast(this, "请输入正确的手机号码");
            } else if (TextUtils.isEmpty(referee)) {
                ToastUtils.showToast(this, "推荐人手机号不能为空");
            } else if (!MyUtils.checkPhoneNumber(referee)) {
                ToastUtils.showToast(this, "请输入正确的推荐手机号码");
            } else {
                // The dialog comes from BaseActivity and is dismissed in both callbacks, so it
                // stays up until the request ends either way.
                dialog.show();
                // Only password1 is sent, since password2 serves just for the comparison; userType
                // is fixed at "2" here, and the referee number goes out as ywyMobile.
                OkHttpUtils.post()
                        .url("https://shop.example/api/xlb/register")
                        .addParams("userName", account)
                        .addParams("password", password1)
                        .addParams("userType", "2")
                        .addParams("mobile", mobile)
                        .addParams("ywyMobile", referee)
                        .addParams("provinceId", provinceId)//省份编码
                        .addParams("provinceName", provinceName)//省
                        .addParams("cityId", cityId)//市
                        .addParams("cityName", cityName)//市
                        .addParams("districtId", districtId)//区
                        .addParams("districtName", districtName)//区
                        .addParams("companyName", companyName)//公司名称
                        .addParams("address", address)//公司地址
                        .addParams("creditCode", number)//营业执照号
                        .addParams("businessLicense", licenseUrl)// 营业执照
                        .build()
                        .execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dialog.dismiss();
                                ToastUtils.showToast(Register2Activity.this, "系统异常");
                            }

                            @Override
                            public void onResponse(Success_Data response, int id) {
                                dialog.dismiss();
                                // Comparing from the literal side tolerates a null status; any
                                // status other than "0" shows the server's message instead.
                                if ("0".equals(response.getStatus())) {
                                    ToastUtils.showToast(Register2Activity.this, "注册成功");
                                    Intent intent = new Intent(Register2Activity.this, LoginActivity.class);
                                    // This activity is not finished, so it stays under the login
                                    // screen on the back stack.
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showToast(Register2Activity.this, response.getMessage());
                                }
                            }
                        });
            }
        } else {
            ToastUtils.showToast(this, "密码不能为空");
        }
    }

    @Override
    protected void initActionBar(int actionbarID) {
        // The base setup runs first; the chain then hides the bottom line, sets the centered
        // title, and makes the left icon close this screen.
        super.initActionBar(actionbarID);
        actionBar.isShowBottemLine(false)
                .setBarCenter("企业注册", 0, null)
                .setBarLeft("", R.drawable.fh, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }
}
