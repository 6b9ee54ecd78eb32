package gcl.lanlin.huagangshop;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import gcl.lanlin.huagangshop.ui.HomePageFragment;
import gcl.lanlin.huagangshop.ui.SpotFragment;
import gcl.lanlin.huagangshop.ui.home.AboutUsActivity;
import gcl.lanlin.huagangshop.ui.home.LeavingMessageActivity;
import gcl.lanlin.huagangshop.ui.home.PurchaseDetailsActivity;
import gcl.lanlin.huagangshop.ui.home.PurchaseListActivity;
import gcl.lanlin.huagangshop.ui.home.SpecialAreaActivity;
import gcl.lanlin.huagangshop.ui.login.LoginActivity;
import gcl.lanlin.huagangshop.ui.mine.HomeBannerActivity1;
import stub.server.ShopServer;

import static gcl.lanlin.huagangshop.Ui.click;
import static gcl.lanlin.huagangshop.Ui.closeAll;
import static gcl.lanlin.huagangshop.Ui.fragment;
import static gcl.lanlin.huagangshop.Ui.row;
import static gcl.lanlin.huagangshop.Ui.start;
import static gcl.lanlin.huagangshop.Ui.text;
import static gcl.lanlin.huagangshop.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's jobs through the real screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        // Runs posted main-thread work first, so nothing from this test fires after its screens
        // are gone.
        ShadowLooper.idleMainLooper();
        // the bus outlives the test: close this test's screens (SpotFragment unregisters) and drop sticky events
        closeAll();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void homePageShowsAdvertsRecommendationsDateAndCategoriesAndPullReloads() {
        Backend.signIn("buyer1");
        View home = home(start(MainActivity.class, null));

        // the banner holds one page per advert of the stand-in and turns every 5 s
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_home_page)).getChildAt(0);
        // The banner's `ViewPager` is the first child of `banner_home_page` and holds one page per
        // advert row.
        assertEquals(server.table("adverts").size(), pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        // Advancing the looper clock by 5 s fires the banner's timer once, moving it from page 0
        // to page 1.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(1, pages.getCurrentItem());

        RecyclerView strip = (RecyclerView) home.findViewById(R.id.rv_homePage);
        assertEquals(4, strip.getAdapter().getItemCount());
        // `commend` renders each card by itself and names its price colour, e.g. `colorTitleBar`
        // gives "red".
        assertEquals("热轧卷板 3900.00 red", commend(strip, 0));
        assertEquals("热轧卷板 4050.00 green", commend(strip, 1));
        assertEquals("冷轧卷板 4600.00 blue", commend(strip, 2));

        Calendar today = Calendar.getInstance();
        // `Calendar` months count from 0, hence the +1 before comparing with the month the page
        // shows.
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH),
                text(home, R.id.tv_year) + "-" + text(home, R.id.tv_month) + "-" + text(home, R.id.tv_day));

        AdapterView<?> categories = (AdapterView<?>) home.findViewById(R.id.lv_homePage);
        assertEquals(4, categories.getAdapter().getCount());
        View hotRolled = row(categories, 0);
        assertEquals("热轧卷板", text(hotRolled, R.id.tv_type));
        AdapterView<?> goods = (AdapterView<?>) hotRolled.findViewById(R.id.gv_homePage);
        assertEquals(2, goods.getAdapter().getCount());
        View first = row(goods, 0);
        assertEquals("热轧卷板  鞍钢", text(first, R.id.tv_name));
        assertEquals("￥3900.00", text(first, R.id.tv_price));
        // Signed in, the price shows and the lock icon is hidden; the signed-out test below checks
        // the reverse.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_price).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.iv_lock).getVisibility());

        // the stand-in gets a new category with goods; a pull down on the page shows it
        JsonObject wire = new JsonObject();
        // Adds category 5 and moves R1001 into it. After the pull, 热轧卷板 keeps 1 goods instead of
        // 2, and 线材 appears as a fifth row.
        wire.addProperty("id", 5);
        wire.addProperty("categoryName", "线材");
        server.state().getAsJsonArray("categories").add(wire);
        server.find("resources", "resourceCode", "R1001").get(0).addProperty("categoryId", 5);
        pullDown((SwipeRefreshLayout) home.findViewById(R.id.srl_refresh));
        assertEquals(5, categories.getAdapter().getCount());
        assertEquals("线材", text(row(categories, 4), R.id.tv_type));
        assertEquals(1, ((AdapterView<?>) row(categories, 0).findViewById(R.id.gv_homePage)).getAdapter().getCount());

        // the stand-in's categories are gone; the next pull empties the list the page shows
        server.state().add("categories", new com.google.gson.JsonArray());
        pullDown((SwipeRefreshLayout) home.findViewById(R.id.srl_refresh));
        assertEquals(0, categories.getCount());
    }

    // without a token: the home page and the message center
    @Test
    public void signedOutHomeLocksPricesAndSendsTheMessageCenterToLogin() {
        // No `signIn`, so no token is stored.
        MainActivity main = start(MainActivity.class, null);
        View home = home(main);
        View goods = row((AdapterView<?>) row((AdapterView<?>) home.findViewById(R.id.lv_homePage), 0)
                .findViewById(R.id.gv_homePage), 0);
        assertEquals(View.VISIBLE, goods.findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.GONE, goods.findViewById(R.id.tv_price).getVisibility());

        click(home.findViewById(R.id.tv_message_center));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // the home tab reports the advert request's failure
    @Test
    public void homeReportsASystemErrorWhenTheBackendIsDown() {
        server.stop();
        View home = home(start(MainActivity.class, null));
        assertEquals("系统异常", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((AdapterView<?>) home.findViewById(R.id.lv_homePage)).getAdapter().getCount());
    }

    // the spot tab never opened, then already open; a category id that is not its grid position
    @Test
    public void categoryMoreOpensTheSpotTabFilteredByThatCategory() {
        // Renumbers category 2 to 27 along with its goods. Filtering by grid position instead of
        // category id would then pick the wrong category.
        server.find("categories", "id", 2).get(0).addProperty("id", 27);
        for (JsonObject goods : server.find("resources", "categoryId", 2)) {
            goods.addProperty("categoryId", 27);
        }
        MainActivity main = start(MainActivity.class, null);
        AdapterView<?> categories = (AdapterView<?>) home(main).findViewById(R.id.lv_homePage);

        // The first "more" tap happens before the spot tab has ever been shown.
        click(row(categories, 3).findViewById(R.id.img_more));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_spot)).isChecked());
        assertEquals("螺纹钢", checkedCategory(spot(main)));
        assertEquals("[螺纹钢  沙钢, 螺纹钢  首钢]", spotNames(spot(main)));

        click(main.findViewById(R.id.rb_homepage));
        // The second "more" tap happens after the spot tab is already open. It must switch that
        // tab to the new category.
        click(row(categories, 1).findViewById(R.id.img_more));
        assertEquals("冷轧卷板", checkedCategory(spot(main)));
        assertEquals("[冷轧卷板  首钢, 冷轧卷板  宝钢]", spotNames(spot(main)));
    }

    // the home list drops a category without goods, "more" still picks the row's category
    @Test
    public void moreBelowADroppedEmptyCategoryPicksTheRowsCategory() {
        // Taking every goods of category 2 off sale makes the home list drop that category.
        // Positions in the list then no longer match the full category list.
        for (JsonObject goods : server.find("resources", "categoryId", 2)) {
            goods.addProperty("putaway", 1);
        }
        MainActivity main = start(MainActivity.class, null);
        AdapterView<?> categories = (AdapterView<?>) home(main).findViewById(R.id.lv_homePage);
        // 4 seeded categories minus the one with no goods on sale leaves 3 rows.
        assertEquals(3, categories.getAdapter().getCount());
        View row = row(categories, 1);
        assertEquals("中厚板", text(row, R.id.tv_type));

        click(row.findViewById(R.id.img_more));
        assertEquals("中厚板", checkedCategory(spot(main)));
        assertEquals("[中厚板  鞍钢, 中厚板  沙钢]", spotNames(spot(main)));
    }

    @Test
    public void specialAreaPicksASteelWorksAndTheSpotTabShowsItsGoods() {
        MainActivity main = start(MainActivity.class, null);
        click(home(main).findViewById(R.id.btn_area));
        // The special area is started for a result, so the intent is taken from the for-result
        // queue and reused when the result is delivered.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SpecialAreaActivity area = start(SpecialAreaActivity.class, request.intent);

        AdapterView<?> works = (AdapterView<?>) area.findViewById(R.id.lv_order);
        assertEquals(server.table("steelworks").size(), works.getAdapter().getCount());
        assertEquals("宝钢", text(row(works, 1), R.id.tv_name));
        // Tapping 宝钢 finishes the area with `RESULT_OK` and the chosen works.
        works.performItemClick(row(works, 1), 1, 1);
        assertTrue(area.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(area).getResultCode());

        shadowOf(main).receiveResult(request.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        // Delivering the result switches to the spot tab, which sends a filtered list request. The
        // wait lets it finish before the rows are read.
        Backend.await();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_spot)).isChecked());
        View spot = spot(main);
        assertEquals("宝钢", ((EditText) spot.findViewById(R.id.edit_address)).getText().toString());
        // Only the steel works is filtered; the category grid stays on 全部.
        assertEquals("全部", checkedCategory(spot));
        assertEquals("[热轧卷板  宝钢, 冷轧卷板  宝钢]", spotNames(spot));
    }

    // the stand-in has no steel works
    @Test
    public void specialAreaWithoutSteelWorksShowsTheEmptyHint() {
        // An empty steelworks table; the list screen must show its empty hint.
        server.state().add("steelworks", new com.google.gson.JsonArray());
        SpecialAreaActivity area = start(SpecialAreaActivity.class, null);
        assertEquals(View.VISIBLE, area.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void purchaseListPagesAndFiltersByCategoryAndDrawer() {
        // Adds 12 copies of purchase 3 with ids 4 to 15. The first page shows 10 rows, and the
        // pull-up loads the remaining 5, 15 in all.
        for (int id = 4; id <= 15; id++) {
            JsonObject more = server.find("askBuys", "id", 3).get(0).deepCopy();
            more.addProperty("id", id);
            server.state().getAsJsonArray("askBuys").add(more);
        }
        MainActivity main = start(MainActivity.class, null);
        click(home(main).findViewById(R.id.btn_buy));
        PurchaseListActivity list = start(PurchaseListActivity.class, shadowOf(main).getNextStartedActivity());
        AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.lv_myList);
        AdapterView<?> classes = (AdapterView<?>) list.findViewById(R.id.mgv_class);
        assertEquals("全部", text(row(classes, 0), R.id.tv_name));
        assertEquals(server.table("categories").size() + 1, classes.getAdapter().getCount());
        assertEquals(10, rows.getAdapter().getCount());

        pullUp(list.findViewById(R.id.ptr), rows);
        assertEquals(15, rows.getAdapter().getCount());

        // Grid position 4 filters to one category, with a single matching purchase.
        classes.performItemClick(row(classes, 4), 4, 4);
        Backend.await();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("螺纹钢", text(row(rows, 0), R.id.tv_name));

        // Back to 全部, then the drawer's steel works field filters. 鞍钢 matches one purchase.
        classes.performItemClick(row(classes, 0), 0, 0);
        click(list.findViewById(R.id.tv_screen));
        type(list, R.id.edit_address, "鞍钢");
        click(list.findViewById(R.id.text_ok));
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Q235B   GB/T3274   鞍钢", text(row(rows, 0), R.id.tv_type));

        // A works with no purchases gives an empty list; the empty hint replaces the whole
        // pull-to-refresh container.
        type(list, R.id.edit_address, "本钢");
        click(list.findViewById(R.id.text_ok));
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.ptr).getVisibility());
    }

    @Test
    public void purchaseDetailsShowTheTappedPurchase() {
        PurchaseListActivity list = start(PurchaseListActivity.class, null);
        AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.lv_myList);
        // Tapping the first row opens its details. The id is passed on to 留言 as `qiuId`, 1 here.
        rows.performItemClick(row(rows, 0), 0, 0);
        PurchaseDetailsActivity details = start(PurchaseDetailsActivity.class, shadowOf(list).getNextStartedActivity());

        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_longBuy).getVisibility());
        assertEquals("热轧卷板", text(details, R.id.tv_name));
        assertEquals("Q235B   GB/T3274   鞍钢", text(details, R.id.tv_type));
        assertEquals("￥3880.00/吨", text(details, R.id.tv_price));
        assertEquals("10", text(details, R.id.tv_quantity));
        assertEquals("23.5000", text(details, R.id.tv_weight));
        assertEquals("辽宁省鞍山市铁东区", text(details, R.id.tv_address));
        assertEquals("李经理 13900000001 鞍山建材有限公司",
                text(details, R.id.tv_linkman) + " " + text(details, R.id.tv_phone) + " " + text(details, R.id.tv_company));

        click(details.findViewById(R.id.tv_leaveMessage));
        Intent message = shadowOf(details).getNextStartedActivity();
        assertEquals(LeavingMessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(1, message.getIntExtra("qiuId", 0));
    }

    @Test
    public void leavingAMessageOnAPurchaseIsKeptByTheStandIn() {
        Backend.signIn("buyer1");
        LeavingMessageActivity screen = start(LeavingMessageActivity.class, new Intent().putExtra("qiuId", 2));
        EditText content = (EditText) screen.findViewById(R.id.edit_content);

        for (String empty : new String[]{"", "   "}) {
            content.setText(empty);
            click(screen.findViewById(R.id.text_goSet));
            assertEquals("留言内容不能为空", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, notes(2).size());

        content.setText("请报最低价");
        click(screen.findViewById(R.id.text_goSet));
        assertEquals("留言已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The stored note carries the signed-in user's name next to the text.
        assertEquals(1, notes(2).size());
        assertEquals("buyer1 请报最低价", notes(2).get(0).getAsJsonObject().get("userName").getAsString() + " "
                + notes(2).get(0).getAsJsonObject().get("content").getAsString());
    }

    // without a token: the stand-in refuses and its message shows
    @Test
    public void signedOutMessageShowsTheStandInsRefusal() {
        LeavingMessageActivity screen = start(LeavingMessageActivity.class, new Intent().putExtra("qiuId", 2));
        type(screen, R.id.edit_content, "请报最低价");
        click(screen.findViewById(R.id.text_goSet));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, notes(2).size());
    }

    @Test
    public void aboutUsShowsTheStandInsFourSections() {
        MainActivity main = start(MainActivity.class, null);
        click(home(main).findViewById(R.id.btn_about));
        AboutUsActivity about = start(AboutUsActivity.class, shadowOf(main).getNextStartedActivity());

        JsonObject sections = server.state().getAsJsonObject("aboutUs");
        String[] keys = {"jianjie", "fazhan", "rongyu", "pingpai"};
        String[] titles = {"公司简介", "发展历程", "公司荣誉", "品牌文化"};
        int[] titleIds = {R.id.tv_title1, R.id.tv_title2, R.id.tv_title3, R.id.tv_title4};
        int[] contentIds = {R.id.tv_content1, R.id.tv_content2, R.id.tv_content3, R.id.tv_content4};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], text(about, titleIds[i]));
            String html = sections.getAsJsonObject(keys[i]).get("content").getAsString();
            assertEquals(html.replaceAll("<[^>]+>", ""), text(about, contentIds[i]).trim());
        }
    }

    @Test
    public void messageCenterOpensWithAToken() {
        Backend.signIn("buyer1");
        MainActivity main = start(MainActivity.class, null);
        click(home(main).findViewById(R.id.tv_message_center));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeBannerActivity1.class.getName(), next.getComponent().getClassName());
        HomeBannerActivity1 center = start(HomeBannerActivity1.class, next);
        assertEquals("消息中心", text(center, R.id.bar_title_center));
    }

    // ------------------------------------------------------------------------ helpers

    private static View home(MainActivity main) {
        // Both views come from the fragment inside `MainActivity`, found by class through
        // `Ui.fragment`.
        return fragment(main, HomePageFragment.class).getView();
    }

    private static View spot(MainActivity main) {
        return fragment(main, SpotFragment.class).getView();
    }

    /** The names on the spot tab's list rows. */
    private static String spotNames(View spot) {
        // `List.toString` joins the names as "[a, b]", matching the expected strings in the tests.
        AdapterView<?> rows = (AdapterView<?>) spot.findViewById(R.id.lv_myList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.add(text(row(rows, i), R.id.tv_name));
        }
        return names.toString();
    }

    /** The spot tab's highlighted category. */
    private static String checkedCategory(View spot) {
        // The highlighted category is the one drawn in white. The assertion fails if two cells are
        // white, and the result is null if none is.
        AdapterView<?> classes = (AdapterView<?>) spot.findViewById(R.id.mgv_class);
        Resources res = spot.getResources();
        String checked = null;
        for (int i = 0; i < classes.getAdapter().getCount(); i++) {
            TextView cell = (TextView) row(classes, i).findViewById(R.id.tv_name);
            if (cell.getCurrentTextColor() == res.getColor(android.R.color.white, null)) {
                assertEquals("one category checked", null, checked);
                checked = cell.getText().toString();
            }
        }
        return checked;
    }

    /** A recommendation as the strip shows it: name, price and the colour of the price. */
    @SuppressWarnings("unchecked")
    private static String commend(RecyclerView strip, int position) {
        // A fresh holder is created and bound outside layout, so the card can be read even when
        // the strip has not laid out that position.
        RecyclerView.Adapter adapter = strip.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(strip, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        TextView price = (TextView) holder.itemView.findViewById(R.id.tv_sellPrice);
        int color = price.getCurrentTextColor();
        Resources res = strip.getResources();
        // Colours that match none of the three resources come back as hex, so a failure message
        // shows the actual colour.
        String name = color == res.getColor(R.color.colorTitleBar, null) ? "red"
                : color == res.getColor(R.color.colorBlue, null) ? "blue"
                : color == res.getColor(R.color.colorGreen, null) ? "green" : "#" + Integer.toHexString(color);
        return text(holder.itemView, R.id.tv_name) + " " + price.getText() + " " + name;
    }

    private com.google.gson.JsonArray notes(int qiuId) {
        return server.find("askBuys", "id", qiuId).get(0).getAsJsonArray("notes");
    }

    /** A finger drags from y0 to y1 on the view and lets go. */
    private static void drag(View view, float y0, float y1) {
        // Every event shares one down time and one x at the view's middle. The 10 moves are 20 ms
        // apart and the up comes at 250 ms. For 10 to 410, each move advances 40 px.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y1, 0));
    }

    /** Pulls the home page down; the page reloads one second after the spinner is in place. */
    private static void pullDown(SwipeRefreshLayout layout) {
        drag(layout, 10, 410);
        // 300 ms lets the spinner settle and the layout switch into refreshing.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(layout.isRefreshing());
        // Robolectric runs the spinner's animation but not the view's end-of-animation call, which is
        // where SwipeRefreshLayout calls its listener
        for (int i = 0; i < layout.getChildCount(); i++) {
            // The spinner view is found by class name rather than by type, and `onAnimationEnd` is
            // invoked on it by reflection.
            if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                try {
                    Method end = View.class.getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(layout.getChildAt(i));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // The page waits one second before reloading; idling that long fires the reload, and
        // `Backend.await` lets its requests and callbacks finish.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Backend.await();
        assertFalse(layout.isRefreshing());
    }

    /** Scrolls the list to its end and pulls it up for the next page. */
    private static void pullUp(View layout, AdapterView<?> list) {
        // The list must be at its last row before an upward drag counts as a pull for the next
        // page.
        list.setSelection(list.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        // Drags upward from 10 px above the container's bottom, 400 px in all, then waits for the
        // next page's request.
        drag(layout, layout.getHeight() - 10, layout.getHeight() - 410);
        Backend.await();
    }
}
