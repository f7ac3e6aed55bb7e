/*
 * Holds one int constant per drawable resource, in a form that Android resource lookups accept as
 * an ID. The class has no methods and no mutable state, so callers only read its static fields and
 * pass the numbers on. The values rise by exactly one per field, from 2130837504 on the first
 * field to 2130837830 on the last. Every field therefore carries a distinct value, and any two
 * names can be told apart by value alone. Because each field is a compile-time constant, code that
 * reads one holds the literal number itself, not a link back to this class.
 */
package cn.sylatec.inderal;

/**
 * Declared final, with static constants only, so the class serves as a namespace for names. Since
 * every field is a static final int set from a literal, javac copies the number into each class
 * that reads it. A value changed here only takes effect in those classes once they are recompiled
 * as well.
 */
public final class R$drawable {
    /**
     * Lowest value in the class. 2130837504 is 0x7F020000, which under the Android resource ID
     * layout gives 0x7F as the package byte, 0x02 as the type byte and 0 as the 16-bit entry
     * index. Each field below adds one to that index, so the field at position p, counting from 0
     * here, holds 2130837504 + p. For example, the tenth field,
     * abc_btn_rating_star_off_mtrl_alpha, is 2130837504 + 9 = 2130837513.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    public static final int abc_btn_borderless_material = 2130837505;
    public static final int abc_btn_check_material = 2130837506;
    /**
     * The digits at the end of these names belong to the name only. The _000 field maps to
     * 2130837507 and the _015 field to 2130837508, so the value steps by one whatever the suffix
     * says. Code cannot compute one frame's ID from the number in another frame's name.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
    public static final int abc_btn_default_mtrl_shape = 2130837509;
    public static final int abc_btn_radio_material = 2130837510;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
    public static final int abc_cab_background_internal_bg = 2130837517;
    public static final int abc_cab_background_top_material = 2130837518;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
    public static final int abc_dialog_material_background_dark = 2130837520;
    public static final int abc_dialog_material_background_light = 2130837521;
    public static final int abc_edit_text_material = 2130837522;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
    public static final int abc_ic_clear_mtrl_alpha = 2130837524;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
    /**
     * Dark and light variants are separate fields with adjacent but distinct values, 2130837535
     * and 2130837536 here. Picking a variant means picking the field directly. Nothing in this
     * class maps one variant to the other, so a theme switch has to name both constants
     * explicitly.
     */
    public static final int abc_item_background_holo_dark = 2130837535;
    public static final int abc_item_background_holo_light = 2130837536;
    public static final int abc_list_divider_mtrl_alpha = 2130837537;
    public static final int abc_list_focused_holo = 2130837538;
    public static final int abc_list_longpressed_holo = 2130837539;
    public static final int abc_list_pressed_holo_dark = 2130837540;
    public static final int abc_list_pressed_holo_light = 2130837541;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
    public static final int abc_list_selector_background_transition_holo_light = 2130837543;
    public static final int abc_list_selector_disabled_holo_dark = 2130837544;
    public static final int abc_list_selector_disabled_holo_light = 2130837545;
    public static final int abc_list_selector_holo_dark = 2130837546;
    public static final int abc_list_selector_holo_light = 2130837547;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
    public static final int abc_popup_background_mtrl_mult = 2130837549;
    public static final int abc_ratingbar_full_material = 2130837550;
    public static final int abc_spinner_mtrl_am_alpha = 2130837551;
    public static final int abc_spinner_textfield_background_material = 2130837552;
    public static final int abc_switch_thumb_material = 2130837553;
    public static final int abc_switch_track_mtrl_alpha = 2130837554;
    public static final int abc_tab_indicator_material = 2130837555;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
    public static final int abc_text_cursor_mtrl_alpha = 2130837557;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
    public static final int abc_textfield_default_mtrl_alpha = 2130837559;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
    public static final int abc_textfield_search_material = 2130837562;
    /**
     * The position rule still holds this far down. achievel_off sits 59 fields after the first one
     * and holds 2130837504 + 59 = 2130837563. The five share fields that follow run from
     * 2130837565 to 2130837569 with no gaps.
     */
    public static final int achievel_off = 2130837563;
    public static final int achievel_on = 2130837564;
    public static final int achievel_share01 = 2130837565;
    public static final int achievel_share02 = 2130837566;
    public static final int achievel_share03 = 2130837567;
    public static final int achievel_share04 = 2130837568;
    public static final int achievel_share05 = 2130837569;
    public static final int action_bar_custom_item_selector = 2130837570;
    public static final int action_bar_press_selector = 2130837571;
    public static final int actionbar_selector = 2130837572;
    public static final int active_buy_btn_selector = 2130837573;
    public static final int active_feedback_btn_selector = 2130837574;
    public static final int active_item_selector = 2130837575;
    public static final int add_exam_btn_selector = 2130837576;
    public static final int answer_controls_normal = 2130837577;
    public static final int answer_controls_select = 2130837578;
    public static final int answer_erroricon = 2130837579;
    public static final int answer_erroricon_dark = 2130837580;
    public static final int answer_footbar = 2130837581;
    public static final int answer_footbar_dark = 2130837582;
    public static final int answer_footicon01 = 2130837583;
    public static final int answer_footicon02 = 2130837584;
    /**
     * Each _hold field sits right after its base icon, so answer_footicon02 is 2130837584 and
     * answer_footicon02_hold is 2130837585. Both IDs are valid. Swapping the two constants in a
     * call therefore raises no error; it only changes which image is loaded.
     */
    public static final int answer_footicon02_hold = 2130837585;
    public static final int answer_footicon03 = 2130837586;
    public static final int answer_footicon03_hold = 2130837587;
    public static final int answer_footicon04 = 2130837588;
    public static final int answer_footicon05 = 2130837589;
    public static final int answer_right = 2130837590;
    public static final int answer_show_right = 2130837591;
    public static final int answer_titlebg = 2130837592;
    public static final int answer_wrong = 2130837593;
    public static final int ask_icon = 2130837594;
    public static final int back_btn_selector = 2130837595;
    public static final int back_icon = 2130837596;
    public static final int backbutton = 2130837597;
    public static final int backbutton_press = 2130837598;
    /**
     * box01, box02 and box03 hold 2130837599, 2130837600 and 2130837601. This is a run where the
     * name digit and the value step together, but only because nothing is inserted between them.
     */
    public static final int box01 = 2130837599;
    public static final int box02 = 2130837600;
    public static final int box03 = 2130837601;
    public static final int btn_index_download_butt_normal = 2130837602;
    public static final int btn_index_download_butt_pressed = 2130837603;
    public static final int checkbox_selector = 2130837604;
    public static final int close_icon = 2130837605;
    public static final int collect_tips = 2130837606;
    public static final int copy_icon = 2130837607;
    public static final int del_icon = 2130837608;
    public static final int download_button_press = 2130837609;
    public static final int dropmenu_bg = 2130837610;
    public static final int empty_icon = 2130837611;
    public static final int error_input_bg = 2130837612;
    public static final int exam_add_butt = 2130837613;
    public static final int exam_add_butt_press = 2130837614;
    public static final int exam_addbg = 2130837615;
    public static final int exam_arrow = 2130837616;
    public static final int exam_btn_selector = 2130837617;
    public static final int exam_delicon = 2130837618;
    public static final int exam_listbg = 2130837619;
    public static final int exam_numicon = 2130837620;
    public static final int exam_sec_righticon = 2130837621;
    public static final int exam_sec_topbg = 2130837622;
    public static final int exam_sec_wrongicon = 2130837623;
    public static final int exam_tablebg_default01 = 2130837624;
    public static final int exam_tablebg_default02 = 2130837625;
    public static final int exam_tablebg_done = 2130837626;
    public static final int exam_timeicon = 2130837627;
    public static final int eyes_close = 2130837628;
    public static final int eyes_open = 2130837629;
    /**
     * Entry index check: home_dropmenu_bg is 2130837630, which is 0x7F02007E. Its low 16 bits,
     * 0x007E = 126, equal its position counted from the first field.
     */
    public static final int home_dropmenu_bg = 2130837630;
    public static final int home_facebad = 2130837631;
    public static final int home_facegood = 2130837632;
    public static final int home_facegrey = 2130837633;
    public static final int home_funtips = 2130837634;
    public static final int home_listbg = 2130837635;
    public static final int home_listicon01 = 2130837636;
    public static final int home_listicon02 = 2130837637;
    public static final int home_listicon03 = 2130837638;
    public static final int home_listicon04 = 2130837639;
    public static final int home_listicon05 = 2130837640;
    public static final int home_logo = 2130837641;
    public static final int home_logobg = 2130837642;
    public static final int home_more = 2130837643;
    public static final int home_nav_icon = 2130837644;
    public static final int home_nav_pic = 2130837645;
    public static final int home_navbg = 2130837646;
    public static final int home_navdot = 2130837647;
    /**
     * The ten numbered fields from home_navicon01 to home_navicon10 hold the consecutive values
     * 2130837649 to 2130837658. Here home_navicon01 + (n - 1) gives the field for n from 1 to 10.
     * That arithmetic holds only as long as no field is inserted inside the run and the literals
     * stay in step.
     */
    public static final int home_navg = 2130837648;
    public static final int home_navicon01 = 2130837649;
    public static final int home_navicon02 = 2130837650;
    public static final int home_navicon03 = 2130837651;
    public static final int home_navicon04 = 2130837652;
    public static final int home_navicon05 = 2130837653;
    public static final int home_navicon06 = 2130837654;
    public static final int home_navicon07 = 2130837655;
    public static final int home_navicon08 = 2130837656;
    public static final int home_navicon09 = 2130837657;
    public static final int home_navicon10 = 2130837658;
    public static final int home_navuser = 2130837659;
    public static final int home_tips = 2130837660;
    /**
     * ic_launcher (2130837661) and icon (2130837662) are two separate entries. Code that swaps one
     * name for the other loads a different resource, not the same one under another name.
     */
    public static final int ic_launcher = 2130837661;
    public static final int icon = 2130837662;
    public static final int icon_share = 2130837663;
    public static final int indel = 2130837664;
    public static final int index_dropmenu_line = 2130837665;
    public static final int index_icon_press = 2130837666;
    public static final int indicator_background = 2130837667;
    public static final int initi_logo = 2130837668;
    public static final int item_pressed_selector = 2130837669;
    public static final int item_pressed_selector_home = 2130837670;
    public static final int item_selector = 2130837671;
    public static final int key_manage_icon = 2130837672;
    public static final int key_manage_logo = 2130837673;
    public static final int key_manage_tips = 2130837674;
    public static final int keypage_butt = 2130837675;
    public static final int keypage_butt_active_feedback = 2130837676;
    public static final int keypage_butt_press = 2130837677;
    /**
     * keypage_icon01 to keypage_icon05 run from 2130837678 to 2130837682. The six
     * keypage_invite_icon fields follow on from keypage_intro, running from 2130837684 to
     * 2130837689.
     */
    public static final int keypage_icon01 = 2130837678;
    public static final int keypage_icon02 = 2130837679;
    public static final int keypage_icon03 = 2130837680;
    public static final int keypage_icon04 = 2130837681;
    public static final int keypage_icon05 = 2130837682;
    public static final int keypage_intro = 2130837683;
    public static final int keypage_invite_icon01 = 2130837684;
    public static final int keypage_invite_icon02 = 2130837685;
    public static final int keypage_invite_icon03 = 2130837686;
    public static final int keypage_invite_icon04 = 2130837687;
    public static final int keypage_invite_icon05 = 2130837688;
    public static final int keypage_invite_icon06 = 2130837689;
    public static final int keypage_invite_toppic = 2130837690;
    public static final int list_item_font_selector = 2130837691;
    public static final int list_item_selector = 2130837692;
    public static final int list_item_selector_custom = 2130837693;
    public static final int list_line = 2130837694;
    public static final int load01 = 2130837695;
    public static final int load02 = 2130837696;
    public static final int load2015_01 = 2130837697;
    public static final int load2015_02 = 2130837698;
    public static final int login_button_selector = 2130837699;
    public static final int login_icon01 = 2130837700;
    public static final int login_icon02 = 2130837701;
    public static final int mail_icon = 2130837702;
    /**
     * medal01 to medal07 take the seven values from 2130837703 to 2130837709. medal07 + 1 is
     * medal_assess_icon, not another medal, so a loop over this run must stop at seven.
     */
    public static final int medal01 = 2130837703;
    public static final int medal02 = 2130837704;
    public static final int medal03 = 2130837705;
    public static final int medal04 = 2130837706;
    public static final int medal05 = 2130837707;
    public static final int medal06 = 2130837708;
    public static final int medal07 = 2130837709;
    public static final int medal_assess_icon = 2130837710;
    public static final int medal_assess_secicon01 = 2130837711;
    public static final int medal_assess_secicon02 = 2130837712;
    public static final int medal_assess_secicon03 = 2130837713;
    public static final int medal_box01 = 2130837714;
    public static final int medal_box02 = 2130837715;
    public static final int medal_box03 = 2130837716;
    public static final int medal_lock = 2130837717;
    public static final int medal_reward = 2130837718;
    public static final int medal_smile = 2130837719;
    public static final int medal_tips = 2130837720;
    /**
     * There is no field named more_icon03, yet more_icon02 (2130837722) and more_icon04
     * (2130837723) are adjacent. From more_icon04 onward the digit in the name is one ahead of the
     * offset from more_icon01. Code that computed more_icon01 + (n - 1) here would load the wrong
     * entry for n of 4 or more.
     */
    public static final int more_icon01 = 2130837721;
    public static final int more_icon02 = 2130837722;
    public static final int more_icon04 = 2130837723;
    public static final int more_icon05 = 2130837724;
    public static final int more_icon06 = 2130837725;
    public static final int more_icon07 = 2130837726;
    public static final int more_icon08 = 2130837727;
    public static final int more_icon09 = 2130837728;
    public static final int more_icon10 = 2130837729;
    public static final int more_newicon = 2130837730;
    public static final int news_listicon = 2130837731;
    public static final int news_loadpic = 2130837732;
    public static final int news_sec_pic = 2130837733;
    public static final int news_shareicon = 2130837734;
    public static final int news_tabbg = 2130837735;
    public static final int news_tabline = 2130837736;
    public static final int none = 2130837737;
    public static final int phone_icon = 2130837738;
    public static final int pressed_selector = 2130837739;
    public static final int recommend_download_button_selector = 2130837740;
    public static final int register_circle_normal = 2130837741;
    public static final int register_circle_selected = 2130837742;
    public static final int review_dot = 2130837743;
    public static final int review_tips = 2130837744;
    /**
     * selecter_color (2130837745) and selector_color (2130837748) differ by one letter but are
     * distinct fields three values apart. Both spellings compile, so using one where the other is
     * meant loads a different drawable with no error.
     */
    public static final int selecter_color = 2130837745;
    public static final int selecter_none = 2130837746;
    public static final int selecter_press = 2130837747;
    public static final int selector_color = 2130837748;
    public static final int share_copy = 2130837749;
    public static final int share_pengyou = 2130837750;
    public static final int share_qq = 2130837751;
    public static final int share_qzone = 2130837752;
    public static final int share_sina = 2130837753;
    public static final int share_weixin = 2130837754;
    public static final int share_ynot = 2130837755;
    public static final int ssdk_auth_title_back = 2130837756;
    public static final int ssdk_back_arr = 2130837757;
    public static final int ssdk_logo = 2130837758;
    public static final int ssdk_title_div = 2130837759;
    /**
     * The sso_btn_* states disable, normal, pressed and selector hold 2130837760 to 2130837763.
     * Each is its own entry; none of them is computed from another.
     */
    public static final int sso_btn_disable = 2130837760;
    public static final int sso_btn_normal = 2130837761;
    public static final int sso_btn_pressed = 2130837762;
    public static final int sso_btn_selector = 2130837763;
    public static final int sso_btn_text_color = 2130837764;
    public static final int sso_del_icon = 2130837765;
    public static final int sso_dxy_icon = 2130837766;
    public static final int sso_input_bg = 2130837767;
    public static final int sso_loading_bg = 2130837768;
    public static final int sso_login_btn = 2130837769;
    public static final int sso_login_btn_ban = 2130837770;
    public static final int sso_login_pw = 2130837771;
    public static final int sso_login_user = 2130837772;
    public static final int sso_progress_medium_holo = 2130837773;
    public static final int sso_qq_icon = 2130837774;
    public static final int sso_sina_icon = 2130837775;
    public static final int sso_spinner_48_inner_holo = 2130837776;
    public static final int sso_spinner_48_outer_holo = 2130837777;
    public static final int sso_wx_icon = 2130837778;
    public static final int start_exam_selector = 2130837779;
    public static final int tabbar = 2130837780;
    public static final int tabbar_dark = 2130837781;
    public static final int tb_munion_icon = 2130837782;
    public static final int tb_munion_item_selector = 2130837783;
    public static final int title_bar_backbtn_bg = 2130837784;
    public static final int top_back_sso = 2130837785;
    public static final int umeng_common_gradient_green = 2130837786;
    public static final int umeng_common_gradient_orange = 2130837787;
    public static final int umeng_common_gradient_red = 2130837788;
    public static final int umeng_fb_action_replay = 2130837789;
    public static final int umeng_fb_arrow_right = 2130837790;
    public static final int umeng_fb_audio_dialog_cancel = 2130837791;
    public static final int umeng_fb_audio_dialog_content = 2130837792;
    public static final int umeng_fb_audio_play_01 = 2130837793;
    public static final int umeng_fb_audio_play_02 = 2130837794;
    public static final int umeng_fb_audio_play_03 = 2130837795;
    public static final int umeng_fb_audio_play_bg = 2130837796;
    public static final int umeng_fb_help_tab_bg = 2130837797;
    public static final int umeng_fb_keyboard = 2130837798;
    public static final int umeng_fb_plus = 2130837799;
    public static final int umeng_fb_record = 2130837800;
    public static final int umeng_fb_round_white_bg = 2130837801;
    /**
     * Each on or off state combined with a focused, plain or pressed state gets its own field, six
     * in all from 2130837802 to 2130837807. None is derived from another, so a new state needs a
     * new field with a value not used elsewhere in this class.
     */
    public static final int umeng_update_btn_check_off_focused_holo_light = 2130837802;
    public static final int umeng_update_btn_check_off_holo_light = 2130837803;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837804;
    public static final int umeng_update_btn_check_on_focused_holo_light = 2130837805;
    public static final int umeng_update_btn_check_on_holo_light = 2130837806;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837807;
    public static final int umeng_update_button_cancel_bg_focused = 2130837808;
    public static final int umeng_update_button_cancel_bg_normal = 2130837809;
    public static final int umeng_update_button_cancel_bg_selector = 2130837810;
    public static final int umeng_update_button_cancel_bg_tap = 2130837811;
    public static final int umeng_update_button_check_selector = 2130837812;
    public static final int umeng_update_button_close_bg_selector = 2130837813;
    public static final int umeng_update_button_ok_bg_focused = 2130837814;
    public static final int umeng_update_button_ok_bg_normal = 2130837815;
    public static final int umeng_update_button_ok_bg_selector = 2130837816;
    public static final int umeng_update_button_ok_bg_tap = 2130837817;
    public static final int umeng_update_close_bg_normal = 2130837818;
    public static final int umeng_update_close_bg_tap = 2130837819;
    public static final int umeng_update_dialog_bg = 2130837820;
    public static final int umeng_update_title_bg = 2130837821;
    public static final int umeng_update_wifi_disable = 2130837822;
    /**
     * The double underscore in the vpi__ names is part of each identifier as written. These seven
     * fields hold 2130837823 to 2130837829.
     */
    public static final int vpi__tab_indicator = 2130837823;
    public static final int vpi__tab_selected_focused_holo = 2130837824;
    public static final int vpi__tab_selected_holo = 2130837825;
    public static final int vpi__tab_selected_pressed_holo = 2130837826;
    public static final int vpi__tab_unselected_focused_holo = 2130837827;
    public static final int vpi__tab_unselected_holo = 2130837828;
    public static final int vpi__tab_unselected_pressed_holo = 2130837829;
    /**
     * notification_template_icon_bg breaks the name order of the fields above it, yet it continues
     * the value run at 2130837830. That is the highest value in the class, 326 above the first,
     * which gives 327 fields with no repeated value. The literal sets the ID, not the field's
     * place in the list.
     */
    public static final int notification_template_icon_bg = 2130837830;

    /**
     * The public no-argument constructor is the only member that is not static. An instance
     * therefore carries nothing, since every field belongs to the class.
     */
    public R$drawable() {
    }
}
