package com.sh.lycs;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
