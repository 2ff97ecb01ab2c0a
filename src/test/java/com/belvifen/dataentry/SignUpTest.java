/*
 * Drives SignUpActivity under Robolectric. The form is checked locally first, and a valid form
 * then opens a bottom sheet dialog for a referral code and a phone number. Submitting the phone
 * registers the user and starts SignInActivity. Google and Facebook results are fed in the same
 * way as in SignInTest and lead to the same sheet. Outcomes are confirmed on screen through
 * toasts, snackbars and the started intent. They are also confirmed on the server by calling its
 * endpoints directly through SignInTest.get.
 */
package com.belvifen.dataentry;

import static com.belvifen.dataentry.SignInTest.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.belvifen.dataentry.activity.SignInActivity;
import com.belvifen.dataentry.activity.SignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class SignUpTest extends AppTest {

    @Test
    public void signUpWithReferralRegistersAndOpensSignIn() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.link_signup).performClick();
        // The sign-up screen is built from the intent that the sign-in screen's sign-up link
        // started.
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, nextStarted()).setup().get();
        fillForm(activity, "Carol King", "carol", "carol@example.com", "carol12345");
        activity.findViewById(R.id.registerBt).performClick();

        // A valid form does not register yet; it opens the sheet, which is the latest dialog
        // shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.et_coupon_social)).setText("alice");
        sheet.findViewById(R.id.txt_apply_social).performClick();
        // The server checks the code, so its snackbar is awaited. Once the code is accepted the
        // remove icon appears.
        assertTrue(waitFor(() -> "Referral code applied".equals(snackbar(activity))));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.img_remove_coupon_social).getVisibility());

        ((EditText) sheet.findViewById(R.id.et_phnone_botom)).setText("9876500003");
        sheet.findViewById(R.id.card_submit_number).performClick();
        // Submitting the phone is what registers the user, with the form's fields, the phone and
        // the applied code.
        assertSignInStarted(activity);
        assertEquals("Registration successful. Please sign in.", lastToast());
        assertFalse(lastUrl("user_register").contains("carol12345"));   // the password goes in the body
        // The server now accepts carol's password, and alice's referral list names the new user,
        // which shows the code was sent with the registration.
        assertTrue(SignInTest.get("user_login", "username=carol&password=carol12345").contains("\"success\":\"1\""));
        assertTrue(SignInTest.get("get_my_referralsList", "username=alice").contains("Carol"));
    }

    @Test
    public void signUpFormChecks() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Each case breaks one thing in an otherwise valid form, and the toast names that problem.
        // The four cases are an empty password, an email without a domain, a username with a
        // space, and a 7-character password where the valid one has 10.
        String[][] cases = {
                {"Carol King", "carol", "carol@example.com", "", "Please fill all the fields."},
                {"Carol King", "carol", "carol@", "carol12345", "Please enter valid email."},
                {"Carol King", "ca rol", "carol@example.com", "carol12345", "Please enter valid username."},
                {"Carol King", "carol", "carol@example.com", "carol12", "Please enter valid password."}};
        for (String[] c : cases) {
            fillForm(activity, c[0], c[1], c[2], c[3]);
            activity.findViewById(R.id.registerBt).performClick();
            // The toast is checked straight after the click because the form checks run before any
            // request.
            assertEquals(c[4], lastToast());
        }
        // No case got as far as the sheet, so no dialog was ever shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signUpSheetChecks() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        fillForm(activity, "Carol King", "carol", "carol@example.com", "carol12345");
        activity.findViewById(R.id.registerBt).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();

        ((EditText) sheet.findViewById(R.id.et_coupon_social)).setText("nobody");
        sheet.findViewById(R.id.txt_apply_social).performClick();
        assertTrue(waitFor(() -> "Invalid referral code".equals(snackbar(activity))));
        // A refused code is cleared from the field.
        assertEquals("", ((EditText) sheet.findViewById(R.id.et_coupon_social)).getText().toString());
        // The snackbar is allowed to time out so the next lookup cannot pick up this message
        // instead of the new one.
        letSnackbarTimeOut();

        // Submitting with an empty phone is refused under the 8 to 13 digit rule.
        sheet.findViewById(R.id.card_submit_number).performClick();
        assertTrue(waitFor(() -> "Mobile Number should be of 8 to 13 Digits".equals(snackbar(activity))));
        letSnackbarTimeOut();

        ((EditText) sheet.findViewById(R.id.et_phnone_botom)).setText("9876500002");
        sheet.findViewById(R.id.card_submit_number).performClick();
        // 9876500002 is bob's number, so the server refuses it. Nothing is started, and carol
        // still cannot log in, so no account was made.
        assertTrue(waitFor(() -> "Phone number already exists".equals(snackbar(activity))));
        assertNull(nextStarted());
        assertFalse(SignInTest.get("user_login", "username=carol&password=carol12345").contains("\"success\":\"1\""));
    }

    @Test
    public void dynamicLinkReferralFillsCode() {
        // The referral code arrives as the refer query parameter of the link the screen is opened
        // with.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dataentry.page.link/?refer=alice"));
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, link).setup().get();
        EditText code = activity.findViewById(R.id.codeEt);
        // The code field is filled only after the link is read, so it is awaited.
        assertTrue(waitFor(() -> "alice".equals(code.getText().toString())));
        // the bottom sheet, whose code field registration reads, takes it on
        fillForm(activity, "Carol King", "carol", "carol@example.com", "carol12345");
        activity.findViewById(R.id.registerBt).performClick();
        EditText sheetCode = ShadowDialog.getLatestDialog().findViewById(R.id.et_coupon_social);
        assertEquals("alice", sheetCode.getText().toString());
    }

    @Test
    public void googleResultOpensSheetAndRegisters() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        activity.findViewById(R.id.btnGoogle).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        nextStarted(); // the SDK's sign-in screen
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                SignInTest.googleResult("108512345", "carol@gmail.com", "Carol King"));

        // After a Google result no form is filled; only the sheet's phone is entered.
        submitPhone(activity, "9876500003");
        // The record is found by username and Google id. Its last name is the second word of the
        // display name passed to googleResult.
        assertTrue(SignInTest.get("user_login", "username=carol&social_id=108512345").contains("\"last_name\":\"King\""));
    }

    @Test
    public void facebookResultOpensSheetAndRegisters() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        activity.findViewById(R.id.btnFB).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        nextStarted(); // the SDK's FacebookActivity
        // the Graph request can't reach Facebook: its error answer still opens the sheet (no email: id@demo.com)
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, SignInTest.facebookResult(login.intent, "10001"));
        // The sheet appears only after the failed Graph request answers, so the dialog is awaited.
        // The Google path above shows it without waiting.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));

        submitPhone(activity, "9876500004");
        // The record is found with the Facebook id as both username and social id.
        assertTrue(SignInTest.get("user_login", "username=10001&social_id=10001").contains("\"email\":\"10001@demo.com\""));
    }

    private static void fillForm(Activity activity, String name, String username, String email, String pass) {
        ((EditText) activity.findViewById(R.id.nameEt)).setText(name);
        ((EditText) activity.findViewById(R.id.usernameEt)).setText(username);
        ((EditText) activity.findViewById(R.id.emailEt)).setText(email);
        ((EditText) activity.findViewById(R.id.passEt)).setText(pass);
    }

    private static void submitPhone(Activity activity, String phone) {
        // The sheet is the latest dialog, and it must be showing before the phone is typed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.et_phnone_botom)).setText(phone);
        sheet.findViewById(R.id.card_submit_number).performClick();
        assertSignInStarted(activity);
    }

    private static void assertSignInStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand out the intent it took, as in SignInTest's
        // assertMainStarted.
        assertTrue(waitFor(() -> (started[0] = nextStarted()) != null));
        assertEquals(SignInActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
