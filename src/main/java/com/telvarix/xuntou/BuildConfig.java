package com.telvarix.xuntou;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
