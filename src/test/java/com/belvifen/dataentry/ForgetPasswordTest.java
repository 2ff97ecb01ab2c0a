/*
 * Runs the password-reset screen against the in-process admin panel server. Reached from the
 * sign-in link, it closes with a success toast for a known email, and stays open for an empty or
 * unknown one.
 */
package com.belvifen.dataentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.belvifen.dataentry.activity.ForgetPasswordActivity;
import com.belvifen.dataentry.activity.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgetPasswordTest extends AppTest {

    @Test
    public void forgetPasswordFromSignInSendsEmailAndCloses() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.link_forget).performClick();
        // The link only starts the activity, so the test builds the screen from that same intent.
        Intent intent = nextStarted();
        assertEquals(ForgetPasswordActivity.class.getName(), intent.getComponent().getClassName());

        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.emailEt)).setText("alice@example.com");
        activity.findViewById(R.id.submit).performClick();
        // waitFor idles the main looper until the response is handled; the screen finishing shows
        // the reset was accepted.
        assertTrue(waitFor(activity::isFinishing));
        assertEquals("Password reset instructions have been sent to your email", lastToast());
    }

    @Test
    public void forgetPasswordRefusesEmptyAndUnknownEmail() {
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        activity.findViewById(R.id.submit).performClick();
        // The toast is read with no wait, so an empty email is refused before any request is made.
        assertEquals("Please enter your email.", lastToast());

        ((EditText) activity.findViewById(R.id.emailEt)).setText("nobody@example.com");
        activity.findViewById(R.id.submit).performClick();
        // An unknown email is refused only once the server has answered, hence the wait.
        assertTrue(waitFor(() -> "This email is not registered".equals(lastToast())));
        assertFalse(activity.isFinishing());
        // After the refusal the screen stays open and the submit button is usable again, so the
        // user can retry.
        assertTrue(activity.findViewById(R.id.submit).isEnabled());
    }
}
