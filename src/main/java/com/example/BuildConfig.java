package com.example;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final java.lang.String APPLICATION_ID = "com.aistudio.workmotionerrands.lzgpkq";
  public static final java.lang.String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final java.lang.String VERSION_NAME = "1.0";
  public static final java.lang.String GEMINI_API_KEY = "MY_GEMINI_API_KEY";
  public static final java.lang.String FIREBASE_API_KEY = "YOUR_FIREBASE_API_KEY";
  public static final java.lang.String FIREBASE_PROJECT_ID = "YOUR_FIREBASE_PROJECT_ID";
  public static final java.lang.String FIREBASE_APPLICATION_ID = "YOUR_FIREBASE_APP_ID";
}
