package com.ixnovel.tiantianlianche_t;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.activity.LoginActivity;
import com.ixnovel.tiantianlianche_t.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app runs under Robolectric against the backend stand-in, started once on
 * a free loopback port, with its starting data put back before each test. All tests share one
 * configuration (real graphics, which decode and draw pictures), so they run in one sandbox with
 * one server; the app's hosts are system properties that every sandbox would see.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected static final StubServer server = StubServer.start(0);

    static {
        if (System.getProperty("app.host") != null) {
            throw new IllegalStateException("a second sandbox: give every test class the same configuration");
        }
        System.setProperty("app.host", server.baseUrl());
        System.setProperty("app.legacy.host", server.baseUrl());
    }

    protected static final String COACH_PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    @Before
    public void resetServer() {
        server.reset();
    }

    /**
     * Runs the main looper until the condition holds (answers to the app's requests arrive from
     * Volley's threads); fails after about ten seconds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting");
    }

    /**
     * Like waitFor, but runs the main looper one task at a time and moves its clock on, for
     * screens whose animations (the pull-to-refresh header) post themselves again and again.
     */
    protected static void waitAnimated(BooleanSupplier condition) {
        for (int i = 0; i < 5000 && !condition.getAsBoolean(); i++) {
            if (shadowOf(getMainLooper()).isIdle()) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                shadowOf(getMainLooper()).runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
        }
        if (!condition.getAsBoolean()) {
            fail("timed out waiting");
        }
    }

    /** The text of the last toast the app showed (its toasts have their own view). */
    protected static String lastToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(lastToast()));
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the activity starts, waiting for it. */
    protected static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Logs the coach in through the login screen, as the user does; the app then opens the home screen. */
    protected static LoginActivity login() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.txt_login_phone, COACH_PHONE);
        type(login, R.id.txt_login_password, PASSWORD);
        click(login, R.id.btn_login_submit);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        return login;
    }

    /** A test's content provider that answers queries only; it keeps nothing that is written to it. */
    protected abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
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
}
