/*
 * Handles login. Username and password are checked, then posted as form parameters, and on status
 * "0" every tracked activity is closed, MainActivity is opened and the session fields are saved to
 * shared preferences. The close, register and login taps all arrive through one ButterKnife
 * handler. A runtime-permission helper sits alongside: requestRuntimePermission stores the
 * listener in mListener and asks with request code 1, and onRequestPermissionsResult reports back
 * to that listener.
 */
package gcl.lanlin.huagangshop.ui.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.MainActivity;
import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.Login_Data;
import gcl.lanlin.huagangshop.utils.ActivityCollector;
import gcl.lanlin.huagangshop.utils.PermissionListener;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名称：登录界面
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.userName)
    EditText editText_userName;
    @BindView(R.id.pwd)
    EditText editText_pwd;

    private static final int MSG_SET_ALIAS = 1001;
    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        initActionBar(R.id.myActionBar);
    }

    @Override
    protected void loadData() {

    }


    /**
     * Routes the three bound views; any other id falls to default and does nothing.
     */
    @OnClick({R.id.lay_register,R.id.text_goSet,R.id.img_close})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.lay_register:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.text_goSet:
                // PostLogin declares UnsupportedEncodingException, so it is caught here and only
                // printed.
                try {
                    PostLogin();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both fields are trimmed first, so input made only of spaces counts as empty. The username is
     * checked first, so at most one toast shows per tap.
     */
    private void PostLogin() throws UnsupportedEncodingException {
        String userName = editText_userName.getText().toString().trim();
        String passWord = editText_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(LoginActivity.this, "账号不能为空");
            return;
        } else if (TextUtils.isEmpty(passWord)) {
            ToastUtils.showToast(LoginActivity.this, "密码不能为空");
            return;
        }
        // The progress dialog inherited from BaseActivity stays up until either callback dismisses
        // it.
        dialog.show();
        JSONObject jb = new JSONObject();
        try {
            jb.put("userName", userName);
            jb.put("password", passWord);
        } catch (JSONException e) {
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        // Credentials travel as form parameters added with addParams.
        OkHttpUtils
                .post()
                .url("https://www.steelshop.example/api/xlb/login")
                .addParams("userName", userName)
                .addParams("password", passWord)
                .build()
                .execute(new GenericsCallback<Login_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        Log.e("Login", "e--:" + e.getMessage());
                        ToastUtils.showToast(LoginActivity.this, "系统异常");
                    }

                    @Override
                    public void onResponse(final Login_Data response, int id) {
                        dialog.dismiss();
                        // Comparing from the literal side means a null status falls to the failure
                        // branch instead of throwing.
                        if ("0".equals(response.getStatus())) {
                            // MainActivity is started before the session values are saved below;
                            // all six values are written as strings, so a null field is stored as
                            // the text "null".
                            // The screens from before the login (a guest MainActivity among
                            // them) are closed, so none keeps the old session.
                            ActivityCollector.removeAllActivity();
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            // The user id and access token come from the token object; type, name,
                            // mobile and role come from the user object.
                            Login_Data.DataBean.AppTokenBean appToken = response.getData().getAppToken();
                            Login_Data.DataBean.UserBean user = response.getData().getUser();
                            Integer userId = appToken.getUserId();
                            Integer userType = user.getUserType();
                            String name = user.getUserName();
                            String mobile = user.getMobile();
                            String token = appToken.getAccessToken();
                            Integer roleId = user.getRoleId();
                            // Each value becomes a string by concatenation; for example a userType
                            // of 2 is stored as "2" under the key "userType".
                            SharePreferencesUtils.put(LoginActivity.this, "userId", userId + "");
                            SharePreferencesUtils.put(LoginActivity.this, "userType", userType + "");
                            SharePreferencesUtils.put(LoginActivity.this, "accessToken", token + "");
                            SharePreferencesUtils.put(LoginActivity.this, "realName", name + "");
                            SharePreferencesUtils.put(LoginActivity.this, "mobile", mobile + "");
                            SharePreferencesUtils.put(LoginActivity.this, "roleId", roleId + "");
                        } else {
                            // Appending "" turns a null message into the text "null", so the toast
                            // always gets a string.
                            ToastUtils.showToast(LoginActivity.this, response.getMessage() + "");
                            return;
                        }
                    }
                });
    }

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        actionBar.isShowBottemLine(false).setBarCenter("登录",0,null).setBarLeft("",R.drawable.fh,v->{
            finish();
        });
    }

    /**
     * Asks for internet, storage-write and camera permissions; both listener callbacks are empty,
     * so the outcome changes nothing here.
     */
    public void openFunction() {
        String[] perms = {Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        //添加动态权限
        requestRuntimePermission(perms, new PermissionListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    /**
     * Holds the listener between the request and its result callback, so requestRuntimePermission
     * must have run before onRequestPermissionsResult uses it.
     */
    private PermissionListener mListener;
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        if (getApplicationContext() == null) {
            return;
        }
        mListener = listener;
        // Only permissions not yet granted are collected. For example, if CAMERA is already
        // granted, only the other two are requested.
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            // Request code 1 matches the only case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            // When nothing is missing, onGranted runs at once and no system dialog appears.
            mListener.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array, as from an interrupted request, calls neither callback.
                if (grantResults.length > 0) {
                    List<String> deniedPermission = new ArrayList<>();
                    // The permissions and grantResults arrays correspond by index, so each denial
                    // is paired with its permission name.
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        String permission = permissions[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            deniedPermission.add(permission);
                        }
                    }
                    // Every permission must be granted for onGranted; a single denial sends the
                    // whole denied list to onDenied instead.
                    if (deniedPermission.isEmpty()) {
                        mListener.onGranted();
                    } else {
                        mListener.onDenied(deniedPermission);
                    }
                }
                break;
            default:
                break;
        }

    }


}
