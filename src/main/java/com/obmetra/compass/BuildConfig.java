package com.obmetra.compass;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obmetra.compass";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china_other";
  public static final int VERSION_CODE = 20190228;
  public static final String VERSION_NAME = "5.0.0";
}
