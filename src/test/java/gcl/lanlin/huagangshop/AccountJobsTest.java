/*
 * Drives start-up, tab navigation, login, sign-out, password change and profile editing through
 * the real activities under Robolectric, with the ShopServer from Backend.start() answering
 * requests. Each test builds screens, types and taps through the Ui helpers, and lets
 * Backend.await() settle pending replies. It then checks toasts, dialogs, started intents, stored
 * preferences and the server's JSON tables. A signed-in user is set up with Backend.signIn before
 * MainActivity is built, and the session is read back through pref(). The private helpers at the
 * end wrap repeated screen sequences, and reflection reaches BasicDataActivity's flag, titleName
 * and toModification.
 */
package gcl.lanlin.huagangshop;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import gcl.lanlin.huagangshop.base.BaseFragment;
import gcl.lanlin.huagangshop.ui.HomePageFragment;
import gcl.lanlin.huagangshop.ui.MineFragment;
import gcl.lanlin.huagangshop.ui.ShoppingFragment;
import gcl.lanlin.huagangshop.ui.SpotFragment;
import gcl.lanlin.huagangshop.ui.login.Agreement1Activity;
import gcl.lanlin.huagangshop.ui.login.LoginActivity;
import gcl.lanlin.huagangshop.ui.login.SplashActivity;
import gcl.lanlin.huagangshop.ui.mine.BasicDataActivity;
import gcl.lanlin.huagangshop.ui.mine.ModificationActivity;
import gcl.lanlin.huagangshop.ui.mine.ModifyPasswordActivity;
import gcl.lanlin.huagangshop.ui.shop.ShopCarActivity;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import okhttp3.Request;
import stub.server.ShopServer;

import static gcl.lanlin.huagangshop.Ui.alert;
import static gcl.lanlin.huagangshop.Ui.click;
import static gcl.lanlin.huagangshop.Ui.fragment;
import static gcl.lanlin.huagangshop.Ui.text;
import static gcl.lanlin.huagangshop.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start-up and account jobs through the real screens against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Assigned anew before each test; tests both edit its state to set up a case and read its
     * tables to check what a request changed.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        // Runs before every test, so server always refers to the instance returned for the current
        // test.
        server = Backend.start();
    }

    /**
     * The splash dialog's two links open Agreement1Activity titled by its type. A splash left by
     * its next button before the dialog is due shows none.
     */
    @Test
    public void splashAgreementLinksOpenTheirAgreements() {
        // This first splash is left through its next button and destroyed at once, before its
        // agreement dialog is due.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        click(left.get().findViewById(R.id.btn_splash_next));
        left.pause().stop().destroy();
        // After 1600 ms of idling past the destroyed splash, no dialog may exist at all.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        // A second splash left alone for the same 1600 ms must show its dialog; getLatestDialog()
        // would give null and fail the next line if the delay were longer.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"用户协议", "隐私政策"};
        // links[i] is paired with titles[i], so the first span must cover 《用户协议》 and the second
        // 《隐私政策》.
        for (int i = 0; i < links.length; i++) {
            Spanned text = (Spanned) content.getText();
            assertEquals("《" + titles[i] + "》", text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // onClick is called on the span directly; no touch event is dispatched to the
            // TextView.
            links[i].onClick(content);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(Agreement1Activity.class.getName(), intent.getComponent().getClassName());
            // Built from the started intent, so the title checked next comes from that intent's
            // extras.
            Activity agreement = Robolectric.buildActivity(Agreement1Activity.class, intent).setup().get();
            assertEquals(titles[i], text(agreement, R.id.bar_title_center));
        }
        // Following either link leaves the splash running behind the agreement screen.
        assertFalse(splash.isFinishing());
    }

    /** Each tab shows its fragment, added on its first visit, and hides the one before. */
    @Test
    public void tabsShowTheirFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await();
        // tabFragments counts only BaseFragment instances, so right after start-up only the home
        // tab's fragment exists.
        assertEquals(1, tabFragments(main));
        Fragment home = fragment(main, HomePageFragment.class);
        int[] tabs = {R.id.rb_spot, R.id.rb_shop, R.id.rb_mine};
        Class<?>[] shown = {SpotFragment.class, ShoppingFragment.class, MineFragment.class};
        Fragment before = home;
        // before trails one tab behind, so each pass checks that the new tab is shown and the one
        // left is hidden.
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            Backend.await();
            Fragment now = fragment(main, shown[i]);
            assertTrue(now.isAdded() && !now.isHidden());
            assertTrue(before.isHidden());
            before = now;
        }
        click(main.findViewById(R.id.rb_homepage));
        Backend.await();
        // assertSame shows that returning to home reuses the first instance rather than adding a
        // new one.
        assertSame(home, fragment(main, HomePageFragment.class));
        assertFalse(home.isHidden());
        // One fragment per tab after visiting all four, so revisiting a tab adds none.
        assertEquals(4, tabFragments(main));
    }

    /** The cart button's gates: no token, role "2", review 0 and 1, then the cart screen. */
    @Test
    public void cartButtonGates() {
        // cartButton(null) skips signIn, so with no session the button must open the login screen.
        assertEquals(LoginActivity.class.getName(), cartButton(null).getComponent().getClassName());
        // Each of these accounts is stopped by a gate, so no activity starts and
        // getNextStartedActivity() gives null; the toast that follows tells which gate refused.
        assertNull(cartButton("boss1"));
        assertEquals("特殊身份不可选购", ShadowToast.getTextOfLatestToast());
        assertNull(cartButton("review1"));
        assertEquals("会员账号审核中，暂不能查看", ShadowToast.getTextOfLatestToast());
        assertNull(cartButton("reject1"));
        assertEquals("会员账号审核失败，请重新设置个人信息", ShadowToast.getTextOfLatestToast());
        // buyer1 passes every gate and reaches the cart.
        assertEquals(ShopCarActivity.class.getName(), cartButton("buyer1").getComponent().getClassName());
    }

    /** The first back press only hints; a second one within 2 s leaves. */
    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await();
        // pressBack calls onKeyDown directly, so only the activity's own key handling runs.
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Nothing idles between the two presses, so the second one falls well inside the 2 s
        // window.
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    /** The update dialog shows on resume only when the stand-in's version is newer. */
    @Test
    public void updateCheckOffersOnlyANewerVersion() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.await();
        // With the server's initial version record, the first resume offers no update.
        assertNull(ShadowDialog.getLatestDialog());

        JsonObject version = server.state().getAsJsonObject("appVersion");
        // Raising versionCode to 2 in the server's state is enough to make the next check see a
        // newer version.
        version.addProperty("versionCode", 2);
        version.addProperty("versionName", "1.1");
        // pause() then resume() repeats the check that runs on resume.
        controller.pause().resume();
        Backend.await();
        AlertDialog update = alert();
        assertTrue(update.isShowing());
        assertEquals("最新版本：1.1，是否下载更新？", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        click(update.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent download = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download intent's data must equal the url in the same server record, not a fixed
        // address.
        assertEquals(version.get("url").getAsString(), download.getDataString());
    }

    /** Empty account, wrong password (the stand-in's message), then a login that stores the session. */
    @Test
    public void logInRefusesMistakesThenStoresSession() {
        // An empty account is refused before any request, and the progress dialog must not be left
        // showing.
        LoginActivity login = logIn("", "abc123");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.dialog.isShowing());

        login = logIn("firm1", "wrong1");
        // The wrong-password text comes from the server's reply, and the dialog is dismissed while
        // the screen stays.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(login.dialog.isShowing());

        login = logIn("firm1", "abc123");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The stored token must match exactly one row of the server's tokens table.
        String token = pref("accessToken");
        assertEquals(1, server.find("tokens", "accessToken", token).size());
        // The remaining preferences must hold firm1's user fields, all stored as strings.
        assertEquals("2", pref("userId"));
        assertEquals("2", pref("userType"));
        assertEquals("firm1", pref("realName"));
        assertEquals("13800000002", pref("mobile"));
        assertEquals("1", pref("roleId"));
    }

    /** 取消 keeps the session, 确定 signs out; signed out, the label reads 登录 and opens the login. */
    @Test
    public void signOutThenLoginLabel() {
        // Signing in before MainActivity is built makes the mine tab show the sign-out action
        // rather than 登录.
        Backend.signIn("buyer1");
        String token = pref("accessToken");
        MainActivity main = mineTab();
        TextView button = (TextView) view(main, MineFragment.class, R.id.tv_cancellation);
        click(button);
        AlertDialog ask = alert();
        assertEquals("是否退出登陆？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button leaves the stored token unchanged and the screen open.
        click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(token, pref("accessToken"));
        assertFalse(main.isFinishing());

        click(button);
        // While this block holds the lock on server, the positive click and a main-looper idle
        // must already finish MainActivity and dismiss the fragment's progress dialog;
        // Backend.await() runs only after the block.
        synchronized (server) {     // the logout reply comes once the screen has gone, its dialog with it
            alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(main.isFinishing());
            assertFalse(((MineFragment) fragment(main, MineFragment.class)).dialog.isShowing());
        }
        Backend.await();
        // pref() falls back to "", so these checks pass whether a key was cleared to "" or
        // removed.
        assertEquals("", pref("accessToken"));
        assertEquals("", pref("realName"));
        assertEquals("", pref("roleId"));
        // The old token must also be gone from the server's tokens table.
        assertTrue(server.find("tokens", "accessToken", token).isEmpty());
        // Signing out restarts MainActivity rather than leaving the user on a finished screen.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // A new MainActivity built with no session shows 登录, and tapping it opens the login screen
        // instead of asking to sign out.
        MainActivity fresh = mineTab();
        TextView label = (TextView) view(fresh, MineFragment.class, R.id.tv_cancellation);
        assertEquals("登录", label.getText().toString());
        click(label);
        assertEquals(LoginActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
    }

    /** Mismatch and a wrong old password are refused; the new password then logs in, the old no more. */
    @Test
    public void changePasswordThenLogInWithIt() {
        Backend.signIn("buyer1");
        MainActivity main = mineTab();
        click(view(main, MineFragment.class, R.id.tv_modifyPsw));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), intent.getComponent().getClassName());
        // The intent from the mine tab's button builds the password screen, so any extras it
        // carries reach the activity.
        ModifyPasswordActivity change = Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();

        // A mismatch between the two new entries is refused first; a wrong old password is then
        // refused by the server, and the screen stays open.
        changePassword(change, "abc123", "new456", "new457");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        changePassword(change, "abc124", "new456", "new456");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        // The correct old password with matching new ones saves and closes the screen.
        changePassword(change, "abc123", "new456", "new456");
        assertEquals("新密码已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        // Every request recorded in Backend.SENT must lack a newPassword query parameter; the
        // failure message is that request's url.
        for (Request sent : Backend.SENT) {     // the passwords go in a POST body, not in a url
            assertNull(sent.url().toString(), sent.url().queryParameter("newPassword"));
        }

        // The old password must now fail and the new one must open MainActivity.
        logIn("buyer1", "abc123");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        LoginActivity login = logIn("buyer1", "new456");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** 基础资料 from the mine tab shows an approved enterprise profile, and a personal one under review. */
    @Test
    public void basicDataShowsProfileAndReviewState() {
        Backend.signIn("firm1");
        // firm1 opens 基础资料 through tv_basicInfo as an approved enterprise: the audit notice is
        // hidden and only the enterprise section shows.
        BasicDataActivity firm = basicData(R.id.tv_basicInfo);
        assertEquals(View.GONE, firm.findViewById(R.id.tv_audit).getVisibility());
        assertEquals(View.VISIBLE, firm.findViewById(R.id.ll_enterprise).getVisibility());
        assertEquals(View.GONE, firm.findViewById(R.id.ll_member).getVisibility());
        assertEquals("鞍山建材有限公司", text(firm, R.id.tv_enterpriseName));
        assertEquals("辽宁省鞍山市铁东区建国大道88号", text(firm, R.id.tv_address));
        assertEquals("91210300MA0000001X", text(firm, R.id.tv_creditCode));
        // The loading dialog must be dismissed once the profile has arrived.
        assertFalse(firm.dialog.isShowing());

        Backend.signIn("review1");
        // review1 comes in through tv_examine; its member section shows the review notice, the ID
        // row rl_ID1, and not rl_individual.
        BasicDataActivity member = basicData(R.id.tv_examine);
        assertEquals("您好，信息正在审核中，请耐心等待！", text(member, R.id.tv_audit));
        assertEquals(View.VISIBLE, member.findViewById(R.id.ll_member).getVisibility());
        assertEquals("review1", text(member, R.id.tv_name));
        assertEquals(View.VISIBLE, member.findViewById(R.id.rl_ID1).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.rl_individual).getVisibility());
    }

    /**
     * ModificationActivity, started with toModification()'s extras, refuses an empty company name
     * (no progress dialog left up), saves a new one, and BasicDataActivity reloads it on result 88.
     */
    @Test
    public void modificationSavesAFieldAndProfileReloads() throws Exception {
        Backend.signIn("firm1");
        BasicDataActivity basic = basicData(R.id.tv_basicInfo);
        // Flag "2" with this title selects the company-name row.
        Intent intent = toModification(basic, "2", "企业名称");
        ModificationActivity edit = Robolectric.buildActivity(ModificationActivity.class, intent).setup().get();
        assertEquals("企业名称", text(edit, R.id.bar_title_center));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_companyName).getVisibility());
        EditText company = (EditText) edit.findViewById(R.id.et_companyName);
        // The edit field opens with the current company name.
        assertEquals("鞍山建材有限公司", company.getText().toString());

        // An empty name is refused before any request, so no progress dialog may remain.
        company.setText("");
        click(edit.findViewById(R.id.tv_submit));
        assertEquals("企业名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.dialog.isShowing());

        company.setText("鞍山新材有限公司");
        click(edit.findViewById(R.id.tv_submit));
        Backend.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Result code 88 is what BasicDataActivity is sent below to trigger its reload.
        assertEquals(88, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
        JsonObject user = server.user("firm1");
        assertEquals("鞍山新材有限公司", user.get("companyName").getAsString());
        // companyShortName and provinceName keep the server's earlier values, so the save must
        // send the unchanged fields along with the edited one.
        assertEquals("鞍山建材", user.get("companyShortName").getAsString());
        assertEquals("辽宁省", user.get("provinceName").getAsString());

        // receiveResult passes code 88 to BasicDataActivity's result handling; after the await it
        // must show the new name.
        shadowOf(basic).receiveResult(intent, 88, null);
        Backend.await();
        assertEquals("鞍山新材有限公司", text(basic, R.id.tv_enterpriseName));
    }

    /**
     * A save sends every field; a profile without a region (null from the stand-in) sends it empty,
     * not left out or as "null"; the new member name shows once 基础资料 reloads.
     */
    @Test
    public void modificationSendsAnUnsetRegionEmpty() throws Exception {
        Backend.signIn("buyer1");
        BasicDataActivity basic = basicData(R.id.tv_basicInfo);
        assertEquals("buyer1", text(basic, R.id.tv_name));
        // Flag "1" selects the member-name row of buyer1's personal profile.
        Intent intent = toModification(basic, "1", "会员名称");
        ModificationActivity edit = Robolectric.buildActivity(ModificationActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_name).getVisibility());
        type(edit, R.id.et_name, "张三丰");
        click(edit.findViewById(R.id.tv_submit));
        Backend.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = server.user("buyer1");
        assertEquals("张三丰", user.get("realName").getAsString());
        // has() catches a region key left out of the request; getAsString() on a JSON null would
        // throw, and a "null" string would fail the equality check.
        for (String key : new String[]{"provinceId", "provinceName", "cityId", "cityName", "districtId", "districtName"}) {
            assertTrue(key, user.has(key));
            assertEquals(key, "", user.get(key).getAsString());
        }
        shadowOf(basic).receiveResult(intent, 88, null);
        Backend.await();
        assertEquals("张三丰", text(basic, R.id.tv_name));
    }

    // ---------------------------------------------------------------- helpers

    /** A MainActivity with the stored session, its cart button tapped; the started screen or null. */
    private Intent cartButton(String userName) {
        // Only a named user gets a session; null leaves none stored.
        if (userName != null) {
            Backend.signIn(userName);
        }
        // Built after signIn so the new screen reads the stored session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await();
        click(main.findViewById(R.id.tv_shopCar));
        // Null when a gate only showed a toast.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void pressBack(Activity activity) {
        // A single ACTION_DOWN event with no dispatch; onBackPressed is not used.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** A fresh LoginActivity with the account and password typed and 登录 tapped. */
    private static LoginActivity logIn(String userName, String password) {
        // A fresh screen on every call, so nothing typed in an earlier attempt carries over;
        // text_goSet is the submit control.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.userName, userName);
        type(login, R.id.pwd, password);
        click(login.findViewById(R.id.text_goSet));
        return login;
    }

    private static void changePassword(Activity screen, String old, String new1, String new2) {
        type(screen, R.id.edit_password, old);
        type(screen, R.id.edit_password1, new1);
        type(screen, R.id.edit_password2, new2);
        // On this screen the view with id tv_cancellation is the one that submits the change.
        click(screen.findViewById(R.id.tv_cancellation));
    }

    /** MainActivity with the 我的 tab open. */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The await comes before the tab click, so the mine tab's own requests may still be
        // pending on return.
        Backend.await();
        click(main.findViewById(R.id.rb_mine));
        return main;
    }

    /** BasicDataActivity as the mine tab's button starts it, loaded. */
    private static BasicDataActivity basicData(int button) {
        MainActivity main = mineTab();
        click(view(main, MineFragment.class, button));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails fast if the button leads to any screen other than BasicDataActivity.
        assertEquals(BasicDataActivity.class.getName(), intent.getComponent().getClassName());
        BasicDataActivity basic = Robolectric.buildActivity(BasicDataActivity.class, intent).setup().get();
        // The await lets the profile request answer before the caller reads any field.
        Backend.await();
        return basic;
    }

    /**
     * The intent BasicDataActivity.toModification() starts for the row {@code flag}: nothing in the app
     * calls it or sets its flag and title, so the test sets those two and calls it.
     */
    private static Intent toModification(BasicDataActivity basic, String flag, String title) throws Exception {
        set(basic, "flag", flag);
        set(basic, "titleName", title);
        // getDeclaredMethod finds the method whatever its visibility, and setAccessible allows the
        // call.
        Method method = BasicDataActivity.class.getDeclaredMethod("toModification");
        method.setAccessible(true);
        method.invoke(basic);
        // The screen is started for a result, so it is read from
        // getNextStartedActivityForResult(), and its intent is kept for receiveResult later.
        Intent intent = shadowOf(basic).getNextStartedActivityForResult().intent;
        assertEquals(ModificationActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField searches only the runtime class of target, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The tab fragments MainActivity has added (Glide adds a fragment of its own). */
    private static int tabFragments(FragmentActivity activity) {
        int count = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Other fragments, such as Glide's, are not counted.
            count += fragment instanceof BaseFragment ? 1 : 0;
        }
        return count;
    }

    private static View view(FragmentActivity activity, Class<?> fragment, int id) {
        // Looks the id up inside the fragment's own view, and assertNotNull fails at once if that
        // layout lacks it.
        View view = fragment(activity, fragment).getView().findViewById(id);
        assertNotNull(view);
        return view;
    }

    private static String pref(String key) {
        Context context = RuntimeEnvironment.getApplication();
        // Default "" when the key is absent; the cast assumes the value was stored as a String.
        return (String) SharePreferencesUtils.get(context, key, "");
    }
}
