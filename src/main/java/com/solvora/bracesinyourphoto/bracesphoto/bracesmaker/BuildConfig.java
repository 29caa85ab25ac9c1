package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
