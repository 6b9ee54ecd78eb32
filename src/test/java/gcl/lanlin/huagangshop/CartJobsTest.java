package gcl.lanlin.huagangshop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import gcl.lanlin.huagangshop.ui.login.LoginActivity;
import gcl.lanlin.huagangshop.ui.mine.AddressActivity;
import gcl.lanlin.huagangshop.ui.mine.MyOrderActivity;
import gcl.lanlin.huagangshop.ui.shop.PersonActivity;
import gcl.lanlin.huagangshop.ui.shop.SettlementActivity;
import gcl.lanlin.huagangshop.ui.shop.ShopCarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.ShopServer;

import static gcl.lanlin.huagangshop.Ui.alert;
import static gcl.lanlin.huagangshop.Ui.click;
import static gcl.lanlin.huagangshop.Ui.closeAll;
import static gcl.lanlin.huagangshop.Ui.row;
import static gcl.lanlin.huagangshop.Ui.start;
import static gcl.lanlin.huagangshop.Ui.tab;
import static gcl.lanlin.huagangshop.Ui.text;
import static gcl.lanlin.huagangshop.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart as the 购物车 tab and as ShopCarActivity, 下单 → SettlementActivity → an order, and
 * picking the salesman in PersonActivity, through the real screens against the
 * backend stand-in. buyer1's cart holds R1001 ×2 (3900/吨, 2.35 t each) and R1003 ×3 (4600/吨, 1.5 t).
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
    private ShopServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each one sees the seeded tables with nothing sent yet, clicks
        // enabled again and an empty default event bus.
        server = Backend.start();
    }

    /** Destroys the screens, so their fragments leave the event bus before the next test. */
    @After
    public void tearDown() {
        // Without this, a fragment from this test would stay on the bus and react to the next
        // test's events.
        closeAll();
    }

    /** On the tab: checking rows and 全选 keep the total, the 下单 count and 全选 in step. */
    @Test
    public void cartTabChecksRowsAndTotals() {
        Backend.signIn("buyer1");
        // Opens `MainActivity` and switches to the cart tab, which loads buyer1's two seeded
        // lines.
        View cart = cartTab();
        ListView list = cart.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("热轧卷板  鞍钢", text(row(list, 0), R.id.tv_name));

        // Row 0 alone: 2 × 2.35 t × 3900 = 18330.00.
        row(list, 0).findViewById(R.id.cb_check).performClick();
        assertEquals("￥18330.00", text(cart, R.id.tv_totalPrice));
        assertEquals("下单(1)", text(cart, R.id.tv_goPay));
        // 全选 adds row 1: 3 × 1.5 t × 4600 = 20700.00, so 18330 + 20700 = 39030.00 and two lines to
        // order.
        click(cart, R.id.cb_all);
        assertEquals("￥39030.00", text(cart, R.id.tv_totalPrice));
        assertEquals("下单(2)", text(cart, R.id.tv_goPay));
        // Unchecking one row must also clear 全选, and the total drops back to row 0's 18330.00.
        row(list, 1).findViewById(R.id.cb_check).performClick();
        assertFalse(((CheckBox) cart.findViewById(R.id.cb_all)).isChecked());
        assertEquals("￥18330.00", text(cart, R.id.tv_totalPrice));
    }

    /** On the tab: + / − / typed counts reach the stand-in with their stock checks; 编辑 → 删除 with its confirmation. */
    @Test
    public void cartTabEditsCountsAndDeletes() {
        // A third line (cart id 10, R1004 ×1) for user 1. Its + is refused with 暂无库存 further down.
        server.state().getAsJsonArray("carts").add(line(10, 1, "R1004", 1));
        Backend.signIn("buyer1");
        View cart = cartTab();
        ListView list = cart.findViewById(R.id.listView);

        row(list, 0).findViewById(R.id.tv_add).performClick();
        Backend.await();
        assertEquals(3, number(1));
        row(list, 0).findViewById(R.id.tv_reduce).performClick();
        Backend.await();
        assertEquals(2, number(1));
        typeCount(list, 0, "20");
        assertEquals(20, number(1));
        assertEquals("20", text(row(list, 0), R.id.tv_count));
        // At 20 the stock check refuses +. The assertion further down shows the stored count
        // staying at 20.
        row(list, 0).findViewById(R.id.tv_add).performClick();
        Backend.await();
        assertEquals("数量不可大于库存", ShadowToast.getTextOfLatestToast());
        typeCount(list, 1, "1");
        row(list, 1).findViewById(R.id.tv_reduce).performClick();
        assertEquals("已到达最小值", ShadowToast.getTextOfLatestToast());
        row(list, 2).findViewById(R.id.tv_add).performClick();
        assertEquals("暂无库存", ShadowToast.getTextOfLatestToast());
        assertEquals(20, number(1));
        assertEquals(1, number(2));

        // 编辑 swaps the order bar for the delete bar and hides each row's count controls.
        click(cart, R.id.tv_edit);
        assertEquals("完成", text(cart, R.id.tv_edit));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_delete).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_count).getVisibility());
        // Delete with nothing checked only shows a toast.
        click(cart, R.id.tv_delete);
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        row(list, 2).findViewById(R.id.cb_check).performClick();
        click(cart, R.id.tv_delete);
        // Cancelling the confirmation keeps all three rows. The R1004 row stays checked, so the
        // next 删除 acts on it again.
        confirm("确认要删除所选商品吗", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, list.getAdapter().getCount());
        click(cart, R.id.tv_delete);
        confirm("确认要删除所选商品吗", DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, server.find("carts", "userId", 1).size());
        assertTrue(server.find("carts", "resourceCode", "R1004").isEmpty());
    }

    /** The cart as ShopCarActivity from the main cart button: a delisted row is not orderable but deletable; 下单 opens SettlementActivity. */
    @Test
    public void cartScreenFromMainButtonDeletesAndOrders() {
        // Marks R1003, the goods of row 1, as taken off sale; the row then shows 已下架.
        server.find("resources", "resourceCode", "R1003").get(0).addProperty("putaway", 1);
        Backend.signIn("buyer1");
        MainActivity main = start(MainActivity.class, null);
        click(main.getWindow().getDecorView(), R.id.tv_shopCar);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopCarActivity.class.getName(), open.getComponent().getClassName());
        ShopCarActivity car = start(ShopCarActivity.class, open);
        View screen = car.getWindow().getDecorView();
        ListView list = (ListView) car.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("已下架", text(row(list, 1), R.id.tv_state));

        // Checking the delisted row adds nothing to the order, so the count stays at 0.
        row(list, 1).findViewById(R.id.cb_check).performClick();
        assertEquals("下单(0)", text(screen, R.id.tv_goPay));
        click(screen, R.id.tv_edit);
        assertEquals(View.VISIBLE, car.findViewById(R.id.ll_delete).getVisibility());
        // In edit mode the same delisted row can be checked and deleted.
        row(list, 1).findViewById(R.id.cb_check).performClick();
        click(screen, R.id.tv_delete);
        confirm("确认要删除所选商品吗", DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, server.find("carts", "userId", 1).size());

        // Back out of edit mode. 全选 then covers the one remaining line, 18330.00.
        click(screen, R.id.tv_edit);
        assertEquals("编辑", text(screen, R.id.tv_edit));
        click(screen, R.id.cb_all);
        assertEquals("￥18330.00", text(screen, R.id.tv_totalPrice));
        click(screen, R.id.tv_goPay);
        Intent settle = shadowOf(car).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        // The settlement screen receives cart ids and counts as comma-joined strings. With one
        // line it is just "1" and "2".
        assertEquals("1", settle.getStringExtra("ids"));
        assertEquals("2", settle.getStringExtra("numbers"));
        assertTrue(car.isFinishing());
    }

    /** Edit mode ends with its screen; a cart tab or cart screen opened later starts out of it. */
    @Test
    public void editModeEndsWithItsScreen() {
        Backend.signIn("buyer1");
        View cart = cartTab();
        // Turns edit mode on, then destroys the screen with it.
        click(cart, R.id.tv_edit);
        closeAll();
        // A fresh tab must start outside edit mode: the count controls are visible, and one tap on
        // 编辑 turns it on.
        cart = cartTab();
        assertEquals(View.VISIBLE, row((ListView) cart.findViewById(R.id.listView), 0).findViewById(R.id.ll_count).getVisibility());
        click(cart, R.id.tv_edit);
        assertEquals("完成", text(cart, R.id.tv_edit));

        ShopCarActivity car = start(ShopCarActivity.class, null);
        click(car.getWindow().getDecorView(), R.id.tv_edit);
        // Leaving by the back button finishes the activity while it is still in edit mode.
        click(car.getWindow().getDecorView(), R.id.tv_back);
        assertTrue(car.isFinishing());
        closeAll();
        car = start(ShopCarActivity.class, null);
        click(car.getWindow().getDecorView(), R.id.tv_edit);
        // A single 编辑 tap gives 完成 on the new screen, so it started outside edit mode.
        assertEquals("完成", text(car, R.id.tv_edit));
        assertEquals(View.VISIBLE, car.findViewById(R.id.ll_delete).getVisibility());
    }

    /** An empty cart, 全选 on it, 下单 with nothing checked, and status "2" (expired session) on both screens. */
    @Test
    public void emptyCartAndExpiredSession() {
        // sales1 has no cart lines in the seed, so the empty hint shows and the cart bar is
        // hidden.
        Backend.signIn("sales1");
        View cart = cartTab();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.text_empty).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.ll_cart).getVisibility());
        click(cart, R.id.cb_all);
        assertEquals("购物车为空", ShadowToast.getTextOfLatestToast());
        click(cart, R.id.tv_goPay);
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());

        Backend.start();
        cart = cartTab();
        assertEquals("登录超时", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activityOf(cart)).getNextStartedActivity().getComponent().getClassName());
        ShopCarActivity car = start(ShopCarActivity.class, null);
        assertEquals("登录超时", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(car).getNextStartedActivity().getComponent().getClassName());
        assertTrue(car.isFinishing());

        Backend.start().stop();     // the cart cannot load; 编辑 still swaps the bars
        car = start(ShopCarActivity.class, null);
        assertEquals("系统异常", ShadowToast.getTextOfLatestToast());
        click(car.getWindow().getDecorView(), R.id.tv_edit);
        assertEquals("完成", text(car, R.id.tv_edit));
    }

    /** 下单 from the tab; the lines and totals; another address and the spinner's salesman; 提交 makes the order. */
    @Test
    public void settleCartIntoAnOrder() {
        // Adds a second salesman before the settlement screen loads, so the spinner offers two
        // entries.
        addSecondSalesman();
        Backend.signIn("buyer1");
        View cart = cartTab();
        click(cart, R.id.cb_all);
        click(cart, R.id.tv_goPay);
        Intent open = shadowOf(activityOf(cart)).getNextStartedActivity();
        assertEquals("1,2", open.getStringExtra("ids"));
        assertEquals("2,3", open.getStringExtra("numbers"));

        SettlementActivity settle = start(SettlementActivity.class, open);
        ListView lines = (ListView) settle.findViewById(R.id.mlv_settle);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("小计：￥18330.00", text(row(lines, 0), R.id.tv_total));
        // the rows reuse tv_total and tv_number: the screen's own views are the last ones
        View screen = settle.getWindow().getDecorView();
        // 39030.00 is 18330 + 20700 from the two lines.
        assertEquals("￥39030.00", lastText(screen, R.id.tv_total));
        assertEquals("￥39030.00", text(settle, R.id.tv_allPrice));
        // 5 items is the sum of the counts, 2 + 3.
        assertEquals("共5件商品", lastText(screen, R.id.tv_number));
        assertEquals("暂无", text(settle, R.id.tv_freight));
        assertEquals("辽宁省鞍山市铁东区 胜利路1号", text(settle, R.id.tv_address));

        settle.findViewById(R.id.rl_address).performClick();
        Intent pickAddress = shadowOf(settle).getNextStartedActivity();
        // `settleFlag` 1 opens the address list in pick mode, so a tap returns the address instead
        // of editing it.
        assertEquals(1, pickAddress.getIntExtra("settleFlag", 0));
        AddressActivity addresses = start(AddressActivity.class, pickAddress);
        ((ListView) addresses.findViewById(R.id.lv_address)).performItemClick(null, 1, 1);
        assertTrue(addresses.isFinishing());
        // Robolectric does not pass results between activities started this way, so the picked
        // address is delivered by hand.
        shadowOf(settle).receiveResult(pickAddress, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("北京市北京市东城区 东直门大街2号", text(settle, R.id.tv_address));
        Spinner salesmen = (Spinner) settle.findViewById(R.id.spinner_user);
        assertEquals("王业务", salesmen.getAdapter().getItem(0));
        // Index 0 is the seeded salesman; index 1 is the copy that `addSecondSalesman` adds with
        // userId 7, which the order must carry.
        salesmen.setSelection(1);
        type(settle, R.id.edit_content, "周五前送到");

        click(screen, R.id.tv_submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyOrderActivity.class.getName(), shadowOf(settle).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settle.isFinishing());
        JsonObject order = newestOrder();
        assertEquals(1, order.get("buyerId").getAsInt());
        assertEquals(7, order.get("salesmanUserId").getAsInt());
        assertEquals("张三", order.get("deliveryName").getAsString());
        assertEquals("北京市北京市东城区 东直门大街2号", order.get("address").getAsString());
        assertEquals("周五前送到", order.get("message").getAsString());
        assertEquals(2, order.getAsJsonArray("lines").size());
        assertTrue(server.find("carts", "userId", 1).isEmpty());
    }

    /** PersonActivity lists the salesmen from buyCart; the one picked is shown and goes into the order. */
    @Test
    public void pickSalesmanInPersonActivity() {
        addSecondSalesman();
        Backend.signIn("buyer1");
        SettlementActivity settle = start(SettlementActivity.class, new Intent().putExtra("ids", "2").putExtra("numbers", "3"));
        settle.findViewById(R.id.lay_person).performClick();
        Intent pick = shadowOf(settle).getNextStartedActivity();
        assertEquals("2", pick.getStringExtra("ids"));
        PersonActivity person = start(PersonActivity.class, pick);
        RecyclerView people = (RecyclerView) person.findViewById(R.id.recyclerView);
        // The `RecyclerView` creates its child rows only once it is measured and laid out. 480×800
        // leaves room for both salesmen.
        people.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        people.layout(0, 0, 480, 800);
        assertEquals(2, people.getChildCount());
        assertEquals("刘业务", text(people.getChildAt(1), R.id.tv_name));
        people.getChildAt(1).performClick();
        assertTrue(person.isFinishing());
        // As with the address pick, the salesman result is handed back to the settlement screen by
        // hand.
        shadowOf(settle).receiveResult(pick, shadowOf(person).getResultCode(), shadowOf(person).getResultIntent());
        assertEquals("刘业务", text(settle, R.id.tv_person));

        click(settle.getWindow().getDecorView(), R.id.tv_submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(7, newestOrder().get("salesmanUserId").getAsInt());
        // The address is untouched, so the order keeps buyer1's default address.
        assertEquals("辽宁省鞍山市铁东区 胜利路1号", newestOrder().get("address").getAsString());
    }

    /** With no salesman at all the spinner shows 暂无 and 提交 is refused before any order. */
    @Test
    public void settlementWithoutSalesmanIsRefused() {
        // Clears the salesman flag of the only seeded salesman, so the list of salesmen comes back
        // empty.
        server.user("sales1").addProperty("salesman", 0);
        Backend.signIn("buyer1");
        Intent intent = new Intent().putExtra("ids", "1").putExtra("numbers", "2");
        SettlementActivity settle = start(SettlementActivity.class, intent);
        Spinner spinner = (Spinner) settle.findViewById(R.id.spinner_user);
        assertEquals("暂无", spinner.getAdapter().getItem(0));
        click(settle.getWindow().getDecorView(), R.id.tv_submit);
        assertEquals("业务员不能为空", ShadowToast.getTextOfLatestToast());
        // The orders table keeps its seeded 5 rows: the refusal happens before any request that
        // would add one.
        assertEquals(5, server.table("orders").size());
    }

    /**
     * A deep copy keeps every other field of sales1, including its salesman flag, and changes only
     * who it is. Because userId is 7, a test can tell the two apart in an order.
     */
    private void addSecondSalesman() {
        JsonObject sales2 = server.user("sales1").deepCopy();
        sales2.addProperty("userId", 7);
        sales2.addProperty("userName", "sales2");
        sales2.addProperty("realName", "刘业务");
        sales2.addProperty("mobile", "13700000007");
        server.state().getAsJsonArray("users").add(sales2);
    }

    /**
     * Orders are appended, so the last row of the table is the one the test just submitted.
     */
    private JsonObject newestOrder() {
        List<JsonObject> orders = server.table("orders");
        return orders.get(orders.size() - 1);
    }

    private static View cartTab() {
        return tab(start(MainActivity.class, null), R.id.rb_shop);
    }

    /**
     * Holds only while the view's context is the hosting activity, as it is for views inflated by
     * the started screens.
     */
    private static Activity activityOf(View view) {
        return (Activity) view.getContext();
    }

    private int number(int cartId) {
        return server.find("carts", "id", cartId).get(0).get("number").getAsInt();
    }

    private static JsonObject line(int id, int userId, String resourceCode, int number) {
        JsonObject line = new JsonObject();
        line.addProperty("id", id);
        line.addProperty("userId", userId);
        line.addProperty("resourceCode", resourceCode);
        line.addProperty("number", number);
        return line;
    }

    /** Taps a row's count, types a number into the dialog and confirms it. */
    private static void typeCount(ListView list, int i, String count) {
        row(list, i).findViewById(R.id.tv_count).performClick();
        // The count dialog is the latest `AlertDialog`; its first `EditText`, found depth-first,
        // takes the typed number.
        AlertDialog dialog = alert();
        editText(dialog.getWindow().getDecorView()).setText(count);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Checks the latest v7 AlertDialog's message and presses one of its buttons. */
    private static void confirm(String message, int button) {
        assertEquals(message, text(alert(), android.R.id.message));
        click(alert().getButton(button));
    }

    /** The text of the last view with this id in the tree (after any list rows that reuse the id). */
    private static String lastText(View view, int id) {
        // The walk is pre-order and a later match replaces an earlier one, so the result is the
        // last match in layout order. It is null when no view has the id, and a matching view that
        // is not a `TextView` throws.
        String found = view.getId() == id ? ((TextView) view).getText().toString() : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String inChild = lastText(((ViewGroup) view).getChildAt(i), id);
                found = inChild != null ? inChild : found;
            }
        }
        return found;
    }

    private static EditText editText(View view) {
        // Depth-first, returning the first `EditText` met, or null if the tree has none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
