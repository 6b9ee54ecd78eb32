package gcl.lanlin.huagangshop.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

/**
 * Full-width popup that dims the window behind it while it shows; a touch outside or back closes
 * it. Its content can slide in with the animation given to setInAnimation.
 */
public class DimPopupWindow extends PopupWindow {

    private Context mContext;
    private int mInAnimation;

    public DimPopupWindow(Context context) {
        super(context);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is needed for outside touches and back to dismiss a PopupWindow on
        // older releases. Transparent keeps it invisible, so only the dim shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    //内容进入动画
    public void setInAnimation(int animResId) {
        mInAnimation = animResId;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The popup's own window dims what is behind it, so nothing has to be restored on dismiss.
        View popupRoot = getContentView().getRootView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) popupRoot.getLayoutParams();
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Darkens what is behind to half brightness.
        params.dimAmount = 0.5f;
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(popupRoot, params);
        // 0 means setInAnimation was never called, so the content appears without an animation.
        if (mInAnimation != 0) {
            getContentView().startAnimation(AnimationUtils.loadAnimation(mContext, mInAnimation));
        }
    }
}
