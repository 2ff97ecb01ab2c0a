package com.belvifen.dataentry.activity;

import android.widget.EditText;

/**
 * Small text helpers shared by the screens: reading a field and joining string parts.
 */
public class InputTextReader {

    /**
     * Returns the field's text with leading and trailing spaces removed.
     */
    public static String read(EditText editText) {
        // Returns an empty string for a field of only spaces, which the screens treat as a missing
        // value.
        return editText.getText().toString().trim();
    }

    /**
     * Appends every part to the builder in order and returns the whole text.
     */
    public static String join(StringBuilder sb, String... parts) {
        // The given builder is appended to, not replaced, so any text it already holds stays in
        // front. With no parts, its current text is returned unchanged.
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
