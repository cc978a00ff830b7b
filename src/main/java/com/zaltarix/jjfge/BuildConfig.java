package com.zaltarix.jjfge;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
