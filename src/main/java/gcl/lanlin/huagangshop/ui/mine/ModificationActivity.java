/*
 * Lets the user edit one profile field, chosen by the "flag" extra, and then submits the whole
 * profile in a single GET request. initView reads every current value from the launching Intent
 * and shows only the input for that flag. loadData expects those fields to be filled already,
 * because it copies them into the inputs and, for flags 3 to 6, loads the stored picture. For
 * picture flags, onActivityResult previews the chosen image and getIdNetUrl uploads it, keeping
 * the returned path in imgUrl. postSubmit checks the active field and hands over to PostForResult,
 * which closes the screen with result code 88 on success.
 */
package gcl.lanlin.huagangshop.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.Photo_Data;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.utils.ImageUtils;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;
import gcl.lanlin.huagangshop.utils.select_city.GetAddress;
import gcl.lanlin.huagangshop.view.DimPopupWindow;

import java.io.File;

import okhttp3.Call;

/**
 * Each profile field below starts as "", but initView overwrites it with the matching Intent
 * extra, which is null when that extra is absent.
 */
public class ModificationActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_companyName)
    EditText et_companyName;
    @BindView(R.id.tv_picName)
    TextView tv_picName;
    @BindView(R.id.image_1)
    ImageView image_1;
    @BindView(R.id.et_shotName)
    EditText et_shotName;
    @BindView(R.id.et_creditCode)
    EditText et_creditCode;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.et_address)
    EditText et_address;

    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.ll_companyName)
    LinearLayout ll_companyName;
    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.ll_shotName)
    LinearLayout ll_shotName;
    @BindView(R.id.ll_creditCode)
    LinearLayout ll_creditCode;
    @BindView(R.id.ll_city)
    LinearLayout ll_city;

    private String titleName;
    /**
     * Read from shared preferences in initView and sent as the accessToken parameter of the edit
     * request.
     */
    private String token;
    //flag==1,会员名称 flag==2,企业名称 flag==3,身份证正面 flag==4,身份证反面 flag==5,个体营业执照 flag==6,营业执照 flag==7,企业简称 flag==8,统一社会信用代码 flag==9,所在地区,地址
    private String flag = "";
    private String name = "";
    private String companyName = "";
    private String identityCardZ = "";
    private String identityCardF = "";
    private String individualLicense = "";
    private String businessLicense = "";
    private String shortName = "";
    private String creditCode = "";

    //选择图片的请求码
    private final int CAMERA = 2;
    /**
     * The request codes let onActivityResult tell a camera capture from a gallery pick; both
     * gallery codes are handled the same way.
     */
    private final int SELECT_PICK = 3;
    private final int SELECT_PICK_KITKAT = 4;
    private DimPopupWindow dimPopupWindow;

    /**
     * Local path of the picked or captured image; getIdNetUrl uploads this exact file, so it must
     * be set before that call.
     */
    private String imgPath;
    /**
     * The camera target file, created in openCamera only while curState is 0 and read back in the
     * CAMERA result branch.
     */
    private File outFile;
    /**
     * Every image branch in openCamera and onActivityResult runs only while this is 0, its default
     * value.
     */
    private int curState;
    private Uri cameraUri;
    /**
     * Server path of the last successful upload. postSubmit copies it into the picture field for
     * flags 3 to 6 only when it is non-empty, so a picture the user did not replace keeps its
     * Intent value.
     */
    private String imgUrl = "";

    /**
     * Created once in initView and reused on every tap of the city text.
     */
    private OptionsPickerView optionsPickerView;
    /**
     * Region ids and names start from the Intent and are replaced by the GetAddress callback when
     * the user picks a new region.
     */
    private String provinceId = "";
    private String cityId = "";
    private String districtId = "";

    private String provinceName = "";
    private String cityName = "";
    private String districtName = "";
    private String address = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_modification;
    }

    @Override
    protected void initView() {
        // Falls back to "" when no token is stored, and the request is still sent with that empty
        // value.
        token = (String) SharePreferencesUtils.get(this, "accessToken", "");

        // A missing extra makes getStringExtra return null, which replaces the "" default;
        // setEmpty turns those nulls back into "" before the request is built.
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        flag = intent.getStringExtra("flag");
        name = intent.getStringExtra("name");//会员
        companyName = intent.getStringExtra("companyName");//公司
        identityCardZ = intent.getStringExtra("identityCardZ");//身份证正面
        identityCardF = intent.getStringExtra("identityCardF");//身份证反面
        individualLicense = intent.getStringExtra("individualLicense");//个体营业执照
        businessLicense = intent.getStringExtra("businessLicense");//营业执照
        shortName = intent.getStringExtra("shortName");//企业简称
        creditCode = intent.getStringExtra("creditCode");//统一社会信用代码
        provinceId = intent.getStringExtra("provinceId");
        cityId = intent.getStringExtra("cityId");
        districtId = intent.getStringExtra("districtId");
        provinceName = intent.getStringExtra("provinceName");
        cityName = intent.getStringExtra("cityName");
        districtName = intent.getStringExtra("districtName");
        address = intent.getStringExtra("address");



        optionsPickerView = new OptionsPickerView(this);

        // Runs after titleName is read, because initActionBar puts it in the bar centre.
        initActionBar(R.id.myActionBar);

        // Each check reveals only the row for its own flag value; rows for other flags keep their
        // layout visibility.
        if ("1".equals(flag)) {
            ll_name.setVisibility(View.VISIBLE);
        }
        if ("2".equals(flag)) {
            ll_companyName.setVisibility(View.VISIBLE);
        }
        if ("3".equals(flag) || "4".equals(flag) || "5".equals(flag) || "6".equals(flag)) {
            ll_pic.setVisibility(View.VISIBLE);
        }
        if ("7".equals(flag)) {
            ll_shotName.setVisibility(View.VISIBLE);
        }
        if ("8".equals(flag)) {
            ll_creditCode.setVisibility(View.VISIBLE);
        }
        // Flag 9 needs both the region text that opens the picker and the address row.
        if ("9".equals(flag)) {
            tv_city.setVisibility(View.VISIBLE);
            ll_city.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler serves the submit button, the picture row and the city text; the binding class
     * routes clicks on all three here.
     */
    @OnClick({R.id.tv_submit, R.id.ll_pic, R.id.tv_city})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                postSubmit();
                break;
            case R.id.ll_pic:
                showPopupWindow();
                break;
            case R.id.tv_city:
                //选择城市
                optionsPickerView.show();
                // A new GetAddress is made on every tap, and tv_city is handed to it as well; the
                // callback only stores the chosen ids and names, so PostForResult sends the new
                // region.
                GetAddress getAddr = new GetAddress();
                getAddr.getaddress(this, optionsPickerView, tv_city);
                getAddr.setGetId(new GetAddress.GetId() {
                    @Override
                    public void id(String provinceId, String provinceName, String cityId, String cityName, String districtId, String districtName) {
                        ModificationActivity.this.provinceId = provinceId;
                        ModificationActivity.this.cityId = cityId;
                        ModificationActivity.this.districtId = districtId;

                        ModificationActivity.this.provinceName = provinceName;
                        ModificationActivity.this.cityName = cityName;
                        ModificationActivity.this.districtName = districtName;
                    }
                });
                break;
        }
    }

    /**
     * 确定按钮 判断不同的参数是否为空
     */
    private void postSubmit() {
        // Every input is read back into its field even when its row is hidden, so untouched fields
        // are sent with the values loadData put there. Only the field for the current flag is
        // checked for emptiness: with flag "7" and a blank short name a toast appears and nothing
        // is sent, while flag "1" never checks the short name.
        name = et_name.getText().toString().trim();
        if ("1".equals(flag) && TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "会员名称不能为空");
        } else {
            companyName = et_companyName.getText().toString().trim();
            if ("2".equals(flag) && TextUtils.isEmpty(companyName)) {
                ToastUtils.showToast(this, "企业名称不能为空");
            } else {
                // Picture flags have no empty check: with no successful upload imgUrl is "", so
                // the picture field keeps its original value and is sent unchanged.
                if ("3".equals(flag) && !TextUtils.isEmpty(imgUrl)) {
                    identityCardZ = imgUrl;
                }
                if ("4".equals(flag) && !TextUtils.isEmpty(imgUrl)) {
                    identityCardF = imgUrl;
                }
                if ("5".equals(flag) && !TextUtils.isEmpty(imgUrl)) {
                    individualLicense = imgUrl;
                }
                if ("6".equals(flag) && !TextUtils.isEmpty(imgUrl)) {
                    businessLicense = imgUrl;
                }
                shortName = et_shotName.getText().toString().trim();
                if ("7".equals(flag) && TextUtils.isEmpty(shortName)) {
                    ToastUtils.showToast(this, "企业简称不能为空");
                } else {
                    creditCode = et_creditCode.getText().toString().trim();
                    if ("8".equals(flag) && TextUtils.isEmpty(creditCode)) {
                        ToastUtils.showToast(this, "统一社会信用代码不能为空");
                    } else {
                        // For flag 9 only the typed address is checked; the region fields come
                        // from the Intent or the picker callback, not from an input.
                        address = et_address.getText().toString().trim();
                        if ("9".equals(flag) && TextUtils.isEmpty(address)) {
                            ToastUtils.showToast(this, "地址不能为空");
                        } else {
                            // The progress dialog appears once the checks pass; the request's
                            // callbacks dismiss it.
                            dialog.show();
                            PostForResult();
                        }
                    }
                }
            }
        }
    }

    /**
     * 提交修改
     */
    private void PostForResult() {
        // setEmpty runs first, so no null left by a missing extra reaches addParams.
        setEmpty();
        // Every profile field goes as a query parameter of one GET, whether or not the user
        // changed it.
        OkHttpUtils.get()
                .url("https://www.backend.example/api/xlb/personalEdit")
                .addParams("accessToken", token)
                .addParams("realName", name)
                .addParams("provinceId", provinceId)
                .addParams("provinceName", provinceName)
                .addParams("cityId", cityId)
                .addParams("cityName", cityName)
                .addParams("districtId", districtId)
                .addParams("districtName", districtName)
                .addParams("address", address)
                .addParams("companyName", companyName)
                .addParams("companyShortName", shortName)
                .addParams("individualLicense", individualLicense)
                .addParams("identityCardZ", identityCardZ)
                .addParams("identityCardF", identityCardF)
                .addParams("creditCode", creditCode)
                .addParams("businessLicense", businessLicense)
                .build()
                .execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The progress dialog shown by postSubmit is dismissed on both failure and
                        // response.
                        dialog.dismiss();
                        ToastUtils.showToast(ModificationActivity.this, "系统异常");
                    }

                    @Override
                    public void onResponse(Success_Data response, int id) {
                        dialog.dismiss();
                        // Only a status of "0" counts as success; any other value, or a null
                        // status, shows the error toast and keeps the screen open so the user can
                        // retry.
                        if (!"0".equals(response.getStatus())) {
                            ToastUtils.showToast(ModificationActivity.this, "系统异常");
                        } else {
                            ToastUtils.showToast(ModificationActivity.this, "修改成功");
                            // Result code 88 tells the caller the profile changed before the
                            // activity closes.
                            setResult(88);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void loadData() {
        // Every input is filled, not just the visible one, because postSubmit reads all of them
        // back into the request.
        et_name.setText(name);
        et_companyName.setText(companyName);
        et_shotName.setText(shortName);
        et_creditCode.setText(creditCode);
        tv_city.setText(provinceName + cityName + districtName);
        et_address.setText(address);
        // For picture flags the stored server path is appended to the server host and loaded into
        // image_1 with Glide, and the label names which document is shown.
        if ("3".equals(flag)) {
            tv_picName.setText("身份证正面");
            Glide.with(this).load("https://www.backend.example" + identityCardZ).into(image_1);
        } else if ("4".equals(flag)) {
            tv_picName.setText("身份证反面");
            Glide.with(this).load("https://www.backend.example" + identityCardF).into(image_1);
        } else if ("5".equals(flag)) {
            tv_picName.setText("个体执照");
            Glide.with(this).load("https://www.backend.example" + individualLicense).into(image_1);
        } else if ("6".equals(flag)) {
            tv_picName.setText("营业执照");
            Glide.with(this).load("https://www.backend.example" + businessLicense).into(image_1);
        }
    }

    /**
     * 选择图片的popwindow
     */

    private void showPopupWindow() {
        // The popup and its three button listeners are built only on the first call; later calls
        // only show it again.
        if (dimPopupWindow == null) {
            dimPopupWindow = new DimPopupWindow(this);
            View view = getLayoutInflater().inflate(R.layout.layout_dim_pop_add_idcard, null);
            view.findViewById(R.id.bt_select_from_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCamera();
                    dimPopupWindow.dismiss();
                }
            });
            view.findViewById(R.id.bt_select_from_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPhoto();
                    dimPopupWindow.dismiss();
                }
            });
            view.findViewById(R.id.bt_select_none).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dimPopupWindow.dismiss();
                }
            });
            dimPopupWindow.setContentView(view);
            dimPopupWindow.setInAnimation(R.anim.register_add_idcard_in);
        }
        // Shown at the bottom of the window, offset by the system navigation bar height, which is
        // looked up by resource name.
        dimPopupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0,
                getResources().getDimensionPixelOffset(getResources().getIdentifier("navigation_bar_height", "dimen", "android")));
    }

    /**
     * 打开相册
     */

    private void openPhoto() {
        // Asks any openable content picker for a JPEG image; both branches launch the same intent,
        // and only the request code differs by SDK level.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            startActivityForResult(intent, SELECT_PICK_KITKAT);
        } else {
            startActivityForResult(intent, SELECT_PICK);
        }
    }


    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo goes into the app's external pictures directory under a fixed name, so each
        // capture overwrites the previous one.
        File outDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        if (curState == 0) {
            outFile = new File(outDir, "licensePic.jpg");
        }
        // The camera app writes the full image to this file Uri, which is why the CAMERA result
        // reads outFile instead of the returned data.
        cameraUri = Uri.fromFile(outFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, CAMERA);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If external storage is not mounted, the result is only logged and dropped, with no
        // preview and no upload.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.i("内存卡错误", "请检查您的内存卡");
        } else {
            switch (requestCode) {
                case CAMERA:
                    if (resultCode == RESULT_OK) {
                        if (curState == 0) {
                            imgPath = outFile.getAbsolutePath();
                            if (imgPath != null) {
                                // A reduced bitmap is shown as a preview before the upload starts,
                                // and the upload then sends the file at imgPath.
                                image_1.setImageBitmap(ImageUtils.getSmallBitmap(imgPath));
                                getIdNetUrl();
                            } else {
                                ToastUtils.showToast(this, "获取相册图片失败,请重新尝试或使用相机");
                            }
                        }
                    }
                    break;

                case SELECT_PICK:
                    if (resultCode == RESULT_OK) {
                        if (curState == 0) {
                            // ImageUtils resolves the returned content Uri to a file path; a null
                            // path shows the failure toast and skips the upload.
                            imgPath = ImageUtils.getPath(this, data.getData());
                            if (imgPath != null) {
                                image_1.setImageBitmap(ImageUtils.getSmallBitmap(imgPath));
                                getIdNetUrl();
                            } else {
                                ToastUtils.showToast(this, "获取相册图片失败,请重新尝试或使用相机");
                            }
                        }
                    }
                    break;

                case SELECT_PICK_KITKAT:
                    if (resultCode == RESULT_OK) {
                        if (curState == 0) {
                            // Handled the same way as SELECT_PICK; the separate request code only
                            // records which branch of openPhoto launched the picker.
                            imgPath = ImageUtils.getPath(this, data.getData());
                            if (imgPath != null) {
                                image_1.setImageBitmap(ImageUtils.getSmallBitmap(imgPath));
                                getIdNetUrl();
                            } else {
                                ToastUtils.showToast(this, "获取相册图片失败,请重新尝试或使用相机");
                            }
                        }
                    }
                    break;
            }

        }
    }

    /**
     * 获取上传图片的URL
     */
    private void getIdNetUrl() {
        // Shows the shared progress dialog, which both callbacks dismiss. The file at imgPath is
        // sent as a multipart part named "file", with the path itself as the file name.
        dialog.show();
        OkHttpUtils.post().url("https://www.backend.example/UploadServlet").addFile("file", imgPath, new File(imgPath))
                .build().execute(new GenericsCallback<Photo_Data>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                ToastUtils.showToast(ModificationActivity.this, "系统异常");
            }

            @Override
            public void onResponse(Photo_Data response, int id) {
                dialog.dismiss();
                // An error value of 0 means the upload succeeded. On any other value imgUrl keeps
                // its earlier value and the failure is shown.
                if (response.getError()==0) {
                    imgUrl = response.getUrl();
                } else {
                    ToastUtils.showToast(ModificationActivity.this, "图片上传失败");
                }
            }
        });
    }

    /**
     * TextUtils.isEmpty is true for null, so each null field becomes "" and each empty field stays
     * "". For example, identityCardF left null by a missing extra is sent as an empty parameter
     * instead of a null.
     */
    private void setEmpty() {
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        if (TextUtils.isEmpty(provinceId)) {
            provinceId = "";
        }
        if (TextUtils.isEmpty(provinceName)) {
            provinceName = "";
        }
        if (TextUtils.isEmpty(cityId)) {
            cityId = "";
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = "";
        }
        if (TextUtils.isEmpty(districtId)) {
            districtId = "";
        }
        if (TextUtils.isEmpty(districtName)) {
            districtName = "";
        }
        if (TextUtils.isEmpty(address)) {
            address = "";
        }
        if (TextUtils.isEmpty(companyName)) {
            companyName = "";
        }
        if (TextUtils.isEmpty(shortName)) {
            shortName = "";
        }
        if (TextUtils.isEmpty(individualLicense)) {
            individualLicense = "";
        }
        if (TextUtils.isEmpty(identityCardZ)) {
            identityCardZ = "";
        }
        if (TextUtils.isEmpty(identityCardF)) {
            identityCardF = "";
        }
        if (TextUtils.isEmpty(creditCode)) {
            creditCode = "";
        }
        if (TextUtils.isEmpty(businessLicense)) {
            businessLicense = "";
        }
    }

    @Override
    protected void initActionBar(int id) {
        super.initActionBar(id);
        // The back icon finishes without setting a result, so the caller does not receive code 88.
        actionBar.isShowBottemLine(false)
                .setBarCenter(titleName, 0, null)
                .setBarLeft("", R.drawable.fh, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }
}
