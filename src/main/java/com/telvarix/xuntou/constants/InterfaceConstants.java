/*
 * Pairs relative request paths in Url with integer request-type codes in UrlType that identify
 * requests in callbacks.
 */
package com.telvarix.xuntou.constants;

public class InterfaceConstants {

    public class Url {
        public static final String UPDATE_VERSION_INTERFACE = "/nativeApp/electric/checkVersionNumber";// 版本升级接口
    }

    public class UrlType {
        /**
         * Same name as the Url path, but this one is the numeric code 5000, not a path.
         */
        public static final int UPDATE_VERSION_INTERFACE = 5000;// 版本升级接口
        public static final int DOWNLOAD_H5_UPDATE_CODE = 5001;// 下载H5更新包
    }
}
