/*
 * Resolves the server base URL once per process. init reads the configured environment code and
 * compares it with the steady and product marker codes, then picks that environment's URL array.
 * It falls back to the dev array when neither marker matches, and keeps the array's first entry.
 * getBaseUrl returns null until init has run.
 */
package com.telvarix.xuntou.constants;

import com.telvarix.xuntou.R;
import com.telvarix.xuntou.util.ResourceUtils;

public class Config {

    private static String baseUrl;
    private static final int BASE_URL = 0;

    public static void init() {
        int env = ResourceUtils.getInteger(R.integer.environment);

        int env_steady = ResourceUtils.getInteger(R.integer.env_steady);
        int env_product = ResourceUtils.getInteger(R.integer.env_product);

        // Dev is the default, so any environment code other than the two markers resolves to the
        // dev array.
        int url_resid = R.array.env_dev;

        if (env == env_steady) {
            url_resid = R.array.env_steady;
        } else if (env == env_product) {
            url_resid = R.array.env_product;
        }

        String[] baseUrls = ResourceUtils.getStringArray(url_resid);

        // Index 0 of the chosen array holds the base URL; an empty array would throw here.
        baseUrl = baseUrls[BASE_URL];
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
