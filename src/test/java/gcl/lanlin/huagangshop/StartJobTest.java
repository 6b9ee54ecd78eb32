package gcl.lanlin.huagangshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import gcl.lanlin.huagangshop.ui.login.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start job: the launcher, its agreement dialog, 同意, and the home tab's data from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void launcherAgreementThenHomeListsCategoriesAndRecommendations() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Nothing is shown before the clock moves, so the dialog comes from a delayed post, not
        // from setup.
        assertNull(ShadowDialog.getLatestDialog());

        // 1600 ms is enough for the delayed dialog to appear.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        String text = ((TextView) agreement.findViewById(R.id.tv_content)).getText().toString();
        // The message passed to assertTrue is the dialog text, so a failure prints what was shown.
        assertTrue(text, text.contains("《用户协议》和《隐私政策》"));

        agreement.findViewById(R.id.tv_sure).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so Back from the main screen does not return to it.
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Backend.await();
        ListView categories = (ListView) main.findViewById(R.id.lv_homePage);
        String[] names = {"热轧卷板", "冷轧卷板", "中厚板", "螺纹钢"};
        assertEquals(names.length, categories.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            // Builds each row through the adapter, so the check does not depend on which rows the
            // ListView laid out.
            TextView type = (TextView) categories.getAdapter().getView(i, null, categories).findViewById(R.id.tv_type);
            assertEquals(names[i], type.getText().toString());
        }
        RecyclerView commend = (RecyclerView) main.findViewById(R.id.rv_homePage);
        RecyclerView.Adapter adapter = commend.getAdapter();
        assertEquals(4, adapter.getItemCount());
        // Creates and binds a holder by hand to read position 0, with no need for RecyclerView
        // layout.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(commend, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("热轧卷板", ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        // The place of origin is shown inside square brackets.
        assertEquals("[鞍钢]", ((TextView) holder.itemView.findViewById(R.id.tv_productPlace)).getText().toString());
    }
}
