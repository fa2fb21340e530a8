package com.dordemex.filemanager.galaxy;

public final class R {
  private R() {}

  public static final class anim {
    public static final int fade_in = 2130771996;

    public static final int fade_out = 2130771997;

    private anim() {}
  }

  public static final class color {
    public static final int black = 2131034145;

    public static final int purple_200 = 2131034710;

    public static final int purple_500 = 2131034711;

    public static final int purple_700 = 2131034712;

    public static final int teal_200 = 2131034727;

    public static final int teal_700 = 2131034728;

    public static final int white = 2131034735;

    private color() {}
  }

  public static final class dimen {
    public static final int activity_horizontal_margin = 2131099730;

    public static final int activity_vertical_margin = 2131099731;

    public static final int fab_margin = 2131099798;

    public static final int nav_header_height = 2131100205;

    public static final int nav_header_vertical_spacing = 2131100206;

    private dimen() {}
  }

  public static final class drawable {
    public static final int apk = 2131165271;

    public static final int audio = 2131165272;

    public static final int brokenpic = 2131165275;

    public static final int chm = 2131165284;

    public static final int dll = 2131165309;

    public static final int download = 2131165310;

    public static final int excell = 2131165311;

    public static final int exe = 2131165312;

    public static final int flash = 2131165313;

    public static final int ftp = 2131165314;

    public static final int home = 2131165317;

    public static final int html = 2131165318;

    public static final int ic_add_new = 2131165319;

    public static final int ic_apk = 2131165320;

    public static final int ic_archive = 2131165321;

    public static final int ic_arrow_path = 2131165322;

    public static final int ic_audio = 2131165323;

    public static final int ic_check_select = 2131165324;

    public static final int ic_clear = 2131165326;

    public static final int ic_copy = 2131165329;

    public static final int ic_delete = 2131165330;

    public static final int ic_doc = 2131165331;

    public static final int ic_edit = 2131165332;

    public static final int ic_email = 2131165333;

    public static final int ic_excel = 2131165335;

    public static final int ic_folder = 2131165336;

    public static final int ic_html = 2131165337;

    public static final int ic_image = 2131165338;

    public static final int ic_info = 2131165339;

    public static final int ic_internal_storage = 2131165341;

    public static final int ic_internale_storage = 2131165342;

    public static final int ic_launcher = 2131165344;

    public static final int ic_launcher_background = 2131165345;

    public static final int ic_launcher_foreground = 2131165346;

    public static final int ic_mac = 2131165350;

    public static final int ic_menu = 2131165351;

    public static final int ic_menu_search = 2131165352;

    public static final int ic_menu_select = 2131165353;

    public static final int ic_movie = 2131165354;

    public static final int ic_nav_policy = 2131165359;

    public static final int ic_new_file = 2131165360;

    public static final int ic_new_folder = 2131165361;

    public static final int ic_pdf = 2131165362;

    public static final int ic_play = 2131165363;

    public static final int ic_ppt = 2131165364;

    public static final int ic_privacy = 2131165365;

    public static final int ic_rate_dialog = 2131165366;

    public static final int ic_sd_removable = 2131165367;

    public static final int ic_search = 2131165368;

    public static final int ic_unknown = 2131165369;

    public static final int ic_word_doc = 2131165370;

    public static final int ic_zip_archive = 2131165371;

    public static final int iso = 2131165372;

    public static final int rar = 2131165414;

    public static final int round_list_item_image = 2131165415;

    public static final int side_nav_bar = 2131165416;

    public static final int tar = 2131165417;

    public static final int torrent = 2131165423;

    private drawable() {}
  }

  public static final class font {
    public static final int product_sans = 2131230720;

    public static final int regular_font = 2131230721;

    private font() {}
  }

  public static final class id {
    public static final int adView = 2131296327;

    public static final int appBarLayout = 2131296340;

    public static final int cancelBtn = 2131296367;

    public static final int checkBox1 = 2131296379;

    public static final int contex_select = 2131296401;

    public static final int context_copy = 2131296402;

    public static final int context_delete = 2131296403;

    public static final int context_details = 2131296404;

    public static final int context_extract = 2131296405;

    public static final int context_hide = 2131296406;

    public static final int context_move = 2131296407;

    public static final int context_rar = 2131296408;

    public static final int context_rename = 2131296409;

    public static final int context_send = 2131296410;

    public static final int context_zip = 2131296411;

    public static final int copyPastLayout = 2131296415;

    public static final int drawer_layout = 2131296451;

    public static final int frame = 2131296486;

    public static final int grid_image = 2131296494;

    public static final int grid_item_date = 2131296495;

    public static final int grid_item_image = 2131296496;

    public static final int grid_item_label = 2131296497;

    public static final int grid_item_labelHack = 2131296498;

    public static final int grid_label = 2131296499;

    public static final int grid_label_name = 2131296500;

    public static final int imageRoundRectangleFrame = 2131296518;

    public static final int imageView = 2131296519;

    public static final int item_clear_select = 2131296530;

    public static final int item_copy = 2131296531;

    public static final int item_delete = 2131296532;

    public static final int item_file = 2131296533;

    public static final int item_home = 2131296534;

    public static final int item_move = 2131296535;

    public static final int item_search = 2131296536;

    public static final int item_select_all = 2131296537;

    public static final int item_send = 2131296538;

    public static final int item_show = 2131296539;

    public static final int item_sort = 2131296540;

    public static final int label = 2131296544;

    public static final int list1 = 2131296554;

    public static final int mainStoragePath = 2131296557;

    public static final int mainStorageTypeTxt = 2131296558;

    public static final int menu_select = 2131296583;

    public static final int nav_email = 2131296618;

    public static final int nav_home_drawer = 2131296619;

    public static final int nav_privacy = 2131296620;

    public static final int nav_sd_card = 2131296621;

    public static final int nav_view = 2131296622;

    public static final int pasteBtn = 2131296654;

    public static final int relativeLayout1 = 2131296667;

    public static final int searchListView = 2131296685;

    public static final int sort_by_date_ascending = 2131296713;

    public static final int sort_by_date_descending = 2131296714;

    public static final int sort_by_name_ascending = 2131296715;

    public static final int sort_by_name_descending = 2131296716;

    public static final int sort_by_size_ascending = 2131296717;

    public static final int sort_by_size_descending = 2131296718;

    public static final int textView = 2131296769;

    public static final int toolbar = 2131296787;

    public static final int videoIcon = 2131296805;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 2131492892;

    public static final int activity_search = 2131492893;

    public static final int activity_search_main = 2131492894;

    public static final int app_bar_main = 2131492895;

    public static final int content_main = 2131492898;

    public static final int list_item_main = 2131492915;

    public static final int nav_header_main = 2131492964;

    private layout() {}
  }

  public static final class menu {
    public static final int activity_main_drawer = 2131558400;

    public static final int context_menu = 2131558401;

    public static final int my_menu = 2131558404;

    private menu() {}
  }

  public static final class string {
    public static final int allow_permission_r = 2131755035;

    public static final int app_id = 2131755037;

    public static final int app_name = 2131755038;

    public static final int app_need_permission = 2131755039;

    public static final int archiveWarning = 2131755041;

    public static final int banner_ad_unit_id = 2131755042;

    public static final int blutoothWarning = 2131755043;

    public static final int byt = 2131755046;

    public static final int cancel = 2131755047;

    public static final int clearAll = 2131755052;

    public static final int compressing = 2131755072;

    public static final int confirmCopy = 2131755073;

    public static final int contents = 2131755074;

    public static final int copied_success = 2131755075;

    public static final int copy = 2131755076;

    public static final int copying = 2131755077;

    public static final int createNew = 2131755078;

    public static final int default_web_client_id = 2131755079;

    public static final int delete = 2131755080;

    public static final int deleteWarning = 2131755081;

    public static final int deleted_msg = 2131755082;

    public static final int detail = 2131755083;

    public static final int detailInfo = 2131755084;

    public static final int enter_file_name = 2131755085;

    public static final int enter_folder_name = 2131755086;

    public static final int error = 2131755087;

    public static final int exists = 2131755089;

    public static final int exit_dialog = 2131755090;

    public static final int extracrRarToOpen = 2131755092;

    public static final int extracting = 2131755093;

    public static final int failed = 2131755096;

    public static final int failed_create = 2131755097;

    public static final int fileName = 2131755098;

    public static final int fileNotSupported = 2131755099;

    public static final int file_compress_success = 2131755100;

    public static final int file_created = 2131755101;

    public static final int file_hide_success = 2131755102;

    public static final int file_rar_archive_success = 2131755103;

    public static final int files = 2131755104;

    public static final int filesSkiped = 2131755105;

    public static final int firebase_database_url = 2131755106;

    public static final int folder = 2131755107;

    public static final int folderName = 2131755108;

    public static final int folder_compress_success = 2131755109;

    public static final int folder_created_success = 2131755110;

    public static final int folder_exists = 2131755111;

    public static final int folder_rar_success = 2131755112;

    public static final int folders = 2131755113;

    public static final int found = 2131755114;

    public static final int gb = 2131755115;

    public static final int gcm_defaultSenderId = 2131755116;

    public static final int gmt = 2131755117;

    public static final int go_to_settings = 2131755118;

    public static final int google_api_key = 2131755119;

    public static final int google_app_id = 2131755120;

    public static final int google_crash_reporting_api_key = 2131755121;

    public static final int google_play_support = 2131755122;

    public static final int google_storage_bucket = 2131755123;

    public static final int grant_permission = 2131755124;

    public static final int hidder_files_shown = 2131755125;

    public static final int hide = 2131755126;

    public static final int hide_failed = 2131755128;

    public static final int home = 2131755129;

    public static final int input = 2131755131;

    public static final int inter_stitail_ad_unit_id = 2131755132;

    public static final int kb = 2131755134;

    public static final int lastModified = 2131755136;

    public static final int mb = 2131755172;

    public static final int move = 2131755173;

    public static final int move_success = 2131755174;

    public static final int moving = 2131755175;

    public static final int name = 2131755212;

    public static final int nav_header_desc = 2131755213;

    public static final int nav_header_subtitle = 2131755214;

    public static final int nav_header_title = 2131755215;

    public static final int nav_menu_email = 2131755216;

    public static final int nav_menu_internal_memory = 2131755217;

    public static final int nav_menu_sd_removable = 2131755218;

    public static final int nav_privacy_policy = 2131755219;

    public static final int navigation_drawer_close = 2131755220;

    public static final int navigation_drawer_open = 2131755221;

    public static final int newFile = 2131755222;

    public static final int newFileTitle = 2131755223;

    public static final int newFolderTitle = 2131755224;

    public static final int no_hidden_found = 2131755225;

    public static final int no_sd_card = 2131755226;

    public static final int notFound = 2131755227;

    public static final int ok = 2131755235;

    public static final int open_with = 2131755236;

    public static final int paste = 2131755238;

    public static final int path = 2131755239;

    public static final int please_rate = 2131755244;

    public static final int processing = 2131755245;

    public static final int project_id = 2131755246;

    public static final int rar = 2131755247;

    public static final int rate_app = 2131755248;

    public static final int rate_it = 2131755249;

    public static final int rename = 2131755250;

    public static final int rename_success = 2131755251;

    public static final int replace = 2131755252;

    public static final int sd_card = 2131755260;

    public static final int search = 2131755261;

    public static final int searchResult = 2131755262;

    public static final int search_msg = 2131755264;

    public static final int searching = 2131755265;

    public static final int select = 2131755266;

    public static final int selectAll = 2131755267;

    public static final int selectItemToCopy = 2131755268;

    public static final int selectItemToDelete = 2131755269;

    public static final int selectItemToMove = 2131755270;

    public static final int selectItemToSend = 2131755271;

    public static final int select_files_only = 2131755272;

    public static final int send = 2131755273;

    public static final int share_intent = 2131755274;

    public static final int showHidden = 2131755275;

    public static final int size = 2131755276;

    public static final int skip = 2131755277;

    public static final int sort = 2131755278;

    public static final int sort_by_date_ascending = 2131755279;

    public static final int sort_by_date_descending = 2131755280;

    public static final int sort_by_name_ascending = 2131755281;

    public static final int sort_by_name_descending = 2131755282;

    public static final int sort_by_size_ascending = 2131755283;

    public static final int sort_by_size_descending = 2131755284;

    public static final int storage = 2131755286;

    public static final int type_search = 2131755288;

    public static final int unzip = 2131755289;

    public static final int unzipToOpen = 2131755290;

    public static final int wait = 2131755291;

    public static final int zip = 2131755292;

    public static final int zip_extract_success = 2131755293;

    private string() {}
  }

  public static final class style {
    public static final int ActionBarTheme = 2131820544;

    public static final int ActionBarTheme_AppBarOverlay = 2131820545;

    public static final int ActionBarTheme_NoActionBar = 2131820546;

    public static final int ActionBarTheme_PopupOverlay = 2131820547;

    public static final int AppTheme_AppBarOverlay = 2131820556;

    public static final int AppTheme_PopupOverlay = 2131820557;

    public static final int Theme_MyApplication = 2131821161;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 2131951616;

    public static final int data_extraction_rules = 2131951617;

    public static final int file_path = 2131951618;

    private xml() {}
  }
}
