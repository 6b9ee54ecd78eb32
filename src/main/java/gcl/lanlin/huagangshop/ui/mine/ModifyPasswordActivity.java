/*
 * Lets a signed-in user change their password. Three EditText fields are bound by ButterKnife, and
 * a tap on the submit view runs postSubmit. postSubmit checks the input locally, then posts the
 * old and new password together with the stored access token. A response with status "0" shows a
 * confirmation toast and closes the screen. Any other status shows the server's message and keeps
 * the form open so the user can try again.
 */
package gcl.lanlin.huagangshop.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import okhttp3.Call;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.edit_password)
    EditText edit_password;     //原密码

    @BindView(R.id.edit_password1)
    EditText edit_password1;    //新密码

    @BindView(R.id.edit_password2)
    EditText edit_password2;    //确认密码

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initView() {
        initActionBar(R.id.myActionBar);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Only the submit view is wired here; the back arrow is handled by the action bar configured
     * in initActionBar.
     */
    @OnClick({R.id.tv_cancellation})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancellation:  //提交
                postSubmit();
                break;

                default:
        }
    }

    /**
     * 提交修改密码请求
     */
    private void postSubmit() {
        // Falls back to an empty string when no token has been saved, so the request is still sent
        // and the server's status decides the outcome.
        String accessToken = (String)SharePreferencesUtils.get(this,"accessToken","");
        String oldPwd = edit_password.getText().toString().trim();
        String password1 = edit_password1.getText().toString().trim();
        String password2 = edit_password2.getText().toString().trim();
        // Input is trimmed first, so a field holding only spaces counts as empty and stops here
        // before any request is made.
        if(TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)){
            ToastUtils.showToast(getApplicationContext(),"请输入密码");
            return;
        }
        // Only the new password and its confirmation are compared locally; the old password is
        // sent as typed and is checked only by the server.
        if(!password1.equals(password2)){
            ToastUtils.showToast(getApplicationContext(),"两次密码输入不一致");
            return;
        }

        OkHttpUtils.post().url("https://www.shopserver.example/api/xlb/changePwd")
                .addParams("accessToken",accessToken)
                .addParams("password",oldPwd) //原密码
                .addParams("newPassword",password1) //新密码
                .build()
                .execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(),"系统异常");
                    }

                    @Override
                    public void onResponse(Success_Data response, int id) {
                        dialog.dismiss();
                        // Any status other than "0" is treated as a failure and shows the server's
                        // message text, for example when the old password does not match.
                        if(!"0".equals(response.getStatus())){
                            ToastUtils.showToast(getApplicationContext(),response.getMessage());
                            return;
                        }
                        ToastUtils.showToast(getApplicationContext(),"新密码已保存");
                        // Finishing only on success leaves the typed values in the fields after a
                        // failure, so the user can correct them and resubmit.
                        finish();
                    }
                });
    }

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        actionBar.isShowBottemLine(false)   //隐藏底部线条
                .setBarCenter("修改密码", 0, null)  //标题文字
                .setBarLeft("", R.drawable.fh, v ->
                        finish() //返回键
                );
    }
}
