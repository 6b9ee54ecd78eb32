package gcl.lanlin.huagangshop.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示; uses the application context so a toast may outlive the screen that shows it.
 */
public class ToastUtils {

    /**
     * @param msg may be null (a reply without a message), shown as an empty toast
     */
    public static void showToast(Context context, String msg) {
        // The application context keeps the toast from holding a reference to the screen.
        Toast.makeText(context.getApplicationContext(), msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }
}
