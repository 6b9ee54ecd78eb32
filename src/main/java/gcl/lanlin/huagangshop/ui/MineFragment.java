/*
 * Builds the account screen: initView copies the saved token, real name and role from shared
 * preferences into fields, and later requests, branches and click handlers read those copies. Role
 * "2" shows one member layout and skips the review request; any other role shows the second layout
 * and loads review state and order counts, which become badge numbers on the order views. A
 * separate request for personal data decides whether lay_all is shown. Clicks on the order and
 * profile entries open other activities only while a token is held, otherwise the login screen.
 * Logout sends a request, clears the saved keys and restarts MainActivity.
 */
package gcl.lanlin.huagangshop.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.MainActivity;
import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseFragment;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.Basic_Data;
import gcl.lanlin.huagangshop.net.model.Examine_Data;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.ui.login.LoginActivity;
import gcl.lanlin.huagangshop.ui.mine.AddressActivity;
import gcl.lanlin.huagangshop.ui.mine.BasicDataActivity;
import gcl.lanlin.huagangshop.ui.mine.HomeBannerActivity;
import gcl.lanlin.huagangshop.ui.mine.ModifyPasswordActivity;
import gcl.lanlin.huagangshop.ui.mine.MyOrderActivity;
import gcl.lanlin.huagangshop.ui.mine.ReviewOrderActivity;
import gcl.lanlin.huagangshop.ui.mine.SaleOrderActivity;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import okhttp3.Call;

import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_saleorder1)
    TextView tv_saleorder1;     //待审核
    @BindView(R.id.tv_saleorder2)
    TextView tv_saleorder2;     //待付款
    @BindView(R.id.tv_saleorder3)
    TextView tv_saleorder3;     //已完成

    @BindView(R.id.tv_order1)
    TextView tv_order1;         //待付款
    @BindView(R.id.tv_order2)
    TextView tv_order2;         //待发货
    @BindView(R.id.tv_order3)
    TextView tv_order3;         //已完成

    @BindView(R.id.tv_userName)
    TextView tv_userName;       //用户名
    @BindView(R.id.tv_cancellation)
    TextView tv_cancellation;   //退出登录
    @BindView(R.id.tv_examine)
    TextView tv_examine;        //审核
    @BindView(R.id.lay_all)
    LinearLayout lay_all;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.lay_call)
    LinearLayout lay_call;
    @BindView(R.id.ll_vip1)
    LinearLayout ll_vip1;
    @BindView(R.id.ll_vip2)
    LinearLayout ll_vip2;

    /**
     * Filled from preferences in initView with "" as the default, so the TextUtils.isEmpty and
     * "2".equals checks below work without null checks; an empty token means logged out and an
     * empty name relabels the logout button as login.
     */
    private String token = "",name = "",role = "";
    /**
     * Set only from memberIsExamine in a status "0" review response; until that arrives it keeps
     * the int default 0, so a click on the review or profile entry before then passes 0 to
     * BasicDataActivity.
     */
    private int FlagExamine;
    /**
     * Filled by initData; only the value 3 makes lay_all visible.
     */
    private int dealerIsExamine;
    private String examineMessage = "";
    /**
     * Shown as the message of the call dialog and appended to "tel:" by call().
     */
    String phone;

    @Override
    protected void initView() {
        phone = "0000-00000000";
        // The casts assume these keys were stored as Strings; a value of another type would throw
        // ClassCastException here.
        token = (String) SharePreferencesUtils.get(getActivity(), "accessToken", "");
        name = (String) SharePreferencesUtils.get(getActivity(), "realName", "");
        role = (String) SharePreferencesUtils.get(getActivity(), "roleId", "");
        //审核下面画横线
        tv_examine.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_examine.getPaint().setAntiAlias(true);

        // The same view serves as login and logout: with no saved name it opens LoginActivity
        // directly, otherwise signOut runs only after the user confirms the dialog.
        tv_cancellation.setOnClickListener(v -> {
            if (TextUtils.isEmpty(name)){
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }else {
                new AlertDialog.Builder(getActivity())
                        .setMessage("是否退出登陆？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialogInterface, i) -> signOut()).create().show();
            }
        });

        // The handler waits 1000 ms, then starts the review request and stops the spinner at once;
        // because getExamine is asynchronous, the spinner stops before its response arrives, and a
        // failed request leaves the old badges in place.
        srl_refresh.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            if(!"2".equals(role)){
                getExamine();
            }
            if (srl_refresh.isRefreshing()) {
                srl_refresh.setRefreshing(false);
            }
        }, 1000));
        // Role "2" never requests review data, so its badges and review label keep their layout
        // defaults.
        if(!"2".equals(role)){
            getExamine();
        }
        setShow();
        initData();
        lay_call.setOnClickListener(v -> {
            // The dialog has a cancel entry and one "拨打" entry; the handler acts on any position
            // other than -1, so only that entry leads toward dialing.
            AlertView mAlertView = new AlertView("拨打", phone, "取消", new String[]{"拨打"}, null, getContext(), AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o,int position) {
                    if (position!=-1){
                        // When CALL_PHONE is not yet granted, this tap only asks for it with
                        // request code 1 and does not dial; call() runs only on a tap made while
                        // the permission is already held.
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CALL_PHONE},1);
                        } else {
                            call();
                        }
                    }
                }
            }).setCancelable(true);
            mAlertView.show();
        });
    }
    /**
     * Role "2" shows ll_vip1 and hides ll_vip2; every other value, including the empty default,
     * shows ll_vip2 and hides ll_vip1, so exactly one of the two is visible.
     */
    private void setShow() {
        if ("2".equals(role)){
            ll_vip1.setVisibility(View.VISIBLE);
            ll_vip2.setVisibility(View.GONE);
        }else {
            ll_vip2.setVisibility(View.VISIBLE);
            ll_vip1.setVisibility(View.GONE);
        }

    }

    /**
     * Without a token the review link is hidden and no request is made. Otherwise status "2" shows
     * a timeout toast and opens login, status "0" fills the badges and review label, and errors
     * and other statuses change nothing on screen.
     */
    private void getExamine() {
        if (TextUtils.isEmpty(token)) {
            tv_examine.setVisibility(View.GONE);
        }else {
            OkHttpUtils.get().url("https://www.shop-api.example/api/xlb/memberIsExamine").addParams("accessToken", token)
                    .build().execute(new GenericsCallback<Examine_Data>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(Examine_Data response, int id) {
                    if (response.getStatus().equals("2")) {
                        ToastUtils.showToast(getApplicationContext(), "登录超时");
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if ("0".equals(response.getStatus())) {
                        // Kept in a field because OnClick later forwards it to BasicDataActivity.
                        FlagExamine = response.getData().getMemberIsExamine();
                        // Each call creates a new QBadgeView; binding it to a view replaces the
                        // badge that view had.
                        new QBadgeView(getApplicationContext()).bindTarget(tv_order1).setBadgeNumber(response.getData().getDaifukuan());
                        new QBadgeView(getApplicationContext()).bindTarget(tv_order2).setBadgeNumber(response.getData().getDaifuhuo());
                        new QBadgeView(getApplicationContext()).bindTarget(tv_order3).setBadgeNumber(response.getData().getYiwancheng());
                        new QBadgeView(getApplicationContext()).bindTarget(tv_saleorder1).setBadgeNumber(response.getData().getDaishenhe());
                        new QBadgeView(getApplicationContext()).bindTarget(tv_saleorder2).setBadgeNumber(response.getData().getDaifukuan2());
                        new QBadgeView(getApplicationContext()).bindTarget(tv_saleorder3).setBadgeNumber(response.getData().getYiwancheng2());
                        // Worked values: 0 gives "审核中", 1 gives "审核失败", and any other number, for
                        // example 2, hides the review link, so it cannot be clicked.
                        if (FlagExamine == 0)
                            tv_examine.setText("审核中");
                        else if (FlagExamine == 1)
                            tv_examine.setText("审核失败");
                        else {
                            tv_examine.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }
    @Override
    protected int getLayout() {
        return R.layout.mine_fragment;
    }
    @Override
    protected void loadData() {
        if (TextUtils.isEmpty(name)) {
            tv_cancellation.setText("登录");
        }else {
            if ("null".equals(name)){
                tv_userName.setText(" ");
            }else{
                tv_userName.setText(name);
            }
        }
    }
    /**
     * All listed views share one guard: with an empty token every tap goes to Login. With a token
     * each id starts one activity; the "current" extra is passed as an int to MyOrderActivity or
     * SaleOrderActivity, for example tv_order2 sends 4 and tv_saleorder3 sends 3. tc_take_order1
     * to tc_take_order3 differ only in the "url" extra ("1" to "3") and title, and tv_examine and
     * tv_basicInfo open the same activity with the same extras.
     */
    @OnClick({R.id.tc_take_order1,R.id.tc_take_order2,R.id.tc_take_order3,R.id.tv_examine,R.id.tv_basicInfo, R.id.tv_saleorder1, R.id.tv_saleorder2, R.id.tv_saleorder3, R.id.btn_mine_show_dd, R.id.tv_order1, R.id.tv_order2, R.id.tv_order3, R.id.tv_modifyPsw,R.id.tv_shipAddressList,R.id.tv_allorder})
    public void OnClick(View view) {
        if (TextUtils.isEmpty(token)) {
            Login();
        } else {
            // One Intent is shared by all branches; each branch sets its own target class before
            // starting it.
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.tc_take_order1:
                    intent.setClass(getActivity(), HomeBannerActivity.class);
                    intent.putExtra("url","1");
                    intent.putExtra("title","合同分析");
                    startActivity(intent);
                    break;
                case R.id.tc_take_order2:
                    intent.setClass(getActivity(), HomeBannerActivity.class);
                    intent.putExtra("url","2");
                    intent.putExtra("title","部门分析");
                    startActivity(intent);
                    break;
                case R.id.tc_take_order3:
                    intent.setClass(getActivity(), HomeBannerActivity.class);
                    intent.putExtra("url","3");
                    intent.putExtra("title","人员分析");
                    startActivity(intent);
                    break;
                case R.id.tv_examine://审核
                    intent.setClass(getActivity(), BasicDataActivity.class);
                    intent.putExtra("FlagExamine", FlagExamine);
                    intent.putExtra("examineMessage",examineMessage);
                    startActivity(intent);
                    break;
                case R.id.tv_basicInfo://个人资料
                    intent.setClass(getActivity(), BasicDataActivity.class);
                    intent.putExtra("FlagExamine", FlagExamine);
                    intent.putExtra("examineMessage",examineMessage);
                    startActivity(intent);
                    break;
                case R.id.btn_mine_show_dd://点击【我的订单】
                    intent.setClass(getActivity(), MyOrderActivity.class);
                    intent.putExtra("current", 0);
                    startActivity(intent);
                    break;
                case R.id.tv_saleorder1://点击【待审核】
                    intent.setClass(getActivity(), ReviewOrderActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_saleorder2://点击【待付款】
                    intent.setClass(getActivity(), SaleOrderActivity.class);
                    intent.putExtra("current", 1);
                    startActivity(intent);
                    break;
                case R.id.tv_saleorder3://点击【已完成】
                    intent.setClass(getActivity(), SaleOrderActivity.class);
                    intent.putExtra("current", 3);
                    startActivity(intent);
                    break;
                case R.id.tv_allorder://点击【全部订单】
                    intent.setClass(getActivity(), SaleOrderActivity.class);
                    intent.putExtra("current", 0);
                    startActivity(intent);
                    break;
                case R.id.tv_order1://点击【待付款】
                    intent.setClass(getActivity(), MyOrderActivity.class);
                    intent.putExtra("current", 2);
                    startActivity(intent);
                    break;
                case R.id.tv_order2://点击【待发货】
                    intent.setClass(getActivity(), MyOrderActivity.class);
                    intent.putExtra("current", 4);
                    startActivity(intent);
                    break;
                case R.id.tv_order3://点击【已完成】
                    intent.setClass(getActivity(), MyOrderActivity.class);
                    intent.putExtra("current", 7);
                    startActivity(intent);
                    break;
                case R.id.tv_modifyPsw://点击【修改密码】
                    intent.setClass(getActivity(), ModifyPasswordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_shipAddressList://点击【收货地址】
                    intent.setClass(getActivity(), AddressActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * The progress dialog is shown, the logout request is sent, and the local cleanup below runs
     * at once without waiting for it, so the device is logged out even if the request fails.
     */
    private void signOut() {
        dialog.show();
        // The request carries the token still held in the field, since the preferences are cleared
        // only afterwards.
        OkHttpUtils.get().url("https://www.shop-api.example/api/xlb/logout").addParams("accessToken", token)
                .build().execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Success_Data response, int id) {
                dialog.dismiss();
            }
        });
        // These five keys are blanked; a later initView then reads "" for the token, name and
        // role.
        SharePreferencesUtils.put(getActivity(), "accessToken", "");
        SharePreferencesUtils.put(getActivity(), "realName", "");
        SharePreferencesUtils.put(getActivity(), "userType", "");
        SharePreferencesUtils.put(getActivity(), "mobile", "");
        SharePreferencesUtils.put(getActivity(), "roleId", "");
        // MainActivity is started fresh and the current activity finished, so every screen
        // rebuilds from the now empty preferences instead of keeping the old token in memory;
        // the progress dialog goes with it.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        dialog.dismiss();
        getActivity().finish();
    }

    /**
     * Same target as the empty-token path in OnClick and the logged-out branch of the logout
     * button.
     */
    private void Login() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Sent on every initView, with no token check, using the token field as it is then. Status "0"
     * sets dealerIsExamine and shows or hides lay_all, another status shows the server message,
     * and a network error shows "系统异常".
     */
    private void initData() {
        OkHttpUtils.get().url("https://www.shop-api.example/api/xlb/personal").addParams("accessToken", token)
                .build().execute(new GenericsCallback<Basic_Data>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                ToastUtils.showToast(getActivity(), "系统异常");

            }

            @Override
            public void onResponse(Basic_Data response, int id) {
                if ("0".equals(response.getStatus())) {
                    Basic_Data.DataBean data = response.getData();
                    dealerIsExamine = data.getDealerIsExamine();
                    Log.e("Mine","dealerIsExamine----"+dealerIsExamine);
                    // Worked values: 3 shows lay_all; 0, 1 or any other number hides it.
                    if (dealerIsExamine == 3) {
                        lay_all.setVisibility(View.VISIBLE);
                    }else {
                        lay_all.setVisibility(View.GONE);
                    }
                } else {
                    // The server's own message is shown as-is, and the progress dialog is
                    // dismissed in case it was open.
                    ToastUtils.showToast(getActivity(), response.getMessage());
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * 打电话
     */
    private void call() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
