package com.renterix.mmy;

/** 自动构建的配置文件，不要修改. */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
