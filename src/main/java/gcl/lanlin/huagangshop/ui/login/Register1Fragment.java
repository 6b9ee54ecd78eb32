/*
 * Runs the first registration step. It collects the company name, a region from a picker, the
 * address and the credit code, plus a business licence image that is uploaded as soon as it is
 * chosen. Tapping the licence row shows a popup offering camera or gallery; each launches an
 * activity for a result. onActivityResult resolves a file path, previews it and calls
 * getIdCardUrl, which stores the returned URL in licenseUrl. toRegister2 needs that URL, so Next
 * only proceeds once an upload has succeeded, and it passes every value to Register2Activity.
 */
package gcl.lanlin.huagangshop.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseFragment;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.Photo_Data;
import gcl.lanlin.huagangshop.utils.ImageUtils;
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;
import gcl.lanlin.huagangshop.utils.select_city.GetAddress;
import gcl.lanlin.huagangshop.view.DimPopupWindow;

import java.io.File;

import okhttp3.Call;

/**
 * 名称：第一个注册界面
 */
public class Register1Fragment extends BaseFragment {
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.image_4)
    ImageView image_1;
    @BindView(R.id.et_companyName)
    EditText et_companyName;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_number)
    EditText et_number;
    @BindView(R.id.tv_city)
    TextView tv_city;
    /**
     * Filled by the GetAddress callback after a region is picked; provinceId doubles as the check
     * that a region was chosen.
     */
    private String cityId, districtId, provinceId,provinceName,cityName,districtName;
    private OptionsPickerView optionsPickerView;
    /**
     * Local file of the chosen licence image, which is uploaded as is.
     */
    private String licensePath;
    /**
     * Server URL of the uploaded licence; it stays null before any upload and becomes empty after
     * a failed one.
     */
    private String licenseUrl;
    private File outFile;
    /**
     * Selects which image slot a result fills; only 0 is handled, and the licence row sets it.
     */
    private int curState;

    /**
     * Request codes that tell camera results apart from the two gallery variants in
     * onActivityResult.
     */
    private final int CAMERA = 2;
    private final int SELECT_PICK = 3;
    private final int SELECT_PICK_KITKAT = 4;
    private DimPopupWindow dimPopupWindow;
    private Uri cameraUri;
    @Override
    protected void initView() {
        // Underlines the login link text.
        tv_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_login.getPaint().setAntiAlias(true);
        // Created once and reused on every region tap.
        optionsPickerView = new OptionsPickerView(getActivity());
    }
    @Override
    protected int getLayout() {
        return R.layout.register1_fragment;
    }


    @Override
    protected void loadData() {

    }
    @OnClick({R.id.tv_next, R.id.tv_login, R.id.ll_business,R.id.tv_city})
    public void OnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_business:
                curState = 0;
                showPopupWindow();
                break;
            case R.id.tv_city:
                // Hides the keyboard so it does not cover the picker.
                MyUtils.hideInput(getActivity(), tv_city);
                optionsPickerView.show();
                GetAddress getAddr = new GetAddress();
                getAddr.getaddress(getActivity(), optionsPickerView, tv_city);
                // The callback gets province, city and district as id-then-name pairs, which are
                // kept for the next screen's intent.
                getAddr.setGetId((province, pName,city, cName,district, dName) -> {
                    provinceId = province;
                    cityId = city;
                    districtId = district;
                    provinceName = pName;
                    cityName = cName;
                    districtName = dName;
                });
                break;
            case R.id.tv_login:
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_next:
                toRegister2();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first empty value with a single toast. For example, a
     * filled company name with no region picked shows only the region prompt.
     */
    private void toRegister2(){
        String companyName = et_companyName.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String number = et_number.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)){
            ToastUtils.showToast(getActivity(), "企业名称不能为空");
        }else if (TextUtils.isEmpty(provinceId)){
            ToastUtils.showToast(getActivity(), "请点击选择企业所在省市");
        }else if (TextUtils.isEmpty(address)){
            ToastUtils.showToast(getActivity(), "企业地址不能为空");
        }else if (TextUtils.isEmpty(number)){
            ToastUtils.showToast(getActivity(), "统一社会信用代码不能为空");
        }else if (TextUtils.isEmpty(licenseUrl)){
            ToastUtils.showToast(getActivity(), "请选择营业执照");
        }else {
            // Passes all ten collected values as string extras; the region names travel alongside
            // their ids.
            Intent intent = new Intent(getActivity(), Register2Activity.class);
            intent.putExtra("companyName",companyName);
            intent.putExtra("provinceId",provinceId);
            intent.putExtra("cityId",cityId);
            intent.putExtra("districtId",districtId);
            intent.putExtra("provinceName",provinceName);
            intent.putExtra("cityName",cityName);
            intent.putExtra("districtName",districtName);
            intent.putExtra("address",address);
            intent.putExtra("number",number);
            intent.putExtra("licenseUrl",licenseUrl);
            startActivity(intent);
        }
    }
    private void showPopupWindow() {
        // The popup and its three button handlers are built on first use and reused afterwards.
        if (dimPopupWindow == null) {
            dimPopupWindow = new DimPopupWindow(getActivity());
            View contentView = getLayoutInflater().inflate(R.layout.layout_dim_pop_add_idcard, null);
            contentView.findViewById(R.id.bt_select_from_camera).setOnClickListener(v -> {
                // The camera opens only once its permission is granted; else it is asked for.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                }
                dimPopupWindow.dismiss();
            });
            // Opens the gallery and closes the popup in the same tap.
            contentView.findViewById(R.id.bt_select_from_photo).setOnClickListener(v -> {
                openPhoto();
                dimPopupWindow.dismiss();
            });
            contentView.findViewById(R.id.bt_select_none).setOnClickListener(v -> dimPopupWindow.dismiss());
            dimPopupWindow.setContentView(contentView);
            dimPopupWindow.setInAnimation(R.anim.register_add_idcard_in);
        }
        // Anchors the popup at the bottom, raised by the system navigation_bar_height dimension
        // looked up by name.
        dimPopupWindow.showAtLocation(getActivity().getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, getResources()
                .getDimensionPixelOffset(getResources().getIdentifier("navigation_bar_height", "dimen", "android")));
    }

    private void openPhoto() {
        Intent intentPick = new Intent(Intent.ACTION_GET_CONTENT);
        intentPick.addCategory(Intent.CATEGORY_OPENABLE);
        // Limits the picker to JPEG images.
        intentPick.setType("image/jpeg");
        // Both request codes are handled identically in onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            startActivityForResult(intentPick, SELECT_PICK_KITKAT);
        } else {
            startActivityForResult(intentPick, SELECT_PICK);
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用系统相机
        // Uses the app's external pictures directory and creates it if it is missing.
        File path = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!path.exists()) {
            path.mkdirs();
        }
        // The output file is chosen only for slot 0, which the licence row always sets before the
        // popup appears.
        if (curState ==0){
            outFile = new File(path, "licensePic.jpg");
        }

        // The camera writes the full-size photo to outFile through this file URI, and the CAMERA
        // result reads it back from there.
        cameraUri = Uri.fromFile(outFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);// 指定调用相机拍照后照片的储存路径
        startActivityForResult(intent, CAMERA);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only while external storage is mounted; otherwise only a log entry
        // is written.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            switch (requestCode) {
                case CAMERA:
                    if (resultCode == Activity.RESULT_OK) {
                        // 将保存在本地的图片取出并缩小后显示在界面上
                        if (curState == 0) {
                            // The photo is read from the file passed to the camera, not from the
                            // returned intent.
                            licensePath = outFile.getAbsolutePath();
                            if (licensePath != null) {
                                image_1.setImageBitmap(ImageUtils.getSmallBitmap(licensePath));
                                getIdCardUrl();
                            } else {
                                ToastUtils.showToast(getActivity(), "获取相册图片失败,请重新尝试或使用相机");
                            }
                        }
                    }
                    break;
                case SELECT_PICK:
                    if (resultCode == Activity.RESULT_OK) {
                        // 1.获取相册路径的Uri
                        if (curState == 0) {
                            // ImageUtils resolves the picked content URI to a file path; a null
                            // path shows the failure toast and no upload starts.
                            licensePath = ImageUtils.getPath(getActivity(), data.getData());
                            if (licensePath != null) {
                                image_1.setImageBitmap(ImageUtils.getSmallBitmap(licensePath));
                                getIdCardUrl();
                            } else {
                                ToastUtils.showToast(getActivity(), "获取相册图片失败,请重新尝试或使用相机");
                            }
                        }
                    }
                    break;
                case SELECT_PICK_KITKAT:
                    if (resultCode == Activity.RESULT_OK) {
                        if (curState == 0) {
                            licensePath = ImageUtils.getPath(getActivity(), data.getData());
                            if (licensePath != null) {
                                image_1.setImageBitmap(ImageUtils.getSmallBitmap(licensePath));
                                getIdCardUrl();
                            } else {
                                ToastUtils.showToast(getActivity(), "获取相册图片失败,请重新尝试或使用相机");
                            }
                        }
                    }
                    break;
            }
        } else {
            Log.i("内存卡错误", "请检查您的内存卡");
        }

    }

    /**
     * Uploads licensePath as the multipart field "file", with the full path as the file name; the
     * dialog stays up until a callback runs.
     */
    private void getIdCardUrl() {
        dialog.show();
        OkHttpUtils
                .post()
                .url("https://www.steelshop.example/UploadServlet")
                .addFile("file", licensePath, new File(licensePath))
                .build()
                .execute(new GenericsCallback<Photo_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), "系统异常");
                    }

                    @Override
                    public void onResponse(Photo_Data response, int id) {
                        dialog.dismiss();
                        // Error code 0 means success; on any other code licenseUrl is emptied and
                        // the failure is shown.
                        if (response.getError()==0) {
                            licenseUrl = response.getUrl();
                        } else {
                            licenseUrl = "";
                            ToastUtils.showToast(getApplicationContext(), "图片上传失败");
                        }
                    }
                });
    }
}
