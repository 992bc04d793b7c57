package com.example;

/** Automatic resource linkage */
public final class R {

  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 0x7f04001c;

    public static int ic_launcher_foreground = 0x7f04001d;

    public static int img_brand_logo = 0x7f04001e;

    public static int img_delivery_agri = 0x7f04001f;

    public static int img_delivery_grocery = 0x7f040020;

    public static int img_delivery_office = 0x7f040021;

    public static int img_delivery_parcel = 0x7f040022;

    public static int img_promo_illustration = 0x7f040023;

    public static int img_runner_illustration = 0x7f040024;

    public static int img_welcome_illustration = 0x7f040025;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f080000;

    public static int ic_launcher_round = 0x7f080001;
  }

  public static final class color {
    private color() {}

    public static int black = 0x7f020002;

    public static int purple_200 = 0x7f020012;

    public static int purple_500 = 0x7f020013;

    public static int purple_700 = 0x7f020014;

    public static int teal_200 = 0x7f020015;

    public static int teal_700 = 0x7f020016;

    public static int white = 0x7f020019;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f0a0001;

    public static int gcm_defaultSenderId = 0x7f0a0020;

    public static int google_api_key = 0x7f0a0021;

    public static int google_app_id = 0x7f0a0022;

    public static int google_crash_reporting_api_key = 0x7f0a0023;

    public static int google_storage_bucket = 0x7f0a0024;

    public static int project_id = 0x7f0a0062;
  }

  public static final class style {
    private style() {}

    public static int Theme_MyApplication = 0x7f0b000a;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f0d0000;

    public static int data_extraction_rules = 0x7f0d0001;
  }
}
