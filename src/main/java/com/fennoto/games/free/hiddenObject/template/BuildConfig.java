package com.fennoto.games.free.hiddenObject.template;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fennoto.HiddenObjectGarden";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "garden";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "2.1.1";
}
