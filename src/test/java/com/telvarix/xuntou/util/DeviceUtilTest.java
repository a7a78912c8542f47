/*
 * Robolectric test that DeviceUtil.getUUID returns the same value on two calls 10 ms apart, so a
 * value built from the clock would fail.
 */
package com.telvarix.xuntou.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void withoutADeviceIdTheUuidStaysTheSame() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String first = DeviceUtil.getUUID(app);
        Thread.sleep(10);
        assertEquals(first, DeviceUtil.getUUID(app));
    }
}
