/*
 * Builds a device id shaped as a UUID from the telephony device id. When that id is empty, it
 * falls back to a timestamp saved once in SPUtils, so later calls return the same id.
 */
package com.telvarix.xuntou.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.telvarix.xuntou.constants.Constants;

import java.util.UUID;

/**
 * 设备信息统计
 */
public class DeviceUtil {

    /**
     * @return String 设备UUID
     */
    public static String getUUID(Context context) {
        final TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String tmDevice = tm.getDeviceId();

        // On the first call the default, the current time in milliseconds, is stored. Later calls
        // read that saved value back, and the put rewrites it unchanged.
        if (StringUtils.isEmpty(tmDevice)) {
            tmDevice = SPUtils.getString(Constants.SP_DEVICE_ID_STRING, String.valueOf(System.currentTimeMillis()));
            SPUtils.putString(Constants.SP_DEVICE_ID_STRING, tmDevice);
        }

        // Both halves come from one 32-bit hashCode; e.g. hash 1 gives most bits 1 and least bits
        // 0x0000000100000001.
        UUID deviceUuid = new UUID(tmDevice.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmDevice.hashCode());

        String uniqueId = deviceUuid.toString();
        return uniqueId;
    }
}
