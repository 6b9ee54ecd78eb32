/*
 * Shows four titled text sections whose bodies come from one GET request. loadData calls
 * aboutUsData, which parses the reply into an AboutUsBean. When the status is "0", each title view
 * gets a fixed heading and each content view gets the matching HTML field rendered through
 * Html.fromHtml. When the status differs or the request fails, a toast appears and the views keep
 * whatever the layout gave them. initView sets up the action bar, whose left icon finishes the
 * activity.
 */
package gcl.lanlin.huagangshop.ui.home;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.AboutUsBean;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import okhttp3.Call;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * Four title/content pairs, filled in order by onResponse. Each id must exist in
     * activity_about_us for the binding to succeed.
     */
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_content1)
    TextView tv_content1;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.tv_content2)
    TextView tv_content2;
    @BindView(R.id.tv_title3)
    TextView tv_title3;
    @BindView(R.id.tv_content3)
    TextView tv_content3;
    @BindView(R.id.tv_title4)
    TextView tv_title4;
    @BindView(R.id.tv_content4)
    TextView tv_content4;

    @Override
    protected int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        initActionBar(R.id.myActionbar);
    }

    @Override
    protected void loadData() {
        aboutUsData();
    }

    /**
     *  关于我们
     */
    private void aboutUsData() {
        OkHttpUtils
                .get()
                .url("https://www.shop.example/api/jw/aboutUs")
                .build()
                .execute(new GenericsCallback<AboutUsBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getApplicationContext(), "系统异常");
                    }

                    @Override
                    public void onResponse(AboutUsBean response, int id) {

                        // The literal "0" is compared against the status, so a null status counts
                        // as failure instead of throwing.
                        if (!"0".equals(response.getStatus())) {
                            ToastUtils.showToast(getApplicationContext(), "系统异常");
                        } else {
                            tv_title1.setText("公司简介");
                            // Only the first section's content is trimmed before parsing. The
                            // other three are parsed as received.
                            tv_content1.setText(Html.fromHtml(response.getData().getJianjie().getContent().trim()));
                            tv_title2.setText("发展历程");
                            tv_content2.setText(Html.fromHtml(response.getData().getFazhan().getContent()));
                            tv_title3.setText("公司荣誉");
                            tv_content3.setText(Html.fromHtml(response.getData().getRongyu().getContent()));
                            tv_title4.setText("品牌文化");
                            tv_content4.setText(Html.fromHtml(response.getData().getPingpai().getContent()));
                        }
                    }
                });
    }

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        // The bar has no bottom line, a fixed centre title and a back icon with an empty label.
        actionBar
                .isShowBottemLine(false)
                .setBarCenter("关于我们", 0, null)
                .setBarLeft("", R.drawable.fh, view -> finish());
    }
}
