/*
 * Exercises MyOrderActivity, SaleOrderActivity and ReviewOrderActivity under Robolectric against
 * the ShopServer from Backend.start(): tab lists, paging, search, confirmation dialogs, price
 * changes, cancel, delete and expired sessions. Screens are reached either from the 我的 tab
 * (fromMineTab) or started with a "current" tab extra (start, recreated). Each step that sends a
 * request is followed by Backend.await() before views are read. The selected tab's list is found
 * through the ViewPager's fragment tag, and assertions check both the screen and the server's
 * order JSON, read through order and line, which copyOrder grows with extra orders.
 */
package gcl.lanlin.huagangshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import gcl.lanlin.huagangshop.ui.MineFragment;
import gcl.lanlin.huagangshop.ui.login.LoginActivity;
import gcl.lanlin.huagangshop.ui.mine.MyOrderActivity;
import gcl.lanlin.huagangshop.ui.mine.ReviewOrderActivity;
import gcl.lanlin.huagangshop.ui.mine.SaleOrderActivity;
import stub.server.ShopServer;

import static gcl.lanlin.huagangshop.Ui.alert;
import static gcl.lanlin.huagangshop.Ui.click;
import static gcl.lanlin.huagangshop.Ui.fragment;
import static gcl.lanlin.huagangshop.Ui.row;
import static gcl.lanlin.huagangshop.Ui.text;
import static gcl.lanlin.huagangshop.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的订单, the sale orders and 待审核, through the real screens against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Set again before each test; order, line and copyOrder read and change its "orders" array.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    /** 待付款 from the 我的 tab, its payment notice, and cancelling the order. */
    @Test
    public void myOrdersOpenOnTheirTabAndCancelAnOrder() {
        Backend.signIn("buyer1");
        // tv_order1 must start MyOrderActivity, and that screen opens on its 待付款 tab.
        Activity orders = fromMineTab(R.id.tv_order1, MyOrderActivity.class);
        assertEquals("待付款", selectedTab(orders));
        ListView list = list(orders);
        assertEquals(1, list.getCount());
        View row = row(list, 0);
        assertEquals("合同号：HT000001", text(row, R.id.tv_code));

        row.findViewById(R.id.tv_pay).performClick();
        // For this order, 去付款 shows the review notice and no payment details; the positive button
        // closes it before the cancel dialog opens.
        assertEquals("该订单处于平台审核状态，审核通过后用户再支付款项", text(alert(), android.R.id.message));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        row.findViewById(R.id.tv_cancel).performClick();
        assertEquals("是否继续操作？", text(alert(), android.R.id.message));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await();
        // Cancelling drops the order from the 待付款 list, and the server marks it with orderStatus
        // "1".
        assertEquals(0, list.getCount());
        assertEquals("1", order("HT000001").get("orderStatus").getAsString());
    }

    /** The 全部 tab pages by ten, searches by order number, deletes with confirmation. */
    @Test
    public void myOrdersPageSearchAndDelete() {
        Backend.signIn("buyer1");
        // Adds 11 copies numbered 101 to 111, HT000101 to HT000111, each a little newer than
        // HT000003.
        for (int i = 1; i <= 11; i++) {
            copyOrder("HT000003", 100 + i);
        }
        Activity orders = start(MyOrderActivity.class, 0);
        assertEquals("全部", selectedTab(orders));
        ListView list = list(orders);
        // The first page holds ten rows, even though more orders exist.
        assertEquals(10, list.getCount());
        ((SmartRefreshLayout) page(orders).findViewById(R.id.ptr)).autoLoadMore();
        Backend.await();
        // 15 rows after loading more means the 全部 tab lists the 11 copies plus 4 orders of
        // buyer1's own.
        assertEquals(15, list.getCount());

        // The copies carry other compactCodes, so searching HT000003 leaves only the original.
        search(page(orders), "HT000003");
        assertEquals(1, list.getCount());
        View row = row(list, 0);
        assertEquals("交易完成", text(row, R.id.tv_state));
        row.findViewById(R.id.tv_delete).performClick();
        // The negative button leaves the order listed and sends nothing.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, list.getCount());
        row.findViewById(R.id.tv_delete).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await();
        assertEquals(0, list.getCount());
        // The server keeps the order and sets buyerDeleted on it, and the list no longer shows it.
        assertTrue(order("HT000003").get("buyerDeleted").getAsBoolean());

        search(page(orders), "HT000003");
        // An empty result shows tv_empty and hides the refresh layout that holds the list.
        assertEquals(View.VISIBLE, page(orders).findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, page(orders).findViewById(R.id.ptr).getVisibility());
    }

    /** A paid order with nothing received shows pay_dialog1; an expired session goes to login. */
    @Test
    public void myOrdersPaymentInfoAndExpiredSession() {
        Backend.signIn("buyer1");
        // Tab index 3 is 已付款.
        Activity orders = start(MyOrderActivity.class, 3);
        assertEquals("已付款", selectedTab(orders));
        View row = row(list(orders), 0);
        assertEquals("合同号：HT000002", text(row, R.id.tv_code));
        // A paid order opens the payment dialog with its iv_close button, not the review notice.
        row.findViewById(R.id.tv_pay).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        assertTrue(payment.isShowing());
        payment.findViewById(R.id.iv_close).performClick();
        assertFalse(payment.isShowing());

        // After a recreate, the 已付款 tab reloads and still shows the single HT000002 row.
        ActivityController<MyOrderActivity> turned = recreated(MyOrderActivity.class, 3);
        assertEquals(1, list(turned.get()).getCount());
        assertEquals("合同号：HT000002", text(row(list(turned.get()), 0), R.id.tv_code));

        // With no tokens on the server, the next request from this screen comes back as a session
        // timeout.
        server.state().add("tokens", new JsonArray());     // every session expires
        orders = start(MyOrderActivity.class, 3);
        assertEquals("登录超时", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        // The screen starts LoginActivity and finishes itself.
        assertTrue(orders.isFinishing());

        // Clears the earlier toast, so the assertion below passes only on a toast raised for this
        // second screen.
        ShadowToast.reset();
        synchronized (server) {     // the stand-in answers once the screen is left
            Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("current", 3)).setup()
                    .pause().stop().destroy();
        }
        Backend.await();
        // The timeout toast still appears after that screen was destroyed, once its reply arrives.
        assertEquals("登录超时", ShadowToast.getTextOfLatestToast());
    }

    /** 待付款 sale orders from the 我的 tab; change a contract price, cancel the order. */
    @Test
    public void saleOrdersChangeTheContractPriceAndCancel() {
        Backend.signIn("sales1");
        // tv_saleorder2 opens SaleOrderActivity on 待付款, which the recreated call below shows is
        // tab index 1.
        Activity orders = fromMineTab(R.id.tv_saleorder2, SaleOrderActivity.class);
        assertEquals("待付款", selectedTab(orders));
        ListView list = list(orders);
        assertEquals(1, list.getCount());
        assertEquals(1, list(recreated(SaleOrderActivity.class, 1).get()).getCount());
        View row = row(list, 0);
        assertEquals("合同号：HT000001", text(row, R.id.tv_code));
        // The sale list shows the contract price with two decimals, 4050.00.
        assertEquals("合同价：￥4050.00/吨", text(row, R.id.tv_price));

        row.findViewById(R.id.tv_change).performClick();
        // tv_old holds the current price with the same two decimals.
        assertEquals("4050.00", text(alert(), R.id.tv_old));
        ((EditText) alert().findViewById(R.id.et_new)).setText("3980");
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await();
        // The new price goes to the first line's contractPrice as 3980.
        assertEquals(3980.0, line("HT000001").get("contractPrice").getAsDouble(), 0.001);
        // The row is looked up again because the list was redrawn after the update.
        row = row(list, 0);
        assertEquals("合同价：￥3980.00/吨", text(row, R.id.tv_price));

        row.findViewById(R.id.tv_cancel).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await();
        assertEquals(0, list.getCount());
        assertEquals("1", order("HT000001").get("orderStatus").getAsString());
    }

    /** The 全部 tab searches by order number and shows the notice or the payment info. */
    @Test
    public void saleOrdersSearchAndPaymentInfo() {
        Backend.signIn("sales1");
        Activity orders = start(SaleOrderActivity.class, 0);
        ListView list = list(orders);
        // sales1 has four orders on the 全部 tab, with the paid HT000005 first.
        assertEquals(4, list.getCount());
        // A paid order's 去付款 opens the payment dialog, which is closed before searching.
        row(list, 0).findViewById(R.id.tv_pay).performClick();     // HT000005 已付款
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();

        search(page(orders), "HT000001");
        assertEquals(1, list.getCount());
        View row = row(list, 0);
        // HT000001 is 待付款 and still under platform review, so 去付款 shows the notice.
        assertEquals("待付款", text(row, R.id.tv_state));
        row.findViewById(R.id.tv_pay).performClick();
        assertEquals("该订单处于平台审核状态，审核通过后用户再支付款项", text(alert(), android.R.id.message));
    }

    /** 待审核 from the 我的 tab; search narrows the list, confirm and refuse with a reason. */
    @Test
    public void reviewOrdersSearchConfirmAndRefuse() {
        Backend.signIn("sales1");
        // The copy is HT000009 with intention code YX000009, so two orders wait for review.
        copyOrder("HT000004", 9);
        Activity review = fromMineTab(R.id.tv_saleorder1, ReviewOrderActivity.class);
        ListView list = (ListView) review.findViewById(R.id.lv_order);
        assertEquals(2, list.getCount());

        // ReviewOrderActivity has no pager, so its decor view is searched directly.
        search(review.getWindow().getDecorView(), "HT000009");
        assertEquals(1, list.getCount());
        assertEquals("意向单号：YX000009", text(row(list, 0), R.id.tv_code));
        row(list, 0).findViewById(R.id.tv_sure).performClick();
        assertEquals("是否继续操作？", text(alert(), android.R.id.message));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await();
        // Confirming sets orderStatus to "2" and drops the order from the list; the search keeps
        // the list empty, so tv_empty shows.
        assertEquals("2", order("HT000009").get("orderStatus").getAsString());
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, review.findViewById(R.id.tv_empty).getVisibility());

        // An empty search brings back the whole list, which now holds only HT000004.
        search(review.getWindow().getDecorView(), "");
        assertEquals("意向单号：YX000004", text(row(list, 0), R.id.tv_code));
        row(list, 0).findViewById(R.id.tv_refuse).performClick();
        ((EditText) alert().findViewById(R.id.et_reason)).setText("库存不足");
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await();
        // Refusing sets orderStatus to "1" and stores the typed text as the order's reason.
        assertEquals("1", order("HT000004").get("orderStatus").getAsString());
        assertEquals("库存不足", order("HT000004").get("reason").getAsString());
        assertEquals(0, list.getCount());
    }

    /** A line's price changes through its dialog; 取消 leaves it. */
    @Test
    public void reviewOrdersChangeThePrice() {
        Backend.signIn("sales1");
        // Started without a "current" extra, since this screen has no tabs.
        Activity review = Robolectric.buildActivity(ReviewOrderActivity.class).setup().get();
        Backend.await();
        ListView list = (ListView) review.findViewById(R.id.lv_order);
        // The first goods row inside the first order's ll_goods holds that line's price and its 修改
        // button.
        View goods = ((ViewGroup) row(list, 0).findViewById(R.id.ll_goods)).getChildAt(0);
        // Here the price has no decimals, 3900, unlike the sale list's 4050.00.
        assertEquals("合同价：￥3900/吨", text(goods, R.id.tv_price));

        goods.findViewById(R.id.tv_change).performClick();
        ((EditText) alert().findViewById(R.id.et_new)).setText("3000");
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        goods.findViewById(R.id.tv_change).performClick();
        // After the negative button, the dialog opens again with 3900, so the typed 3000 was never
        // sent.
        assertEquals("3900", text(alert(), R.id.tv_old));
        ((EditText) alert().findViewById(R.id.et_new)).setText("3950");
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await();
        assertEquals(3950.0, line("HT000004").get("contractPrice").getAsDouble(), 0.001);
        // The goods view is looked up again, since the list was redrawn with the new price.
        goods = ((ViewGroup) row(list, 0).findViewById(R.id.ll_goods)).getChildAt(0);
        assertEquals("合同价：￥3950/吨", text(goods, R.id.tv_price));
    }

    /** Opens the 我的 tab, taps the button and starts the screen it asks for. */
    private static Activity fromMineTab(int button, Class<? extends Activity> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await();
        click(main.findViewById(R.id.rb_mine));
        fragment(main, MineFragment.class).getView().findViewById(button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        Backend.await();
        return activity;
    }

    /**
     * Opens a screen on tab current by putting it in the "current" extra, then waits for its first
     * load.
     */
    private static Activity start(Class<? extends Activity> screen, int current) {
        Intent intent = new Intent().putExtra("current", current);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        Backend.await();
        return activity;
    }

    private static String selectedTab(Activity orders) {
        TabLayout tabs = (TabLayout) orders.findViewById(R.id.tabs);
        return tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString();
    }

    /** The screen on a tab, once more as the system recreates it (after a rotation). */
    private static <T extends Activity> ActivityController<T> recreated(Class<T> screen, int current) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent().putExtra("current", current)).setup();
        Backend.await();
        controller.recreate();
        Backend.await();
        return controller;
    }

    /** The page (fragment view) of the order screen's current tab, under the pager adapter's tag. */
    private static View page(Activity orders) {
        ViewPager pager = (ViewPager) orders.findViewById(R.id.vp_pager);
        return ((FragmentActivity) orders).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_pager + ":" + pager.getCurrentItem()).getView();
    }

    private static ListView list(Activity orders) {
        return (ListView) page(orders).findViewById(R.id.lv_order);
    }

    /**
     * Idles the main looper between typing and tapping, so work posted by typing has run before
     * the search starts.
     */
    private static void search(View page, String code) {
        type(page, R.id.et_order, code);
        ShadowLooper.idleMainLooper();
        click(page, R.id.tv_search);
    }

    /**
     * Returns the first server order with this compactCode and fails on a missing code.
     */
    private JsonObject order(String code) {
        return server.find("orders", "compactCode", code).get(0);
    }

    private JsonObject line(String code) {
        // Only the first entry in "lines" is read, the one the price dialogs change.
        return order(code).getAsJsonArray("lines").get(0).getAsJsonObject();
    }

    /** Adds a copy of an order under a new number, a little newer than the original. */
    private void copyOrder(String code, int no) {
        // A deep copy, so changing number and codes leaves the original order untouched.
        JsonObject copy = order(code).deepCopy();
        copy.addProperty("no", no);
        copy.addProperty("compactCode", String.format("HT%06d", no));
        copy.addProperty("intentionCode", String.format("YX%06d", no));
        // orderTime grows by the new number; for example, no 9 makes the copy 9 later than
        // HT000004.
        copy.addProperty("orderTime", copy.get("orderTime").getAsLong() + no);
        server.state().getAsJsonArray("orders").add(copy);
    }
}
