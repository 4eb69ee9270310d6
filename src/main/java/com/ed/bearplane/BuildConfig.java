package com.ed.bearplane;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean ADM = true;
  public static final String APPLICATION_ID = "com.ed.bearplane.qihu";
  public static final String BUILD_TYPE = "奇虎";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 163;
  public static final String VERSION_NAME = "1.6.3";
}
