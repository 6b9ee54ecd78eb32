/*
 * Drives the spot tab, adding to the cart and the futures list through real screens that the Ui
 * helpers start, against the ShopServer that Backend.start() returns before each test. Each test
 * signs in or edits the server's JSON state, then acts. After each action it waits with
 * Backend.await(), so requests and due main-looper work finish before it asserts on list counts,
 * row texts, toasts, started intents or the server's carts. tearDown closes every started screen
 * so its fragments leave the event bus before the next test.
 */
package gcl.lanlin.huagangshop;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gcl.lanlin.huagangshop.ui.FuturesFragment;
import gcl.lanlin.huagangshop.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.server.ShopServer;

import static gcl.lanlin.huagangshop.Ui.click;
import static gcl.lanlin.huagangshop.Ui.closeAll;
import static gcl.lanlin.huagangshop.Ui.closeFinished;
import static gcl.lanlin.huagangshop.Ui.row;
import static gcl.lanlin.huagangshop.Ui.start;
import static gcl.lanlin.huagangshop.Ui.tab;
import static gcl.lanlin.huagangshop.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The spot tab, adding a spot row to the cart and the futures list hosted in
 * MainActivity's container, through the real screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SpotJobsTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    /** Destroys the screens, so their fragments leave the event bus before the next test. */
    @After
    public void tearDown() {
        closeAll();
    }

    /** Categories, the filter drawer with every field, 重置 / 确定, and paging by load-more. */
    @Test
    public void browseSpotWithCategoriesFiltersAndPaging() {
        // Adds five copies of the R1001 record, with codes R201 to R205, so that the unfiltered
        // list has more rows than one page: the test expects 10 rows at first and 13 after one
        // load-more.
        for (int i = 1; i <= 5; i++) {
            // deepCopy keeps the renaming on the next line from changing the R1001 record itself;
            // get(0) assumes that record exists.
            JsonObject extra = server.find("resources", "resourceCode", "R1001").get(0).deepCopy();
            extra.addProperty("resourceCode", "R20" + i);
            server.state().getAsJsonArray("resources").add(extra);
        }
        Backend.signIn("buyer1");
        View spot = tab(main(), R.id.rb_spot);
        ListView list = spot.findViewById(R.id.lv_myList);

        GridView classes = spot.findViewById(R.id.mgv_class);
        // The grid's first cell is 全部, the unfiltered choice; the other cells are the categories.
        assertEquals(5, classes.getAdapter().getCount());
        assertEquals("全部", text(classes.getAdapter().getView(0, null, classes), R.id.tv_name));
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("￥3900.00/吨", text(row(list, 0), R.id.tv_price));
        ((SmartRefreshLayout) spot.findViewById(R.id.ptr)).autoLoadMore();
        Backend.await();
        assertEquals(13, list.getAdapter().getCount());

        // Item clicks take a null view, position 4 and id 4: the fifth cell, which narrows the
        // list to two 螺纹钢 rows.
        classes.performItemClick(null, 4, 4);
        Backend.await();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("螺纹钢  沙钢", text(row(list, 0), R.id.tv_name));
        // Back to 全部, so the drawer filter below runs over every category.
        classes.performItemClick(null, 0, 0);
        Backend.await();

        DrawerLayout drawer = spot.findViewById(R.id.id_drawer);
        // The drawer only reports open once its slide has run, so each open and close is followed
        // by slide().
        click(spot, R.id.tv_screen);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(spot.findViewById(R.id.rightLayout)));
        // Fills every filter field as id, text pairs; together they leave a single row, 中厚板 鞍钢.
        type(spot, R.id.edit_name, "中厚", R.id.edit_type, "709", R.id.edit_material, "Q235", R.id.edit_address, "鞍钢",
                R.id.edit_min, "4100", R.id.edit_max, "4300", R.id.edit_min_long, "9000", R.id.edit_max_long, "11000",
                R.id.edit_min_wide, "2000", R.id.edit_max_wide, "2300", R.id.edit_min_thick, "15", R.id.edit_max_thick, "25");
        click(spot, R.id.text_ok);
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(spot.findViewById(R.id.rightLayout)));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("中厚板  鞍钢", text(row(list, 0), R.id.tv_name));

        // 重置 clears the inputs only; 确定 then lifts the filters
        click(spot, R.id.text_reset);
        // The fields are empty, yet the list still shows the one filtered row until 确定 is tapped.
        assertEquals("", ((EditText) spot.findViewById(R.id.edit_max_thick)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        click(spot, R.id.text_ok);
        // Lifting the filters reloads from the first page, so it gives 10 rows, not the 13 loaded
        // earlier.
        assertEquals(10, list.getAdapter().getCount());
    }

    /** A filter that matches nothing empties the list and shows the notice. */
    @Test
    public void filterMatchingNothingShowsTheEmptyNotice() {
        // No signIn here, so this runs as a guest, and prices read 登录后查看价格.
        View spot = tab(main(), R.id.rb_spot);
        assertEquals("登录后查看价格", text(row(spot.findViewById(R.id.lv_myList), 0), R.id.tv_price));
        click(spot, R.id.tv_screen);
        type(spot, R.id.edit_min, "9000");
        click(spot, R.id.text_ok);
        assertEquals(0, ((ListView) spot.findViewById(R.id.lv_myList)).getAdapter().getCount());
        assertEquals(View.VISIBLE, spot.findViewById(R.id.tv_empty).getVisibility());
    }

    /** A chosen count goes into the stand-in's cart and the cart tab reloads on the event. */
    @Test
    public void addSpotRowToCartReloadsTheCartTab() {
        // buyer1 starts with two cart lines, per the assertion below.
        Backend.signIn("buyer1");
        MainActivity main = main();
        View cart = tab(main, R.id.rb_shop);
        assertEquals(2, ((ListView) cart.findViewById(R.id.listView)).getAdapter().getCount());
        View spot = tab(main, R.id.rb_spot);

        View row = row(spot.findViewById(R.id.lv_myList), 1);
        assertEquals("热轧卷板  宝钢", text(row, R.id.tv_name));
        // The count starts at 1: two adds and one reduce trace 1 → 2 → 3 → 2.
        row.findViewById(R.id.tv_add).performClick();
        row.findViewById(R.id.tv_add).performClick();
        row.findViewById(R.id.tv_reduce).performClick();
        assertEquals("2", text(row, R.id.tv_count));
        row.findViewById(R.id.tv_shopCar).performClick();
        Backend.await();

        assertTrue(ShadowToast.showedToast("加入购物车成功"));
        // Row 1 is R1002. Exactly one cart line holds it, with number 2. The cart list grows from
        // 2 to 3 without the cart tab being tapped again, so the reload comes from the event.
        List<JsonObject> lines = server.find("carts", "resourceCode", "R1002");
        assertEquals(1, lines.size());
        assertEquals(2, lines.get(0).get("number").getAsInt());
        assertEquals(3, ((ListView) cart.findViewById(R.id.listView)).getAdapter().getCount());
    }

    /**
     * Signed out shows the stand-in's message and the login screen, and a login from the guest cart
     * tab leaves no guest screen; role "2" is refused without a request.
     */
    @Test
    public void addToCartSignedOutOrAsRoleTwo() {
        MainActivity main = main();
        row(tab(main, R.id.rb_spot).findViewById(R.id.lv_myList), 0).findViewById(R.id.tv_shopCar).performClick();
        Backend.await();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the intent off the queue, so later checks only see newer
        // starts.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the guest cart tab opens login too; after it no screen keeps the guest session
        tab(main, R.id.rb_shop);
        // Starts the login screen from the intent that the guest cart tab queued.
        LoginActivity login = start(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        Ui.type(login, R.id.userName, "buyer1");
        Ui.type(login, R.id.pwd, "abc123");
        click(login.findViewById(R.id.text_goSet));
        // The successful login starts a signed-in MainActivity. closeFinished then destroys the
        // screens that finished, as the system would.
        MainActivity signedIn = start(MainActivity.class, shadowOf(login).getNextStartedActivity());
        closeFinished();
        row(tab(signedIn, R.id.rb_spot).findViewById(R.id.lv_myList), 0).findViewById(R.id.tv_shopCar).performClick();
        Backend.await();
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // After the signed-in add, the guest MainActivity has started nothing more.
        assertNull(shadowOf(main).getNextStartedActivity());

        Backend.signIn("boss1");
        main = main();
        row(tab(main, R.id.rb_spot).findViewById(R.id.lv_myList), 0).findViewById(R.id.tv_shopCar).performClick();
        Backend.await();
        assertEquals("特殊身份不可选购", ShadowToast.getTextOfLatestToast());
        // The refusal made no cart line for userId 4.
        assertEquals(0, server.find("carts", "userId", 4).size());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The futures list (isFutures=1) works when hosted in MainActivity's container. */
    @Test
    public void futuresFragmentHostedInMainShowsFuturesAndAddsToCart() {
        Backend.signIn("firm1");
        MainActivity main = main();
        FuturesFragment futures = new FuturesFragment();
        // commitNow attaches the fragment at once, so getView() below is not null.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, futures).commitNow();
        Backend.await();
        View view = futures.getView();

        assertEquals("期货商城", text(view, R.id.tv_title));
        ListView list = view.findViewById(R.id.lv_myList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("热轧卷板  鞍钢", text(row(list, 0), R.id.tv_name));
        ((GridView) view.findViewById(R.id.mgv_class)).performItemClick(null, 3, 3);
        Backend.await();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("中厚板  宝钢", text(row(list, 0), R.id.tv_name));

        row(list, 0).findViewById(R.id.tv_shopCar).performClick();
        Backend.await();
        assertTrue(ShadowToast.showedToast("加入购物车成功"));
        assertEquals(1, server.find("carts", "resourceCode", "R1010").size());
    }

    private static MainActivity main() {
        // Passes a null intent; Ui.start keeps the controller so that closeAll can destroy it.
        return start(MainActivity.class, null);
    }

    /** Runs the drawer's slide animation to its end (its frames come from computeScroll). */
    private static void slide(DrawerLayout drawer) {
        // Fifty steps of 20 ms each advance the clock by one second. Each computeScroll moves the
        // drawer's scroller on by one frame, until it settles open or closed.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /**
     * Reads the arguments as id, text pairs. An odd count throws ArrayIndexOutOfBoundsException,
     * and a wrong type throws ClassCastException.
     */
    private static void type(View parent, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) parent.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }
}
