/*
 * Shows the user's profile and verification documents. initView reads the review state from the
 * launching Intent and sets the audit banner; loadData then fetches the profile with the stored
 * access token. A successful reply picks the member or enterprise layout by user type and copies
 * the fields into the activity, and fillData turns them into text and image loads. A result code
 * of 88 from a started screen fetches the profile again. The loading dialog shown by the fetch is
 * closed by fillData on success and by the callbacks on failure.
 */
package gcl.lanlin.huagangshop.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.Basic_Data;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import okhttp3.Call;

public class BasicDataActivity extends BaseActivity {
    /**
     * A value of 1 selects the member layout; any other value selects the enterprise layout.
     */
    private int userType;
    private String titleName;
    private String flag;
    private String name;
    private String identityCardF;
    private String identityCardZ;
    private String individualLicense;
    private String companyName;
    private String shortName;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String provinceId;
    private String cityId;
    private String districtId;
    private String address;
    private String creditCode;
    private String businessLicense;
    private String token;
    /**
     * Failure reason shown in the banner when FlagExamine is 1; it is null if the caller did not
     * send one.
     */
    private String examineMessage;
    /**
     * Set once from the Intent; the profile fetch does not change it.
     */
    private int FlagExamine;
    private int dealerIsExamine;
    @BindView(R.id.ll_member)
    LinearLayout ll_member;
    @BindView(R.id.ll_enterprise)
    LinearLayout ll_enterprise;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.image_1)
    ImageView image_1;
    @BindView(R.id.image_2)
    ImageView image_2;
    @BindView(R.id.image_3)
    ImageView image_3;
    @BindView(R.id.image_4)
    ImageView image_4;
    @BindView(R.id.rl_ID1)
    RelativeLayout rl_ID1;
    @BindView(R.id.rl_ID2)
    RelativeLayout rl_ID2;
    @BindView(R.id.rl_individual)
    RelativeLayout rl_individual;
    @BindView(R.id.tv_enterpriseName)
    TextView tv_enterpriseName;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_creditCode)
    TextView tv_creditCode;
    @BindView(R.id.tv_audit)
    TextView tv_audit;

    @Override
    protected int getLayout() {
        return R.layout.activity_basic_data;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initView() {
        token = (String) SharePreferencesUtils.get(this, "accessToken", "");
        //获取Intent传递的数据
        Intent intent = getIntent();
        examineMessage = intent.getStringExtra("examineMessage");
        //FlagExamine  0审核中  1审核失败  2审核通过
        FlagExamine = intent.getIntExtra("FlagExamine", 0);
        // A value of 2 hides the banner; 1 shows the failure reason; 0 or any other value shows
        // the waiting message.
        if (FlagExamine == 2) {
            tv_audit.setVisibility(View.GONE);
        } else if (FlagExamine == 1) {
            tv_audit.setText("您好，信息审核失败，原因：" + examineMessage);
        } else {
            tv_audit.setText("您好，信息正在审核中，请耐心等待！");
        }
        initActionBar(R.id.myActionBar);
    }

    //跳转到修改资料页面
    private void toModification() {
        Intent intent = new Intent(this, ModificationActivity.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("flag", flag);
        intent.putExtra("name", name);
        intent.putExtra("companyName", companyName);
        intent.putExtra("identityCardZ", identityCardZ);
        intent.putExtra("identityCardF", identityCardF);
        intent.putExtra("individualLicense", individualLicense);
        intent.putExtra("businessLicense", businessLicense);
        intent.putExtra("shortName", shortName);
        intent.putExtra("creditCode", creditCode);
        intent.putExtra("provinceId", provinceId);
        intent.putExtra("cityId", cityId);
        intent.putExtra("districtId", districtId);
        intent.putExtra("provinceName", provinceName);
        intent.putExtra("cityName", cityName);
        intent.putExtra("districtName", districtName);
        intent.putExtra("address", address);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void loadData() {
        initData();
    }

    private void initData() {
        // On success the dialog stays up through onResponse and is closed at the end of fillData,
        // so every path dismisses it.
        dialog.show();
        OkHttpUtils
                .get()
                .url("https://shop.example/api/xlb/personal")
                .addParams("accessToken", token)
                .build()
                .execute(new GenericsCallback<Basic_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showToast(BasicDataActivity.this, "系统异常");
                    }

                    @Override
                    public void onResponse(Basic_Data response, int id) {
                        // The constant-first equals means a null status takes the else branch
                        // instead of throwing.
                        if ("0".equals(response.getStatus())) {
                            Basic_Data.DataBean data = response.getData();
                            userType = data.getUserType();
                            if (userType == 1) {
                                ll_member.setVisibility(View.VISIBLE);
                                ll_enterprise.setVisibility(View.GONE);
                            } else {
                                ll_enterprise.setVisibility(View.VISIBLE);
                                ll_member.setVisibility(View.GONE);
                            }
                            // Values are kept in activity fields so that fillData, called next,
                            // can read them.
                            name = data.getUserName();
                            identityCardZ = data.getIdentityCardZ();
                            identityCardF = data.getIdentityCardF();
                            individualLicense = data.getIndividualLicense();
                            companyName = data.getCompanyName();
                            shortName = data.getCompanyShortName();
                            provinceName = data.getProvinceName();
                            cityName = data.getCityName();
                            districtName = data.getDistrictName();
                            provinceId = data.getProvinceId();
                            cityId = data.getCityId();
                            districtId = data.getDistrictId();
                            address = data.getAddress();
                            creditCode = data.getCreditCode();
                            businessLicense = data.getBusinessLicense();
                            dealerIsExamine = data.getDealerIsExamine();
                            fillData();
                        }else {
                            // Shows the server's own message; whatever is already on screen stays
                            // as it was.
                            ToastUtils.showToast(BasicDataActivity.this,response.getMessage());
                            dialog.dismiss();
                        }
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void fillData() {
        tv_name.setText("" + name);
        // If individualLicense is non-empty, its row replaces the two ID card rows; if it is
        // empty, the ID card rows show instead.
        if (TextUtils.isEmpty(individualLicense)) {
            rl_individual.setVisibility(View.GONE);
            rl_ID1.setVisibility(View.VISIBLE);
            rl_ID2.setVisibility(View.VISIBLE);
        } else {
            rl_individual.setVisibility(View.VISIBLE);
            rl_ID1.setVisibility(View.GONE);
            rl_ID2.setVisibility(View.GONE);
        }

        // The placeholder also overwrites the field itself, so companyName is non-empty from here
        // on.
        if (TextUtils.isEmpty(companyName)) {
            companyName = "审核中";
        }
        tv_enterpriseName.setText("" + companyName);
        // With no detailed address the line is blanked; otherwise the region names are joined with
        // no separator in front of it.
        if (TextUtils.isEmpty(address)) {
            tv_address.setText("");
        } else {
            tv_address.setText(provinceName + cityName + districtName + address);
        }
        // An empty credit code leaves the view's current text unchanged.
        if (!TextUtils.isEmpty(creditCode)) {
            tv_creditCode.setText(creditCode);
        }
        // Each image field holds a path that is appended to the site host; a failed load shows the
        // mask color instead.
        Glide.with(this).load("https://shop.example" + identityCardZ).error(R.color.bg_mask).into(image_1);
        Glide.with(this).load("https://shop.example" + identityCardF).error(R.color.bg_mask).into(image_2);
        Glide.with(this).load("https://shop.example" + individualLicense).error(R.color.bg_mask).into(image_3);
        Glide.with(this).load("https://shop.example" + businessLicense).error(R.color.bg_mask).into(image_4);
        // Closes the dialog opened in initData on the success path.
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 88 fetches again; requestCode is not checked.
        if (resultCode == 88) {
            //请求初始化接口
            initData();
        }
    }

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        actionBar.isShowBottemLine(false)
                .setBarCenter("基础资料", 0, null)
                .setBarLeft("", R.drawable.fh, v -> finish());
    }

}
