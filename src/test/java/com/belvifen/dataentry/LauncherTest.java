/*
 * Confirms that the launcher intent resolves to SignInActivity and that the screen inflates with
 * its sign-in button.
 */
package com.belvifen.dataentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.belvifen.dataentry.activity.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherTest extends AppTest {
    @Test
    public void launcherIntentOpensSignIn() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        ResolveInfo info = context().getPackageManager().resolveActivity(launcher, 0);
        // resolveActivity returns null when nothing matches, so a missing launcher entry fails
        // here first.
        assertNotNull(info);
        assertEquals(SignInActivity.class.getName(), info.activityInfo.name);
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.signin_bt));
    }
}
