/*
 * Holds the int resource identifiers that other code in this package passes to Android resource
 * lookups: one public static final field per resource name, with no methods and no other state.
 * Each value follows the platform's 0xPPTTEEEE layout, with package byte 0x7f, type byte 0x07
 * shared by every field here, and a 16-bit entry index. The 570 fields use each entry index from 0
 * to 569 exactly once. Fields are declared in ASCII name order, uppercase before lowercase, so a
 * field's position does not give its value. Every field is a compile-time constant, so callers get
 * the number inlined when they compile instead of reading this class at run time.
 */
package cn.sylatec.inderal;

/**
 * Declared final and holding only static constants, so it is used through its fields alone. The
 * language still supplies an implicit public no-argument constructor, but an instance would carry
 * no state. Because callers inline these constants, editing a value here changes only classes
 * compiled after the edit. Any class compiled earlier keeps the old number.
 */
public final class R$string {
    /**
     * Entry index 0x0019 = 25, so the full value is 0x7f070000 + 25 = 2131165184 + 25 =
     * 2131165209. The top byte 0x7f is below 0x80, which keeps every value in this class a
     * positive int. No value here is 0, the number the platform reserves for "no resource". This
     * field opens the second of three value blocks. Indexes 0x19 to 0x67 (25 to 103) go to 79
     * fields, and those fields ascend by one in declaration order wherever they fall in the class.
     */
    public static final int UMAppUpdate = 0x7f070019;
    public static final int UMBreak_Network = 0x7f07001a;
    public static final int UMDialog_InstallAPK = 0x7f07001b;
    public static final int UMGprsCondition = 0x7f07001c;
    public static final int UMIgnore = 0x7f07001d;
    public static final int UMNewVersion = 0x7f07001e;
    public static final int UMNotNow = 0x7f07001f;
    public static final int UMTargetSize = 0x7f070020;
    public static final int UMToast_IsUpdating = 0x7f070021;
    /**
     * UMUpdateCheck breaks its neighbours' run. The UM fields around it climb from 0x19 to 0x25
     * (25 to 37), but this one holds 0x68 = 104, and UMUpdateContent picks up again at 0x22 = 34.
     * It opens the third and largest block. In declaration order, fields with an index of 0x68 or
     * more step up by exactly one each time, from 104 to 569: 466 fields in all.
     */
    public static final int UMUpdateCheck = 0x7f070068;
    public static final int UMUpdateContent = 0x7f070022;
    public static final int UMUpdateNow = 0x7f070023;
    public static final int UMUpdateSize = 0x7f070024;
    public static final int UMUpdateTitle = 0x7f070025;
    /**
     * Holds entry 0x0000, the lowest index in the class, so its full value is 2131165184. Adding
     * any other field's decimal entry index to that number gives that field's full value; for yes,
     * 2131165184 + 569 = 2131165753. This field also opens the first value block. Indexes 0x00 to
     * 0x18 (0 to 24) go to 25 fields that ascend by one in declaration order, scattered from here
     * down to the weibo_ fields.
     */
    public static final int abc_action_bar_home_description = 0x7f070000;
    /**
     * It is declared right after the field holding entry 0, yet it holds 0x69 = 105, the index
     * that follows UMUpdateCheck's 104. abc_action_bar_home_subtitle_description_format,
     * abc_search_hint and abc_toolbar_collapse_description continue that run at 0x6a to 0x6c. The
     * remaining abc_ fields stay between 0x01 and 0x0c. Fields that share a name prefix can
     * therefore sit in different value blocks.
     */
    public static final int abc_action_bar_home_description_format = 0x7f070069;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f07006a;
    public static final int abc_action_bar_up_description = 0x7f070001;
    public static final int abc_action_menu_overflow_description = 0x7f070002;
    public static final int abc_action_mode_done = 0x7f070003;
    public static final int abc_activity_chooser_view_see_all = 0x7f070004;
    public static final int abc_activitychooserview_choose_application = 0x7f070005;
    public static final int abc_search_hint = 0x7f07006b;
    public static final int abc_searchview_description_clear = 0x7f070006;
    public static final int abc_searchview_description_query = 0x7f070007;
    public static final int abc_searchview_description_search = 0x7f070008;
    public static final int abc_searchview_description_submit = 0x7f070009;
    public static final int abc_searchview_description_voice = 0x7f07000a;
    public static final int abc_shareactionprovider_share_with = 0x7f07000b;
    public static final int abc_shareactionprovider_share_with_application = 0x7f07000c;
    public static final int abc_toolbar_collapse_description = 0x7f07006c;
    /**
     * From here, each field at 0x68 or above takes the previous such field's index plus one.
     * about_us is 0x6d = 109 because abc_toolbar_collapse_description just above is 0x6c. A field
     * whose index is below 0x68, such as app_downloading or copy_url, skips this count and keeps
     * its own low index.
     */
    public static final int about_us = 0x7f07006d;
    public static final int achievement_assess = 0x7f07006e;
    public static final int achievement_assess_category = 0x7f07006f;
    public static final int achievement_assess_share = 0x7f070070;
    public static final int achievement_assess_share_active = 0x7f070071;
    public static final int achievement_box_btn = 0x7f070072;
    public static final int achievement_dialog_close = 0x7f070073;
    /**
     * In ASCII order "1" sorts before "10", and "10" and its _condition form sort before
     * "1_condition". That gives item_1 = 0x74, item_10 = 0x75, item_10_condition = 0x76,
     * item_1_condition = 0x77. So item_N_condition equals item_N + 1 for N = 2 to 10 (for example
     * 0x78 and 0x79 for item 2). For N = 1 the gap is 3 (116 versus 119).
     */
    public static final int achievement_item_1 = 0x7f070074;
    /**
     * Taken in order of the number in their names, the ten achievement_item_ names do not get
     * ascending values. Index 117 goes to item 10, between item 1 at 116 and item 2 at 120, so any
     * loop that finds an item from its number has to map each number to its constant by name.
     */
    public static final int achievement_item_10 = 0x7f070075;
    public static final int achievement_item_10_condition = 0x7f070076;
    public static final int achievement_item_1_condition = 0x7f070077;
    public static final int achievement_item_2 = 0x7f070078;
    public static final int achievement_item_2_condition = 0x7f070079;
    public static final int achievement_item_3 = 0x7f07007a;
    public static final int achievement_item_3_condition = 0x7f07007b;
    public static final int achievement_item_4 = 0x7f07007c;
    public static final int achievement_item_4_condition = 0x7f07007d;
    public static final int achievement_item_5 = 0x7f07007e;
    public static final int achievement_item_5_condition = 0x7f07007f;
    public static final int achievement_item_6 = 0x7f070080;
    public static final int achievement_item_6_condition = 0x7f070081;
    public static final int achievement_item_7 = 0x7f070082;
    public static final int achievement_item_7_condition = 0x7f070083;
    public static final int achievement_item_8 = 0x7f070084;
    public static final int achievement_item_8_condition = 0x7f070085;
    public static final int achievement_item_9 = 0x7f070086;
    public static final int achievement_item_9_condition = 0x7f070087;
    public static final int achievement_message = 0x7f070088;
    public static final int achievement_message_active = 0x7f070089;
    public static final int achievement_message_none = 0x7f07008a;
    public static final int achievement_num = 0x7f07008b;
    public static final int achievement_share = 0x7f07008c;
    /**
     * achievement_tab_1 to achievement_tab_3 take 0x8d, 0x8e and 0x8f (141 to 143). Single-digit
     * suffixes sort in numeric order, so here the value equals achievement_tab_1 plus the suffix
     * minus one.
     */
    public static final int achievement_tab_1 = 0x7f07008d;
    public static final int achievement_tab_2 = 0x7f07008e;
    public static final int achievement_tab_3 = 0x7f07008f;
    public static final int achievement_update_to_new_version = 0x7f070090;
    /**
     * active is 0x91 = 145. The active_ names below it run on in the same +1 sequence through
     * active_update_right_now at 0xb2 = 178, and activing follows at 0xb3 = 179, since it sorts
     * after every active_ name.
     */
    public static final int active = 0x7f070091;
    public static final int active_2013_2014_update_msg = 0x7f070092;
    public static final int active_buy = 0x7f070093;
    public static final int active_buy_url = 0x7f070094;
    public static final int active_code = 0x7f070095;
    public static final int active_code_expire_time = 0x7f070096;
    public static final int active_code_format_error = 0x7f070097;
    public static final int active_code_message = 0x7f070098;
    public static final int active_connect = 0x7f070099;
    public static final int active_contract_us = 0x7f07009a;
    public static final int active_copy_success = 0x7f07009b;
    public static final int active_email = 0x7f07009c;
    public static final int active_free_share_detail = 0x7f07009d;
    public static final int active_free_share_summary = 0x7f07009e;
    public static final int active_free_title = 0x7f07009f;
    public static final int active_get_code = 0x7f0700a0;
    public static final int active_have_buy = 0x7f0700a1;
    public static final int active_help = 0x7f0700a2;
    public static final int active_help_content = 0x7f0700a3;
    public static final int active_invite_app = 0x7f0700a4;
    public static final int active_invite_title = 0x7f0700a5;
    public static final int active_message_2014 = 0x7f0700a6;
    public static final int active_message_begin = 0x7f0700a7;
    public static final int active_message_do = 0x7f0700a8;
    public static final int active_message_exam = 0x7f0700a9;
    public static final int active_message_medal = 0x7f0700aa;
    public static final int active_message_normal = 0x7f0700ab;
    public static final int active_message_pro = 0x7f0700ac;
    public static final int active_question = 0x7f0700ad;
    public static final int active_share_content = 0x7f0700ae;
    public static final int active_success = 0x7f0700af;
    public static final int active_tel = 0x7f0700b0;
    public static final int active_tryuse = 0x7f0700b1;
    public static final int active_update_right_now = 0x7f0700b2;
    public static final int activing = 0x7f0700b3;
    public static final int add_favorite = 0x7f0700b4;
    public static final int alert_latest_version = 0x7f0700b5;
    public static final int alert_no_wifi = 0x7f0700b6;
    public static final int alert_time_out = 0x7f0700b7;
    /**
     * The nine ali_pay_ fields fill 0xb8 to 0xc0 (184 to 192) in ASCII order of their suffixes.
     * The result_ names come last, and ali_pay_result_success is the highest at 192.
     */
    public static final int ali_pay_confirm_order_result = 0x7f0700b8;
    public static final int ali_pay_create_order = 0x7f0700b9;
    public static final int ali_pay_money_confirm_msg = 0x7f0700ba;
    public static final int ali_pay_order_confirm = 0x7f0700bb;
    public static final int ali_pay_place_order = 0x7f0700bc;
    public static final int ali_pay_result = 0x7f0700bd;
    public static final int ali_pay_result_fail = 0x7f0700be;
    public static final int ali_pay_result_ing = 0x7f0700bf;
    public static final int ali_pay_result_success = 0x7f0700c0;
    /**
     * The seventeen api_ fields hold 0xc1 to 0xd1 (193 to 209). They belong to the same +1 run as
     * their neighbours, so api_active is 193 because ali_pay_result_success just above is 192.
     */
    public static final int api_active = 0x7f0700c1;
    public static final int api_active_status = 0x7f0700c2;
    public static final int api_active_update = 0x7f0700c3;
    public static final int api_analysis_sync = 0x7f0700c4;
    public static final int api_batch_get_infos = 0x7f0700c5;
    public static final int api_buy_active_code = 0x7f0700c6;
    public static final int api_favorite_sync = 0x7f0700c7;
    public static final int api_get_picture = 0x7f0700c8;
    public static final int api_info = 0x7f0700c9;
    public static final int api_init = 0x7f0700ca;
    public static final int api_medal_sync = 0x7f0700cb;
    public static final int api_push_news = 0x7f0700cc;
    public static final int api_search_active = 0x7f0700cd;
    public static final int api_unactive = 0x7f0700ce;
    public static final int api_update_check = 0x7f0700cf;
    public static final int api_update_data = 0x7f0700d0;
    public static final int api_update_result = 0x7f0700d1;
    /**
     * app_downloading holds 0x0d = 13, in the first block right after the abc_ run ends at 0x0c =
     * 12. api_update_result above is 0xd1 and app_error below is 0xd2, so the third-block count
     * passes straight over this line.
     */
    public static final int app_downloading = 0x7f07000d;
    public static final int app_error = 0x7f0700d2;
    /**
     * app_name is 0xd3 = 211, giving a full value of 2131165184 + 211 = 2131165395.
     */
    public static final int app_name = 0x7f0700d3;
    public static final int app_recommend = 0x7f0700d4;
    public static final int auth_register_text = 0x7f0700d5;
    public static final int avatars_image_120 = 0x7f0700d6;
    public static final int avatars_image_48 = 0x7f0700d7;
    public static final int avatars_image_64 = 0x7f0700d8;
    public static final int bind_device = 0x7f0700d9;
    public static final int buy_active_code = 0x7f0700da;
    public static final int cancel = 0x7f0700db;
    public static final int cancel_bind_error = 0x7f0700dc;
    public static final int cancel_bind_success = 0x7f0700dd;
    public static final int category_to_active = 0x7f0700de;
    public static final int check_sdcard = 0x7f0700df;
    public static final int check_update = 0x7f0700e0;
    public static final int click_again_to_exit = 0x7f0700e1;
    public static final int click_to_active_device = 0x7f0700e2;
    public static final int click_to_update = 0x7f0700e3;
    public static final int commit_exam = 0x7f0700e4;
    public static final int commit_myself = 0x7f0700e5;
    public static final int confirm = 0x7f0700e6;
    public static final int confirm_login_tips = 0x7f0700e7;
    public static final int copy_url = 0x7f070026;
    public static final int correct = 0x7f0700e8;
    /**
     * db_version holds 0xe9 = 233. It is a resource identifier like every other field here, so
     * whatever db_version holds is obtained only by passing this number to a resource lookup, not
     * by reading the number itself.
     */
    public static final int db_version = 0x7f0700e9;
    public static final int delete_favorite = 0x7f0700ea;
    public static final int dialog_cancel = 0x7f0700eb;
    public static final int dialog_copy_code = 0x7f0700ec;
    public static final int dialog_message_submit = 0x7f0700ed;
    public static final int dialog_ok = 0x7f0700ee;
    public static final int dialog_title_tips = 0x7f0700ef;
    public static final int download_error = 0x7f0700f0;
    /**
     * The name is used as it stands: download_faield. It holds 0x0e = 14 in the first block and
     * sits between download_error at 0xf0 and download_success at 0xf1, which are consecutive in
     * the third block.
     */
    public static final int download_faield = 0x7f07000e;
    public static final int download_success = 0x7f0700f1;
    public static final int downloading = 0x7f0700f2;
    /**
     * The eleven dxy_ fields fill 0x27 to 0x31 (39 to 49) of the second block. They follow
     * copy_url at 0x26, and missing_parameters continues the block at 0x32. error_correction,
     * below this group, resumes the third block at 0xf3 because downloading above them is 0xf2.
     */
    public static final int dxy_copy_cancel = 0x7f070027;
    public static final int dxy_copy_failed = 0x7f070028;
    public static final int dxy_copy_success = 0x7f070029;
    public static final int dxy_share = 0x7f07002a;
    public static final int dxy_share_cancel = 0x7f07002b;
    public static final int dxy_share_failed = 0x7f07002c;
    public static final int dxy_share_image_not_null = 0x7f07002d;
    public static final int dxy_share_success = 0x7f07002e;
    public static final int dxy_share_title_not_null = 0x7f07002f;
    public static final int dxy_share_to = 0x7f070030;
    public static final int dxy_share_url_not_null = 0x7f070031;
    public static final int error_correction = 0x7f0700f3;
    public static final int exam_box_down = 0x7f0700f4;
    public static final int exam_box_up = 0x7f0700f5;
    public static final int exam_continue_see_text = 0x7f0700f6;
    public static final int exam_continue_text = 0x7f0700f7;
    public static final int exam_error_1 = 0x7f0700f8;
    public static final int exam_error_2 = 0x7f0700f9;
    public static final int exam_error_2014_1 = 0x7f0700fa;
    public static final int exam_error_2014_2 = 0x7f0700fb;
    public static final int exam_loading = 0x7f0700fc;
    public static final int exam_sprint_1 = 0x7f0700fd;
    public static final int exam_sprint_2 = 0x7f0700fe;
    public static final int exam_start_text = 0x7f0700ff;
    public static final int exam_store_2014_1 = 0x7f070100;
    public static final int exam_store_2014_2 = 0x7f070101;
    public static final int exam_submit_text = 0x7f070102;
    public static final int exam_to_active = 0x7f070103;
    public static final int execute_db = 0x7f070104;
    /**
     * failed_to_start_incentive_page holds 0x0f = 15 and incentive_title holds 0x10 = 16, which
     * are consecutive in the first block even though many fields are declared between them.
     */
    public static final int failed_to_start_incentive_page = 0x7f07000f;
    public static final int feedback = 0x7f070105;
    public static final int feedback_btn = 0x7f070106;
    public static final int feedback_drug_btn = 0x7f070107;
    public static final int feedback_drug_hint = 0x7f070108;
    public static final int feedback_hint = 0x7f070109;
    public static final int feedback_success = 0x7f07010a;
    public static final int first_over_to_active = 0x7f07010b;
    public static final int first_question = 0x7f07010c;
    public static final int forget_password = 0x7f07010d;
    public static final int free_acitve_inivte_weibo = 0x7f07010e;
    public static final int free_active_invite_copy = 0x7f07010f;
    public static final int free_active_invite_message = 0x7f070110;
    public static final int free_active_invite_other_title = 0x7f070111;
    public static final int free_active_invite_qq = 0x7f070112;
    public static final int free_active_invite_wechat = 0x7f070113;
    public static final int free_active_invitecode_title = 0x7f070114;
    public static final int free_active_rule_title = 0x7f070115;
    public static final int free_active_share_moments = 0x7f070116;
    public static final int free_update_active_code = 0x7f070117;
    public static final int get_password_text = 0x7f070118;
    public static final int image_url = 0x7f070119;
    public static final int inactiving = 0x7f07011a;
    /**
     * incentive_title is 0x10 = 16, continuing the first block from failed_to_start_incentive_page
     * at 15. The inactiving and info_ad_list fields around it are 0x11a and 0x11b (282 and 283).
     */
    public static final int incentive_title = 0x7f070010;
    public static final int info_ad_list = 0x7f07011b;
    public static final int initial_faild = 0x7f07011c;
    public static final int insert_eight_active_code = 0x7f07011d;
    public static final int last_question = 0x7f07011e;
    public static final int logout = 0x7f07011f;
    public static final int main_menu_active = 0x7f070120;
    public static final int main_menu_buy = 0x7f070121;
    public static final int main_menu_download = 0x7f070122;
    public static final int main_menu_exam = 0x7f070123;
    public static final int main_menu_favorite = 0x7f070124;
    public static final int main_menu_login = 0x7f070125;
    public static final int main_menu_login_hint = 0x7f070126;
    public static final int main_menu_news = 0x7f070127;
    public static final int main_menu_others = 0x7f070128;
    public static final int main_menu_questions = 0x7f070129;
    public static final int main_menu_quick_exam_history = 0x7f07012a;
    public static final int main_menu_sprint = 0x7f07012b;
    public static final int main_menu_test = 0x7f07012c;
    public static final int main_menu_win = 0x7f07012d;
    public static final int main_menu_wrong = 0x7f07012e;
    public static final int menu_sso_login_register = 0x7f07012f;
    public static final int message_clear_records = 0x7f070130;
    public static final int message_exam_end = 0x7f070131;
    public static final int message_exam_end_rate_content = 0x7f070132;
    public static final int message_exam_end_score = 0x7f070133;
    public static final int message_exam_end_score_nopass = 0x7f070134;
    public static final int message_exam_end_score_pass = 0x7f070135;
    /**
     * missing_parameters holds 0x32 = 50 in the second block, directly after
     * dxy_share_url_not_null at 0x31. more_about_file below is 0x136 = 310, one above
     * message_exam_end_score_pass at 0x135.
     */
    public static final int missing_parameters = 0x7f070032;
    public static final int more_about_file = 0x7f070136;
    public static final int navigation_drawer_close = 0x7f070137;
    public static final int navigation_drawer_open = 0x7f070138;
    public static final int need_login = 0x7f070139;
    public static final int network_error = 0x7f07013a;
    public static final int network_error_try = 0x7f07013b;
    public static final int network_error_try_again = 0x7f07013c;
    public static final int news_tab_1 = 0x7f07013d;
    public static final int news_tab_2 = 0x7f07013e;
    public static final int news_tab_3 = 0x7f07013f;
    public static final int news_top = 0x7f070140;
    public static final int no = 0x7f070141;
    public static final int no_comment = 0x7f070142;
    public static final int no_need_to_buy_update_code = 0x7f070143;
    public static final int no_need_to_update = 0x7f070144;
    public static final int none_bind_devices = 0x7f070145;
    public static final int other_setting = 0x7f070146;
    /**
     * part_1 to part_5 hold 0x147 to 0x14b (327 to 331). Their single-digit suffixes sort
     * numerically, so part_N equals part_1 + N - 1; for example part_5 = 0x147 + 4 = 0x14b.
     */
    public static final int part_1 = 0x7f070147;
    public static final int part_2 = 0x7f070148;
    public static final int part_3 = 0x7f070149;
    public static final int part_4 = 0x7f07014a;
    public static final int part_5 = 0x7f07014b;
    public static final int please_insert_password = 0x7f07014c;
    public static final int post_fail = 0x7f07014d;
    public static final int post_success = 0x7f07014e;
    public static final int posting = 0x7f07014f;
    public static final int price_of_active_code = 0x7f070150;
    public static final int prompt = 0x7f070151;
    /**
     * qq holds 0x33 = 51 in the second block, right after missing_parameters at 50.
     * question_analysis below is 0x152 = 338, one above prompt at 0x151.
     */
    public static final int qq = 0x7f070033;
    public static final int question_analysis = 0x7f070152;
    public static final int question_complete = 0x7f070153;
    public static final int question_complete_right_rate = 0x7f070154;
    public static final int question_complete_str = 0x7f070155;
    public static final int question_description = 0x7f070156;
    public static final int question_error_correct = 0x7f070157;
    public static final int question_error_correct_content_hint = 0x7f070158;
    public static final int question_error_correct_email_hint = 0x7f070159;
    public static final int question_error_correct_email_name = 0x7f07015a;
    public static final int question_error_correct_precheck = 0x7f07015b;
    public static final int question_error_correct_result_fail = 0x7f07015c;
    public static final int question_error_correct_result_success = 0x7f07015d;
    public static final int question_feedback_title = 0x7f07015e;
    public static final int question_setting = 0x7f07015f;
    /**
     * The eleven quick_exam fields occupy 0x160 to 0x16a (352 to 362). quick_exam itself is lowest
     * because a name sorts before any longer name it begins.
     */
    public static final int quick_exam = 0x7f070160;
    public static final int quick_exam_answer = 0x7f070161;
    public static final int quick_exam_answer_sheet = 0x7f070162;
    public static final int quick_exam_continue = 0x7f070163;
    public static final int quick_exam_history_desc = 0x7f070164;
    public static final int quick_exam_history_empty = 0x7f070165;
    public static final int quick_exam_history_title = 0x7f070166;
    public static final int quick_exam_is_continue = 0x7f070167;
    public static final int quick_exam_recreate = 0x7f070168;
    public static final int quick_exam_slash = 0x7f070169;
    public static final int quick_exam_unit = 0x7f07016a;
    /**
     * qzone holds 0x34 = 52, the next second-block index after qq. recommend_dialog_message below
     * resumes the third block at 0x16b, one above quick_exam_unit.
     */
    public static final int qzone = 0x7f070034;
    public static final int recommend_dialog_message = 0x7f07016b;
    public static final int recommend_dialog_negative = 0x7f07016c;
    public static final int recommend_dialog_positive = 0x7f07016d;
    public static final int recommend_dialog_title = 0x7f07016e;
    public static final int regi = 0x7f07016f;
    public static final int register_url = 0x7f070170;
    public static final int release_db_file = 0x7f070171;
    public static final int rule_password = 0x7f070172;
    public static final int searching_active_code_msg = 0x7f070173;
    public static final int setting = 0x7f070174;
    public static final int setting_auto_next = 0x7f070175;
    public static final int setting_clear = 0x7f070176;
    public static final int setting_push = 0x7f070177;
    public static final int setting_sync = 0x7f070178;
    public static final int setting_update_data = 0x7f070179;
    public static final int share = 0x7f07017a;
    public static final int share_cancel = 0x7f07017b;
    public static final int share_failed = 0x7f07017c;
    public static final int share_idxyer = 0x7f07017d;
    public static final int share_question_default = 0x7f07017e;
    public static final int share_success = 0x7f07017f;
    public static final int share_url = 0x7f070180;
    public static final int share_wait = 0x7f070181;
    public static final int share_weibo_text = 0x7f070182;
    public static final int share_weibo_text2 = 0x7f070183;
    public static final int share_weixin_text = 0x7f070184;
    public static final int share_weixin_text2 = 0x7f070185;
    public static final int share_words = 0x7f070186;
    public static final int show_to_active = 0x7f070187;
    /**
     * sinaweibo holds 0x11 = 17, the next first-block index after incentive_title's 16.
     * snsapi_user_by_emailusername below is 0x188, one above show_to_active at 0x187.
     */
    public static final int sinaweibo = 0x7f070011;
    public static final int snsapi_user_by_emailusername = 0x7f070188;
    public static final int snsapi_user_by_id = 0x7f070189;
    public static final int snsapi_user_by_name = 0x7f07018a;
    public static final int sso_account_active = 0x7f07018b;
    public static final int sso_add_username = 0x7f07018c;
    /**
     * The number in an sso_api_error_ name is unrelated to the field's value. sso_api_error_106 is
     * 0x18d = 397 and sso_api_error_807 is 0x19e = 414. sso_api_error_unknown is last at 0x19f =
     * 415 because letters sort after digits.
     */
    public static final int sso_api_error_106 = 0x7f07018d;
    public static final int sso_api_error_107 = 0x7f07018e;
    public static final int sso_api_error_108 = 0x7f07018f;
    public static final int sso_api_error_121 = 0x7f070190;
    public static final int sso_api_error_122 = 0x7f070191;
    public static final int sso_api_error_123 = 0x7f070192;
    public static final int sso_api_error_124 = 0x7f070193;
    public static final int sso_api_error_125 = 0x7f070194;
    public static final int sso_api_error_126 = 0x7f070195;
    public static final int sso_api_error_127 = 0x7f070196;
    public static final int sso_api_error_203 = 0x7f070197;
    public static final int sso_api_error_402 = 0x7f070198;
    public static final int sso_api_error_403 = 0x7f070199;
    public static final int sso_api_error_409 = 0x7f07019a;
    public static final int sso_api_error_603 = 0x7f07019b;
    public static final int sso_api_error_701 = 0x7f07019c;
    public static final int sso_api_error_800 = 0x7f07019d;
    public static final int sso_api_error_807 = 0x7f07019e;
    public static final int sso_api_error_unknown = 0x7f07019f;
    /**
     * The login error suffixes sort as 1, 15, 2, 3, so the values are 1 = 0x1a0 (416), 15 = 0x1a1
     * (417), 2 = 0x1a2 (418) and 3 = 0x1a3 (419). The value cannot be worked out from the suffix
     * number.
     */
    public static final int sso_api_login_error_1 = 0x7f0701a0;
    public static final int sso_api_login_error_15 = 0x7f0701a1;
    public static final int sso_api_login_error_2 = 0x7f0701a2;
    public static final int sso_api_login_error_3 = 0x7f0701a3;
    public static final int sso_btn_ensure = 0x7f0701a4;
    public static final int sso_btn_finish = 0x7f0701a5;
    public static final int sso_btn_get_code = 0x7f0701a6;
    public static final int sso_btn_next_step = 0x7f0701a7;
    public static final int sso_btn_submit = 0x7f0701a8;
    public static final int sso_doctor_register_id_check_phone_used = 0x7f0701a9;
    public static final int sso_doctor_retrieve_error_input_null = 0x7f0701aa;
    public static final int sso_doctor_retrieve_error_mail = 0x7f0701ab;
    public static final int sso_doctor_retrieve_error_phone = 0x7f0701ac;
    public static final int sso_doctor_retrieve_error_phone_unregister = 0x7f0701ad;
    public static final int sso_dxy_phone_uplink_error_sms_app_not_found = 0x7f0701ae;
    public static final int sso_dxy_phone_uplink_send_sms_receive_fail = 0x7f0701af;
    public static final int sso_dxy_phone_uplink_tips = 0x7f0701b0;
    public static final int sso_dxy_phone_uplink_title = 0x7f0701b1;
    public static final int sso_dxy_title_login = 0x7f0701b2;
    public static final int sso_get_password_url = 0x7f0701b3;
    public static final int sso_hint_code = 0x7f0701b4;
    public static final int sso_hint_edittext_username = 0x7f0701b5;
    public static final int sso_hint_email = 0x7f0701b6;
    public static final int sso_hint_phone_number = 0x7f0701b7;
    public static final int sso_hint_phone_or_email = 0x7f0701b8;
    public static final int sso_hint_pwd = 0x7f0701b9;
    public static final int sso_hint_pwd_confirm = 0x7f0701ba;
    public static final int sso_hint_simple_username = 0x7f0701bb;
    public static final int sso_hint_user_name = 0x7f0701bc;
    public static final int sso_hint_userinfo = 0x7f0701bd;
    public static final int sso_hint_username = 0x7f0701be;
    public static final int sso_login = 0x7f0701bf;
    public static final int sso_login_text = 0x7f0701c0;
    public static final int sso_login_third_party = 0x7f0701c1;
    public static final int sso_logout = 0x7f0701c2;
    public static final int sso_msg_auth_cancel = 0x7f0701c3;
    public static final int sso_msg_auth_error = 0x7f0701c4;
    public static final int sso_msg_auth_fail = 0x7f0701c5;
    public static final int sso_msg_auth_fail_code = 0x7f0701c6;
    public static final int sso_msg_auth_qq_error = 0x7f0701c7;
    public static final int sso_msg_createUserName = 0x7f0701c8;
    public static final int sso_msg_docotor_login_error = 0x7f0701c9;
    public static final int sso_msg_doctor_register_success = 0x7f0701ca;
    public static final int sso_msg_empty = 0x7f0701cb;
    public static final int sso_msg_error_code = 0x7f0701cc;
    public static final int sso_msg_error_code_check_error_no_code = 0x7f0701cd;
    public static final int sso_msg_error_dxy_username_null = 0x7f0701ce;
    public static final int sso_msg_error_email = 0x7f0701cf;
    public static final int sso_msg_error_email_length = 0x7f0701d0;
    public static final int sso_msg_error_email_null = 0x7f0701d1;
    public static final int sso_msg_error_pwd = 0x7f0701d2;
    public static final int sso_msg_error_pwd_digit = 0x7f0701d3;
    public static final int sso_msg_error_pwd_length = 0x7f0701d4;
    public static final int sso_msg_error_pwd_not_same = 0x7f0701d5;
    public static final int sso_msg_error_register_fail = 0x7f0701d6;
    public static final int sso_msg_error_username = 0x7f0701d7;
    public static final int sso_msg_error_username_digit = 0x7f0701d8;
    public static final int sso_msg_error_username_equal_pwd = 0x7f0701d9;
    public static final int sso_msg_error_username_length = 0x7f0701da;
    public static final int sso_msg_error_username_null = 0x7f0701db;
    public static final int sso_msg_getting = 0x7f0701dc;
    public static final int sso_msg_loading = 0x7f0701dd;
    public static final int sso_msg_login = 0x7f0701de;
    public static final int sso_msg_lostPassword = 0x7f0701df;
    public static final int sso_msg_net_error = 0x7f0701e0;
    public static final int sso_msg_register = 0x7f0701e1;
    public static final int sso_msg_register_success = 0x7f0701e2;
    public static final int sso_msg_registering = 0x7f0701e3;
    public static final int sso_msg_resetpwd = 0x7f0701e4;
    public static final int sso_msg_resetpwd_success = 0x7f0701e5;
    public static final int sso_msg_send_code_again = 0x7f0701e6;
    public static final int sso_notify_copy = 0x7f0701e7;
    public static final int sso_notify_copy_remind = 0x7f0701e8;
    public static final int sso_notify_go_mail = 0x7f0701e9;
    public static final int sso_oauth_bind_error = 0x7f0701ea;
    public static final int sso_oauth_bind_loading = 0x7f0701eb;
    public static final int sso_oauth_bind_login_via_dxy = 0x7f0701ec;
    public static final int sso_oauth_bind_register = 0x7f0701ed;
    public static final int sso_oauth_bind_register_title = 0x7f0701ee;
    public static final int sso_oauth_bind_title = 0x7f0701ef;
    public static final int sso_phone_get_code_error = 0x7f0701f0;
    public static final int sso_phone_step_3_phone_tip = 0x7f0701f1;
    public static final int sso_reg = 0x7f0701f2;
    public static final int sso_register = 0x7f0701f3;
    public static final int sso_register_account = 0x7f0701f4;
    public static final int sso_register_phone = 0x7f0701f5;
    public static final int sso_register_title = 0x7f0701f6;
    public static final int sso_retry_after_seconds = 0x7f0701f7;
    public static final int sso_retry_code = 0x7f0701f8;
    public static final int sso_tip_check_email_box = 0x7f0701f9;
    public static final int sso_tip_check_email_box2 = 0x7f0701fa;
    public static final int sso_tip_email = 0x7f0701fb;
    public static final int sso_tip_error_code = 0x7f0701fc;
    public static final int sso_tip_error_phone = 0x7f0701fd;
    public static final int sso_tip_expire_code = 0x7f0701fe;
    public static final int sso_tip_input_code = 0x7f0701ff;
    public static final int sso_tip_pwd = 0x7f070200;
    public static final int sso_tip_username = 0x7f070201;
    public static final int sso_title_check_email = 0x7f070202;
    public static final int sso_title_complete_info = 0x7f070203;
    public static final int sso_title_login = 0x7f070204;
    public static final int sso_title_login_doctor = 0x7f070205;
    public static final int sso_title_lost_pwd = 0x7f070206;
    public static final int sso_title_phone = 0x7f070207;
    public static final int sso_title_register_email = 0x7f070208;
    public static final int sso_title_register_phone = 0x7f070209;
    public static final int sso_title_reset_pwd = 0x7f07020a;
    public static final int sso_title_verify_sms = 0x7f07020b;
    public static final int sso_wx_errcode_cancel = 0x7f07020c;
    public static final int sso_wx_errcode_deny = 0x7f07020d;
    public static final int sso_wx_errcode_start = 0x7f07020e;
    public static final int sso_wx_errcode_success = 0x7f07020f;
    public static final int sso_wx_errcode_unknown = 0x7f070210;
    /**
     * ssp_dxy_phone_uplink_send_sms is declared after every sso_ field because "ssp" sorts after
     * "sso". Its value 0x211 = 529 follows sso_wx_errcode_unknown at 0x210.
     */
    public static final int ssp_dxy_phone_uplink_send_sms = 0x7f070211;
    public static final int start_exam = 0x7f070212;
    public static final int start_to_active = 0x7f070213;
    public static final int status_bar_notification_info_overflow = 0x7f070214;
    public static final int system_setting = 0x7f070215;
    /**
     * tb_munion_tip_download_prefix holds 0x216 = 534. tencentweibo on the next line drops into
     * the first block at 0x12 = 18, and toolbar_answer continues the third block at 0x217.
     */
    public static final int tb_munion_tip_download_prefix = 0x7f070216;
    public static final int tencentweibo = 0x7f070012;
    public static final int toolbar_answer = 0x7f070217;
    public static final int toolbar_favorite = 0x7f070218;
    public static final int toolbar_favorite_delete = 0x7f070219;
    public static final int toolbar_next = 0x7f07021a;
    public static final int toolbar_prev = 0x7f07021b;
    public static final int toolbar_share = 0x7f07021c;
    public static final int track_share = 0x7f07021d;
    /**
     * umeng_channel holds 0x21e = 542. In ASCII order it precedes the umeng_common_ names, but
     * those mostly belong to the second block, so the next third-block value is umeng_common_icon
     * at 0x21f.
     */
    public static final int umeng_channel = 0x7f07021e;
    /**
     * Fourteen umeng_common_ fields hold 0x35 to 0x42 (53 to 66) in the second block, in
     * declaration order. umeng_common_icon, declared among them, is the one exception and belongs
     * to the third block.
     */
    public static final int umeng_common_action_cancel = 0x7f070035;
    public static final int umeng_common_action_continue = 0x7f070036;
    public static final int umeng_common_action_info_exist = 0x7f070037;
    public static final int umeng_common_action_pause = 0x7f070038;
    public static final int umeng_common_download_failed = 0x7f070039;
    public static final int umeng_common_download_finish = 0x7f07003a;
    public static final int umeng_common_download_notification_prefix = 0x7f07003b;
    /**
     * umeng_common_icon holds 0x21f = 543, one above umeng_channel. It does not continue the
     * second-block run of its neighbours, which goes from
     * umeng_common_download_notification_prefix at 0x3b to umeng_common_info_interrupt at 0x3c.
     */
    public static final int umeng_common_icon = 0x7f07021f;
    public static final int umeng_common_info_interrupt = 0x7f07003c;
    public static final int umeng_common_network_break_alert = 0x7f07003d;
    public static final int umeng_common_patch_finish = 0x7f07003e;
    public static final int umeng_common_pause_notification_prefix = 0x7f07003f;
    public static final int umeng_common_silent_download_finish = 0x7f070040;
    public static final int umeng_common_start_download_notification = 0x7f070041;
    public static final int umeng_common_start_patch_notification = 0x7f070042;
    /**
     * Thirty-six umeng_fb_ fields fill 0x43 to 0x66 (67 to 102) of the second block. umeng_fb_back
     * is 67 because umeng_common_start_patch_notification ends the previous run at 66.
     */
    public static final int umeng_fb_back = 0x7f070043;
    public static final int umeng_fb_change_contact_title = 0x7f070044;
    public static final int umeng_fb_contact_email = 0x7f070045;
    public static final int umeng_fb_contact_info = 0x7f070046;
    public static final int umeng_fb_contact_info_hint = 0x7f070047;
    public static final int umeng_fb_contact_key_email = 0x7f070048;
    public static final int umeng_fb_contact_key_other = 0x7f070049;
    public static final int umeng_fb_contact_key_phone = 0x7f07004a;
    public static final int umeng_fb_contact_key_qq = 0x7f07004b;
    public static final int umeng_fb_contact_other = 0x7f07004c;
    public static final int umeng_fb_contact_phone = 0x7f07004d;
    public static final int umeng_fb_contact_qq = 0x7f07004e;
    public static final int umeng_fb_contact_save = 0x7f07004f;
    public static final int umeng_fb_count_down = 0x7f070050;
    public static final int umeng_fb_feedback = 0x7f070051;
    public static final int umeng_fb_no_record_permission = 0x7f070052;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f070053;
    public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f070054;
    public static final int umeng_fb_notification_ticker_text = 0x7f070055;
    public static final int umeng_fb_please_select_picture = 0x7f070056;
    public static final int umeng_fb_press_speech = 0x7f070057;
    /**
     * umeng_fb_questions_anwser (name as it stands) and umeng_fb_questions_question are 0x220 and
     * 0x221 (544 and 545) in the third block. The second-block run passes around them, from
     * umeng_fb_press_speech at 0x57 to umeng_fb_record_fail at 0x58.
     */
    public static final int umeng_fb_questions_anwser = 0x7f070220;
    public static final int umeng_fb_questions_question = 0x7f070221;
    public static final int umeng_fb_record_fail = 0x7f070058;
    public static final int umeng_fb_record_time_short = 0x7f070059;
    public static final int umeng_fb_release_cancel = 0x7f07005a;
    public static final int umeng_fb_release_send = 0x7f07005b;
    public static final int umeng_fb_reply_content_default = 0x7f07005c;
    public static final int umeng_fb_send = 0x7f07005d;
    public static final int umeng_fb_send_fail = 0x7f07005e;
    public static final int umeng_fb_sending = 0x7f07005f;
    public static final int umeng_fb_slide_up_cancel = 0x7f070060;
    public static final int umeng_fb_time_minutes_ago = 0x7f070061;
    public static final int umeng_fb_time_pre_year_format = 0x7f070062;
    public static final int umeng_fb_time_right_now = 0x7f070063;
    public static final int umeng_fb_time_this_year_format = 0x7f070064;
    public static final int umeng_fb_title = 0x7f070065;
    public static final int umeng_fb_write_contact_title = 0x7f070066;
    /**
     * unbind_device holds 0x222 = 546, one above umeng_fb_questions_question. The umeng_fb_
     * second-block fields between those two lines do not interrupt the third-block count.
     */
    public static final int unbind_device = 0x7f070222;
    public static final int uncaught_exception_message = 0x7f070223;
    public static final int update_active_code = 0x7f070224;
    public static final int update_active_code_fail = 0x7f070225;
    public static final int update_active_code_success = 0x7f070226;
    public static final int url_download = 0x7f070227;
    public static final int url_recomend = 0x7f070228;
    public static final int url_sync = 0x7f070229;
    public static final int use_active_code = 0x7f07022a;
    public static final int use_dxy_to_login = 0x7f07022b;
    public static final int use_new_active_code = 0x7f07022c;
    public static final int user_current_version = 0x7f07022d;
    public static final int user_name = 0x7f07022e;
    /**
     * volley_error_network, volley_error_server and volley_error_timeout hold 0x22f to 0x231 (559
     * to 561) in that order, one above user_name at 0x22e.
     */
    public static final int volley_error_network = 0x7f07022f;
    public static final int volley_error_server = 0x7f070230;
    public static final int volley_error_timeout = 0x7f070231;
    public static final int warn_unbind_result = 0x7f070232;
    public static final int web_info_url = 0x7f070233;
    /**
     * website holds 0x13 = 19, and wechat, wechat_client_inavailable (name as it stands),
     * wechatmoments and the two weibo_ fields continue the first block at 20, 21, 22, 23 and 24.
     * wechat_not_install is the exception in this stretch and belongs to the second block.
     */
    public static final int website = 0x7f070013;
    public static final int wechat = 0x7f070014;
    public static final int wechat_client_inavailable = 0x7f070015;
    /**
     * wechat_not_install holds 0x67 = 103, the last second-block index, directly after
     * umeng_fb_write_contact_title at 0x66. The first-block run goes around it, from
     * wechat_client_inavailable at 0x15 to wechatmoments at 0x16.
     */
    public static final int wechat_not_install = 0x7f070067;
    public static final int wechatmoments = 0x7f070016;
    public static final int weibo_oauth_regiseter = 0x7f070017;
    public static final int weibo_upload_content = 0x7f070018;
    /**
     * whether_bind_device holds 0x234 = 564 and continues the third block from web_info_url at
     * 0x233. The first-block fields declared between those two lines, website through
     * weibo_upload_content, do not break the count.
     */
    public static final int whether_bind_device = 0x7f070234;
    public static final int whether_cancel_bind = 0x7f070235;
    public static final int whether_change_bind = 0x7f070236;
    public static final int why_to_active = 0x7f070237;
    public static final int why_to_active_file = 0x7f070238;
    /**
     * yes holds 0x239 = 569, the highest entry index here, for a full value of 2131165184 + 569 =
     * 2131165753. Since the three blocks hold 25, 79 and 466 fields (570 in total) and cover 0 to
     * 569 without gaps, no two fields in this class share a value.
     */
    public static final int yes = 0x7f070239;
}
