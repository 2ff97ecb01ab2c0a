package com.belvifen.dataentry.activity;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Constant;

/**
 * Shows the instructions text from the server.
 */
public class InstructionsActivity extends TextPageActivity {

    public InstructionsActivity() {
        super(R.string.title_instructions, Constant.INSTRUCTION_URL);
    }
}
