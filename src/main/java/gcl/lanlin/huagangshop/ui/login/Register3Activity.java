/*
 * Second step of company registration: it takes the account, password, mobile and referee passed
 * in by the previous screen and collects the company name, region, address, credit code and a
 * business-license image. The region comes from a picker whose callback fills the province, city
 * and district fields. The license comes from the camera or the gallery through a bottom popup,
 * and onActivityResult shows a thumbnail and uploads the image at once, keeping the returned URL
 * in licenseUrl. toRegister2 checks every field, including that URL, before posting one register
 * request, and on success opens the login screen.
 */
package gcl.lanlin.huagangshop.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.Photo_Data;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.utils.ImageUtils;
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;
import gcl.lanlin.huagangshop.utils.select_city.GetAddress;
import gcl.lanlin.huagangshop.view.DimPopupWindow;

import java.io.File;

import okhttp3.Call;

/**
 * 注册页
 */
public class Register3Activity extends BaseActivity {

    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.et_companyName)
    EditText et_companyName;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_number)
    EditText et_number;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.tv_city)
    TextView tv_city;
    /**
     * Bound to the image_4 view but holds the license thumbnail set in onActivityResult.
     */
    @BindView(R.id.image_4)
    ImageView image_1;
    /**
     * Set from intent extras in loadData and sent unchanged in the register request, where referee
     * goes out as ywyMobile; each is null if its extra was absent.
     */
    private String account,password1,mobile,referee;
    /**
     * Created once in initView and reused, with a new GetAddress attached, on every tv_city click.
     */
    private OptionsPickerView optionsPickerView;
    //拍照请求码
    final private  int CAMERA = 2;
    //选择图片请求码
    final private  int SELECT_PICK = 3;
    //4.4以上选择图片请求码
    final private int SELECT_PICK_KITKAT = 4;
    //拍照状态 0为营业执照
    private int curState;
    //拍照文件
    private File   outFile;
    //拍照文件路径
    private String licensePath;
    //营业执照地址
    private String licenseUrl = "";

    @Override
    protected void initView() {
        initActionBar(R.id.myActionBar);
        //添加下划线
        tv_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_login.getPaint().setAntiAlias(true);//抗锯齿
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_agreement.getPaint().setAntiAlias(true);//抗锯齿

        // The picker is shown later from the tv_city click; GetAddress fills its options and
        // writes the chosen region into tv_city.
        optionsPickerView = new OptionsPickerView(this);
    }

    @Override
    protected int getLayout() {
        // The layout has tv_submit, tv_login, tv_city, ll_business and tv_agreement, which the
        // OnClick handler below routes.
        return R.layout.register1_fragment;
    }

    @Override
    protected void loadData() {
        // loadData reads the four extras under the same keys that Register3Fragmet.Submit writes.
        Intent intent = getIntent();
        account = intent.getStringExtra("account");
        password1 = intent.getStringExtra("password1");
        mobile = intent.getStringExtra("mobile");
        referee = intent.getStringExtra("referee");
    }

    @OnClick({R.id.tv_submit,R.id.tv_login,R.id.tv_city,R.id.ll_business,R.id.tv_agreement})
    public void OnClick(View view){

        // This intent is used as-is only by the tv_login branch; the tv_agreement branch replaces
        // it with its own.
        Intent intent = new Intent();
        switch (view.getId()){

            case R.id.tv_submit:
                toRegister2();
                break;
            case R.id.tv_login:
                intent.setClass(this,LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_agreement:
                intent = new Intent(this,Agreement1Activity.class);
                Bundle bundle = new Bundle();
                // Type 1 is passed to the agreement screen in a Bundle under the key "type".
                bundle.putInt("type",1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_city:
                // The keyboard is hidden first so it does not cover the picker.
                MyUtils.hideInput(this,tv_city);
                optionsPickerView.show();
                GetAddress getAddr = new GetAddress();//获取地址
                getAddr.getaddress(Register3Activity.this,optionsPickerView,tv_city);//调用地址封装方法
                //得到省市区id方法
                getAddr.setGetId((provinceId, provinceName, cityId, cityName, districtId, districtName) -> {
                    // The callback stores the chosen ids and names for toRegister2; until it runs
                    // provinceId stays null, and the region check there blocks submission.
                    this.provinceId = provinceId;
                    this.cityId = cityId;
                    this.districtId = districtId;
                    this.provinceName = provinceName;
                    this.cityName = cityName;
                    this.districtName = districtName;
                });
                break;
            // The permission request is asynchronous and the popup opens either way, so the camera
            // button checks CAMERA again before it opens the camera.
            case R.id.ll_business:
                //判断是否拥有相机和读取内存卡权限
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    //内存卡权限与摄像头权限
                    if (!hasPermissions(this, PERMISSIONS)) {
                        //第三个参数是请求码
                        ActivityCompat.requestPermissions(this,PERMISSIONS,1);
                    }
                }
                //标记拍照营业执照
                curState = 0;
                // On API levels below M the permission check is skipped and the popup opens
                // directly.
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    //申请条件
    private void toRegister2() {
        // The checks run in order and the first empty field, missing region, missing license URL
        // or unticked agreement shows its toast; only when all pass is the request sent.
        String companyName = et_companyName.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String number = et_number.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)){
            ToastUtils.showToast(this, "企业名称不能为空");
        }else if (TextUtils.isEmpty(provinceId)){
            ToastUtils.showToast(this, "请点击选择企业所在省市");
        }else if (TextUtils.isEmpty(address)){
            ToastUtils.showToast(this, "企业地址不能为空");
        }else if (TextUtils.isEmpty(number)){
            ToastUtils.showToast(this, "统一社会信用代码不能为空");
        }else if(TextUtils.isEmpty(licenseUrl)){
            ToastUtils.showToast(this, "请选择营业执照");
        }else if(!checkBox.isChecked()){
            ToastUtils.showToast(this, "请同意《示例网服务协议》");
        }else {
            // The progress dialog is dismissed in both the error and the response callback.
            dialog.show();
            //提交注册
            OkHttpUtils.post().url("https://www.shop.example/api/xlb/register")
                    .addParams("userName", account)
                    .addParams("password", password1)
                    .addParams("userType", "2")
                    .addParams("mobile", mobile)
                    .addParams("ywyMobile", referee)

                    .addParams("provinceId", provinceId)
                    .addParams("provinceName", provinceName)
                    .addParams("cityId", cityId)
                    .addParams("cityName", cityName)
                    .addParams("districtId", districtId)
                    .addParams("districtName", districtName)

                    .addParams("companyName", companyName)
                    .addParams("address", address)
                    .addParams("creditCode", number)
                    .addParams("businessLicense", licenseUrl)

                    .build()
                    .execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            dialog.dismiss();
                            ToastUtils.showToast(Register3Activity.this,"系统异常");
                        }
                        @Override
                        public void onResponse(Success_Data response, int id) {
                            dialog.dismiss();
                            // A status of "0" counts as success and opens the login screen, but
                            // this activity is not finished; any other status shows the server's
                            // message.
                            if("0".equals(response.getStatus())){
                                ToastUtils.showToast(Register3Activity.this,"注册成功");
                                Intent intent = new Intent(Register3Activity.this,LoginActivity.class);
                                startActivity(intent);
                            }else {
                                ToastUtils.showToast(Register3Activity.this,response.getMessage());
                            }
                        }
                    });

        }
    }

    private void showPopupWindow() {

        // The popup and its three button listeners are built only on first use and then reused on
        // later opens.
        if (dimPopupWindow == null) {

            dimPopupWindow = new DimPopupWindow(this);

            View view = getLayoutInflater().inflate(R.layout.layout_dim_pop_add_idcard, null);

            view.findViewById(R.id.bt_select_from_camera).setOnClickListener(v -> {

                //拍照,相机权限授予后才打开,否则再次申请
                if (hasPermissions(this, Manifest.permission.CAMERA)) {
                    openCamera();
                } else {
                    ActivityCompat.requestPermissions(this,PERMISSIONS,1);
                }
                // The popup closes after every choice, whether or not the camera was opened.
                dimPopupWindow.dismiss();
            });

            view.findViewById(R.id.bt_select_from_photo).setOnClickListener(v -> {

                //从相册选择
                openPhoto();
                dimPopupWindow.dismiss();
            });

            view.findViewById(R.id.bt_select_none).setOnClickListener(v -> dimPopupWindow.dismiss());

            dimPopupWindow.setContentView(view);

            dimPopupWindow.setInAnimation(R.anim.register_add_idcard_in);

        }

        // It is anchored at the bottom of the root view and lifted by the system dimension
        // navigation_bar_height, so it sits above the navigation bar.
        dimPopupWindow.showAtLocation(getWindow().getDecorView().getRootView(),
                Gravity.BOTTOM, 0, getResources()
                        .getDimensionPixelOffset(getResources().getIdentifier("navigation_bar_height", "dimen", "android")));

    }

    //打开相册
    private void openPhoto() {

        // The picker is limited to openable JPEG content; the request code depends on the API
        // level, but onActivityResult handles both codes the same way.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            startActivityForResult(intent, SELECT_PICK_KITKAT);
        } else {
            startActivityForResult(intent, SELECT_PICK);
        }

    }

    //打开摄像头
    private void openCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // This is the app-specific Pictures directory; it is created if missing so the camera has
        // somewhere to write.
        File dataFile = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!dataFile.exists()) {
            dataFile.mkdirs();
        }
        if (curState == 0) {
            // The fixed name means each new capture overwrites the previous license photo.
            outFile = new File(dataFile, "licensePic.jpg");
        }
        //将file转为可访问的uri，这里主要用于存储路径的获取
        cameraUri = Uri.fromFile(outFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, CAMERA);

    }

    //接收拍照和读取照片的返回值
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //首先判断内存卡是否可用，不可用就提示异常，不再执行下面的操作
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.i("内存卡错误", "请检查您的内存卡");
        } else {
            String imgpath = null;
            //第一个值对应的是请求码，第二个是返回码，这里的第二个值只用-1(RESULT_OK)或0(RESULT_CANCELED)
            switch (requestCode) {
                case CAMERA:
                    //RESULT_OK为-1，俩个相等，说明是拍照成功返回的，然后进行获取照片显示等操作
                    if (resultCode == RESULT_OK) {
                        //营业执照获取图片
                        if(curState == 0){
                            // The path comes from outFile, not from the result intent, since the
                            // camera was told to write there.
                            imgpath = outFile.getAbsolutePath();
                            if (imgpath != null) {
                                // A reduced bitmap is shown, and the path is kept so that
                                // getIdCardUrl can upload the full file.
                                image_1.setImageBitmap(ImageUtils.getSmallBitmap(imgpath));
                                        licensePath = imgpath;
                                        getIdCardUrl();
                            } else {
                                ToastUtils.showToast(this,"获取相册图片失败,请重新尝试或使用相机");
                            }
                        }

                    }
                    break;
                case SELECT_PICK:

                    //RESULT_OK为-1，俩个相等，说明是选择图片成功返回的，然后进行获取照片显示等操作
                    if (resultCode == RESULT_OK) {
                        //营业执照获取图片
                        if(curState == 0){

                            //获取图片路径的方法调用
                            imgpath = ImageUtils.getPath(this, data.getData());
                            if (imgpath != null) {
                                image_1.setImageBitmap(ImageUtils.getSmallBitmap(imgpath));
                                licensePath = imgpath;
                                getIdCardUrl();
                            } else {
                                ToastUtils.showToast(this,"获取相册图片失败,请重新尝试或使用相机");
                            }
                        }

                    }
                    break;
                // This case is handled the same way as SELECT_PICK.
                case SELECT_PICK_KITKAT:
                    //RESULT_OK为-1，俩个相等，说明是选择图片成功返回的，然后进行获取照片显示等操作
                    if (resultCode == RESULT_OK) {
                        //营业执照获取图片
                        if(curState == 0){
                            //获取图片路径的方法调用
                            imgpath = ImageUtils.getPath(this, data.getData());
                            if (imgpath != null) {
                                image_1.setImageBitmap(ImageUtils.getSmallBitmap(imgpath));
                                licensePath = imgpath;
                                getIdCardUrl();
                            } else {
                                ToastUtils.showToast(this,"获取相册图片失败,请重新尝试或使用相机");
                            }
                        }
                    }
                    break;
            }
        }

    }

    //获取营业执照url
    private void getIdCardUrl(){

        // The upload runs each time an image is picked, and licenseUrl changes only when the
        // response arrives.
        dialog.show();
        //上传营业执照图片
        OkHttpUtils.post().url("https://www.shop.example/UploadServlet")
                .addFile("file", licensePath, new File(licensePath))
                .build()
                .execute(new GenericsCallback<Photo_Data>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showToast(Register3Activity.this, "系统异常");
                    }

                    @Override
                    public void onResponse(Photo_Data response, int id) {
                        dialog.dismiss();
                        // Error 0 means the upload succeeded and the returned URL is kept; any
                        // other value clears licenseUrl, so submission stays blocked until a later
                        // upload succeeds.
                        if(response.getError() == 0){
                            licenseUrl = response.getUrl();
                        }else {
                            licenseUrl = "";
                            ToastUtils.showToast(Register3Activity.this, "图片上传失败");
                        }
                    }
                });
    }

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        // The action bar hides its bottom line, shows the title and closes the activity from its
        // left button.
        actionBar.isShowBottemLine(false)
                .setBarCenter("企业注册",0,null)
                .setBarLeft("", R.drawable.fh, v -> finish());

    }

    //摄像头存储卡权限兼容
    private  boolean hasPermissions(Context context, String... permissions) {
        // Every listed permission must be granted; for example, with CAMERA granted and
        // WRITE_EXTERNAL_STORAGE denied the result is false. Below API M, or when the context or
        // array is null, the loop is skipped and the result is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    //拍照请求摄像头、存储卡和手机状态权限
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    //拍照文件uri
    private Uri cameraUri;

    /**
     * These stay null until the region picker's callback sets them, and are sent as-is in the
     * register request.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    private String provinceName;
    private String cityName;
    private String districtName;

    /**
     * Created on the first showPopupWindow call and kept for reuse.
     */
    private DimPopupWindow dimPopupWindow;

}
