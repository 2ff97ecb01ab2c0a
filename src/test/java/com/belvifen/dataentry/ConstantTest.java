/*
 * Checks that the admin-panel base URL, access key and two endpoint URLs are built from the
 * admin.panel.port and access.key system properties.
 */
package com.belvifen.dataentry;

import static org.junit.Assert.assertEquals;

import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantTest {
    @Test
    public void endpointUrlsAreBuiltFromTheKeysLibrary() {
        // There is no default port here, so with the property unset the expected base contains
        // "null" where the port would be.
        String base = "http://localhost:" + System.getProperty("admin.panel.port") + "/";
        assertEquals(base, Config.ADMIN_PANEL_URL);
        assertEquals(System.getProperty("access.key"), Config.ACCESS_KEY);
        assertEquals(base + "user_login/?", Constant.LOGIN_URL);
        assertEquals(base + "get_top_users", Constant.TOP_PLAYERS_URL);
    }
}
