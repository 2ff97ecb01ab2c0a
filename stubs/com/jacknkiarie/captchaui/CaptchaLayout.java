// Stand-in for the captcha view com.jacknkiarie.captchaui.CaptchaLayout: a vertical LinearLayout
// built in code (children in order: code TextView, input EditText, "Verify" and "Cancel" Buttons).
// Verify with the shown code calls onVerificationCodeVerified(), a wrong code sets an error on the
// input; either way a new code is drawn. Cancel calls onNegativeButtonClicked().
package com.jacknkiarie.captchaui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

public class CaptchaLayout extends LinearLayout {
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final Random random = new Random();
    private final TextView codeView;
    private final EditText input;
    private OnButtonClickedListener listener;

    public interface OnButtonClickedListener {
        void onVerificationCodeVerified();

        void onNegativeButtonClicked();
    }

    public CaptchaLayout(Context context) {
        this(context, null);
    }

    public CaptchaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        codeView = new TextView(context);
        input = new EditText(context);
        Button verify = new Button(context);
        verify.setText("Verify");
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        addView(codeView);
        addView(input);
        addView(verify);
        addView(cancel);
        newCode();
        verify.setOnClickListener(v -> {
            boolean right = input.getText().toString().equals(codeView.getText().toString());
            input.setText("");
            newCode();
            if (!right) {
                input.setError("Wrong code");
            } else if (listener != null) {
                listener.onVerificationCodeVerified();
            }
        });
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onNegativeButtonClicked();
        });
    }

    public void setOnButtonClickedListener(OnButtonClickedListener listener) {
        this.listener = listener;
    }

    private void newCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append(CHARS.charAt(random.nextInt(CHARS.length())));
        codeView.setText(code);
    }
}
