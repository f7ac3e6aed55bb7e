/*
 * Defines the app's Android view and menu identifiers as int constants, one per name, which
 * layouts and code share to refer to the same element. The class has no methods and no mutable
 * state: each field is a public static final int initialised with a literal. That makes each one a
 * compile-time constant that the compiler copies into every class that reads it. Every value here
 * has the same upper half, 0x7f0d, and differs only in its lower 16 bits, which start at 0x0000.
 * Fields are listed in name order, not value order, so neighbouring lines seldom hold neighbouring
 * numbers.
 */
package cn.sylatec.inderal;

/**
 * The class is final, so it cannot be subclassed, and it declares no fields other than static
 * constants. Callers read values through the class name, for example R$id.home, which yields
 * 0x7f0d0004, and never need an instance.
 */
public final class R$id {
  /**
   * The achievement_ names fill one unbroken run of values, 0x0053 through 0x007a. That is 0x7a -
   * 0x53 + 1 = 40 ids for the 40 achievement_ fields, and no other name in this class falls inside
   * that run.
   */
  public static final int achievement_access_btn = 0x7f0d0053;
  public static final int achievement_assess_category_1 = 0x7f0d0058;
  public static final int achievement_assess_category_2 = 0x7f0d005b;
  /**
   * This entry shows that ordering is by name, not by value. item_line is listed before item_name
   * because 'l' sorts before 'n', yet its value 0x0062 is one above item_name's 0x0061.
   */
  public static final int achievement_assess_item_line = 0x7f0d0062;
  public static final int achievement_assess_item_name = 0x7f0d0061;
  public static final int achievement_assess_list_item_average = 0x7f0d0066;
  public static final int achievement_assess_list_item_correct = 0x7f0d0065;
  public static final int achievement_assess_list_item_icon = 0x7f0d0063;
  public static final int achievement_assess_list_item_title = 0x7f0d0064;
  public static final int achievement_assess_message = 0x7f0d0059;
  public static final int achievement_assess_part = 0x7f0d005c;
  public static final int achievement_assess_part_1 = 0x7f0d005d;
  public static final int achievement_assess_part_2 = 0x7f0d005e;
  public static final int achievement_assess_part_3 = 0x7f0d005f;
  public static final int achievement_assess_part_4 = 0x7f0d0060;
  public static final int achievement_assess_share = 0x7f0d005a;
  /**
   * Within each numbered achievement item the view and lock ids alternate by value: view1 0x0067,
   * lock_1 0x0068, view2 0x0069, lock_2 0x006a, view3 0x006b, lock_3 0x006c. Sorting by name
   * splits each pair apart, because every lock_ name sorts before every view name.
   */
  public static final int achievement_item_1_lock_1 = 0x7f0d0068;
  public static final int achievement_item_1_lock_2 = 0x7f0d006a;
  public static final int achievement_item_1_lock_3 = 0x7f0d006c;
  public static final int achievement_item_1_view1 = 0x7f0d0067;
  public static final int achievement_item_1_view2 = 0x7f0d0069;
  public static final int achievement_item_1_view3 = 0x7f0d006b;
  public static final int achievement_item_2_lock_1 = 0x7f0d006e;
  public static final int achievement_item_2_lock_2 = 0x7f0d0070;
  public static final int achievement_item_2_lock_3 = 0x7f0d0072;
  public static final int achievement_item_2_view1 = 0x7f0d006d;
  public static final int achievement_item_2_view2 = 0x7f0d006f;
  public static final int achievement_item_2_view3 = 0x7f0d0071;
  /**
   * Item 3 declares only one view/lock pair, 0x0073 and 0x0074. Item 4 therefore starts at 0x0075
   * and repeats the three-pair pattern up to 0x007a.
   */
  public static final int achievement_item_3_lock_1 = 0x7f0d0074;
  public static final int achievement_item_3_view1 = 0x7f0d0073;
  public static final int achievement_item_4_lock_1 = 0x7f0d0076;
  public static final int achievement_item_4_lock_2 = 0x7f0d0078;
  public static final int achievement_item_4_lock_3 = 0x7f0d007a;
  public static final int achievement_item_4_view1 = 0x7f0d0075;
  public static final int achievement_item_4_view2 = 0x7f0d0077;
  public static final int achievement_item_4_view3 = 0x7f0d0079;
  public static final int achievement_round_1 = 0x7f0d0055;
  public static final int achievement_round_2 = 0x7f0d0056;
  public static final int achievement_round_3 = 0x7f0d0057;
  public static final int achievement_viewpager = 0x7f0d0054;
  /**
   * action0 comes before action_bar because the digit '0' (0x30) sorts ahead of '_' (0x5f). Its
   * value, 0x011f, lies nowhere near the other action_ ids.
   */
  public static final int action0 = 0x7f0d011f;
  public static final int action_bar = 0x7f0d0044;
  /**
   * The low half of this value is 0x0000, the smallest in the class. The full constant is still
   * 0x7f0d0000, which is nonzero, so a zero low half does not make the id zero.
   */
  public static final int action_bar_activity_content = 0x7f0d0000;
  public static final int action_bar_container = 0x7f0d0043;
  public static final int action_bar_root = 0x7f0d003f;
  /**
   * The nine smallest values, 0x0000 to 0x0008, go to action_bar_activity_content,
   * action_bar_spinner, action_menu_divider, action_menu_presenter, home, progress_circular,
   * progress_horizontal, split_action_bar and up. Their name order matches their value order,
   * which holds for few other runs here.
   */
  public static final int action_bar_spinner = 0x7f0d0001;
  public static final int action_bar_subtitle = 0x7f0d0028;
  public static final int action_bar_title = 0x7f0d0027;
  public static final int action_context_bar = 0x7f0d0045;
  public static final int action_divider = 0x7f0d0123;
  public static final int action_menu_divider = 0x7f0d0002;
  public static final int action_menu_presenter = 0x7f0d0003;
  public static final int action_mode_bar = 0x7f0d0041;
  public static final int action_mode_bar_stub = 0x7f0d0040;
  public static final int action_mode_close_button = 0x7f0d0029;
  /**
   * The actionbar_ names follow all the action_ names because '_' (0x5f) sorts before 'b' (0x62).
   * Their values form the run 0x007d to 0x0088, along with actionbar_title at 0x0082.
   */
  public static final int actionbar_exam_cur_num = 0x7f0d007f;
  public static final int actionbar_exam_line = 0x7f0d007e;
  public static final int actionbar_exam_time = 0x7f0d007d;
  public static final int actionbar_exam_total_num = 0x7f0d0080;
  /**
   * Numbered suffixes do not imply rising values. hint1 is 0x0087 while hint2 is 0x0084, and
   * title1 is 0x0088 while title2 is 0x0085.
   */
  public static final int actionbar_question_hint1 = 0x7f0d0087;
  public static final int actionbar_question_hint2 = 0x7f0d0084;
  public static final int actionbar_question_left = 0x7f0d0081;
  public static final int actionbar_question_line = 0x7f0d0086;
  public static final int actionbar_question_right = 0x7f0d0083;
  public static final int actionbar_question_title1 = 0x7f0d0088;
  public static final int actionbar_question_title2 = 0x7f0d0085;
  public static final int actionbar_title = 0x7f0d0082;
  /**
   * The active_ names use values between 0x0089 and 0x00a5, but they do not own that range.
   * btn_active_contract_us (0x008d), inactive_bottom (0x0098) and device_name (0x009e) fall inside
   * it, so no prefix can be read off from a value range.
   */
  public static final int active_active_btn = 0x7f0d008b;
  public static final int active_buyBtn = 0x7f0d008c;
  public static final int active_code = 0x7f0d009d;
  public static final int active_codeEdit = 0x7f0d008a;
  public static final int active_code_list = 0x7f0d009b;
  public static final int active_free_code_tv = 0x7f0d008f;
  public static final int active_free_summary_tv = 0x7f0d008e;
  public static final int active_invite_btn = 0x7f0d0097;
  public static final int active_invite_code_edit = 0x7f0d0096;
  public static final int active_key_expire_time_tv = 0x7f0d00a1;
  public static final int active_list_item_active = 0x7f0d009c;
  public static final int active_main_message = 0x7f0d00a0;
  public static final int active_main_title = 0x7f0d009f;
  public static final int active_manage_free = 0x7f0d00a2;
  public static final int active_manage_invite = 0x7f0d00a3;
  public static final int active_message = 0x7f0d009a;
  public static final int active_new = 0x7f0d0099;
  public static final int active_share_copy = 0x7f0d0095;
  public static final int active_share_message = 0x7f0d0094;
  public static final int active_share_qq = 0x7f0d0092;
  public static final int active_share_wechat_momment_tv = 0x7f0d0091;
  public static final int active_share_wechat_tv = 0x7f0d0090;
  public static final int active_share_weibo = 0x7f0d0093;
  public static final int active_update_bottom = 0x7f0d00a4;
  public static final int active_update_list = 0x7f0d00a5;
  public static final int active_user_name = 0x7f0d0089;
  public static final int activity_chooser_view_content = 0x7f0d002a;
  public static final int ad_image = 0x7f0d01b1;
  public static final int alertTitle = 0x7f0d0034;
  /**
   * always, collapseActionView, ifRoom, never and withText hold the consecutive values 0x0016 to
   * 0x001a. Because the class is sorted by name, these adjacent values are spread across distant
   * lines.
   */
  public static final int always = 0x7f0d0016;
  public static final int back = 0x7f0d01f5;
  /**
   * beginning, end and middle are the consecutive values 0x0013, 0x0014 and 0x0015. Among the
   * single-word names, bottom (0x0020) and top (0x0021) form another such adjacent pair.
   */
  public static final int beginning = 0x7f0d0013;
  public static final int body = 0x7f0d012c;
  public static final int bottom = 0x7f0d0020;
  public static final int btn_active_contract_us = 0x7f0d008d;
  public static final int buttonPanel = 0x7f0d003a;
  public static final int cancel_action = 0x7f0d0120;
  public static final int category_list_item_icon = 0x7f0d00aa;
  public static final int category_list_item_nameView = 0x7f0d00ab;
  public static final int category_list_item_numView = 0x7f0d00ac;
  public static final int category_listview = 0x7f0d00a9;
  public static final int checkbox = 0x7f0d003c;
  public static final int chronometer = 0x7f0d0126;
  public static final int collapseActionView = 0x7f0d0017;
  public static final int contentPanel = 0x7f0d0035;
  public static final int custom = 0x7f0d0039;
  public static final int customPanel = 0x7f0d0038;
  public static final int decor_content_parent = 0x7f0d0042;
  public static final int default_activity_button = 0x7f0d002d;
  public static final int device_name = 0x7f0d009e;
  public static final int dialog = 0x7f0d001b;
  public static final int dialog_achievement_assess_listview = 0x7f0d00b6;
  public static final int dialog_achievement_close = 0x7f0d00b5;
  public static final int dialog_achievement_icon = 0x7f0d00af;
  public static final int dialog_achievement_left = 0x7f0d00ae;
  public static final int dialog_achievement_line = 0x7f0d00b4;
  public static final int dialog_achievement_lock = 0x7f0d00b0;
  public static final int dialog_achievement_message = 0x7f0d00b1;
  public static final int dialog_achievement_share = 0x7f0d00b2;
  public static final int dialog_achievement_title = 0x7f0d00ad;
  public static final int dialog_cancel = 0x7f0d00b3;
  public static final int dialog_copy = 0x7f0d00b7;
  public static final int dialog_share_qq = 0x7f0d00bb;
  public static final int dialog_share_sina = 0x7f0d00ba;
  public static final int dialog_share_weixin = 0x7f0d00b8;
  public static final int dialog_share_weixin_pengyou = 0x7f0d00b9;
  /**
   * disableHome, homeAsUp, none, showCustom, showHome, showTitle and useLogo form the unbroken run
   * 0x000c to 0x0012. Directly below that run, listMode, normal and tabMode take 0x0009, 0x000a
   * and 0x000b.
   */
  public static final int disableHome = 0x7f0d000c;
  public static final int doctor_add_username_tip = 0x7f0d00bd;
  public static final int doctor_addusername = 0x7f0d00bc;
  public static final int doctor_addusername_submit = 0x7f0d00be;
  public static final int download_notification_filename = 0x7f0d00bf;
  public static final int download_notification_filesize = 0x7f0d00c0;
  public static final int download_notification_progress_bar = 0x7f0d00c1;
  public static final int download_success_notification_title = 0x7f0d00c2;
  public static final int dropdown = 0x7f0d001c;
  public static final int drug_error_correct_layout = 0x7f0d0136;
  public static final int edit_query = 0x7f0d0046;
  public static final int email_content = 0x7f0d0139;
  public static final int end = 0x7f0d0014;
  public static final int end_padder = 0x7f0d012b;
  public static final int error_menu_send = 0x7f0d01fc;
  public static final int exam_answer_sheet = 0x7f0d00c3;
  public static final int exam_correct_num = 0x7f0d00c7;
  /**
   * Mixed-case names such as exam_info_gridView sort by character code. exam_info_gridView
   * (0x00cb) therefore precedes exam_info_list_item_numView (0x00cc), since 'g' sorts before 'l'.
   */
  public static final int exam_info_gridView = 0x7f0d00cb;
  public static final int exam_info_list_item_numView = 0x7f0d00cc;
  public static final int exam_info_list_item_switchView = 0x7f0d00cd;
  public static final int exam_info_progressView = 0x7f0d00c5;
  public static final int exam_info_scoreView = 0x7f0d00ca;
  public static final int exam_info_startView = 0x7f0d00c9;
  public static final int exam_info_timeView = 0x7f0d00c4;
  public static final int exam_list_addBtn = 0x7f0d00ce;
  public static final int exam_list_examNum = 0x7f0d00d0;
  /**
   * exam_list_item_arrow (0x0165) and exam_list_item_reward (0x0166) sit far above the other
   * exam_list_ ids, which run from 0x00ce to 0x00d6. A shared prefix does not mean nearby values.
   */
  public static final int exam_list_item_arrow = 0x7f0d0165;
  public static final int exam_list_item_dateView = 0x7f0d00d5;
  public static final int exam_list_item_editView = 0x7f0d00d3;
  public static final int exam_list_item_progressView = 0x7f0d00d6;
  public static final int exam_list_item_reward = 0x7f0d0166;
  public static final int exam_list_item_titleView = 0x7f0d00d4;
  public static final int exam_list_listview = 0x7f0d00d1;
  public static final int exam_list_tipView = 0x7f0d00d2;
  public static final int exam_list_unfinishNum = 0x7f0d00cf;
  public static final int exam_menu_edit = 0x7f0d01fd;
  public static final int exam_total_num = 0x7f0d00c8;
  public static final int exam_transcripts = 0x7f0d00c6;
  public static final int expand_activities_button = 0x7f0d002b;
  public static final int expandable_list_item_child_name = 0x7f0d00d8;
  public static final int expandable_list_item_child_num = 0x7f0d00d9;
  public static final int expandable_list_item_parent_title = 0x7f0d00da;
  public static final int expandable_list_listview = 0x7f0d00d7;
  public static final int expanded_menu = 0x7f0d003b;
  public static final int favorite_subject_list_listView = 0x7f0d00db;
  /**
   * fb_reply_item_view_tag (0x01d6) and fb_reply_item_view_line (0x01d7) are separate ids. They
   * are distinct from the longer-prefixed names ending in reply_item_view_tag and
   * reply_item_view_line (0x01cf and 0x01d0), so similarly named views are not interchangeable.
   */
  public static final int fb_reply_item_view_line = 0x7f0d01d7;
  public static final int fb_reply_item_view_tag = 0x7f0d01d6;
  public static final int find_phone_get_code_error = 0x7f0d01ad;
  public static final int find_phone_invalid = 0x7f0d01ab;
  public static final int find_phone_next = 0x7f0d01ac;
  public static final int find_phone_retry = 0x7f0d01a9;
  public static final int find_phone_tip = 0x7f0d01a8;
  public static final int find_phone_verify_code = 0x7f0d01aa;
  public static final int forget_password_btn = 0x7f0d00fb;
  public static final int fragment_news_list_listview = 0x7f0d00e1;
  public static final int home = 0x7f0d0004;
  public static final int homeAsUp = 0x7f0d000d;
  public static final int home_list_item_iconView = 0x7f0d00eb;
  public static final int home_list_item_titleView = 0x7f0d00ec;
  public static final int home_tips = 0x7f0d00e9;
  public static final int home_tips_menu = 0x7f0d00ea;
  /**
   * icon (0x002f) and image (0x002c) are plain one-word ids among the low values. title (0x0030)
   * directly follows icon.
   */
  public static final int icon = 0x7f0d002f;
  public static final int ifRoom = 0x7f0d0018;
  public static final int image = 0x7f0d002c;
  public static final int inactive_bottom = 0x7f0d0098;
  public static final int inactive_btn = 0x7f0d00df;
  public static final int inactive_code = 0x7f0d00de;
  public static final int inactive_email = 0x7f0d00ee;
  public static final int inactive_phone = 0x7f0d00ed;
  public static final int indicator = 0x7f0d01b0;
  public static final int info = 0x7f0d012a;
  public static final int info_infoWebView = 0x7f0d00f0;
  public static final int info_layout = 0x7f0d00ef;
  public static final int input = 0x7f0d0138;
  public static final int input_able_count = 0x7f0d0137;
  /**
   * line1 is 0x0124 and line3 is 0x0128. They are separated by time (0x0125), chronometer (0x0126)
   * and text2 (0x0127).
   */
  public static final int line1 = 0x7f0d0124;
  public static final int line3 = 0x7f0d0128;
  public static final int linearLayout = 0x7f0d00f3;
  public static final int listMode = 0x7f0d0009;
  public static final int list_item = 0x7f0d002e;
  public static final int load_msg = 0x7f0d0171;
  public static final int load_progress = 0x7f0d0170;
  public static final int loading = 0x7f0d01b5;
  public static final int loading_bar = 0x7f0d01f8;
  public static final int loading_bg = 0x7f0d00f4;
  public static final int loading_layout = 0x7f0d01f7;
  public static final int loading_message = 0x7f0d00f6;
  public static final int loading_pic = 0x7f0d00f5;
  public static final int login_btn = 0x7f0d00fa;
  public static final int login_error_password_tip = 0x7f0d0175;
  public static final int login_error_username_tip = 0x7f0d0174;
  public static final int main_askNumView = 0x7f0d00e6;
  public static final int main_center = 0x7f0d00fe;
  public static final int main_drawer = 0x7f0d00fd;
  public static final int main_list_listView2 = 0x7f0d00e8;
  /**
   * Name order is string order, so main_menu_10 comes right after main_menu_1. Its value, 0x010c,
   * sits between main_menu_8 (0x010b) and main_menu_9 (0x010d), while main_menu_1 is 0x0102.
   */
  public static final int main_menu_1 = 0x7f0d0102;
  public static final int main_menu_10 = 0x7f0d010c;
  public static final int main_menu_2 = 0x7f0d0103;
  public static final int main_menu_3 = 0x7f0d0104;
  public static final int main_menu_4 = 0x7f0d0105;
  public static final int main_menu_5 = 0x7f0d0106;
  /**
   * main_menu_5 (0x0106) and main_menu_6 (0x0108) are not adjacent in value.
   * main_menu_new_ico_view5 takes 0x0107 between them, and main_menu_new_view takes 0x010a between
   * main_menu_7 and main_menu_8.
   */
  public static final int main_menu_6 = 0x7f0d0108;
  public static final int main_menu_7 = 0x7f0d0109;
  public static final int main_menu_8 = 0x7f0d010b;
  public static final int main_menu_9 = 0x7f0d010d;
  /**
   * The values 0x01fc through 0x0206 all go to names containing menu: error_menu_send,
   * exam_menu_edit, the main_menu_active/feedback/recommend trio, the three menu_ names,
   * news_menu_share, share_menu_send and special_exam_menu_clear.
   */
  public static final int main_menu_active = 0x7f0d01fe;
  public static final int main_menu_feedback = 0x7f0d01ff;
  public static final int main_menu_login = 0x7f0d0100;
  public static final int main_menu_loginLayout = 0x7f0d00ff;
  public static final int main_menu_message = 0x7f0d0101;
  public static final int main_menu_new_ico_view5 = 0x7f0d0107;
  public static final int main_menu_new_view = 0x7f0d010a;
  public static final int main_menu_recommend = 0x7f0d0200;
  public static final int main_start_btn = 0x7f0d00e7;
  public static final int main_totalNumView = 0x7f0d00e5;
  public static final int media_actions = 0x7f0d0122;
  public static final int menu_email_register_to_phone = 0x7f0d0201;
  public static final int menu_phone_register_to_email = 0x7f0d0202;
  public static final int menu_sso_login_register = 0x7f0d0203;
  public static final int message = 0x7f0d012d;
  public static final int middle = 0x7f0d0015;
  public static final int multiply = 0x7f0d0022;
  public static final int never = 0x7f0d0019;
  /**
   * news_detail_ takes 0x010e to 0x0111. viewflow (0x0112) then separates it from the news_list_
   * run, which starts at news_list_layout (0x0113) and ends at news_list_top_layout (0x011e).
   */
  public static final int news_detail_content = 0x7f0d0111;
  public static final int news_detail_line = 0x7f0d0110;
  public static final int news_detail_time = 0x7f0d010f;
  public static final int news_detail_title = 0x7f0d010e;
  public static final int news_list_item_reward = 0x7f0d011d;
  public static final int news_list_item_thumb = 0x7f0d011a;
  public static final int news_list_item_time = 0x7f0d011c;
  public static final int news_list_item_title = 0x7f0d011b;
  public static final int news_list_layout = 0x7f0d0113;
  public static final int news_list_pageIndicator = 0x7f0d0118;
  public static final int news_list_radiogroup = 0x7f0d0114;
  public static final int news_list_tab_1 = 0x7f0d0115;
  public static final int news_list_tab_2 = 0x7f0d0116;
  public static final int news_list_tab_3 = 0x7f0d0117;
  public static final int news_list_top_layout = 0x7f0d011e;
  public static final int news_list_viewpager = 0x7f0d0119;
  public static final int news_menu_share = 0x7f0d0204;
  public static final int none = 0x7f0d000e;
  public static final int normal = 0x7f0d000a;
  public static final int pack_up = 0x7f0d007b;
  public static final int parentPanel = 0x7f0d0031;
  public static final int password = 0x7f0d00f9;
  /**
   * The phone_step2_ names hold 0x0197 and 0x0199 to 0x019c, and the phone_step3_ names hold
   * 0x019d to 0x01a2. phone_step_retry (0x0198) sorts after both groups because '_' (0x5f) sorts
   * above the digits '2' and '3'.
   */
  public static final int phone_step2_get_code_error = 0x7f0d019c;
  public static final int phone_step2_invalid = 0x7f0d019a;
  public static final int phone_step2_next = 0x7f0d019b;
  public static final int phone_step2_tip = 0x7f0d0197;
  public static final int phone_step2_verify_code = 0x7f0d0199;
  public static final int phone_step3_password = 0x7f0d019f;
  public static final int phone_step3_password_tips = 0x7f0d01a1;
  public static final int phone_step3_phone_tip = 0x7f0d019d;
  public static final int phone_step3_submit = 0x7f0d01a2;
  public static final int phone_step3_username = 0x7f0d019e;
  public static final int phone_step3_username_tips = 0x7f0d01a0;
  public static final int phone_step_retry = 0x7f0d0198;
  /**
   * The progress-related names are scattered: progress is 0x00a6, progress_percent 0x00a7,
   * progress_number 0x00a8, progressBar 0x00f7 and progress_frame 0x01b3. A shared stem therefore
   * does not mean nearby values.
   */
  public static final int progress = 0x7f0d00a6;
  public static final int progressBar = 0x7f0d00f7;
  public static final int progress_circular = 0x7f0d0005;
  public static final int progress_frame = 0x7f0d01b3;
  public static final int progress_horizontal = 0x7f0d0006;
  public static final int progress_number = 0x7f0d00a8;
  public static final int progress_percent = 0x7f0d00a7;
  public static final int promoter_frame = 0x7f0d01b2;
  public static final int question = 0x7f0d012e;
  public static final int question_feedback = 0x7f0d0140;
  public static final int question_info_asksLayout = 0x7f0d013d;
  public static final int question_info_comment = 0x7f0d013e;
  public static final int question_info_commentView = 0x7f0d013f;
  public static final int question_info_container = 0x7f0d013a;
  public static final int question_info_item_askOptions = 0x7f0d0142;
  public static final int question_info_item_askTitle = 0x7f0d0141;
  public static final int question_info_title = 0x7f0d013b;
  public static final int question_info_titleView = 0x7f0d013c;
  public static final int question_info_toolbar = 0x7f0d012f;
  public static final int question_options_item_answer = 0x7f0d0144;
  public static final int question_options_item_checkBox = 0x7f0d0143;
  public static final int question_options_item_iconView = 0x7f0d0146;
  public static final int question_options_item_line = 0x7f0d0147;
  public static final int question_options_item_option = 0x7f0d0145;
  public static final int question_toolbar_answer = 0x7f0d0133;
  public static final int question_toolbar_favorite = 0x7f0d0132;
  public static final int question_toolbar_next = 0x7f0d0134;
  public static final int question_toolbar_prev = 0x7f0d0130;
  public static final int question_toolbar_share = 0x7f0d0131;
  public static final int question_viewpager = 0x7f0d0135;
  public static final int quick_exam_history_empty_btn = 0x7f0d00e3;
  public static final int quick_exam_history_empty_view = 0x7f0d00e2;
  public static final int quick_exam_history_item_date = 0x7f0d00f1;
  public static final int quick_exam_history_item_desc = 0x7f0d00f2;
  public static final int quick_exam_history_list = 0x7f0d00e4;
  public static final int radio = 0x7f0d003e;
  public static final int radio_group = 0x7f0d01b6;
  public static final int recommend_container = 0x7f0d0148;
  public static final int recommend_list = 0x7f0d014a;
  public static final int recommend_list_actionbar = 0x7f0d014b;
  public static final int recommend_list_actionbar_back = 0x7f0d014c;
  public static final int recommend_list_actionbar_titleText = 0x7f0d014d;
  public static final int recommend_list_item_appnameView = 0x7f0d0151;
  public static final int recommend_list_item_descView = 0x7f0d0152;
  public static final int recommend_list_item_downloadBtn = 0x7f0d0150;
  public static final int recommend_list_item_imageview = 0x7f0d014f;
  public static final int recommend_list_listview = 0x7f0d014e;
  public static final int recommend_progress = 0x7f0d0149;
  public static final int regi_btn = 0x7f0d00fc;
  public static final int register_email_address = 0x7f0d018b;
  public static final int register_email_password = 0x7f0d018f;
  public static final int register_email_submit = 0x7f0d0191;
  public static final int register_email_tip_mail = 0x7f0d018c;
  public static final int register_email_tip_pwd = 0x7f0d0190;
  public static final int register_email_tip_username = 0x7f0d018e;
  public static final int register_email_username = 0x7f0d018d;
  public static final int register_phone = 0x7f0d0193;
  public static final int register_phone_get_code = 0x7f0d0195;
  public static final int register_phone_invalid = 0x7f0d0194;
  public static final int save = 0x7f0d01f6;
  public static final int screen = 0x7f0d0023;
  public static final int scrollView = 0x7f0d0036;
  /**
   * The search_ names take 0x0047 to 0x0051, but submit_area (0x004f) sits in the middle of that
   * range, between search_close_btn (0x004e) and search_go_btn (0x0050).
   */
  public static final int search_badge = 0x7f0d0048;
  public static final int search_bar = 0x7f0d0047;
  public static final int search_button = 0x7f0d0049;
  public static final int search_close_btn = 0x7f0d004e;
  public static final int search_edit_frame = 0x7f0d004a;
  public static final int search_go_btn = 0x7f0d0050;
  public static final int search_mag_icon = 0x7f0d004b;
  public static final int search_plate = 0x7f0d004c;
  public static final int search_src_text = 0x7f0d004d;
  public static final int search_voice_btn = 0x7f0d0051;
  public static final int select_dialog_listview = 0x7f0d0052;
  public static final int setting_about = 0x7f0d015c;
  public static final int setting_auto_next = 0x7f0d0157;
  public static final int setting_auto_next_switch = 0x7f0d0158;
  public static final int setting_clear = 0x7f0d0156;
  public static final int setting_feedback = 0x7f0d015d;
  public static final int setting_push = 0x7f0d0159;
  public static final int setting_push_switch = 0x7f0d015a;
  public static final int setting_recommend = 0x7f0d015b;
  public static final int setting_sync = 0x7f0d0153;
  public static final int setting_update_data_layout = 0x7f0d0154;
  public static final int setting_update_new_ico = 0x7f0d0155;
  public static final int share_dialog_grid_view = 0x7f0d015e;
  public static final int share_edit_text = 0x7f0d0162;
  public static final int share_edit_words = 0x7f0d0161;
  public static final int share_edit_words_layout = 0x7f0d015f;
  public static final int share_image = 0x7f0d0160;
  public static final int share_item_title = 0x7f0d0163;
  public static final int share_menu_send = 0x7f0d0205;
  public static final int shortcut = 0x7f0d003d;
  public static final int showCustom = 0x7f0d000f;
  public static final int showHome = 0x7f0d0010;
  public static final int showTitle = 0x7f0d0011;
  public static final int special_exam_list_listview = 0x7f0d0164;
  public static final int special_exam_menu_clear = 0x7f0d0206;
  public static final int split_action_bar = 0x7f0d0007;
  /**
   * src_atop, src_in and src_over (0x0024 to 0x0026) continue the run started by multiply (0x0022)
   * and screen (0x0023). That forms one unbroken block of five values under unrelated names.
   */
  public static final int src_atop = 0x7f0d0024;
  public static final int src_in = 0x7f0d0025;
  public static final int src_over = 0x7f0d0026;
  /**
   * The sso_ values begin at 0x0168 and reach 0x01a7. The register_email_ (0x018b to 0x0191),
   * register_phone_ (0x0193 to 0x0195) and phone_step ids are interleaved with them in that span.
   */
  public static final int sso_dxy_login = 0x7f0d016f;
  public static final int sso_dxy_login_close = 0x7f0d016a;
  public static final int sso_dxy_login_container = 0x7f0d0168;
  public static final int sso_dxy_login_error_password_tip = 0x7f0d016e;
  public static final int sso_dxy_login_error_username_tip = 0x7f0d016d;
  public static final int sso_dxy_login_inside_container = 0x7f0d0169;
  public static final int sso_dxy_password = 0x7f0d016c;
  public static final int sso_dxy_username = 0x7f0d016b;
  /**
   * Related login ids are not grouped by prefix. sso_username (0x0172) and sso_password (0x0173)
   * are followed directly by login_error_username_tip (0x0174) and login_error_password_tip
   * (0x0175), then sso_login (0x0176).
   */
  public static final int sso_login = 0x7f0d0176;
  public static final int sso_login_dxy = 0x7f0d017c;
  public static final int sso_login_qq = 0x7f0d017a;
  public static final int sso_login_third = 0x7f0d0178;
  public static final int sso_login_weibo = 0x7f0d017b;
  public static final int sso_login_weixin = 0x7f0d0179;
  public static final int sso_lost_password = 0x7f0d0177;
  public static final int sso_lost_password_btn = 0x7f0d017f;
  public static final int sso_lost_password_username = 0x7f0d017d;
  public static final int sso_lost_password_username_tip = 0x7f0d017e;
  public static final int sso_notify_copy = 0x7f0d0180;
  public static final int sso_notify_go_mail = 0x7f0d0182;
  public static final int sso_notify_mail = 0x7f0d0181;
  public static final int sso_password = 0x7f0d0173;
  public static final int sso_register_bind_title = 0x7f0d0183;
  public static final int sso_register_frame = 0x7f0d018a;
  public static final int sso_register_mail_login = 0x7f0d0192;
  public static final int sso_register_phone_login = 0x7f0d0196;
  public static final int sso_register_tab_email = 0x7f0d0187;
  public static final int sso_register_tab_email_icon = 0x7f0d0188;
  public static final int sso_register_tab_email_text = 0x7f0d0189;
  public static final int sso_register_tab_phone = 0x7f0d0184;
  public static final int sso_register_tab_phone_icon = 0x7f0d0185;
  public static final int sso_register_tab_phone_text = 0x7f0d0186;
  public static final int sso_reset_password = 0x7f0d01a3;
  public static final int sso_reset_password_btn = 0x7f0d01a5;
  public static final int sso_reset_password_tip = 0x7f0d01a4;
  public static final int sso_uplink_notify_send_sms = 0x7f0d01a7;
  public static final int sso_uplink_notify_tips = 0x7f0d01a6;
  public static final int sso_username = 0x7f0d0172;
  public static final int status_bar_latest_event_content = 0x7f0d0121;
  public static final int status_msg = 0x7f0d01b4;
  public static final int subject_list_item_contentView = 0x7f0d01af;
  public static final int subject_list_item_titleView = 0x7f0d01ae;
  public static final int submit_area = 0x7f0d004f;
  /**
   * swipeRefreshLayout (0x00e0) and fragment_news_list_listview (0x00e1) are adjacent in value but
   * far apart in this list, because each sorts by its own first letters.
   */
  public static final int swipeRefreshLayout = 0x7f0d00e0;
  public static final int tabMode = 0x7f0d000b;
  /**
   * text is 0x0129 and text2 is 0x0127, so the plain name holds the higher value of the two.
   */
  public static final int text = 0x7f0d0129;
  public static final int text2 = 0x7f0d0127;
  public static final int textSpacerNoButtons = 0x7f0d0037;
  public static final int time = 0x7f0d0125;
  public static final int title = 0x7f0d0030;
  /**
   * titleText sorts before title_template because uppercase 'T' (0x54) comes before '_' (0x5f).
   * Their values are still far apart: 0x007c for titleText and 0x0033 for title_template.
   */
  public static final int titleText = 0x7f0d007c;
  public static final int title_template = 0x7f0d0033;
  public static final int top = 0x7f0d0021;
  public static final int topPanel = 0x7f0d0032;
  public static final int triangle = 0x7f0d001e;
  public static final int tv = 0x7f0d0167;
  /**
   * The block of names sharing this prefix runs from 0x01b7 to 0x01eb. Apart from the
   * fb_reply_item_view pair at 0x01d6 and 0x01d7, no name outside the prefix takes a value in that
   * range.
   */
  public static final int umeng_common_icon_view = 0x7f0d01b7;
  public static final int umeng_common_notification = 0x7f0d01bb;
  public static final int umeng_common_notification_controller = 0x7f0d01b8;
  public static final int umeng_common_progress_bar = 0x7f0d01be;
  public static final int umeng_common_progress_text = 0x7f0d01bd;
  public static final int umeng_common_rich_notification_cancel = 0x7f0d01ba;
  public static final int umeng_common_rich_notification_continue = 0x7f0d01b9;
  public static final int umeng_common_title = 0x7f0d01bc;
  public static final int umeng_container = 0x7f0d01e3;
  public static final int umeng_fb_action_collapse = 0x7f0d01c7;
  public static final int umeng_fb_audio_dialog_count_down_tag_tv = 0x7f0d01c5;
  public static final int umeng_fb_audio_dialog_count_down_tv = 0x7f0d01c3;
  public static final int umeng_fb_audio_dialog_count_tv = 0x7f0d01c4;
  /**
   * Inside the feedback subgroup, name order and value order diverge again. audio_dialog_layout is
   * 0x01c2, while the count_down_tv, count_tv and count_down_tag_tv entries listed above it take
   * 0x01c3, 0x01c4 and 0x01c5.
   */
  public static final int umeng_fb_audio_dialog_layout = 0x7f0d01c2;
  public static final int umeng_fb_contact_spinner = 0x7f0d01d1;
  public static final int umeng_fb_contact_title = 0x7f0d01c6;
  public static final int umeng_fb_container = 0x7f0d01bf;
  public static final int umeng_fb_help_pager = 0x7f0d01c1;
  public static final int umeng_fb_help_tabs = 0x7f0d01c0;
  public static final int umeng_fb_image_detail_imageview = 0x7f0d01cd;
  public static final int umeng_fb_input_layout = 0x7f0d01ce;
  public static final int umeng_fb_keyboard_tag_btn = 0x7f0d01d8;
  public static final int umeng_fb_plus_btn = 0x7f0d01d5;
  public static final int umeng_fb_question = 0x7f0d01cc;
  public static final int umeng_fb_record_btn = 0x7f0d01d9;
  public static final int umeng_fb_record_tag_btn = 0x7f0d01d4;
  public static final int umeng_fb_reply_audio_duration = 0x7f0d01dd;
  public static final int umeng_fb_reply_audio_layout = 0x7f0d01db;
  public static final int umeng_fb_reply_audio_play_anim = 0x7f0d01dc;
  public static final int umeng_fb_reply_content = 0x7f0d01e0;
  public static final int umeng_fb_reply_content_layout = 0x7f0d01da;
  public static final int umeng_fb_reply_date = 0x7f0d01de;
  public static final int umeng_fb_reply_image = 0x7f0d01e1;
  public static final int umeng_fb_reply_item_view_line = 0x7f0d01d0;
  public static final int umeng_fb_reply_item_view_tag = 0x7f0d01cf;
  public static final int umeng_fb_reply_list = 0x7f0d01cb;
  public static final int umeng_fb_resend = 0x7f0d01df;
  public static final int umeng_fb_send_btn = 0x7f0d01d2;
  public static final int umeng_fb_send_content = 0x7f0d01d3;
  public static final int umeng_fb_send_layout = 0x7f0d01c9;
  public static final int umeng_fb_spinnerTarget = 0x7f0d01c8;
  public static final int umeng_fb_swipe_container = 0x7f0d01ca;
  public static final int umeng_fb_welcome_info = 0x7f0d01e2;
  /**
   * The update_ subgroup runs from update_frame (0x01e4) to id_ignore (0x01eb). id_check (0x01e8)
   * falls between update_content (0x01e7) and id_ok (0x01e9).
   */
  public static final int umeng_update_content = 0x7f0d01e7;
  public static final int umeng_update_frame = 0x7f0d01e4;
  public static final int umeng_update_id_cancel = 0x7f0d01ea;
  public static final int umeng_update_id_check = 0x7f0d01e8;
  public static final int umeng_update_id_close = 0x7f0d01e6;
  public static final int umeng_update_id_ignore = 0x7f0d01eb;
  public static final int umeng_update_id_ok = 0x7f0d01e9;
  public static final int umeng_update_wifi_indicator = 0x7f0d01e5;
  public static final int underline = 0x7f0d001f;
  public static final int up = 0x7f0d0008;
  public static final int update_active_code_tv = 0x7f0d00dd;
  public static final int useLogo = 0x7f0d0012;
  public static final int use_active_code_btn = 0x7f0d00dc;
  public static final int username = 0x7f0d00f8;
  /**
   * view_picture_item_ names sort before view_pictures_ names because '_' (0x5f) sorts before 's'
   * (0x73). By value, view_pictures_layout (0x01ec), viewpager (0x01ed) and
   * view_pictures_current_page (0x01ee) come first, and the item ids follow at 0x01ef to 0x01f1.
   */
  public static final int view_picture_item_image = 0x7f0d01f1;
  public static final int view_picture_item_progress_bar = 0x7f0d01f0;
  public static final int view_picture_item_switcher = 0x7f0d01ef;
  public static final int view_pictures_current_page = 0x7f0d01ee;
  public static final int view_pictures_layout = 0x7f0d01ec;
  public static final int viewflow = 0x7f0d0112;
  public static final int viewpager = 0x7f0d01ed;
  /**
   * welcome_viewpager (0x01f2), wrong_subject_list_listView (0x01f3) and zoom_view_layout (0x01f4)
   * take consecutive values and also appear in name order. back (0x01f5) and save (0x01f6) come
   * right after them.
   */
  public static final int welcome_viewpager = 0x7f0d01f2;
  public static final int withText = 0x7f0d001a;
  public static final int wrap_content = 0x7f0d001d;
  public static final int wrong_subject_list_listView = 0x7f0d01f3;
  /**
   * The zoom_ ids are not contiguous. zoom_view_layout is 0x01f4, while zoom_view_main_layout
   * (0x01f9), zoom_view (0x01fa) and zoom_control (0x01fb) come after loading_layout (0x01f7) and
   * loading_bar (0x01f8).
   */
  public static final int zoom_control = 0x7f0d01fb;
  public static final int zoom_view = 0x7f0d01fa;
  public static final int zoom_view_layout = 0x7f0d01f4;
  /**
   * Each field here is a constant expression, so it can serve as a switch case label. The compiler
   * also copies its value into every reading class, so a changed value reaches a caller only once
   * that caller is recompiled.
   */
  public static final int zoom_view_main_layout = 0x7f0d01f9;
}
