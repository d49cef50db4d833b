package com.wc310.gl.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wc310.gl.base.kit.OKResponseListener;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.base.model.User;
import com.wc310.gl.base.session.SessionManager;
import com.wc310.gl.calendar.MyFragment;
import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.ui.LoginActivity;
import com.wc310.gl.easyincome.ui.main.MainTabActivity;
import com.wc310.gl.easyincome.view.EasyEditText;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stub.server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in backend per test and points server.url at it; helpers to wait for replies, start and use the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Some screens never unregister from EventBus (TiXianActivity, BindXinYongCardActivity): start each test clean.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // Copies the keys first because unregister removes entries from the map being iterated.
        for (Object s : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(s);
        }
        // Port 0 lets the system choose a free port, and the app reads the address from
        // server.url.
        server = StubServer.start(0);
        System.setProperty("server.url", server.getUrl());
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void stopServer() {
        // Activities left alive would stay subscribed to EventBus in the next test.
        for (ActivityController<?> controller : started) {
            // Skips activities that destroy already closed.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
        server.stop();
        System.clearProperty("server.url");
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive from other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 10 seconds. Each round runs pending main-looper work, checks, then sleeps
        // 10 ms so HTTP threads can post.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only when the condition never held within the time.
        fail("timed out waiting for " + what);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <A extends Activity> A start(Class<A> cls, Intent intent) {
        // setup takes the activity through create, start, resume and becomes visible.
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** The activity that the given one started last, brought up as the system would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next(Activity from, Class<A> expected) {
        // Consumes the started intent, so a second next for the same start fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or a different activity was started.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return start(expected, intent);
    }

    /** Pauses, stops and destroys an activity that start brought up, as the system does when it closes it. */
    public static void destroy(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                // The controller stays in started, and stopServer skips it because it is
                // destroyed.
                controller.pause().stop().destroy();
            }
        }
    }

    /** MainTabActivity started as the launcher starts it (ACTION_MAIN, CATEGORY_LAUNCHER). */
    public static MainTabActivity startFromLauncher() {
        return start(MainTabActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Opens tab 我的 and returns its MyFragment's view. */
    public static View openMyTab(MainTabActivity main) {
        click(main.findViewById(R.id.llBottomTabTab4));
        return ((MyFragment) main.findFragmentByPosition(4)).getView();
    }

    /** Types into the field (an EditText or an EasyEditText); GLButton re-checks its inputs 50 ms after an edit. */
    public static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        (v instanceof EasyEditText ? ((EasyEditText) v).editText : (EditText) v).setText(text);
        // 60 ms covers GLButton's 50 ms re-check, so button states have settled before the next
        // step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
    }

    /**
     * Logs in on the LoginActivity shown, by SMS code, as a user does: takes the code as soon as the server has
     * logged it (checks neither the buttons' states nor the toasts) and waits until the login screen finishes.
     */
    public User loginBySmsCode(LoginActivity login, String phone) {
        type(login, R.id.phoneEditText, phone);
        click(login.findViewById(R.id.getSmsCodeButton));
        // Waits only for the server to log a code and ignores any toast.
        waitFor("sms code", () -> server.lastSmsCode(phone) != null);
        type(login, R.id.smsCodeEditText, server.lastSmsCode(phone));
        click(login.findViewById(R.id.loginBtn));
        waitFor("login", login::isFinishing);
        return SessionManager.me.get();
    }

    public static void waitToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Sends one model request (save, update, delete, find...) through the app's own classes and waits for its reply. */
    public static Ok call(Consumer<OKResponseListener> request) {
        // A one-element array lets the listener store the reply. The wait times out if
        // afterRequest is never called.
        Ok[] reply = new Ok[1];
        request.accept(new OKResponseListener() {
            @Override
            public void afterRequest(Ok ok) {
                reply[0] = ok;
            }
        });
        waitFor("reply", () -> reply[0] != null);
        return reply[0];
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
