package gcl.lanlin.huagangshop;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import gcl.lanlin.huagangshop.ui.login.LoginActivity;
import gcl.lanlin.huagangshop.ui.login.Register1Fragment;
import gcl.lanlin.huagangshop.ui.login.Register2Activity;
import gcl.lanlin.huagangshop.ui.login.Register2Fragment;
import gcl.lanlin.huagangshop.ui.login.Register3Activity;
import gcl.lanlin.huagangshop.ui.login.Register3Fragmet;
import gcl.lanlin.huagangshop.ui.login.RegisterActivity;
import okhttp3.Request;
import stub.server.ShopServer;

import static gcl.lanlin.huagangshop.Ui.click;
import static gcl.lanlin.huagangshop.Ui.fragment;
import static gcl.lanlin.huagangshop.Ui.pickCity;
import static gcl.lanlin.huagangshop.Ui.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration jobs with the camera/gallery pick and upload, each new account
 * then logging in, through the real screens against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    private ShopServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // Environment.getExternalStorageState() reports mounted from here on. The screens and
        // picture() write into the app's external directories, which need that state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers MediaScanner under MediaStore's authority, so MediaStore calls made while a
        // camera intent is built reach it instead of finding no provider.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /**
     * 注册 from the login screen; its agreement dialog comes after 1.5 s and 不同意 leaves registration.
     * A screen left by its back icon before then shows no dialog.
     */
    @Test
    public void registerAgreementDeclinedLeaves() {
        ActivityController<RegisterActivity> left = Robolectric.buildActivity(RegisterActivity.class).setup();
        click(left.get().findViewById(R.id.bar_title_left));
        left.pause().stop().destroy();
        // The agreement dialog waits 1.5 s, and 1600 ms goes past that. A screen destroyed before
        // then must not show it.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.lay_register));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        TabLayout tabs = (TabLayout) register.findViewById(R.id.tabs);
        assertEquals("企业注册", tabs.getTabAt(0).getText().toString());
        assertEquals("个人注册", tabs.getTabAt(1).getText().toString());
        // Less than 1.5 s has passed on the looper, so no dialog may be up yet.
        assertNull(ShadowDialog.getLatestDialog());

        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        click(agreement.findViewById(R.id.tv_cancle));
        assertFalse(agreement.isShowing());
        // Declining the agreement finishes the registration screen. Accepting it, in
        // registerAccepted, does not.
        assertTrue(register.isFinishing());
    }

    /**
     * The enterprise tab's account form, then Register3Activity with the city picker and
     * the licence photo (the camera waits for its permission), refused while a check fails, registers an
     * account (by POST) that logs in; the same account again is refused with the server's message.
     */
    @Test
    public void enterpriseRegistrationThenLogIn() throws Exception {
        RegisterActivity register = registerAccepted().get();
        View form = fragment(register, Register3Fragmet.class).getView();
        fillAccount(form, "firm2", "abc123", "abc124", "13900000009", "13700000003");
        click(form.findViewById(R.id.tv_next));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_password2, "abc123");
        click(form.findViewById(R.id.tv_next));
        Intent intent = shadowOf(register).getNextStartedActivity();
        assertEquals(Register3Activity.class.getName(), intent.getComponent().getClassName());

        Register3Activity company = Robolectric.buildActivity(Register3Activity.class, intent).setup().get();
        View page = company.getWindow().getDecorView();
        type(page, R.id.et_companyName, "沈阳钢材有限公司");
        pickCity(page.findViewById(R.id.tv_city), 1, 1, 0);
        assertEquals("辽宁省鞍山市铁东区", ((TextView) page.findViewById(R.id.tv_city)).getText().toString());
        type(page, R.id.et_address, "胜利路9号");
        type(page, R.id.et_number, "91210300MA0000009X");
        click(page.findViewById(R.id.tv_submit));
        assertEquals("请选择营业执照", ShadowToast.getTextOfLatestToast());

        assertAsksForCamera(company, page.findViewById(R.id.ll_business));
        File photo = takePhoto(company, page.findViewById(R.id.ll_business));
        Bitmap preview = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.image_4)).getDrawable()).getBitmap();
        assertEquals(64, preview.getWidth());
        click(page.findViewById(R.id.tv_submit));
        assertEquals("请同意《示例网服务协议》", ShadowToast.getTextOfLatestToast());
        // A refused submit must leave no progress dialog showing.
        assertFalse(company.dialog.isShowing());
        ((CheckBox) page.findViewById(R.id.checkBox)).setChecked(true);
        click(page.findViewById(R.id.tv_submit));
        // The toast comes from the server's answer, so the reply is awaited before the toast is
        // checked.
        Backend.await();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(company).getNextStartedActivity().getComponent().getClassName());
        assertRegisterPosted();
        // The same filled form is sent again. The duplicate is refused with the server's own
        // message.
        click(page.findViewById(R.id.tv_submit));
        assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());

        JsonObject user = server.user("firm2");
        assertEquals(2, user.get("userType").getAsInt());
        assertEquals("13700000003", user.get("ywyMobile").getAsString());
        assertEquals("沈阳钢材有限公司", user.get("companyName").getAsString());
        assertEquals("210000", user.get("provinceId").getAsString());
        assertEquals("鞍山市", user.get("cityName").getAsString());
        assertEquals("铁东区", user.get("districtName").getAsString());
        assertEquals("91210300MA0000009X", user.get("creditCode").getAsString());
        // The uploaded bytes must equal the camera file exactly, even though the preview is a 64
        // px bitmap (the file is 64x48).
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.upload(user.get("businessLicense").getAsString()));
        assertLogsIn("firm2", "abc123");
    }

    /**
     * The personal tab in ID-card mode needs both sides uploaded; a gallery
     * pick that names no file is refused, and the camera waits for its permission; the account registers
     * and logs in; a second account's answer after the user left still shows its toast.
     */
    @Test
    public void personalRegistrationThenLogIn() throws Exception {
        ActivityController<RegisterActivity> screen = registerAccepted();
        RegisterActivity register = screen.get();
        Fragment personal = fragment(register, Register2Fragment.class);
        View form = personal.getView();
        click(form.findViewById(R.id.rb1));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_identity).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_license).getVisibility());
        fillAccount(form, "buyer2", "abc123", "abc123", "13900000008", "");
        click(form.findViewById(R.id.tv_submit));
        assertEquals("身份证不能为空", ShadowToast.getTextOfLatestToast());

        File front = picture("front.jpg", Color.RED);
        pickFromGallery(register, form.findViewById(R.id.ll_upload_card_positive), Uri.fromFile(front));
        // This content Uri belongs to no registered provider, so the screen cannot read it. It
        // toasts, and the uploads table still holds only the front side.
        pickFromGallery(register, form.findViewById(R.id.ll_upload_card_opposite), Uri.parse("content://com.example.gallery/images/7"));
        assertEquals("获取相册图片失败,请重新尝试或使用相机", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("uploads").size());
        // This must run before takePhoto. takePhoto grants CAMERA for the rest of the test, and
        // after that no permission request would be seen.
        assertAsksForCamera(register, form.findViewById(R.id.ll_upload_card_opposite));
        File back = takePhoto(register, form.findViewById(R.id.ll_upload_card_opposite));

        click(form.findViewById(R.id.tv_submit));
        assertEquals("请同意《示例商城服务协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.checkBox)).setChecked(true);
        click(form.findViewById(R.id.tv_submit));
        Backend.await();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        type(form, R.id.edit_account, "buyer3");
        // the user backs out of the progress dialog and the screen before the answer comes
        form.findViewById(R.id.tv_submit).performClick();
        ((Register2Fragment) personal).dialog.cancel();
        screen.pause().stop().destroy();
        // The count is taken before awaiting. The assertion below then proves exactly one toast
        // came from the answer that arrived after the screen was destroyed.
        int toasts = ShadowToast.shownToastCount();
        Backend.await();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertLogsIn("buyer3", "abc123");

        JsonObject user = server.user("buyer2");
        assertEquals(1, user.get("userType").getAsInt());
        // rb1 selects ID-card mode, which is sent as "2". The licence field then goes out empty.
        assertEquals("2", user.get("individualOrCard").getAsString());
        assertEquals("", user.get("individualLicense").getAsString());
        assertArrayEquals(Files.readAllBytes(front.toPath()), server.upload(user.get("identityCardZ").getAsString()));
        assertArrayEquals(Files.readAllBytes(back.toPath()), server.upload(user.get("identityCardF").getAsString()));
        assertLogsIn("buyer2", "abc123");
    }

    /**
     * Register1Fragment, which nothing in the app hosts, in MainActivity's container: its company form
     * with a gallery licence (the camera waits for its permission) leads to Register2Activity, which refuses a
     * missing referee (leaving no progress dialog up), then registers an account (by POST) that logs in,
     * and refuses the same account again with the server's message.
     */
    @Test
    public void legacyEnterpriseRegistrationThenLogIn() throws Exception {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the requests MainActivity makes on start finish, so their answers do not land
        // during the flow below.
        Backend.await();
        Register1Fragment fragment = new Register1Fragment();
        // commitNow runs the transaction at once, so getView() below is not null.
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        View form = fragment.getView();
        type(form, R.id.et_companyName, "大连钢铁贸易公司");
        click(form.findViewById(R.id.tv_next));
        // With only the company name typed, the missing city is what gets refused.
        assertEquals("请点击选择企业所在省市", ShadowToast.getTextOfLatestToast());
        pickCity(form.findViewById(R.id.tv_city), 2, 0, 1);
        type(form, R.id.et_address, "中山路1号");
        type(form, R.id.et_number, "91320100MA0000007X");
        File licence = picture("licence.jpg", Color.BLUE);
        // A denied camera does not block the gallery path taken next.
        assertAsksForCamera(host, form.findViewById(R.id.ll_business));
        pickFromGallery(host, form.findViewById(R.id.ll_business), Uri.fromFile(licence));
        click(form.findViewById(R.id.tv_next));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(Register2Activity.class.getName(), intent.getComponent().getClassName());

        Register2Activity account = Robolectric.buildActivity(Register2Activity.class, intent).setup().get();
        View page = account.getWindow().getDecorView();
        fillAccount(page, "firm3", "abc123", "abc123", "13900000007", "");
        click(page.findViewById(R.id.tv_submit));
        assertEquals("推荐人手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(account.dialog.isShowing());
        type(page, R.id.edit_referee, "13700000003");
        click(page.findViewById(R.id.tv_submit));
        Backend.await();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertRegisterPosted();
        click(page.findViewById(R.id.tv_submit));
        assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());

        JsonObject user = server.user("firm3");
        assertEquals("大连钢铁贸易公司", user.get("companyName").getAsString());
        assertEquals("江苏省", user.get("provinceName").getAsString());
        assertEquals("南京市", user.get("cityName").getAsString());
        assertEquals("秦淮区", user.get("districtName").getAsString());
        assertArrayEquals(Files.readAllBytes(licence.toPath()), server.upload(user.get("businessLicense").getAsString()));
        assertLogsIn("firm3", "abc123");
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The media scanner that Android asks (MediaStore.scanFile) when a camera intent of an app targeting
     * below R names a file:// output; Robolectric has none. It answers the file's path with its own Uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only call() is used; the other operations answer empty.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** RegisterActivity with its agreement accepted (同意) and both tab pages created. */
    private static ActivityController<RegisterActivity> registerAccepted() {
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        // Goes past the 1.5 s delay so the agreement dialog is showing.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        Dialog agreement = ShadowDialog.getLatestDialog();
        click(agreement.findViewById(R.id.tv_sure));
        assertFalse(agreement.isShowing());
        assertFalse(register.get().isFinishing());
        return register;
    }

    /** The last registration went out as a POST, with no password in its URL. */
    private static void assertRegisterPosted() {
        Request sent = null;
        for (Request r : Backend.SENT) {
            // Keeps the last request whose path ends in /register. If none was sent, sent stays
            // null and the next line fails the test.
            sent = r.url().encodedPath().endsWith("/register") ? r : sent;
        }
        assertEquals("POST", sent.method());
        // The password must travel in the body, never in the query string.
        assertNull(sent.url().queryParameter("password"));
    }

    private static void fillAccount(View form, String account, String password1, String password2, String mobile,
                                    String referee) {
        type(form, R.id.edit_account, account);
        type(form, R.id.edit_password1, password1);
        type(form, R.id.edit_password2, password2);
        type(form, R.id.edit_mobile, mobile);
        type(form, R.id.edit_referee, referee);
    }

    /**
     * With the camera permission granted, taps the picture slot and 拍照 in its popup; the camera writes a
     * real JPEG at the file the screen chose and answers RESULT_OK; the upload is awaited. Returns the photo.
     */
    private static File takePhoto(Activity host, View slot) throws Exception {
        // Granted before the tap, so 拍照 opens the camera rather than a permission request.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity.IntentForResult camera = choose(host, slot, R.id.bt_select_from_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The screen chooses the output file and passes it in EXTRA_OUTPUT. The photo is written
        // there.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(output.getPath());
        // The file must exist before the result arrives, because the screen reads it on RESULT_OK.
        writeJpeg(photo, Color.GREEN);
        // The camera answers with no data Intent. The screen has to use the EXTRA_OUTPUT file it
        // chose.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Backend.await();
        return photo;
    }

    /** Taps the picture slot and 拍照 in its popup without the camera permission: it is asked for, no camera opens. */
    private static void assertAsksForCamera(Activity host, View slot) {
        // Without CAMERA granted, the next activity started for a result is the system permission
        // request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, choose(host, slot, R.id.bt_select_from_camera).intent.getAction());
    }

    /** Taps the picture slot and 从相册选择 in its popup; the gallery answers with this Uri. */
    private static void pickFromGallery(Activity host, View slot, Uri picked) {
        ShadowActivity.IntentForResult gallery = choose(host, slot, R.id.bt_select_from_photo);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Backend.await();
    }

    private static ShadowActivity.IntentForResult choose(Activity host, View slot, int button) {
        click(slot);
        // The popup is looked up through the application shadow, which tracks the latest
        // PopupWindow shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(button));
        assertFalse(popup.isShowing());
        // Takes the next started-for-result intent off the queue, so each call sees only its own
        // intent.
        return shadowOf(host).getNextStartedActivityForResult();
    }

    /** A small real JPEG in the app's pictures directory, as a gallery would hold it. */
    private static File picture(String name, Color color) throws Exception {
        // The app's external pictures directory. It is usable because setUp reports storage as
        // mounted.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, name);
        writeJpeg(file, color);
        return file;
    }

    private static void writeJpeg(File file, Color color) throws Exception {
        // The directory may not exist yet.
        file.getParentFile().mkdirs();
        // 64x48, matching the 64 px preview width asserted for the camera slot.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Diagonal stripes 8 px wide alternate between the colour and white. For example,
                // (0,0) gets the colour and (8,0) gets white, so each file's bytes differ by
                // colour.
                image.setRGB(x, y, (x + y) % 16 < 8 ? color.getRGB() : Color.WHITE.getRGB());
            }
        }
        // ImageIO.write returns false when no "jpg" writer is available, so a missing writer fails
        // the test here.
        assertTrue(ImageIO.write(image, "jpg", file));
    }

    /** The account logs in through LoginActivity, which then opens MainActivity. */
    private static void assertLogsIn(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.userName, userName);
        type(login, R.id.pwd, password);
        // text_goSet is the login button. A successful login starts MainActivity.
        click(login.findViewById(R.id.text_goSet));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
