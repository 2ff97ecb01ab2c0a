package com.belvifen.dataentry.activity;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Constant;

/**
 * Shows the terms and conditions text from the server.
 */
public class TermsConditionsActivity extends TextPageActivity {

    /**
     * Fixes the title and URL; TextPageActivity does the loading and display.
     */
    public TermsConditionsActivity() {
        super(R.string.title_terms_conditions, Constant.TERMS_CONDITION_URL);
    }
}
