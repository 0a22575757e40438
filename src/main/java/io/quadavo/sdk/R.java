package io.quadavo.sdk;

public final class R {
  private R() {
    // no-op
  }

  public static final class attr {
    private attr() {
      // no-op
    }

    public static int collapseAfterClose = 2130772218;

    public static int placeId = 2130772908;

    public static int timeToShowClose = 2130773239;
  }

  public static final class color {
    private color() {
      // no-op
    }

    public static int gray_semi_transparent = 2131099763;

    public static int video_progress_color = 2131100447;

    public static int web_bg_gray = 2131100448;

    public static int white_semi_transparent = 2131100449;
  }

  public static final class dimen {
    private dimen() {
      // no-op
    }

    public static int close_btn_size = 2131165271;
  }

  public static final class drawable {
    private drawable() {
      // no-op
    }

    public static int close = 2131230947;

    public static int mute = 2131231137;

    public static int pause = 2131231164;

    public static int play = 2131231167;

    public static int unmute = 2131231176;
  }

  public static final class id {
    private id() {
      // no-op
    }

    public static int ad_closed_text = 2131361876;

    public static int click_through = 2131361936;

    public static int close = 2131361940;

    public static int container_layout = 2131361948;

    public static int error_text = 2131362005;

    public static int exo_progress = 2131362042;

    public static int loader = 2131362131;

    public static int pause_or_play = 2131362244;

    public static int player_view = 2131362248;

    public static int root_frame_layout = 2131362276;

    public static int video_player_layout = 2131362407;

    public static int volume_on_off = 2131362420;

    public static int web_view = 2131362421;
  }

  public static final class layout {
    private layout() {
      // no-op
    }

    public static int player_ui = 2131558527;

    public static int vox_fullscreen_ad_layout = 2131558536;

    public static int vox_video_ads_layout = 2131558537;

    public static int vox_web_ads_layout = 2131558538;
  }

  public static final class string {
    private string() {
      // no-op
    }

    public static int ad_closed = 2131886109;

    public static int close_ad = 2131886162;

    public static int close_video_ad = 2131886163;

    public static int mute_off_or_mute_on = 2131886353;

    public static int no_content_error = 2131886354;

    public static int pause_ad_or_play_ad = 2131886360;
  }

  public static final class styleable {
    private styleable() {
      // no-op
    }

    public static int[] VoxVideoAdView = { 2130772218, 2130772908, 2130773239 };

    public static int VoxVideoAdView_collapseAfterClose = 0;

    public static int VoxVideoAdView_placeId = 1;

    public static int VoxVideoAdView_timeToShowClose = 2;

    public static int[] VoxWebAdView = { 2130772218, 2130772908, 2130773239 };

    public static int VoxWebAdView_collapseAfterClose = 0;

    public static int VoxWebAdView_placeId = 1;

    public static int VoxWebAdView_timeToShowClose = 2;
  }
}
