package com.didi.map.sdk.fullscreen;

/**
 * 该类由gradle在构建过程中自动生成，不可自行修改
 */
public final class R {

  private R() {
  }

  public static final class string {
    public static final int app_name = 0x7f0f0077;

    private string() {
    }
  }
}
