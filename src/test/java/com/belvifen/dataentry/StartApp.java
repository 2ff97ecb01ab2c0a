/*
 * Launches this app's own launcher activity under Robolectric as a runnable entry point, not as a
 * check. The launcher intent is resolved through the package manager, then the activity is built
 * and driven through its lifecycle. Its view tree is read twice: printTexts walks the decor view
 * depth first to print what a user would see, and the same tree is measured, laid out and drawn
 * into a bitmap that is saved as a PNG. Nothing is asserted, so only the printed output and the
 * file remain.
 */
package com.belvifen.dataentry;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: Robolectric is this app's host here. With the admin-panel stand-in
 * running, it resolves the manifest's launcher intent, launches that activity, prints the texts on
 * its screen and saves a screenshot to target/screenshots/start.png. Run it with
 * mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        // Restricting the intent to this package makes resolveActivity pick this app's launcher
        // entry rather than one from any other installed package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        ResolveInfo info = context().getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> launched = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launched, launcher).setup().get();
        // The condition never holds and the result is ignored, so the call serves only for the
        // waiting it does before the screen is read.
        waitFor(() -> false);

        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + info.activityInfo.name + "; on screen:");
        printTexts(root);
        // The decor view is measured and laid out at exactly 480 by 800, so draw has a size that
        // fills a bitmap of the same dimensions.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/start.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Visits the tree depth first and skips any view that is not VISIBLE, together with all its
     * children. An empty field with the hint Email prints as [Email], and a view with neither text
     * nor hint prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "";
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
