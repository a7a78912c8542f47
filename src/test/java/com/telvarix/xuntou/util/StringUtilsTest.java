/*
 * Plain JUnit checks that compareVersionName compares segment by segment as numbers. A longer
 * version is newer only when an extra segment is above zero, equal versions are not newer, and
 * 1.10 beats 1.9.
 */
package com.telvarix.xuntou.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void compareVersionNameIsNumberByNumber() {
        assertTrue(StringUtils.compareVersionName("1.0.1", "1.0"));
        assertFalse(StringUtils.compareVersionName("1.0", "1.0.1"));
        assertTrue(StringUtils.compareVersionName("1.1", "1.0.9"));
        assertFalse(StringUtils.compareVersionName("1.0.0", "1.0"));
        assertFalse(StringUtils.compareVersionName("1.2.3", "1.2.3"));
        assertTrue(StringUtils.compareVersionName("1.10", "1.9"));
        assertFalse(StringUtils.compareVersionName("1.9", "1.10"));
    }
}
