/*
 * Drives SignInActivity under Robolectric through the password, Google and Facebook paths, each of
 * which ends at the server's login. Social logins are simulated by catching the activity the SDK
 * starts for a result and handing back an intent built by googleResult or facebookResult. The
 * matching user is first added on the server through register, which calls the server directly
 * over HTTP through get. Success means MainActivity is started and the sign-in screen finishes.
 * Failure shows as a toast, as a snackbar found by walking the window's views, or as nothing being
 * started.
 */
package com.belvifen.dataentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvifen.dataentry.activity.MainActivity;
import com.belvifen.dataentry.activity.SignInActivity;
import com.belvifen.dataentry.session.SessionManager;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class SignInTest extends AppTest {

    @Test
    public void signInWithPasswordOpensMain() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_name)).setText("alice");
        ((EditText) activity.findViewById(R.id.user_pass)).setText("alice12345");
        activity.findViewById(R.id.signin_bt).performClick();

        assertMainStarted(activity);
        assertFalse(lastUrl("user_login").contains("alice12345"));   // the password goes in the body
        Map<String, String> user = new SessionManager(activity).getUserDetails();
        assertEquals("alice", user.get(SessionManager.KEY_USERNAME));
        // The password is kept in the session as typed, alongside the details the server sent
        // back.
        assertEquals("alice12345", user.get(SessionManager.KEY_PASSWORD));
        assertEquals("alice@example.com", user.get(SessionManager.KEY_EMAIL));
        assertEquals("9876500001", user.get(SessionManager.KEY_MOBILE));
    }

    @Test
    public void signInRefusesEmptyFieldsAndWrongPassword() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // With both fields empty the refusal is a toast shown before any request. A wrong
        // password, below, is a server answer shown in a snackbar instead.
        activity.findViewById(R.id.signin_bt).performClick();
        assertEquals("Please enter your username and password.", lastToast());

        ((EditText) activity.findViewById(R.id.user_name)).setText("alice");
        ((EditText) activity.findViewById(R.id.user_pass)).setText("wrong-pass");
        activity.findViewById(R.id.signin_bt).performClick();
        assertTrue(waitFor(() -> "Invalid username or password".equals(snackbar(activity))));
        // After a failed login nothing is started and the screen stays open.
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void googleResultSignsInOnTheServer() {
        // carol is stored with the Google id 108512345 as password, the same id the result below
        // carries.
        register("carol", "108512345", "carol@gmail.com", "9876500003");
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.findViewById(R.id.google_icon).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // 9001 is the request code the activity starts Google sign-in with, and the result is
        // returned under it.
        assertEquals(9001, signIn.requestCode);
        // The SDK's screen is taken off the started list so that assertMainStarted later sees
        // MainActivity first.
        nextStarted(); // the SDK's sign-in screen

        // cancelled: the SDK answers with a status only, and nothing happens
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED));
        // Idling lets any work queued by the cancelled result run before the test checks that the
        // screen stayed open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                googleResult("108512345", "carol@gmail.com", "Carol King"));
        assertMainStarted(activity);
        assertEquals("carol", new SessionManager(activity).getUserDetails().get(SessionManager.KEY_USERNAME));
    }

    @Test
    public void facebookResultSignsInOnTheServer() {
        // The Facebook user id 10001 serves as both username and password.
        register("10001", "10001", "10001@demo.com", "9876500004");
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.findViewById(R.id.fb_icon).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        nextStarted(); // the SDK's FacebookActivity

        // the Graph request can't reach Facebook: its error answer still leads to the server login
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, facebookResult(login.intent, "10001"));
        assertMainStarted(activity);
        Map<String, String> user = new SessionManager(activity).getUserDetails();
        assertEquals("10001", user.get(SessionManager.KEY_USERNAME));
        assertEquals("10001", user.get(SessionManager.KEY_PASSWORD));
    }

    private static void assertMainStarted(Activity activity) {
        // A one-element array holds the intent because the lambda cannot assign a local variable.
        // Each time the condition runs it stores what nextStarted returned, and it stops at the
        // first non-null intent.
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = nextStarted()) != null));
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        // The sign-in screen must finish as well.
        assertTrue(activity.isFinishing());
    }

    /** What the Google sign-in screen returns: the account (built by the SDK's own factory) and its status. */
    static Intent googleResult(String id, String email, String name) {
        // The account id is passed twice, and the time argument is in seconds, one hour from now:
        // current milliseconds divided by 1000, plus 3600.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, null, email, name, null, null, null,
                System.currentTimeMillis() / 1000 + 3600, id, new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** What FacebookActivity returns for the login request it was started with: a token result. */
    static Intent facebookResult(Intent loginIntent, String userId) {
        // The request is taken from the login intent the activity sent, so the token result
        // answers that same request.
        LoginClient.Request request = loginIntent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        // The token carries the configured Facebook app id and the given user id, with email and
        // public_profile granted and empty lists for the other two permission sets.
        AccessToken token = new AccessToken("token-" + userId, FacebookSdk.getApplicationId(), userId,
                Arrays.asList("email", "public_profile"), Collections.emptyList(), Collections.emptyList(),
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
    }

    /** The text of the Snackbar shown last in the activity's window, or null. */
    static String snackbar(Activity activity) {
        return snackbarIn(activity.getWindow().getDecorView());
    }

    private static String snackbarIn(View view) {
        String found = null;
        // A view with the Material snackbar text id ends the search on that branch; only view
        // groups are descended into.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            found = ((TextView) view).getText().toString();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = snackbarIn(((ViewGroup) view).getChildAt(i));
                // A later match replaces an earlier one, so the last snackbar text in child order
                // wins. If no snackbar text is found, null is returned.
                found = text != null ? text : found;
            }
        }
        return found;
    }

    /** Registers a user on the stand-in as user_register does (a social user's password is its social id). */
    static void register(String username, String password, String email, String phone) {
        // Values are joined into the query without encoding, which is why callers must pass
        // URL-safe text. A reply without "success":"1" fails the test.
        assertTrue(get("user_register", "first_name=Guest&last_name=User&username=" + username + "&password=" + password
                + "&email=" + email + "&country_code=91&phone_no=" + phone).contains("\"success\":\"1\""));
    }

    /** The stand-in's answer to a call of the endpoint with these (URL-safe) parameters. */
    static String get(String endpoint, String query) {
        // The access key comes from the access.key system property, with a fixed default when it
        // is unset. The try-with-resources block closes the stream.
        try (InputStream in = new URL("http://localhost:" + server.getPort() + "/" + endpoint + "/?access_key="
                + System.getProperty("access.key", "local-access-key") + "&" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // An I/O failure becomes an AssertionError, so callers need no throws clause and the
            // test fails with the cause attached.
            throw new AssertionError(e);
        }
    }
}
