package com.zalnerio.masterclass;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
