package com.belvifen.dataentry.activity;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Constant;

/**
 * Shows the About Us text from the server.
 */
public class AboutUsActivity extends TextPageActivity {

    /**
     * Passes only the title resource and ABOUT_US_URL to TextPageActivity; the page differs from
     * the others only in these two values.
     */
    public AboutUsActivity() {
        super(R.string.title_about_us, Constant.ABOUT_US_URL);
    }
}
