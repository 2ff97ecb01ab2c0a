package com.belvifen.dataentry;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belvifen.dataentry.session.SessionManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AdminPanelServer;

/**
 * Test base: the admin-panel stand-in runs in-process on the configured port, started once for the
 * run and reseeded before each test; waitFor idles the main looper while Volley answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static AdminPanelServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = AdminPanelServer.start(Integer.getInteger("admin.panel.port", 8580),
                    System.getProperty("access.key", "local-access-key"));
        }
        server.reset();
    }

    /**
     * Lets a shown snackbar time out and hide, so that the next one shows at once: the snackbar manager
     * holds one queued behind another only weakly, and a garbage collection can drop it. Run after each
     * test too, as the looper's reset would drop the timeout and leave the snackbar current.
     */
    @After
    public void letSnackbarTimeOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** Idles the main looper until the condition holds or five seconds pass; returns the condition. */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs the seeded user alice in, as SignInActivity does after user_login. */
    protected static void signInAlice() {
        new SessionManager(context()).createLoginSession("1", "Alice", "Walker", "alice", "alice12345",
                "alice@example.com", "91", "9876500001");
    }

    /** The next activity started from the application, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
