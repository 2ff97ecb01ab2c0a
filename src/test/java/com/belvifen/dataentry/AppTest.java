package com.belvifen.dataentry;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.belvifen.dataentry.session.SessionManager;
import com.belvifen.dataentry.utility.MySingleton;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
    /**
     * Static, so one server serves every test in the run. startServer only reseeds it.
     */
    protected static AdminPanelServer server;
    /** The requests that the app's shared queue took during the test, in order. */
    private static final List<Request<?>> queued = new CopyOnWriteArrayList<>();
    /**
     * Only REQUEST_QUEUED events are recorded, so each request appears once, in the order the app
     * added it.
     */
    private static final RequestQueue.RequestEventListener WATCH = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            queued.add(request);
        }
    };
    /** The endpoint whose requests the shared queue sends 2 s late, as over a slow line; null for none. */
    protected static volatile String lateEndpoint;

    /** The shared queue's network, sending requests to lateEndpoint 2 s late. */
    private static class SlowLine implements Network {
        private final Network network;

        SlowLine(Network network) {
            this.network = network;
        }

        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            // Matching "/endpoint/" keeps one endpoint name from matching another that merely
            // contains it. The sleep runs on a Volley network thread, not on the main looper.
            if (lateEndpoint != null && request.getUrl().contains("/" + lateEndpoint + "/")) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and sends the request anyway.
                    Thread.currentThread().interrupt();
                }
            }
            return network.performRequest(request);
        }
    }

    @Before
    public void startServer() throws Exception {
        // The port and key come from system properties when set, otherwise from these defaults.
        if (server == null) {
            server = AdminPanelServer.start(Integer.getInteger("admin.panel.port", 8580),
                    System.getProperty("access.key", "local-access-key"));
        }
        server.reset();
        // Calling sharedQueue here also wraps the queue's network in SlowLine before the test's
        // first request.
        sharedQueue().addRequestEventListener(WATCH);
    }

    @After
    public void stopWatchingRequests() {
        sharedQueue().removeRequestEventListener(WATCH);
        // Cleared so that lastUrl and SlowLine see nothing from an earlier test.
        queued.clear();
        lateEndpoint = null;
    }

    /** The value of a private field of the target, declared in the given class. */
    protected static Object field(Object target, Class<?> declaring, String name) {
        try {
            Field field = declaring.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's shared queue (MySingleton), on the SlowLine network: set once, then the queue restarts on it. */
    private static RequestQueue sharedQueue() {
        try {
            RequestQueue queue = (RequestQueue) field(MySingleton.getInstance(context()), MySingleton.class, "requestQueue");
            Field network = RequestQueue.class.getDeclaredField("mNetwork");
            network.setAccessible(true);
            // Wraps only once, so repeated calls do not stack delays. The dispatchers take the
            // network when started, so the queue is restarted to use the wrapper.
            if (!(network.get(queue) instanceof SlowLine)) {
                network.set(queue, new SlowLine((Network) network.get(queue)));
                queue.start();
            }
            return queue;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The address of the last request to this endpoint that the app's shared queue took. */
    protected static String lastUrl(String endpoint) {
        // Searches from the end so the newest matching request wins.
        for (int i = queued.size() - 1; i >= 0; i--) {
            if (queued.get(i).getUrl().contains("/" + endpoint + "/")) {
                return queued.get(i).getUrl();
            }
        }
        throw new AssertionError("no request to " + endpoint);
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
        // The limit is five seconds of wall-clock time. The 20 ms sleep lets Volley threads run
        // between looper idles.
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
        // One last idle and check, so a reply posted just at the deadline still counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs the seeded user alice in, as SignInActivity does after user_login. */
    protected static void signInAlice() {
        // Arguments follow createLoginSession: id, first and last name, username, password, email,
        // code, mobile.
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
