package br.com.peldera.elianabebes;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "br.com.example.elianabebes";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.4.1-32";
  public static final String PLAYER_NOTIF_CHANNEL = "ElianaBebesChannel";
  public static final int VERSION_CODE = 32;
  public static final int DIARY_MIN_VERSION = 33;
  public static final int DEFAULT_TIMER = 1800;
}
