package gcl.lanlin.huagangshop.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens (BaseActivity adds itself in onCreate and removes itself in onDestroy), so that
 * all of them can be closed at once.
 */
public class ActivityCollector {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    //关闭所有界面
    public static void removeAllActivity() {
        // A copy is walked, because a finished activity may remove itself while the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            // Skips activities already closing, so finish() is not called on them twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop because finish() runs onDestroy only later.
        activities.clear();
    }
}
