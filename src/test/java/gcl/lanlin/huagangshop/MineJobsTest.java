/*
 * Drives the 我的 tab of MainActivity under Robolectric against the ShopServer that Backend.start()
 * returns, and checks names, review labels, section visibility and QBadgeView counts for several
 * signed-in accounts. Each check first opens a new MainActivity through openMineTab, which calls
 * Backend.await() so server replies are on screen before any view is read. Tests edit the server's
 * JSON in place (an order's audit flag, the tokens array) and then refresh or reopen to see the
 * tab follow. The helper methods reach views and fields the screens expose no other way: badges,
 * dialog children, the refresh listener and the Weex instance's bundle URL.
 */
package gcl.lanlin.huagangshop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import gcl.lanlin.huagangshop.ui.MineFragment;
import gcl.lanlin.huagangshop.ui.login.LoginActivity;
import gcl.lanlin.huagangshop.ui.mine.HomeBannerActivity;
import gcl.lanlin.huagangshop.weex.NumberText;
import q.rorbin.badgeview.QBadgeView;
import stub.server.ShopServer;

import static gcl.lanlin.huagangshop.Ui.click;
import static gcl.lanlin.huagangshop.Ui.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的 tab, the service call, the analysis pages and the weex NumberText
 * component, through the real screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Set again before every test; tests change its state directly to model changes made outside
     * the app.
     */
    private ShopServer server;
    /**
     * Replaced on each openMineTab call, so after a second sign-in the assertions read the newest
     * activity and its tab view.
     */
    private MainActivity main;
    private View mine;

    @Before
    public void setUp() {
        // Runs before each test, so each test works on the server that Backend.start returns for
        // it.
        server = Backend.start();
    }

    /** Name, no review label, order badges, role section, lay_all, and pull to refresh. */
    @Test
    public void mineTabShowsTheAccountAndRefreshesItsBadges() throws Exception {
        // Sign-in comes before openMineTab, because the tab is filled when MainActivity is built;
        // without a sign-in it shows 登录, as the token test checks.
        Backend.signIn("sales1");
        openMineTab();

        assertEquals("sales1", text(R.id.tv_userName));
        assertEquals("退出登录", text(R.id.tv_cancellation));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_examine).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_vip2).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_vip1).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.lay_all).getVisibility());
        // sales1 buys nothing; it sells HT000004 (awaiting review), HT000001 (待付款), HT000003 (完成)
        assertEquals(0, badge(R.id.tv_order1));
        assertEquals(1, badge(R.id.tv_saleorder1));
        assertEquals(1, badge(R.id.tv_saleorder2));
        assertEquals(1, badge(R.id.tv_saleorder3));

        // the review is done elsewhere; a pull on the tab shows the new count
        server.find("orders", "compactCode", "HT000004").get(0).addProperty("audit", 1);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) mine.findViewById(R.id.srl_refresh);
        // Dispatches the drag and then calls the layout's listener directly, so the request goes
        // out even though no animation runs.
        pullToRefresh(refresh);
        assertTrue(refresh.isRefreshing());
        // Runs a second of posted main-thread work so the refresh request can start, and
        // Backend.await() then waits for its reply before the badges are read.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Backend.await();
        assertEquals(0, badge(R.id.tv_saleorder1));
        // The parent still has two children, the view and one badge, so the refresh reused the
        // badge rather than adding another; badge() reads only the last child and would not catch
        // a duplicate.
        assertEquals(2, ((ViewGroup) mine.findViewById(R.id.tv_saleorder1).getParent()).getChildCount());
        // The spinner stops only after the reply has been handled, which is why this comes after
        // Backend.await().
        assertFalse(refresh.isRefreshing());
    }

    /** Role "2" shows ll_vip1; review states show their label; a buyer's order badges. */
    @Test
    public void mineTabFollowsRoleAndReviewState() {
        Backend.signIn("boss1");
        openMineTab();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_vip1).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_vip2).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.lay_all).getVisibility());
        // The label is empty for an account that is neither under review nor rejected, and no
        // badges are asserted because the role hides lay_all.
        assertEquals("", text(R.id.tv_examine));

        // Each sign-in is followed by a new openMineTab, so mine now points at this account's tab
        // and not at the previous one.
        Backend.signIn("review1");
        openMineTab();
        assertEquals("审核中", text(R.id.tv_examine));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_examine).getVisibility());

        Backend.signIn("reject1");
        openMineTab();
        assertEquals("审核失败", text(R.id.tv_examine));

        Backend.signIn("buyer1");
        openMineTab();
        // buyer1 shows buyer badges 1, 0, 1 on tv_order1 to tv_order3, and lay_all stays hidden
        // for this account as it does for boss1.
        assertEquals(1, badge(R.id.tv_order1));
        assertEquals(0, badge(R.id.tv_order2));
        assertEquals(1, badge(R.id.tv_order3));
        assertEquals(View.GONE, mine.findViewById(R.id.lay_all).getVisibility());
    }

    /** Without a token every button opens login; an expired token is sent to login too. */
    @Test
    public void mineTabWithoutAValidTokenOpensLogin() {
        // No sign-in here, so the tab opens without a token and shows the login prompt toast.
        openMineTab();
        assertEquals("登录", text(R.id.tv_cancellation));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_examine).getVisibility());
        int[] buttons = {R.id.tc_take_order1, R.id.tv_examine, R.id.tv_basicInfo, R.id.tv_saleorder1,
                R.id.tv_saleorder2, R.id.tv_saleorder3, R.id.btn_mine_show_dd, R.id.tv_order1, R.id.tv_order2,
                R.id.tv_order3, R.id.tv_modifyPsw, R.id.tv_shipAddressList, R.id.tv_allorder, R.id.tv_cancellation};
        // Every listed button, including tv_cancellation labelled 登录, must start LoginActivity;
        // the resource entry name is the assertion message, so a failure names the button.
        for (int id : buttons) {
            // Clears main-thread work left by the previous click before the next one.
            ShadowLooper.idleMainLooper();
            mine.findViewById(id).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity its own click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(main.getResources().getResourceEntryName(id), LoginActivity.class.getName(),
                    next.getComponent().getClassName());
        }

        Backend.signIn("buyer1");
        // The app still holds buyer1's token from the sign-in, but the server now knows none, so
        // the tab's first request comes back as a session timeout.
        server.state().add("tokens", new JsonArray());     // every session expires
        openMineTab();
        assertTrue(ShadowToast.showedToast("登录超时"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** 拨打 asks for CALL_PHONE first, and once granted fills in the dialer. */
    @Test
    public void callServiceDialsOnceCallPhoneIsGranted() {
        openMineTab();
        mine.findViewById(R.id.lay_call).performClick();
        // Index 1 is the second child of the dialog's column, the line that holds the number.
        assertEquals("0000-00000000", dialogText(1));
        dialogButton("拨打").performClick();
        // CALL_PHONE is not granted yet, so 拨打 asks for it and does not dial.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action; once
        // it is read, no dial intent is queued behind it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Granted on the application, so the next clicks on lay_call see the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        mine.findViewById(R.id.lay_call).performClick();
        // 取消 closes the dialog without starting anything, which the null check below confirms.
        dialogButton("取消").performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        mine.findViewById(R.id.lay_call).performClick();
        dialogButton("拨打").performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-00000000", dial.getDataString());
    }

    /** Each analysis opens HomeBannerActivity titled with it, rendering its weex page. */
    @Test
    public void analysisButtonsOpenTheirWeexPages() throws Exception {
        Backend.signIn("boss1");
        openMineTab();
        int[] buttons = {R.id.tc_take_order1, R.id.tc_take_order2, R.id.tc_take_order3};
        String[] titles = {"合同分析", "部门分析", "人员分析"};
        for (int i = 0; i < buttons.length; i++) {
            mine.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // Robolectric only records the start, so the page is built from that intent by hand
            // and set up before it is checked.
            HomeBannerActivity page = Robolectric.buildActivity(HomeBannerActivity.class, next).setup().get();
            Backend.await();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.bar_title_center)).getText().toString());
            // Exactly one child in the container, the view the Weex instance rendered.
            assertEquals(1, ((FrameLayout) page.findViewById(R.id.container)).getChildCount());
            // Button i opens bundle analysis(i+1).js; for example, tc_take_order2 at i = 1 loads
            // analysis2.js.
            assertTrue(bundleUrl(page).endsWith("/js/weex/js/analysis" + (i + 1) + ".js"));
            // By the time Backend.await() returns, the page's dialog is no longer showing.
            assertFalse(page.dialog.isShowing());
        }
    }

    /** weex/NumberText: the host makes the registered component and sets p and v on it. */
    @Test
    public void numberTextShowsTheValueInItsPattern() throws Exception {
        // The component registered under "numberText" must resolve to NumberText, so the host
        // would create that class for the tag.
        Class<? extends WXComponent> type = WXSDKEngine.getComponent("numberText");
        assertEquals(NumberText.class, type);
        WXSDKInstance instance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        // Uses the (instance, dom, parent) constructor the host calls, with null dom object and
        // parent.
        WXComponent<?> component = type.getConstructor(WXSDKInstance.class, WXDomObject.class, WXVContainer.class)
                .newInstance(instance, null, null);
        TextView view = (TextView) component.getHostView();

        // With no pattern set, 3.14159 is shown with two decimals as "3.14".
        component.updateProperty("v", 3.14159);
        assertEquals("3.14", view.getText().toString());
        // The text stays "3.14" after p changes, so the new pattern takes effect only when v is
        // next set.
        component.updateProperty("p", "#,##0.0");
        assertEquals("3.14", view.getText().toString());
        // The string "12345.67" is parsed and formatted with #,##0.0: grouping gives 12,345 and
        // one decimal rounds .67 to .7.
        component.updateProperty("v", "12345.67");
        assertEquals("12,345.7", view.getText().toString());
    }

    /**
     * Builds and sets up a fresh MainActivity, waits for its requests, taps the 我的 radio button
     * and keeps the MineFragment's view in mine.
     */
    private void openMineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await();
        click(main.findViewById(R.id.rb_mine));
        mine = fragment(main, MineFragment.class).getView();
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /** The number of the last badge bound to the view (QBadgeView wraps the view with its badges). */
    private int badge(int id) {
        ViewGroup container = (ViewGroup) mine.findViewById(id).getParent();
        // The view's parent holds the view and any badges bound to it; when the last child is not
        // a QBadgeView, no badge is bound and 0 is returned.
        View last = container.getChildAt(container.getChildCount() - 1);
        return last instanceof QBadgeView ? ((QBadgeView) last).getBadgeNumber() : 0;
    }

    /**
     * A finger drags the refresh layout down and lets go, which shows the spinner. The layout calls its
     * listener when the spinner's view animation ends; Robolectric draws no frames to run that
     * animation, so the listener the layout holds is called here.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // All events share down time t, moves come 20 ms apart and ACTION_UP comes at t+100, so
        // the layout sees one gesture.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The drag goes from y=10 down to y=410, 400 pixels, far enough that the layout starts
        // refreshing, as the isRefreshing check in the test confirms.
        float[] ys = {10, 40, 200, 410};
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
        // mListener is a private field of SwipeRefreshLayout, so it is read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static String dialogText(int index) {
        // The content root's first child is the column that holds the dialog's texts and buttons,
        // and index counts that column's children.
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup column = (ViewGroup) root.getChildAt(0);
        return ((TextView) column.getChildAt(index)).getText().toString();
    }

    /**
     * Returns the first Button in the latest dialog's column whose text equals the label, and
     * fails the test if none matches.
     */
    private static Button dialogButton(String label) {
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup column = (ViewGroup) root.getChildAt(0);
        for (int i = 0; i < column.getChildCount(); i++) {
            View child = column.getChildAt(i);
            if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static String bundleUrl(Activity page) throws Exception {
        // mWXSDKInstance is private in HomeBannerActivity, so the bundle URL is read through
        // reflection.
        Field field = HomeBannerActivity.class.getDeclaredField("mWXSDKInstance");
        field.setAccessible(true);
        return ((WXSDKInstance) field.get(page)).getBundleUrl();
    }
}
