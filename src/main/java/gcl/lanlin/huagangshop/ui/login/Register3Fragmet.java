/*
 * First registration step: it reads the account, the password typed twice, the mobile number and
 * an optional referee, checks them in a fixed order, and on success opens Register3Activity with
 * the four values as extras. A tap on tv_login opens the login screen instead.
 */
package gcl.lanlin.huagangshop.ui.login;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseFragment;
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;

public class Register3Fragmet extends BaseFragment {

    @BindView(R.id.tv_login)
    TextView tv_login;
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
    private String companyName = "";
    private String provinceId = "";
    private String cityId = "";
    private String districtId = "";
    private String provinceName = "";
    private String cityName = "";
    private String districtName = "";
    private String address = "";
    private String number = "";
    private String licenseUrl = "";

    @Override
    protected void initView() {

        //添加下划线
        tv_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_login.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected int getLayout() {
        // The layout supplies the five EditTexts and the tv_next and tv_login views wired by the
        // generated binding.
        return R.layout.activity_register2;
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.tv_next,R.id.tv_login})
    public void OnClick(View view){

        // This intent is used only by the tv_login branch; tv_next submits through Submit.
        Intent intent = new Intent();
        switch (view.getId()){

            case R.id.tv_next:
                Submit();
                break;

            case R.id.tv_login:
                intent.setClass(getActivity(),LoginActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void Submit() {
        // All inputs are trimmed, so text made only of spaces counts as empty.
        String account = edit_account.getText().toString().trim();
        String password1 = edit_password1.getText().toString().trim();
        String password2 = edit_password2.getText().toString().trim();
        String mobile = edit_mobile.getText().toString().trim();
        String referee = edit_referee.getText().toString().trim();

        // Only the first failing check shows a toast. Emptiness is checked before format, and the
        // password match is checked before the password format, so a mismatch is reported first.
        if(TextUtils.isEmpty(account)){
            ToastUtils.showToast(getActivity(), "账号不能为空");
        }else if(!MyUtils.checkUsername(account)){
            ToastUtils.showToast(getActivity(), "账号应为4-12位字母数字组合");
        }else if(TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)){
            ToastUtils.showToast(getActivity(), "密码不能为空");
        }else if(!password1.equals(password2)){
            ToastUtils.showToast(getActivity(), "两次密码输入不一致");
        }else if(!MyUtils.checkPassword(password1)){
            ToastUtils.showToast(getActivity(), "密码应为6-12位字母数字组合");
        }else if(TextUtils.isEmpty(mobile)){
            ToastUtils.showToast(getActivity(), "手机号不能为空");
        }else if(!MyUtils.checkPhoneNumber(mobile)){
            ToastUtils.showToast(getActivity(), "请输入正确的手机号码");
        }else {

            // The extra keys must match the ones Register3Activity.loadData reads; referee is
            // never checked and may be passed as an empty string.
            Intent intent = new Intent(getActivity(),Register3Activity.class);
            intent.putExtra("account",account);
            intent.putExtra("password1",password1);
            intent.putExtra("mobile",mobile);
            intent.putExtra("referee",referee);
            startActivity(intent);
        }
    }
}
