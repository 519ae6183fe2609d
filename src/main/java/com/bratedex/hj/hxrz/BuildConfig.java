package com.bratedex.hj.hxrz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bratedex.hj.rzsk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "RZSK";
  public static final int VERSION_CODE = 10002;
  public static final String VERSION_NAME = "1.0.2";
}
