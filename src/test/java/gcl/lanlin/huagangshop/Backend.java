package gcl.lanlin.huagangshop;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;

import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.server.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the backend stand-in, sends the app's requests (whatever host they name) to it,
 * and waits until every request and its main-thread callback are done.
 */
public final class Backend {
    /**
     * Upper bound on how long await() keeps idling before it fails the test.
     */
    private static final long TIMEOUT_MS = 10_000;
    private static ShopServer server;
    /** Every request the app sent since {@link #start()}, as it sent it (the placeholder host it names). */
    public static final List<Request> SENT = Collections.synchronizedList(new ArrayList<>());

    private Backend() {
    }

    /** Starts a fresh stand-in (stopping the one before) and gives OkHttpUtils a client that targets it. */
    public static ShopServer start() {
        if (server != null) {
            server.stop();
        }
        // Held in a final local because the interceptor lambda needs one. It also pins the rewrite
        // to this server's port even after the static field is reassigned.
        final ShopServer started = ShopServer.start();
        server = started;
        SENT.clear();
        // One call at a time, in the order the app sends them: screens that send the same list
        // request twice in a row (a refresh, then a filter) then end on the last one sent.
        Dispatcher inOrder = new Dispatcher();
        inOrder.setMaxRequests(1);
        OkHttpClient client = new OkHttpClient.Builder()
                .dispatcher(inOrder)
                .addInterceptor(chain -> {
                    // The request is recorded before the rewrite, so tests see the host and scheme
                    // the app named, not the loopback address.
                    Request request = chain.request();
                    SENT.add(request);
                    return chain.proceed(request.newBuilder()
                            .url(request.url().newBuilder().scheme("http").host("127.0.0.1").port(started.getPort()).build())
                            .build());
                })
                .build();
        // await() reads the dispatcher from OkHttpUtils' current client, so this must be the
        // in-order client built above.
        OkHttpUtils.initClient(client);
        // Both resets run on every start(), so each test begins with live clicks and an empty
        // default bus.
        enableClicks();
        resetEventBus();
        return started;
    }

    /**
     * ButterKnife's @OnClick listeners drop clicks until the main looper runs the post that enables
     * them again; a test that ended before that left them off for every later test in the sandbox.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the target object is null. A renamed field fails the test
            // with AssertionError instead of leaving clicks off.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A fresh default EventBus, so screens left over from an earlier test no longer receive events. */
    private static void resetEventBus() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            // With the static instance cleared, the next EventBus.getDefault() builds a new bus
            // with no subscribers.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores the session of a stand-in account as LoginActivity does, so a test starts signed in. */
    public static void signIn(String userName) {
        JsonObject user = server.user(userName);
        Context context = RuntimeEnvironment.getApplication();
        SharePreferencesUtils.put(context, "accessToken", server.tokenFor(userName));
        SharePreferencesUtils.put(context, "userId", user.get("userId").getAsString());
        SharePreferencesUtils.put(context, "userType", user.get("userType").getAsString());
        SharePreferencesUtils.put(context, "realName", userName);
        SharePreferencesUtils.put(context, "mobile", user.get("mobile").getAsString());
        SharePreferencesUtils.put(context, "roleId", user.get("roleId").getAsString());
    }

    /** Idles the main looper until no call runs or waits and no main-thread work is due; fails after 10 s. */
    public static void await() {
        // Must be the client set by start(); a client built elsewhere would leave its calls
        // uncounted.
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // the counts first: a call posts its callback before it leaves the dispatcher
            int calls = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
            // Both must hold together: a callback may still be queued on the looper after the call
            // count drops to zero.
            if (calls == 0 && looper.isIdle()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("backend calls still pending after " + TIMEOUT_MS + " ms: " + calls
                        + " running or queued, main looper idle: " + looper.isIdle());
            }
            // Runs the callbacks the network threads have posted so far.
            looper.idle();
            // The sleep happens only while calls are in flight, to let the OkHttp threads
            // progress. With no calls left, the loop only drains the looper.
            if (calls > 0) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag before failing, so the runner still sees the
                    // interrupt.
                    Thread.currentThread().interrupt();
                    throw new AssertionError("interrupted while waiting for the backend", e);
                }
            }
        }
    }
}
