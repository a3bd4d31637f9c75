package com.taltato.englisha;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.englisha";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "08.14";
  public static final int VERSION_CODE = 22;
}
