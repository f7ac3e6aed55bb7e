/*
 * Lists identifiers of layout resources that callers pass to an inflater to build view trees; the
 * class holds only constants and nothing changes at run time. The values rise in step with the
 * alphabetical names, from 2130968576 for abc_action_bar_title_item upward, but with gaps, such as
 * the jump from 2130968600 to 2130968665 between the abc_ and notification_ groups.
 */
package cn.sylatec.share;

/**
 * Final and static-only; as in the other resource classes here, reads of these fields are replaced
 * by their literal values in compiled callers.
 */
public final class R$layout {
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    public static final int abc_alert_dialog_material = 2130968585;
    public static final int abc_dialog_title_material = 2130968586;
    public static final int abc_expanded_menu_layout = 2130968587;
    public static final int abc_list_menu_item_checkbox = 2130968588;
    public static final int abc_list_menu_item_icon = 2130968589;
    public static final int abc_list_menu_item_layout = 2130968590;
    public static final int abc_list_menu_item_radio = 2130968591;
    public static final int abc_popup_menu_item_layout = 2130968592;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_screen_simple = 2130968594;
    public static final int abc_screen_simple_overlay_action_mode = 2130968595;
    public static final int abc_screen_toolbar = 2130968596;
    public static final int abc_search_dropdown_item_icons_2line = 2130968597;
    public static final int abc_search_view = 2130968598;
    public static final int abc_select_dialog_material = 2130968599;
    public static final int abc_simple_dropdown_hint = 2130968600;
    public static final int notification_media_action = 2130968665;
    public static final int notification_media_cancel_action = 2130968666;
    public static final int notification_template_big_media = 2130968667;
    public static final int notification_template_big_media_narrow = 2130968668;
    public static final int notification_template_lines = 2130968669;
    public static final int notification_template_media = 2130968670;
    public static final int notification_template_part_chronometer = 2130968671;
    public static final int notification_template_part_time = 2130968672;
    public static final int select_dialog_item_material = 2130968683;
    public static final int select_dialog_multichoice_material = 2130968684;
    public static final int select_dialog_singlechoice_material = 2130968685;
    /**
     * share_dialog at 2130968687 and share_item at 2130968689 are two apart, and no field here
     * holds 2130968688.
     */
    public static final int share_dialog = 2130968687;
    public static final int share_item = 2130968689;
    public static final int support_simple_spinner_dropdown_item = 2130968707;
}
