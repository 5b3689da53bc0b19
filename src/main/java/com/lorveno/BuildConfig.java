package com.lorveno;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
