package com.seltanex.soltefen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.seltanex.soltefen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencentstore";
  public static final int VERSION_CODE = 704;
  public static final String VERSION_NAME = "7.4.0.4";
}
