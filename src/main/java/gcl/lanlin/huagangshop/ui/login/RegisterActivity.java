/*
 * Hosts the two-tab registration screen. loadData builds a pager from an enterprise registration
 * fragment and a personal registration fragment, binds it to the tab strip, and schedules a
 * delayed notice dialog. initPop builds that dialog, whose two bracketed titles are links that
 * open Agreement1Activity with type 1 or 2. Confirming only closes the dialog. Cancelling closes
 * both the dialog and the register screen, and the action bar's back icon also finishes the
 * screen.
 */
package gcl.lanlin.huagangshop.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.adapter.TabAdapter;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.utils.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tabs)
    TabLayout tab_FindFragment_title;
    @BindView(R.id.vp_FindFragment_pager)
    ViewPager vp_FindFragment_pager;

    /**
     * Created during construction on the main thread, so the delayed runnable and the dialog it
     * builds run on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Assigned only at the end of initPop; the button listeners read it when clicked, which is
     * after that assignment.
     */
    MyDialog mMyDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // Resolves to the override at the bottom, which lets the base class set up the bar before
        // styling it.
        initActionBar(R.id.myActionBar);
    }

    @Override
    protected void loadData() {
        //注册界面fragment的初始化
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // The page order must match the titles list: index 0 is the enterprise tab and index 1 is
        // the personal tab.
        fragmentList.add(new Register3Fragmet());
        fragmentList.add(new Register2Fragment());

        //tab的标题
        List<String> titles = new ArrayList<String>();
        titles.add("企业注册");
        titles.add("个人注册");

        // Adds one tab per title, which makes two tabs.
        for (int i = 0; i < titles.size(); i++) {

            tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(titles.get(i)));

        }

        //设置Adapter
        FragmentPagerAdapter fAdapter = new TabAdapter(getSupportFragmentManager(), fragmentList, titles);
        vp_FindFragment_pager.setAdapter(fAdapter);
        //将TabLayout和ViewPager关联起来
        tab_FindFragment_title.setupWithViewPager(vp_FindFragment_pager);

        // Delays the dialog by 1500 ms after the pager is set up. The pending post still fires if
        // the activity finishes within that time, but then shows nothing.
        mHandler.postDelayed(mRunnable, 1500);
    }


    /**
     * Field initialisers run when the activity is constructed, so this is already non-null when
     * loadData posts it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                initPop();
            }
        }
    };

    /**
     * Builds the notice text, attaches links and colours to fixed character ranges, wires the two
     * buttons, and shows the dialog, in that order; the listeners only run after mMyDialog is
     * assigned below.
     */
    public void initPop() {
        View view = getLayoutInflater().inflate(R.layout.pop_explain, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("我们根据最新的监管要求更新了示例站《用户协议》和《隐私政策》，特向您说明如下");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, Agreement1Activity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, Agreement1Activity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        // The offsets count characters of the notice. 17..23 covers the first bracketed title,
        // brackets included (chars 17 to 22), and 24..30 covers the second (24 to 29), so chars 23
        // and 30 stay plain. Changing the sentence shifts these ranges.
        spannableString.setSpan(clickableSpan, 17, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan1, 24, 30, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Uses the same two ranges as the links, so exactly the clickable titles are drawn in
        // blue.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        spannableString.setSpan(colorSpan, 17, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        spannableString.setSpan(colorSpan1, 24, 30, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_content.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // the titles would not open anything.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        TextView btn_sure = (TextView) view.findViewById(R.id.tv_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancle);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
                // Cancelling leaves the register screen entirely, not just the dialog.
                finish();
            }
        });

        mMyDialog = new MyDialog(this, 0.8, 0.5, view, R.style.ActionSheetDialogStyle);
        // Not cancelable, so back or an outside tap cannot dismiss it; only the two buttons close
        // it.
        mMyDialog.setCancelable(false);
        mMyDialog.show();
    }

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        // Hides the bar's bottom line, sets the centre title, and adds a left back icon whose
        // lambda finishes the activity.
        actionBar.isShowBottemLine(false).setBarCenter("注册", 0, null).setBarLeft("", R.drawable.fh, v -> finish());// 左边返回图标
    }
}
