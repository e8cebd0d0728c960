package com.meltavo.easyhometextile;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
