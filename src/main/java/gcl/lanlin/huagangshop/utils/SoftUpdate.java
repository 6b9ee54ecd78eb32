package gcl.lanlin.huagangshop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.Contst;

import okhttp3.Call;

/**
 * 版本更新: reads the latest version from Contst.app_version and, when its versionCode is above the
 * installed one, offers the download url in a dialog; otherwise, or on a failed request, nothing.
 */
public class SoftUpdate {

    private Context mContext;

    public SoftUpdate(Context context) {
        mContext = context;
    }

    public void checkUpdate() {
        OkHttpUtils.get()
                .url(Contst.app_version)
                .build()
                .execute(new GenericsCallback<Version>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Version response, int id) {
                        // A missing versionCode in the JSON reads as 0 and never offers an update.
                        if (response != null && response.versionCode > getVersionCode()) {
                            showUpdateDialog(response);
                        }
                    }
                });
    }

    //当前版本号
    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With 0, any served versionCode above 0 offers the update.
            return 0;
        }
    }

    private void showUpdateDialog(final Version version) {
        // The answer may arrive after the screen has closed; a dialog cannot be shown then.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        // Cancelling only closes the dialog; "下载" opens version.url in whatever app handles
        // ACTION_VIEW.
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage("最新版本：" + version.versionName + "，是否下载更新？")
                .setPositiveButton("下载", (dialog, which) ->
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url))))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * app_version.json: {"versionCode":2,"versionName":"1.1","url":"https://.../app.apk"}
     */
    static class Version {
        int versionCode;
        String versionName;
        String url;
    }
}
