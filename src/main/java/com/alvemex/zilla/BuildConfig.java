package com.alvemex.zilla;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alvemex.zilla";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.0.2";
  // Fields from build type: release
  public static final String BASEURL = "https://www.city-portal.example/adminpanel/api/";
  public static final int CACHETIME = 432000;
}
