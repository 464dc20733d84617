package com.zq.xtqfishhd;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
