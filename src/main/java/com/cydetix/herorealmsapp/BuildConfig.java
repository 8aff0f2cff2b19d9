package com.cydetix.herorealmsapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cydetix.herorealmsapp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 50091;
  public static final String VERSION_NAME = "20250418.1.1";
}
