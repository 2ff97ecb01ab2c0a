/*
 * Stores the signed-in user's eight profile strings in one private SharedPreferences file, reads
 * them back as a map and wipes them on logout. createLoginSession stages every key on the editor
 * and commits, getUserDetails reads each key with a null default, and logoutUser clears the file
 * before starting the sign-in screen. All three methods work through the pref and editor made in
 * the constructor, so instances built on the same context read and write the same stored values.
 */
package com.belvifen.dataentry.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belvifen.dataentry.activity.SignInActivity;

import java.util.HashMap;

/**
 * Keeps the signed-in user's details in private SharedPreferences until logout.
 */
public class SessionManager {

    /**
     * Name of the preferences file; a different name would not find sessions already saved under
     * this one, so a signed-in user would read as signed out.
     */
    private static final String PREF_NAME = "DataEntrySession";

    /**
     * Each key is both the stored preference name and the key in the map from getUserDetails, so
     * callers look entries up with these constants.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_FNAME = "fname";
    public static final String KEY_LNAME = "lname";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_CODE = "code";
    public static final String KEY_MOBILE = "mobile";

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context context;

    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One editor is kept for the object's whole life; values put on it are not visible to pref
        // until commit.
        editor = pref.edit();
    }

    public void createLoginSession(String id, String fname, String lname, String username, String password, String email, String code, String mobile) {
        editor.putString(KEY_ID, id);
        editor.putString(KEY_FNAME, fname);
        editor.putString(KEY_LNAME, lname);
        editor.putString(KEY_USERNAME, username);
        editor.putString(KEY_PASSWORD, password);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_CODE, code);
        editor.putString(KEY_MOBILE, mobile);
        // commit writes before returning, so a getUserDetails call straight after sees the new
        // values.
        editor.commit();
    }

    /**
     * A key that was never saved maps to null.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        user.put(KEY_FNAME, pref.getString(KEY_FNAME, null));
        user.put(KEY_LNAME, pref.getString(KEY_LNAME, null));
        user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_CODE, pref.getString(KEY_CODE, null));
        user.put(KEY_MOBILE, pref.getString(KEY_MOBILE, null));
        return user;
    }

    /**
     * Clears the stored details and opens SignInActivity as a new task, clearing the old one, so
     * back cannot return to a signed-in screen.
     */
    public void logoutUser() {
        // Clearing and committing removes every key in this file, so getUserDetails afterwards
        // returns a map of eight nulls.
        editor.clear();
        editor.commit();

        // FLAG_ACTIVITY_NEW_TASK also lets startActivity work when context is not an activity,
        // such as the application.
        Intent intent = new Intent(context, SignInActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
