package com.android.lovestickermaker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.love.sticker";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "19.0";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.example.love.sticker.WhatsAppLicensedCode.StickerContentProvider";
}
