package com.evnedor.wxhn.activity;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "cn.com.elrotor.xhncloud.xinlongshan";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "xinlongshan";

  public static final int VERSION_CODE = 2024031801;

  public static final String VERSION_NAME = "6.3.0";
}
