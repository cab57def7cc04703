package com.brasatix.GoJumping.wdj;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
