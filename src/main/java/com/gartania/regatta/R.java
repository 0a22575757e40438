package com.gartania.regatta;

public final class R {
  private R() {
    // no-op
  }

  public static final class color {
    private color() {
      // no-op
    }

    public static int colorPrimary = 2131099697;

    public static int colorPrimaryDark = 2131099698;

    public static int iconBackground = 2131099766;

    public static int splashscreen_background = 2131100438;
  }

  public static final class drawable {
    private drawable() {
      // no-op
    }

    public static int _public_learning_mainsailfilled = 2131230760;

    public static int _public_learning_mainsailluffing = 2131230761;

    public static int assets_ads_catamaran = 2131230841;

    public static int assets_ads_cruiser = 2131230842;

    public static int assets_ads_gocekbay = 2131230843;

    public static int assets_ads_harbourapproach = 2131230844;

    public static int assets_ads_harbourbridge = 2131230845;

    public static int assets_ads_harboursponsored = 2131230846;

    public static int assets_ads_marinaaerial = 2131230847;

    public static int assets_ads_marinasunset = 2131230848;

    public static int assets_ads_racer = 2131230849;

    public static int assets_ads_turquoisebay = 2131230850;

    public static int assets_anatomy_diagram_side = 2131230851;

    public static int assets_anatomy_diagram_top = 2131230852;

    public static int assets_anatomy_parts_boom = 2131230853;

    public static int assets_anatomy_parts_bow = 2131230854;

    public static int assets_anatomy_parts_cleat = 2131230855;

    public static int assets_anatomy_parts_cockpit = 2131230856;

    public static int assets_anatomy_parts_fender = 2131230857;

    public static int assets_anatomy_parts_forestay = 2131230858;

    public static int assets_anatomy_parts_jib = 2131230859;

    public static int assets_anatomy_parts_jibsheet = 2131230860;

    public static int assets_anatomy_parts_keel = 2131230861;

    public static int assets_anatomy_parts_mainsail = 2131230862;

    public static int assets_anatomy_parts_mainsheet = 2131230863;

    public static int assets_anatomy_parts_mast = 2131230864;

    public static int assets_anatomy_parts_rudder = 2131230865;

    public static int assets_anatomy_parts_shrouds = 2131230866;

    public static int assets_anatomy_parts_stern = 2131230867;

    public static int assets_anatomy_parts_wheel = 2131230868;

    public static int assets_anatomy_parts_winch = 2131230869;

    public static int assets_anatomy_posters_deckcockpiten = 2131230870;

    public static int assets_anatomy_posters_deckcockpitenthumb = 2131230871;

    public static int assets_anatomy_posters_deckcockpitru = 2131230872;

    public static int assets_anatomy_posters_deckcockpitruthumb = 2131230873;

    public static int assets_anatomy_posters_mainelementsen = 2131230874;

    public static int assets_anatomy_posters_mainelementsenthumb = 2131230875;

    public static int assets_anatomy_posters_mainelementsru = 2131230876;

    public static int assets_anatomy_posters_mainelementsruthumb = 2131230877;

    public static int assets_anatomy_yachttop = 2131230878;

    public static int assets_design_coursebasics = 2131230879;

    public static int assets_design_courserules = 2131230880;

    public static int assets_design_coursesails = 2131230881;

    public static int assets_design_homehero = 2131230882;

    public static int assets_design_hublearn = 2131230883;

    public static int assets_design_hubmenu = 2131230884;

    public static int assets_design_hubpractice = 2131230885;

    public static int assets_design_hubrace = 2131230886;

    public static int assets_design_racecard = 2131230887;

    public static int assets_icon = 2131230888;

    public static int assets_learning_subjects_apparentwind = 2131230889;

    public static int assets_learning_subjects_beamreach = 2131230890;

    public static int assets_learning_subjects_bearingaway = 2131230891;

    public static int assets_learning_subjects_broadreach = 2131230892;

    public static int assets_learning_subjects_closehauled = 2131230893;

    public static int assets_learning_subjects_collisionavoid = 2131230894;

    public static int assets_learning_subjects_crossing = 2131230895;

    public static int assets_learning_subjects_downwind = 2131230896;

    public static int assets_learning_subjects_gust = 2131230897;

    public static int assets_learning_subjects_halyard = 2131230898;

    public static int assets_learning_subjects_heeling = 2131230899;

    public static int assets_learning_subjects_inirons = 2131230900;

    public static int assets_learning_subjects_jibing = 2131230901;

    public static int assets_learning_subjects_layline = 2131230902;

    public static int assets_learning_subjects_leech = 2131230903;

    public static int assets_learning_subjects_leeward = 2131230904;

    public static int assets_learning_subjects_lessonhelm = 2131230905;

    public static int assets_learning_subjects_lessonjiblead = 2131230906;

    public static int assets_learning_subjects_lessonmainsheet = 2131230907;

    public static int assets_learning_subjects_lessonouthaul = 2131230908;

    public static int assets_learning_subjects_lessonreef = 2131230909;

    public static int assets_learning_subjects_lessonsheetcontrol = 2131230910;

    public static int assets_learning_subjects_lessontelltales = 2131230911;

    public static int assets_learning_subjects_lessonvang = 2131230912;

    public static int assets_learning_subjects_lessonwinch = 2131230913;

    public static int assets_learning_subjects_luffing = 2131230914;

    public static int assets_learning_subjects_luffsail = 2131230915;

    public static int assets_learning_subjects_lull = 2131230916;

    public static int assets_learning_subjects_markroom = 2131230917;

    public static int assets_learning_subjects_markrounding = 2131230918;

    public static int assets_learning_subjects_overlap = 2131230919;

    public static int assets_learning_subjects_overtaking = 2131230920;

    public static int assets_learning_subjects_penalty = 2131230921;

    public static int assets_learning_subjects_portvsstarboard = 2131230922;

    public static int assets_learning_subjects_running = 2131230923;

    public static int assets_learning_subjects_slot = 2131230924;

    public static int assets_learning_subjects_startline = 2131230925;

    public static int assets_learning_subjects_tacking = 2131230926;

    public static int assets_learning_subjects_trim = 2131230927;

    public static int assets_learning_subjects_truewind = 2131230928;

    public static int assets_learning_subjects_upwind = 2131230929;

    public static int assets_learning_subjects_vmc = 2131230930;

    public static int assets_learning_subjects_vmg = 2131230931;

    public static int assets_learning_subjects_windshift = 2131230932;

    public static int assets_learning_subjects_windward = 2131230933;

    public static int assets_learning_subjects_windwardleeward = 2131230934;

    public static int assets_lessons_sailhandling = 2131230935;

    public static int ic_launcher_background = 2131231067;

    public static int node_modules_exporouter_assets_arrow_down = 2131231139;

    public static int node_modules_exporouter_assets_error = 2131231140;

    public static int node_modules_exporouter_assets_file = 2131231141;

    public static int node_modules_exporouter_assets_forward = 2131231142;

    public static int node_modules_exporouter_assets_pkg = 2131231143;

    public static int node_modules_exporouter_assets_sitemap = 2131231144;

    public static int node_modules_exporouter_assets_unmatched = 2131231145;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231146;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231147;

    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231148;

    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231149;

    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231150;

    public static int rn_edit_text_material = 2131231170;

    public static int splashscreen_logo = 2131231172;
  }

  public static final class integer {
    private integer() {
      // no-op
    }

    public static int react_native_dev_server_port = 2131427398;
  }

  public static final class mipmap {
    private mipmap() {
      // no-op
    }

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_foreground = 2131689473;

    public static int ic_launcher_round = 2131689474;
  }

  public static final class raw {
    private raw() {
      // no-op
    }

    public static int assets_fonts_sourcesans3bold = 2131820544;

    public static int assets_fonts_sourcesans3regular = 2131820545;

    public static int assets_fonts_sourcesans3semibold = 2131820546;

    public static int assets_radiooffline = 2131820547;

    public static int assets_sailingoffline = 2131820548;

    public static int assets_sternikoffline = 2131820549;

    public static int keep = 2131820550;
  }

  public static final class string {
    private string() {
      // no-op
    }

    public static int app_name = 2131886112;

    public static int expo_runtime_version = 2131886237;

    public static int expo_splash_screen_resize_mode = 2131886238;

    public static int expo_splash_screen_status_bar_translucent = 2131886239;

    public static int react_native_dev_server_ip = 2131886363;
  }

  public static final class style {
    private style() {
      // no-op
    }

    public static int AppTheme = 2131951629;

    public static int Theme_App_SplashScreen = 2131952194;
  }
}
