/*
 * Hosts the four bottom-tab screens in one container and routes the shopping-cart button by login,
 * role and membership review state. initView builds the fragment list in tab order, wires the
 * RadioGroup listener and picks the starting tab. Each checked change maps the button to an index,
 * then hides the current fragment while adding or showing the chosen one. loadData fetches the
 * review flag unless the stored role is "2", and OnClick reads that flag. Two back presses within
 * two seconds close every collected activity, and each resume runs an update check.
 */
package gcl.lanlin.huagangshop;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.Examine_Data;
import gcl.lanlin.huagangshop.ui.HomePageFragment;
import gcl.lanlin.huagangshop.ui.MineFragment;
import gcl.lanlin.huagangshop.ui.ShoppingFragment;
import gcl.lanlin.huagangshop.ui.SpotFragment;
import gcl.lanlin.huagangshop.ui.login.LoginActivity;
import gcl.lanlin.huagangshop.ui.shop.ShopCarActivity;
import gcl.lanlin.huagangshop.utils.ActivityCollector;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.SoftUpdate;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class MainActivity extends BaseActivity implements HomePageFragment.ClickToSpot {
    //依次为  首页-现货-购物车-我的
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    private ArrayList<Fragment> fragments;
    private Fragment mCurrentFragment;
    private long mExitTime;
    private String token = "";
    private int POSITION_TAG;
    private String userId;
    int type;

    private static final String[] mPermission = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private String role;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }


    @Override
    protected void initView() {
        // An intent extra "type" of 1 opens on the mine tab; a missing extra defaults to 0 and
        // gives the home tab.
        type = getIntent().getIntExtra("type", 0);
        // The fragment list must exist before initListener runs, because the check inside
        // initListener fires the listener at once and that calls getFragment.
        initFragment();
        initListener();
        // When type is 1, initListener has already shown the home fragment, so this check hides it
        // and adds the mine fragment.
        if (type == 1) {
            rgMain.check(R.id.rb_mine);
        } else {
            rgMain.check(R.id.rb_homepage);
        }
        // The token is read once here; OnClick and getExamine use this cached value.
        token = (String) SharePreferencesUtils.get(this, "accessToken", "");
        userId = (String) SharePreferencesUtils.get(this, "userId", "");
        Log.e("MainActivity", "userId-------:" + userId);
    }

    @Override
    protected void loadData() {
        role = (String) SharePreferencesUtils.get(this, "roleId", "");
        // Role "2" skips the review request, so FlagExamine stays 0 for it; OnClick turns that
        // role away earlier with its own toast.
        if (!"2".equals(role)) {
            getExamine();
        }
    }

    //初始化fragment
    private void initFragment() {

        HomePageFragment homePageFragment = new HomePageFragment();
        homePageFragment.setClickToSpot(this);
        // List order defines each tab's index: 0 home, 1 spot, 2 cart, 3 mine.
        fragments = new ArrayList<Fragment>();
        fragments.add(homePageFragment);
        fragments.add(new SpotFragment());
        fragments.add(new ShoppingFragment());
        fragments.add(new MineFragment());
    }

    //底部导航栏事件监听
    private void initListener() {
        rgMain.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                //首页
                case R.id.rb_homepage:
                    POSITION_TAG = 0;
                    break;
                //现货
                case R.id.rb_spot:
                    POSITION_TAG = 1;
                    break;
                //购物车
                case R.id.rb_shop:
                    POSITION_TAG = 2;
                    break;
                //我的
                case R.id.rb_mine:
                    POSITION_TAG = 3;

                    break;
                // An unknown id leaves POSITION_TAG unchanged, so the current fragment is picked
                // again and switchFragment does nothing.
                default:

                    break;
            }
            // mCurrentFragment is passed as the fragment to hide; it is null on the first call, so
            // nothing is hidden then.
            switchFragment(mCurrentFragment, getFragment(POSITION_TAG));
        });
        //默认跳转首页
        rgMain.check(R.id.rb_homepage);
    }

    @OnClick({R.id.tv_shopCar})
    public void OnClick(View view) {
        // Checks run in order: no token opens login, role "2" gets a refusal toast, and only after
        // both does the review flag matter.
        if (TextUtils.isEmpty(token)) {
            Login();
        } else if ("2".equals(role)) {
            ToastUtils.showToast(getApplicationContext(), "特殊身份不可选购");
        } else {
            Intent intent = new Intent();
            switch (view.getId()) {
                //购物车
                case R.id.tv_shopCar:
                    // FlagExamine 0 means under review and 1 means failed; any other value opens
                    // the cart. Because the field starts at 0, a tap before getExamine answers
                    // shows the under-review toast.
                    if (FlagExamine == 0) {
                        ToastUtils.showToast(getApplicationContext(), "会员账号审核中，暂不能查看");
                    } else if (FlagExamine == 1) {
                        ToastUtils.showToast(getApplicationContext(), "会员账号审核失败，请重新设置个人信息");
                    } else {
                        intent.setClass(getApplicationContext(), ShopCarActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    private int FlagExamine = 0;

    //获取审核状态
    private void getExamine() {
        // A failure is shown and FlagExamine keeps its previous value; a response whose status
        // is not "0" is ignored.
        OkHttpUtils.get()
                .url("https://www.shop-api.example/api/xlb/memberIsExamine")
                .addParams("accessToken", token)
                .build()
                .execute(new GenericsCallback<Examine_Data>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getApplicationContext(), "系统异常");
                    }

                    @Override
                    public void onResponse(Examine_Data response, int id) {
                        if ("0".equals(response.getStatus())) {
                            FlagExamine = response.getData().getMemberIsExamine();
                            Log.e("MianActivity", "FlagExamine---" + FlagExamine);
                        }
                    }
                });
    }

    //未登录跳转登录界面
    private void Login() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }


    /**
     * 根据位置加载Fragment
     *
     * @param position position
     * @return Fragment
     */
    private Fragment getFragment(int position) {
        // Returns null only when the list is missing or empty; a position outside 0..size-1 makes
        // ArrayList.get throw.
        if (fragments != null && fragments.size() > 0) {
            return fragments.get(position);
        }
        return null;
    }

    /**
     * 切换Fragment
     *
     * @param nextFragment Fragment
     */
    private void switchFragment(Fragment formFragment, Fragment nextFragment) {
        // Selecting the tab that is already shown does nothing; mCurrentFragment is set before the
        // transaction so the next switch hides this fragment.
        if (mCurrentFragment != nextFragment) {
            mCurrentFragment = nextFragment;

            if (nextFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // A fragment is added to R.id.container the first time its tab is chosen and only
                // shown after that, so earlier tabs stay in the fragment manager, hidden rather
                // than re-created.
                if (!nextFragment.isAdded()) {    // 先判断是否被add过
                    if (formFragment != null) {
                        transaction.hide(formFragment);
                    }
                    transaction.add(R.id.container, nextFragment).commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    if (formFragment != null) {
                        transaction.hide(formFragment);
                    }
                    transaction.show(nextFragment).commit(); // 隐藏当前的fragment，显示下一个
                }
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first press always toasts and records the time.
            // Example: presses at 10000 ms and 11500 ms differ by 1500, not over 2000, so the
            // second press closes every collected activity; a second press at 12500 ms would only
            // toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityCollector.removeAllActivity();
                finish();
            }
            // Returning true consumes the back key so the default handling does not finish the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onclick() {
        // Checking the spot button goes through the same listener, so the tab and the fragment
        // change together.
        rgMain.check(R.id.rb_spot);
    }

    private static final int MSG_SET_ALIAS = 1001;

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "onResume-----------");
        // Runs on every resume, not only the first start, so coming back from another screen
        // checks again.
        checkUpdate();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("onRestart", "onRestart-----------");
    }

    public void checkUpdate() {
        new SoftUpdate(MainActivity.this).checkUpdate();
    }
}
