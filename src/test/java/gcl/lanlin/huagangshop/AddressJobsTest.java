/*
 * Tests the shipping-address list, its pick mode for checkout, and the add and edit screens
 * against the server from Backend.start(), with buyer1 signed in before each test. The list loads
 * from the server, and its row buttons set the default address or delete one after a confirming
 * dialog. Add and edit are started for a result with request codes 1 and 2 and end with code 88,
 * which the test passes back through receiveResult so the list reloads. Assertions read both the
 * screens and the server's addresses table by id.
 */
package gcl.lanlin.huagangshop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import gcl.lanlin.huagangshop.ui.MineFragment;
import gcl.lanlin.huagangshop.ui.mine.AddAddressActivity;
import gcl.lanlin.huagangshop.ui.mine.AddressActivity;
import gcl.lanlin.huagangshop.ui.mine.EditAddressActivity;
import stub.server.ShopServer;

import static gcl.lanlin.huagangshop.Ui.alert;
import static gcl.lanlin.huagangshop.Ui.click;
import static gcl.lanlin.huagangshop.Ui.fragment;
import static gcl.lanlin.huagangshop.Ui.pickCity;
import static gcl.lanlin.huagangshop.Ui.row;
import static gcl.lanlin.huagangshop.Ui.text;
import static gcl.lanlin.huagangshop.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shipping addresses: the list, adding one and editing one, through the real
 * screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    /**
     * Read through address() and find() to check what each save or delete changed.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // buyer1 starts with two addresses, ids 1 and 2, and id 1 is the default.
        Backend.signIn("buyer1");
    }

    /** 收货地址 from the 我的 tab; set another default, delete one after confirming. */
    @Test
    public void addressListSetsTheDefaultAndDeletes() {
        AddressActivity addresses = fromMineTab();
        ListView list = list(addresses);
        // Row 0 is address id 1, the default; row 1 is the other.
        assertEquals(2, list.getCount());
        assertEquals("辽宁省鞍山市铁东区 胜利路1号", text(row(list, 0), R.id.tv_address));
        assertEquals("默认地址", text(row(list, 0), R.id.tv_selected));
        assertEquals("设为默认", text(row(list, 1), R.id.tv_selected));

        // Setting row 1 as default flips both labels while the rows keep their order; the server
        // must then hold def 0 for id 1 and 1 for id 2.
        row(list, 1).findViewById(R.id.tv_selected).performClick();
        Backend.await();
        assertEquals("设为默认", text(row(list, 0), R.id.tv_selected));
        assertEquals("默认地址", text(row(list, 1), R.id.tv_selected));
        assertEquals(0, address(1).get("def").getAsInt());
        assertEquals(1, address(2).get("def").getAsInt());

        row(list, 0).findViewById(R.id.tv_delete).performClick();
        assertEquals("确认要删除所选地址？", ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        // Cancelling the confirmation must leave both rows in place.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, list.getCount());
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        // Confirming deletes row 0 (id 1); the remaining row is the other address, and id 1 is
        // gone from the table.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await();
        assertEquals(1, list.getCount());
        assertEquals("北京市北京市东城区 东直门大街2号", text(row(list, 0), R.id.tv_address));
        assertTrue(server.find("addresses", "id", 1).isEmpty());
    }

    /** In pick mode (checkout) a tapped row goes back with its name, phone and address. */
    @Test
    public void addressListPicksOneForCheckout() {
        // settleFlag 1 switches the list into pick mode.
        Intent pick = new Intent().putExtra("settleFlag", 1);
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        Backend.await();
        ListView list = list(addresses);
        // Position 1 is the second row; the id argument of 0 is not checked.
        list.performItemClick(row(list, 1), 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        Intent result = shadowOf(addresses).getResultIntent();
        assertEquals("张三", result.getStringExtra("name"));
        assertEquals("13800000001", result.getStringExtra("phone"));
        // The returned address joins the region and the street with a single space.
        assertEquals("北京市北京市东城区 东直门大街2号", result.getStringExtra("address"));
        assertTrue(addresses.isFinishing());
    }

    /** No addresses shows the empty text; a refused list shows 系统异常. */
    @Test
    public void addressListEmptyOrRefused() {
        // sales1 has no addresses, so the empty text shows and the list is hidden.
        Backend.signIn("sales1");
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class).setup().get();
        Backend.await();
        assertEquals(View.VISIBLE, addresses.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, list(addresses).getVisibility());

        // Replacing the tokens table with an empty array leaves no session valid, so the next load
        // is refused and shows 系统异常.
        server.state().add("tokens", new JsonArray());     // every session expires
        Robolectric.buildActivity(AddressActivity.class).setup();
        Backend.await();
        assertEquals("系统异常", ShadowToast.getTextOfLatestToast());
    }

    /** A new default address with the city picker; the list reloads on result 88. */
    @Test
    public void addAddressWithTheCityPicker() {
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class).setup().get();
        Backend.await();
        addresses.findViewById(R.id.tv_addAddress).performClick();
        ShadowActivity.IntentForResult next = shadowOf(addresses).getNextStartedActivityForResult();
        // Adding uses request code 1, and editing uses 2.
        assertEquals(1, next.requestCode);
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, next.intent).setup().get();

        type(add, R.id.tv_name, "王五");
        type(add, R.id.tv_phone, "13900000009");
        // Indices 1, 1, 1 in the picker give the region the next line checks.
        pickCity(add.findViewById(R.id.tv_city), 1, 1, 1);
        assertEquals("辽宁省鞍山市铁西区", ((TextView) add.findViewById(R.id.tv_city)).getText().toString());
        type(add, R.id.et_address, "钢城路9号");
        // Here performClick must be enough to turn the default switch on.
        add.findViewById(R.id.sw_default).performClick();
        assertTrue(((Checkable) add.findViewById(R.id.sw_default)).isChecked());
        save(add);

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(88, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
        JsonObject added = server.find("addresses", "receive", "钢城路9号").get(0);
        assertEquals("王五", added.get("delivery_name").getAsString());
        // The district id saved must match the district picked.
        assertEquals("210303", added.get("district_id").getAsString());
        assertEquals("铁西区", added.get("district_name").getAsString());
        assertEquals(1, added.get("def").getAsInt());
        // The new default clears id 1's flag, so only one address is the default.
        assertEquals(0, address(1).get("def").getAsInt());

        // Code 88 makes the list reload; the new address must be row 0 and labelled default.
        shadowOf(addresses).receiveResult(next.intent, 88, null);
        Backend.await();
        ListView list = list(addresses);
        assertEquals(3, list.getCount());
        assertEquals("王五", text(row(list, 0), R.id.tv_name));
        assertEquals("默认地址", text(row(list, 0), R.id.tv_selected));
    }

    /** Each field is checked in turn, and nothing is sent until all pass. */
    @Test
    public void addAddressChecksEachField() {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // Fields are checked in the order name, phone, city, street, and each save here stops at
        // the first one that fails.
        save(add);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_name, "王五");
        save(add);
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        // Seven digits get the same format error as an empty phone.
        type(add, R.id.tv_phone, "1390000");
        save(add);
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_phone, "13900000009");
        save(add);
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        pickCity(add.findViewById(R.id.tv_city), 0, 0, 0);
        save(add);
        assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The addresses table still has three rows, so none of these saves sent a request.
        assertEquals(3, server.table("addresses").size());
    }

    /** Edit the second address from the list, turning its default switch on. */
    @Test
    public void editAddressIncludingTheDefaultSwitch() {
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class).setup().get();
        Backend.await();
        ListView list = list(addresses);
        // The edit button on row 1 starts EditAddressActivity for a result with request code 2,
        // carrying that address.
        row(list, 1).findViewById(R.id.tv_edit).performClick();
        ShadowActivity.IntentForResult next = shadowOf(addresses).getNextStartedActivityForResult();
        assertEquals(2, next.requestCode);
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, next.intent).setup().get();
        assertEquals("张三", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("北京市北京市东城区", ((TextView) edit.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("东直门大街2号", ((TextView) edit.findViewById(R.id.et_address)).getText().toString());
        Checkable sw = (Checkable) edit.findViewById(R.id.sw_default);
        assertFalse(sw.isChecked());

        // Clearing the name must be refused just as on the add screen.
        type(edit, R.id.tv_name, "");
        save(edit);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.tv_name, "张三丰");
        type(edit, R.id.et_address, "东直门大街20号");
        // Turned on with tap, since this switch reacts to touches, not clicks.
        tap(edit.findViewById(R.id.sw_default));
        assertTrue(sw.isChecked());
        save(edit);

        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(88, shadowOf(edit).getResultCode());
        JsonObject edited = address(2);
        assertEquals("张三丰", edited.get("delivery_name").getAsString());
        assertEquals("东直门大街20号", edited.get("receive").getAsString());
        // The city was not picked again, so the district id keeps its earlier value.
        assertEquals("110101", edited.get("district_id").getAsString());
        assertEquals(1, edited.get("def").getAsInt());
        // Making id 2 the default clears id 1's flag.
        assertEquals(0, address(1).get("def").getAsInt());

        shadowOf(addresses).receiveResult(next.intent, 88, null);
        Backend.await();
        // After the reload, the edited address must be row 0.
        assertEquals("张三丰", text(row(list(addresses), 0), R.id.tv_name));
    }

    private static AddressActivity fromMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await();
        click(main.findViewById(R.id.rb_mine));
        // Opens the list through the mine tab's 收货地址 entry, so the intent it builds is the one
        // tested.
        fragment(main, MineFragment.class).getView().findViewById(R.id.tv_shipAddressList).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, next).setup().get();
        Backend.await();
        return addresses;
    }

    private static ListView list(Activity addresses) {
        // The list view on the address screen.
        return (ListView) addresses.findViewById(R.id.lv_address);
    }

    /** Taps the action bar's 保存 and waits for the answer. */
    private static void save(Activity screen) {
        // Clicks only; there is no Backend.await() here.
        click(screen.findViewById(R.id.bar_title_right_1));
    }

    /** A finger's short tap on the view (SwitchButton takes touches, not clicks). */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // DOWN and UP at the view's centre, 50 ms apart, with nothing between.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling 500 ms lets work posted by the touch run before the switch is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private JsonObject address(int id) {
        // get(0) throws IndexOutOfBoundsException if no row has that id.
        return server.find("addresses", "id", id).get(0);
    }
}
