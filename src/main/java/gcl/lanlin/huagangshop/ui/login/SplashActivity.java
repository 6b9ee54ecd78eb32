/*
 * Shows the guide screen. initView fills a pager with one full-screen image for each entry in
 * pics, and 1500 ms later shows a non-cancelable notice dialog linking to the user agreement and
 * the privacy policy. Two paths reach MainActivity: the next button and the dialog's confirm
 * button. Both go through switchActivity, which stores firstLogin as false, starts MainActivity
 * and finishes this screen. The dialog's cancel button ends the process with System.exit(0), so
 * confirming is the only way past the notice once it is shown.
 */
package gcl.lanlin.huagangshop.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import gcl.lanlin.huagangshop.MainActivity;
import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.adapter.ViewPagerAdapter;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.utils.MyDialog;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;

import java.util.ArrayList;

/**
 * 引导页
 */

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Not used in this class.
     */
    private static final int REQUEST_PERMISSION = 1;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.ll_indicator)
    LinearLayout indicator;
    @BindView(R.id.btn_splash_next)
    Button mBtnGoMain;
    /**
     * This holds one entry, so initView builds a single-page pager.
     */
    private static final int[] pics = {R.drawable.bg_wel1};
    private String[] mPermission = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    private Handler mHandler = new Handler();

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        //初始化引导界面视图
        ArrayList<View> views = new ArrayList<>();

        // Shared by every page, so each ImageView fills the pager; FIT_XY stretches the image to
        // those bounds without keeping its aspect ratio.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        for (int pic : pics) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(pic);
            views.add(iv);
        }
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(vpAdapter);
        // The activity itself is the listener and dispatches by view id in onClick.
        mBtnGoMain.setOnClickListener(this);
        // Shows the agreement dialog 1500 ms after the view is built, whatever page the pager is
        // on, unless the screen is finishing by then.
        mHandler.postDelayed(mRunnable, 1500);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                initPop();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only btn_splash_next is handled; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.btn_splash_next:
                switchActivity();
                break;
        }

    }

    private void switchActivity() {
        // Persisted before the switch, so the stored firstLogin value is false once the guide has
        // been passed by either path.
        SharePreferencesUtils.put(this, "firstLogin", false);
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack, so pressing back from MainActivity does
        // not return here.
        finish();
    }

    /**
     * Assigned at the end of initPop; the button listeners read it only when clicked, after it has
     * been set.
     */
    MyDialog mMyDialog;

    public void initPop() {
        View view = getLayoutInflater().inflate(R.layout.pop_explain, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("我们根据最新的监管要求更新了示例站《用户协议》和《隐私政策》，特向您说明如下");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, Agreement1Activity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, Agreement1Activity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        // The offsets count characters of the notice. 17..23 covers the first bracketed title
        // including its brackets (chars 17 to 22), and 24..30 covers the second (24 to 29). Any
        // change to the sentence must move these ranges.
        spannableString.setSpan(clickableSpan, 17, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan1, 24, 30, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        spannableString.setSpan(colorSpan, 17, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        spannableString.setSpan(colorSpan1, 24, 30, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_content.setText(spannableString);
        // Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        TextView btn_sure = (TextView) view.findViewById(R.id.tv_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming both moves on to MainActivity and closes the dialog; finish only
                // schedules the teardown, so the dismiss that follows still runs on a live dialog.
                switchActivity();
                mMyDialog.dismiss();
            }
        });

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancle);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
                // Kills the whole process rather than only finishing this activity, so declining
                // leaves the app.
                System.exit(0);
            }
        });

        mMyDialog = new MyDialog(this, 0.8, 0.5, view, R.style.ActionSheetDialogStyle);
        // Not cancelable, so back or an outside tap cannot close it; only confirm or cancel can.
        mMyDialog.setCancelable(false);
        mMyDialog.show();
    }

}
