package com.belvifen.dataentry.activity;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Constant;

/**
 * Shows the Contact Us text from the server.
 */
public class ContactUsActivity extends TextPageActivity {

    /**
     * Passes only the title resource and CONTACT_US_URL to TextPageActivity; the page differs from
     * the others only in these two values.
     */
    public ContactUsActivity() {
        super(R.string.title_contact_us, Constant.CONTACT_US_URL);
    }
}
