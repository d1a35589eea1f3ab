package com.privinix.moh.lte;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
