package com.example.beautifulmumu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.beautifulmumu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ali";
  public static final int VERSION_CODE = 50102;
  public static final String VERSION_NAME = "5.1.2";
  public static final boolean doActionAnimation = false;
  public static final boolean doActivityAnimation = false;
  public static final boolean doContentAnimation = false;
}
