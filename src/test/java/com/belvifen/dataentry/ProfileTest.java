/*
 * Checks the profile screen under Robolectric. Its fields start from the signed-in session, and a
 * save sends the edits to the server and copies them into the session. A duplicate email is
 * refused by the server, and a blank field is refused before anything is saved. The second half of
 * the first test switches the session to bob to show that the server kept alice's new email.
 */
package com.belvifen.dataentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.belvifen.dataentry.activity.MyProfileActivity;
import com.belvifen.dataentry.session.SessionManager;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The profile screen shows the session and saves edits through update_user_profile. */
public class ProfileTest extends AppTest {

    private static String text(MyProfileActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(MyProfileActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void editsAreSavedOnServerAndInSession() {
        signInAlice();
        MyProfileActivity a = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertEquals("Alice", text(a, R.id.et_first_name));
        assertEquals("Walker", text(a, R.id.et_last_name));
        assertEquals("alice", text(a, R.id.tv_username));
        assertEquals("alice@example.com", text(a, R.id.et_email));
        assertEquals("9876500001", text(a, R.id.et_mobile));

        type(a, R.id.et_first_name, "Alicia");
        type(a, R.id.et_email, "alicia@example.com");
        type(a, R.id.et_mobile, "9876500009");
        a.findViewById(R.id.bt_save).performClick();
        // Saving goes through the server, so the success toast is awaited before the session is
        // read.
        assertTrue(waitFor(() -> "Profile updated successfully".equals(lastToast())));

        HashMap<String, String> user = new SessionManager(context()).getUserDetails();
        assertEquals("Alicia", user.get(SessionManager.KEY_FNAME));
        assertEquals("alicia@example.com", user.get(SessionManager.KEY_EMAIL));
        assertEquals("9876500009", user.get(SessionManager.KEY_MOBILE));
        // The country code was not edited and still holds its 91 from sign-in after the save.
        assertEquals("91", user.get(SessionManager.KEY_CODE));
        // The server holds the new email too: bob can no longer take it.
        new SessionManager(context()).createLoginSession("2", "Bob", "Stone", "bob", "bob12345", "bob@example.com", "91", "9876500002");
        MyProfileActivity b = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        type(b, R.id.et_email, "alicia@example.com");
        b.findViewById(R.id.bt_save).performClick();
        // The server refuses an email that another account holds. The session email stays bob's
        // own, so the session changes only on a successful save.
        assertTrue(waitFor(() -> "Email already exists".equals(lastToast())));
        assertEquals("bob@example.com", new SessionManager(context()).getUserDetails().get(SessionManager.KEY_EMAIL));
    }

    @Test
    public void emptyFieldIsRefused() {
        signInAlice();
        MyProfileActivity a = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        type(a, R.id.et_first_name, "Changed");
        // Two spaces count as empty. The refusal toast is read without waiting, and the first-name
        // edit is not kept in the session.
        type(a, R.id.et_mobile, "  ");
        a.findViewById(R.id.bt_save).performClick();
        assertEquals("Please fill all the fields.", lastToast());
        assertEquals("Alice", new SessionManager(context()).getUserDetails().get(SessionManager.KEY_FNAME));
    }
}
