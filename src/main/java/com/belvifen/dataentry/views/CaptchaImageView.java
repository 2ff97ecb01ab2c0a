/*
 * Generates a six-character code and draws it into a 300 by 100 bitmap that becomes the view's
 * image. Both constructors and setCaptchaType call regenerate, so a code exists as soon as the
 * view is built and changing the type replaces it at once. getCaptchaCode returns the code last
 * drawn.
 */
package com.belvifen.dataentry.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

/**
 * An ImageView showing a random code drawn on a bitmap, with a few noise lines across it. The
 * code is compared as typed, so letters keep their case.
 */
public class CaptchaImageView extends AppCompatImageView {

    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final int CODE_LENGTH = 6;
    private static final int WIDTH = 300;
    private static final int HEIGHT = 100;

    private final Random random = new Random();
    // 1 = digits only, 2 = letters only, 3 = letters and digits.
    private int captchaType = 3;
    private String captchaCode;

    public CaptchaImageView(Context context) {
        super(context);
        regenerate();
    }

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        regenerate();
    }

    public void setCaptchaType(int captchaType) {
        this.captchaType = captchaType;
        regenerate();
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    /**
     * Picks a new code from the current alphabet and draws it.
     */
    public void regenerate() {
        // Any type other than 1 or 2 falls back to letters and digits: type 1 draws from 10
        // characters, type 2 from 52, anything else from 62.
        String alphabet = captchaType == 1 ? DIGITS : captchaType == 2 ? LETTERS : LETTERS + DIGITS;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        captchaCode = code.toString();

        // A new bitmap is made on every call and replaces the old image through setImageBitmap.
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(235, 235, 235));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2f);
        // Five noise lines, each with channels below 200 so they stand out against the 235 grey
        // background.
        for (int i = 0; i < 5; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        paint.setTextSize(48f);
        paint.setFakeBoldText(true);
        // step is 300 / 7, about 42.9, so character i starts at x = 42.9 × (i + 0.5): the first at
        // about 21, the sixth at about 236.
        float step = WIDTH / (CODE_LENGTH + 1f);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // The baseline is 50 + 16 plus a jitter of -8 to 7, so y falls between 58 and 73; text
            // channels below 150 keep it darker than the lines.
            canvas.drawText(String.valueOf(captchaCode.charAt(i)), step * (i + 0.5f), HEIGHT / 2f + 16f + random.nextInt(16) - 8, paint);
        }
        setImageBitmap(bitmap);
    }
}
