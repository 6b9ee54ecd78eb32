/*
 * Lets the user leave a text message on one purchase request. loadData reads the request id from
 * the "qiuId" extra, defaulting to 0. Tapping text_goSet hides the keyboard and calls postSubmit,
 * which sends the trimmed text with the stored access token and that id. An empty message is
 * refused locally with a toast. A reply with status "0" confirms and closes the screen; any other
 * status shows the server's message and keeps the text for another try.
 */
package gcl.lanlin.huagangshop.ui.home;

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
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import okhttp3.Call;

/**
 * 留言板
 */
public class LeavingMessageActivity extends BaseActivity {

    @BindView(R.id.edit_content)
    EditText edit_content;
    /**
     * Id of the purchase request being answered. PurchaseDetailsActivity puts it in the intent,
     * and loadData copies it here once.
     */
    private int qiuId;

    @Override
    protected int getLayout() {
        return R.layout.activity_leaving_message;
    }

    @Override
    protected void initView() {
        initActionBar(R.id.myActionBar);
    }

    @Override
    protected void loadData() {
        qiuId = getIntent().getIntExtra("qiuId", 0);
    }

    @OnClick({R.id.text_goSet})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.text_goSet:
                // The keyboard is hidden before submitting, so the toasts that follow are not
                // covered.
                MyUtils.hideInput(this, edit_content);
                postSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * 提交留言
     */
    private void postSubmit() {
        // When no token is stored, the empty default is sent unchanged.
        String accessToken = (String) SharePreferencesUtils.get(this, "accessToken", "");
        // Trimming first means input made only of spaces fails the emptiness check below.
        String content = edit_content.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "留言内容不能为空");
        } else {
            // Token, id and message all travel as query parameters of a GET request.
            OkHttpUtils
                    .get()
                    .url("https://www.shop.example/api/cx/askBuyNoteAdd")
                    .addParams("accessToken", accessToken)
                    .addParams("qiuId", String.valueOf(qiuId))
                    .addParams("content", content)
                    .build()
                    .execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            ToastUtils.showToast(LeavingMessageActivity.this, "系统异常");
                        }

                        @Override
                        public void onResponse(Success_Data response, int id) {
                            dialog.dismiss();
                            // The server's own message is shown for rejections, so the user sees
                            // its reason and not a fixed text.
                            if (!"0".equals(response.getStatus())) {
                                ToastUtils.showToast(LeavingMessageActivity.this, response.getMessage());
                            } else {
                                ToastUtils.showToast(LeavingMessageActivity.this, "留言已保存");
                                // The screen closes only after a successful save. After an error
                                // the typed text stays in place.
                                LeavingMessageActivity.this.finish();
                            }
                        }
                    });
        }
    }

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        actionBar
                .isShowBottemLine(false)
                .setBarCenter("留言", 0, null)
                .setBarLeft("", R.drawable.fh, v -> finish());
    }
}
