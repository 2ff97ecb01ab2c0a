package com.belvifen.dataentry.activity;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Constant;

/**
 * Shows the privacy policy text from the server.
 */
public class PrivacyPolicyActivity extends TextPageActivity {

    /**
     * Fixes the title and URL; TextPageActivity does the loading and display.
     */
    public PrivacyPolicyActivity() {
        super(R.string.title_privacy_policy, Constant.PRIVACY_POLICY_URL);
    }
}
