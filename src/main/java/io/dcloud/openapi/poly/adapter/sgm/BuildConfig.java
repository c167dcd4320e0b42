package io.dcloud.openapi.poly.adapter.sgm;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "io.dcloud.openapi.poly.adapter.sgm";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.5.1";
}
