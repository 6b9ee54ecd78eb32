package gcl.lanlin.huagangshop;

import android.app.Application;
import android.util.Log;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import gcl.lanlin.huagangshop.weex.NumberText;

/**
 * Starts the weex engine and registers the app's own weex component (tag "numberText").
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Init runs before the registration below so that weex pages made later can resolve the
        // numberText tag.
        WXSDKEngine.init(this);
        try {
            WXSDKEngine.registerComponent("numberText", NumberText.class);
        } catch (WXException e) {
            // A failed registration is only logged; the app still starts, without this component.
            Log.e("MyApplication", "registerComponent numberText", e);
        }
    }
}
