/*
 * Drives a sign-up form that collects an account, a password typed twice, a mobile number, an
 * optional referee and one kind of picture proof: either both sides of an ID card or a license. A
 * radio group picks the proof kind and records it in selectFlag. Tapping a picture slot sets
 * curState and opens a bottom popup offering camera or gallery. The result comes back through
 * onActivityResult, which uses curState to fill the matching preview and start that slot's upload;
 * a successful upload stores the server URL in a field. Submitting validates the form in a fixed
 * order, then posts every field, including all three URL fields and selectFlag.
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseFragment;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.Photo_Data;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.utils.ImageUtils;
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;
import gcl.lanlin.huagangshop.view.DimPopupWindow;

import java.io.File;

import okhttp3.Call;

import static android.app.Activity.RESULT_OK;

public class Register2Fragment extends BaseFragment {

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
    @BindView(R.id.ll_upload_card_positive)
    LinearLayout ll_upload_card_positive;
    @BindView(R.id.ll_upload_card_opposite)
    LinearLayout ll_upload_card_opposite;
    @BindView(R.id.ll_license)
    LinearLayout ll_license;
    @BindView(R.id.image_1)
    ImageView image_1;
    @BindView(R.id.image_2)
    ImageView image_2;
    @BindView(R.id.image_3)
    ImageView image_3;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.ll_identity)
    LinearLayout ll_identity;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * Built on the first showPopupWindow call and reused afterwards, so its button listeners are
     * attached once.
     */
    private DimPopupWindow dimPopupWindow;
    // 拍照的输出文件
    private File outFile;
    /**
     * Local file paths of the chosen pictures, set in onActivityResult and used only as the upload
     * source; postSubmit never reads them.
     */
    private String idCardPositivePath, idCardOppositePath, licensePath;
    /**
     * Request codes that onActivityResult switches on: 2 for a camera capture, 3 and 4 for a
     * gallery pick below and from API 19 onward.
     */
    private final int CAMERA = 2, SELECT_PICK = 3, SELECT_PICK_KITKAT = 4;
    /**
     * Picture slot being filled: 0 is the ID card front, 1 the back and 2 the license. Set by the
     * slot tap and read later by openCamera and onActivityResult, so every result lands in the
     * slot tapped last.
     */
    private int curState;
    /**
     * Server URLs of the uploaded pictures. They start empty, are filled only by a successful
     * upload and emptied by a failed one. postSubmit checks these rather than the local paths, so
     * a picture whose upload failed still counts as missing.
     */
    private String idCardUrl1 = "", idCardUrl2 = "", licenseUrl = "";
    /**
     * 2 means ID-card proof and 1 means license proof. It picks which URLs postSubmit requires and
     * is sent as individualOrCard; the start value 1 matches rb2, which loadData checks.
     */
    private int selectFlag = 1;

    @Override
    protected void initView() {
        // setFlags replaces all paint flags, including anti-aliasing, so anti-aliasing is switched
        // back on right after the underline is set.
        tv_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_login.getPaint().setAntiAlias(true);
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_agreement.getPaint().setAntiAlias(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.register2_fragment;
    }

    @Override
    protected void loadData() {
        // rb1 shows the ID-card section and sets selectFlag to 2; rb2 shows the license section
        // and sets it to 1. The hidden section's uploaded URL is kept, not cleared.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb1:
                    ll_identity.setVisibility(View.VISIBLE);
                    ll_license.setVisibility(View.GONE);
                    selectFlag = 2;
                    break;
                case R.id.rb2:
                    ll_identity.setVisibility(View.GONE);
                    ll_license.setVisibility(View.VISIBLE);
                    selectFlag = 1;
                    break;
                default:
            }
        });
        // The listener is registered first so that, when this check changes the selection,
        // visibility and selectFlag are set through it.
        rg.check(R.id.rb2);
    }

    @OnClick({R.id.ll_upload_card_positive, R.id.ll_upload_card_opposite, R.id.ll_license, R.id.tv_submit, R.id.tv_agreement, R.id.tv_login})
    public void OnClick(View view) {
        // Used only by the login branch; the agreement branch builds its own intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_upload_card_positive:
                // The permission request does not block. The popup opens right away even if the
                // user later denies the request; its camera button opens the camera only once that
                // permission is granted.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissions(getContext(), PERMISSIONS))) {
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 1);
                }
                // Set before the popup opens so that openCamera names the output file after this
                // slot and the result is routed to image_1 and getIdCardUrl1.
                curState = 0;
                showPopupWindow();
                break;
            case R.id.ll_upload_card_opposite:
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissions(getContext(), PERMISSIONS))) {
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 1);
                }
                // Slot 1 routes the result to image_2 and getIdCardUrl2.
                curState = 1;
                showPopupWindow();
                break;
            case R.id.ll_license:
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissions(getContext(), PERMISSIONS))) {
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 1);
                }
                // Slot 2 routes the result to image_3 and getIdCardUrl3.
                curState = 2;
                showPopupWindow();
                break;
            case R.id.tv_login:
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_agreement:
                // The agreement screen receives type 1 in its extras bundle.
                Intent intent1 = new Intent(getActivity(), Agreement1Activity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.tv_submit:
                postSubmit();
                break;
            default:
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops. For example, account
     * "ab" fails checkUsername before the passwords are read. The referee field is never validated
     * and may be sent empty.
     */
    private void postSubmit() {
        String account = edit_account.getText().toString().trim();
        String password1 = edit_password1.getText().toString().trim();
        String password2 = edit_password2.getText().toString().trim();
        String mobile = edit_mobile.getText().toString().trim();
        String referee = edit_referee.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getActivity(), "账号不能为空");
        } else if (!MyUtils.checkUsername(account)) {
            ToastUtils.showToast(getActivity(), "账号应为4-12位字母数字组合");
        } else if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
            ToastUtils.showToast(getActivity(), "密码不能为空");
        } else if (!password1.equals(password2)) {
            ToastUtils.showToast(getActivity(), "两次密码输入不一致");
        } else if (!MyUtils.checkPassword(password1)) {
            ToastUtils.showToast(getActivity(), "密码应为6-12位字母数字组合");
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(getActivity(), "手机号不能为空");
        } else if (!MyUtils.checkPhoneNumber(mobile)) {
            ToastUtils.showToast(getActivity(), "请输入正确的手机号码");
        } else {
            // Only the URLs of the selected proof kind are required. In license mode the ID-card
            // URL fields are still posted, empty or holding earlier uploads.
            if (selectFlag == 2) {
                if (TextUtils.isEmpty(idCardUrl1) || TextUtils.isEmpty(idCardUrl2)) {
                    ToastUtils.showToast(getActivity(), "身份证不能为空");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(licenseUrl)) {
                    ToastUtils.showToast(getActivity(), "营业执照不能为空");
                    return;
                }
            }
            // The agreement box is checked last, so its toast appears only once everything else is
            // valid.
            if (!checkBox.isChecked()) {
                ToastUtils.showToast(getActivity(), "请同意《示例商城服务协议》");
            } else {
                // The progress dialog is dismissed in both callbacks, so each finished request
                // closes it.
                dialog.show();
                // userType is always "1". individualOrCard carries selectFlag, and the three
                // picture parameters carry server URLs, not local paths.
                OkHttpUtils
                        .post()
                        .url("https://www.steelshop.example/api/xlb/register")
                        .addParams("userType", "1")
                        .addParams("userName", account)
                        .addParams("password", password1)
                        .addParams("mobile", mobile)
                        .addParams("ywyMobile", referee)
                        .addParams("identityCardZ", idCardUrl1)
                        .addParams("identityCardF", idCardUrl2)
                        .addParams("individualLicense", licenseUrl)
                        .addParams("individualOrCard", String.valueOf(selectFlag))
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
                                // Status "0" means the account was created; any other status, null
                                // included, shows the server's message and keeps the form open for
                                // another try.
                                if (!"0".equals(response.getStatus())) {
                                    ToastUtils.showToast(getApplicationContext(), response.getMessage());
                                } else {
                                    ToastUtils.showToast(getApplicationContext(), "注册成功");
                                    // Finishing the host activity leaves the registration flow
                                    // after a successful sign-up, unless the user has left it.
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Opens the bottom sheet for choosing a picture source. Its buttons act on whichever slot
     * curState names when they are tapped.
     */
    private void showPopupWindow() {
        if (dimPopupWindow == null) {
            dimPopupWindow = new DimPopupWindow(getActivity());
            View view = getLayoutInflater().inflate(R.layout.layout_dim_pop_add_idcard, null);
            view.findViewById(R.id.bt_select_from_camera).setOnClickListener(v -> {
                // Only the camera permission is checked here. If it is missing, the whole set is
                // requested and the popup closes without opening the camera, so the user must tap
                // the slot again after granting.
                if (hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                    openCamera();
                } else {
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 1);
                }
                dimPopupWindow.dismiss();
            });
            view.findViewById(R.id.bt_select_from_photo).setOnClickListener(v -> {
                // The gallery path checks no permission before starting the picker.
                openPhoto();
                dimPopupWindow.dismiss();
            });
            view.findViewById(R.id.bt_select_none).setOnClickListener(v -> dimPopupWindow.dismiss());
            dimPopupWindow.setContentView(view);
            dimPopupWindow.setInAnimation(R.anim.register_add_idcard_in);
        }

        // The sheet is anchored at the bottom and raised by the system navigation_bar_height
        // dimension, looked up by name in the android package, so it sits above the navigation
        // bar.
        dimPopupWindow.showAtLocation(getActivity().getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, getResources().getDimensionPixelOffset(getResources().getIdentifier("navigation_bar_height",
                "dimen", "android")));
    }


    /**
     * 从系统相册获取图片
     */
    private void openPhoto() {
        // GET_CONTENT with CATEGORY_OPENABLE asks for a JPEG the app can open as a stream. The two
        // request codes differ only by API level, and onActivityResult handles both the same way.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            startActivityForResult(intent, SELECT_PICK);
        } else {
            startActivityForResult(intent, SELECT_PICK_KITKAT);
        }
    }

    /**
     * 打开系统相机
     */
    private void openCamera() {
        // 指定调用相机拍照后照片的储存路径
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 使用应用外部存储目录下的图片目录
        File file = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The app's external pictures folder may not exist yet; mkdirs creates it and any missing
        // parents.
        if (!file.exists()) {
            file.mkdirs();
        }

        // Each slot has a fixed file name, so retaking a photo overwrites that slot's earlier one
        // while the three slots never share a file.
        if (curState == 0) {
            outFile = new File(file, "positiveIdcard.jpg");
        } else if (curState == 1) {
            outFile = new File(file, "oppositeIdcard.jpg");
        } else if (curState == 2) {
            outFile = new File(file, "license.jpg");
        }
        // The camera writes the full-size image to this file Uri, which is why the CAMERA result
        // reads outFile instead of the returned intent.
        Uri photoUri = Uri.fromFile(outFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, CAMERA);
    }

    /**
     * Turns a camera or gallery result into a local path for the slot in curState, shows a
     * downscaled preview and starts that slot's upload. A cancelled result (not RESULT_OK) changes
     * nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断内存卡是否存在
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.i("内存卡错误", "请检查您的内存卡");
            return;
        }
        switch (requestCode) {
            case SELECT_PICK:    //版本API小于19
                if (resultCode == RESULT_OK) {
                    if (curState == 0) {
                        // ImageUtils.getPath resolves the returned content Uri to a file path. A
                        // null path shows a toast and skips the upload, leaving that slot's URL as
                        // it was.
                        idCardPositivePath = ImageUtils.getPath(getActivity(), data.getData());
                        if (idCardPositivePath != null) {
                            // The preview appears at once, but the URL exists only after the
                            // upload callback, so a submit before then still reports the picture
                            // as missing.
                            image_1.setImageBitmap(ImageUtils.getSmallBitmap(idCardPositivePath));
                            getIdCardUrl1();
                        } else {
                            ToastUtils.showToast(getActivity(), "获取相册图片失败,请重新尝试或使用相机");
                        }
                    } else if (curState == 1) {
                        idCardOppositePath = ImageUtils.getPath(getActivity(), data.getData());
                        if (idCardOppositePath != null) {
                            image_2.setImageBitmap(ImageUtils.getSmallBitmap(idCardOppositePath));
                            getIdCardUrl2();
                        } else {
                            ToastUtils.showToast(getActivity(), "获取相册图片失败,请重新尝试或使用相机");
                        }
                    } else if (curState == 2) {
                        licensePath = ImageUtils.getPath(getActivity(), data.getData());
                        if (licensePath != null) {
                            image_3.setImageBitmap(ImageUtils.getSmallBitmap(licensePath));
                            getIdCardUrl3();
                        } else {
                            ToastUtils.showToast(getActivity(), "获取相册图片失败,请重新尝试或使用相机");
                        }
                    }

                }
                break;
            // Same handling as SELECT_PICK, slot by slot, because only the request code differs.
            case SELECT_PICK_KITKAT:    //版本API不小于19
                if (resultCode == RESULT_OK) {
                    if (curState == 0) {
                        idCardPositivePath = ImageUtils.getPath(getActivity(), data.getData());
                        if (idCardPositivePath != null) {
                            image_1.setImageBitmap(ImageUtils.getSmallBitmap(idCardPositivePath));
                            getIdCardUrl1();
                        } else {
                            ToastUtils.showToast(getActivity(), "获取相册图片失败,请重新尝试或使用相机");
                        }
                    } else if (curState == 1) {
                        idCardOppositePath = ImageUtils.getPath(getActivity(), data.getData());
                        if (idCardOppositePath != null) {
                            image_2.setImageBitmap(ImageUtils.getSmallBitmap(idCardOppositePath));
                            getIdCardUrl2();
                        } else {
                            ToastUtils.showToast(getActivity(), "获取相册图片失败,请重新尝试或使用相机");
                        }
                    } else if (curState == 2) {
                        licensePath = ImageUtils.getPath(getActivity(), data.getData());
                        if (licensePath != null) {
                            image_3.setImageBitmap(ImageUtils.getSmallBitmap(licensePath));
                            getIdCardUrl3();
                        } else {
                            ToastUtils.showToast(getActivity(), "获取相册图片失败,请重新尝试或使用相机");
                        }
                    }
                }
                break;

            // 调用相机拍照
            case CAMERA:
                // The path comes from outFile, which openCamera set for the same curState before
                // the camera opened.
                if (resultCode == RESULT_OK) {
                    if (curState == 0) {
                        idCardPositivePath = outFile.getAbsolutePath();
                        if (idCardPositivePath != null) {
                            image_1.setImageBitmap(ImageUtils.getSmallBitmap(idCardPositivePath));
                            getIdCardUrl1();
                        } else {
                            ToastUtils.showToast(getActivity(), "获取相册图片失败,请重新尝试或使用相机");
                        }
                    } else if (curState == 1) {
                        idCardOppositePath = outFile.getAbsolutePath();
                        if (idCardOppositePath != null) {
                            image_2.setImageBitmap(ImageUtils.getSmallBitmap(idCardOppositePath));
                            getIdCardUrl2();
                        } else {
                            ToastUtils.showToast(getActivity(), "获取相册图片失败,请重新尝试或使用相机");
                        }
                    } else if (curState == 2) {
                        licensePath = outFile.getAbsolutePath();
                        if (licensePath != null) {
                            image_3.setImageBitmap(ImageUtils.getSmallBitmap(licensePath));
                            getIdCardUrl3();
                        } else {
                            ToastUtils.showToast(getActivity(), "获取相册图片失败,请重新尝试或使用相机");
                        }
                    }
                }
                break;
            // Any other request code is ignored after the superclass call.
            default:
        }
    }

    /**
     * Uploads the ID card front. Only error == 0 stores the URL; any other answer empties it and
     * says the upload failed.
     */
    private void getIdCardUrl1() {
        dialog.show();
        OkHttpUtils
                .post()
                .url("https://www.steelshop.example/UploadServlet")
                .addFile("file", idCardPositivePath, new File(idCardPositivePath))
                .build()
                .execute(new GenericsCallback<Photo_Data>(new JsonGenericsSerializator()) {
                    // A transport or parse failure shows a toast but leaves idCardUrl1 as it was,
                    // so a URL stored by an earlier successful upload stays in use.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), "系统异常");
                    }

                    @Override
                    public void onResponse(Photo_Data response, int id) {
                        dialog.dismiss();
                        if (response.getError() == 0) {
                            idCardUrl1 = response.getUrl();
                        } else {
                            idCardUrl1 = "";
                            ToastUtils.showToast(getApplicationContext(), "图片上传失败");
                        }
                    }
                });
    }

    /**
     * Same flow as getIdCardUrl1 for the ID card back: error 0 stores the URL in idCardUrl2,
     * another error empties it, and a failed request leaves it unchanged.
     */
    private void getIdCardUrl2() {
        dialog.show();
        OkHttpUtils
                .post()
                .url("https://www.steelshop.example/UploadServlet")
                .addFile("file", idCardOppositePath, new File(idCardOppositePath))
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
                        if (response.getError() == 0) {
                            idCardUrl2 = response.getUrl();
                        } else {
                            idCardUrl2 = "";
                            ToastUtils.showToast(getApplicationContext(), "图片上传失败");
                        }
                    }
                });
    }

    /**
     * Same flow for the license: error 0 stores licenseUrl, another error empties it, and a failed
     * request leaves it unchanged.
     */
    private void getIdCardUrl3() {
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
                        if (response.getError() == 0) {
                            licenseUrl = response.getUrl();
                        } else {
                            licenseUrl = "";
                            ToastUtils.showToast(getApplicationContext(), "图片上传失败");
                        }
                    }
                });
    }


    /**
     * Returns true below API 23 or when context or the list is null, since no runtime check
     * applies then. Otherwise it stops at the first permission not granted; for example, camera
     * granted but storage denied gives false, so a slot tap requests the whole set again.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Requested together with request code 1 from both the slot taps and the popup's camera
     * button. As an instance field it is set during construction, before any click handler can
     * read it.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

}
