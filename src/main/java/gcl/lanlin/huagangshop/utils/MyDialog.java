package gcl.lanlin.huagangshop.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A centred dialog showing the given view, sized as a fraction of the screen.
 */
public class MyDialog extends Dialog {

    /**
     * @param widthRatio  width as a fraction of the screen width, e.g. 0.8
     * @param heightRatio height as a fraction of the screen height, e.g. 0.5
     * @param layout      the content view
     * @param style       the dialog theme
     */
    public MyDialog(Context context, double widthRatio, double heightRatio, View layout, int style) {
        super(context, style);
        setContentView(layout);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fractions of the full display; the cast truncates. For example, 1080 px at 0.8 gives 864
        // px.
        params.width = (int) (metrics.widthPixels * widthRatio);
        params.height = (int) (metrics.heightPixels * heightRatio);
        params.gravity = Gravity.CENTER;
        // Written back so the window applies the changed size and gravity.
        window.setAttributes(params);
    }
}
