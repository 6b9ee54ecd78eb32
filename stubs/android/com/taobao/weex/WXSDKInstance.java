// Stand-in for the Weex SDK (com.taobao.weex): one page instance. A plain stand-in, not a renderer:
// renderByUrl hands the render listener an empty container view and then reports success.
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IWXRenderListener renderListener;
    private String bundleUrl;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    /**
     * Keeps the url; on the main thread's next turn gives the listener an empty FrameLayout
     * (onViewCreated), then onRenderSuccess.
     */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        bundleUrl = url;
        handler.post(() -> {
            if (destroyed || renderListener == null) {
                return;
            }
            FrameLayout root = new FrameLayout(context);
            renderListener.onViewCreated(this, root);
            // Always 0 by 0 here, as root is never laid out; Weex reports the rendered page size.
            renderListener.onRenderSuccess(this, root.getWidth(), root.getHeight());
        });
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    /** Drops the listener and any render still pending. */
    public void onActivityDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        renderListener = null;
    }
}
