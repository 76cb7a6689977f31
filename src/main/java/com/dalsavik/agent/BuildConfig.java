package com.dalsavik.agent;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalsavik.agent";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 63;
  public static final String VERSION_NAME = "2.1.6";
  public static final String SERVER_URL = "https://api-server.example/api/";
}
