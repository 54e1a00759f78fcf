package com.belritra.ocmms_hp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.belritra.ocmms_himachal";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 22122;
  public static final String VERSION_NAME = "22.12.1";
}
