/*
 * Maps each dimension resource name to the int id that Android resource lookups such as
 * Resources.getDimension or getDimensionPixelSize take in place of the name. The class holds only
 * static final int constants, with no methods and no shared state, so there is no call order to
 * keep. Every id here follows the standard Android layout 0xPPTTEEEE: 0x7f is the application
 * package, 0x06 the resource type shared by all of these entries, and the low 16 bits the entry
 * index within that type.
 */
package cn.sylatec.inderal;

/**
 * The constants are listed by name, not by id, and the entry indices are shuffled relative to that
 * order. For example, abc_action_bar_content_inset_material is index 0x000d while
 * home_tips_margin_top is index 0x0000. Taken together, the 99 fields use each index from 0x0000
 * to 0x0062 exactly once. Any value must match the packaged resource table: changing one would
 * make a lookup resolve a different entry, or throw Resources.NotFoundException when no such entry
 * exists.
 */
public final class R$dimen {
    /**
     * Worked decode: 0x7f06000d splits into package 0x7f, type 0x06 and entry 0x000d, which is 13.
     * Lookups of this name therefore read entry 13 of the dimension table.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f06000d;
    public static final int abc_action_bar_default_height_material = 0x7f060002;
    public static final int abc_action_bar_default_padding_material = 0x7f060003;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f060011;
    public static final int abc_action_bar_navigation_padding_start_material = 0x7f06000e;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f06000f;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f060012;
    public static final int abc_action_bar_progress_bar_size = 0x7f060004;
    public static final int abc_action_bar_stacked_max_height = 0x7f060013;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f060014;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f060015;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f060016;
    public static final int abc_action_button_min_height_material = 0x7f060017;
    public static final int abc_action_button_min_width_material = 0x7f060018;
    public static final int abc_action_button_min_width_overflow_material = 0x7f060019;
    /**
     * Index 0x0001 sits between two names with much higher indices. Sorting this file by value
     * would therefore scatter the names, so new lookups should go by name.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f060001;
    public static final int abc_button_inset_horizontal_material = 0x7f06001a;
    public static final int abc_button_inset_vertical_material = 0x7f06001b;
    public static final int abc_button_padding_horizontal_material = 0x7f06001c;
    public static final int abc_button_padding_vertical_material = 0x7f06001d;
    public static final int abc_config_prefDialogWidth = 0x7f060007;
    public static final int abc_control_corner_material = 0x7f06001e;
    public static final int abc_control_inset_material = 0x7f06001f;
    public static final int abc_control_padding_material = 0x7f060020;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f060021;
    public static final int abc_dialog_min_width_major = 0x7f060022;
    public static final int abc_dialog_min_width_minor = 0x7f060023;
    public static final int abc_dialog_padding_material = 0x7f060024;
    public static final int abc_dialog_padding_top_material = 0x7f060025;
    /**
     * The alpha names hold dimension entries like every other field here. The actual number comes
     * from the resource table, and these constants carry only its id.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f060026;
    public static final int abc_disabled_alpha_material_light = 0x7f060027;
    public static final int abc_dropdownitem_icon_width = 0x7f060028;
    public static final int abc_dropdownitem_text_padding_left = 0x7f060029;
    public static final int abc_dropdownitem_text_padding_right = 0x7f06002a;
    public static final int abc_edit_text_inset_bottom_material = 0x7f06002b;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f06002c;
    public static final int abc_edit_text_inset_top_material = 0x7f06002d;
    public static final int abc_floating_window_z = 0x7f06002e;
    public static final int abc_list_item_padding_horizontal_material = 0x7f06002f;
    public static final int abc_panel_menu_list_width = 0x7f060030;
    public static final int abc_search_view_preferred_width = 0x7f060031;
    public static final int abc_search_view_text_min_width = 0x7f060008;
    public static final int abc_switch_padding = 0x7f060010;
    public static final int abc_text_size_body_1_material = 0x7f060032;
    public static final int abc_text_size_body_2_material = 0x7f060033;
    public static final int abc_text_size_button_material = 0x7f060034;
    public static final int abc_text_size_caption_material = 0x7f060035;
    public static final int abc_text_size_display_1_material = 0x7f060036;
    public static final int abc_text_size_display_2_material = 0x7f060037;
    public static final int abc_text_size_display_3_material = 0x7f060038;
    public static final int abc_text_size_display_4_material = 0x7f060039;
    public static final int abc_text_size_headline_material = 0x7f06003a;
    public static final int abc_text_size_large_material = 0x7f06003b;
    public static final int abc_text_size_medium_material = 0x7f06003c;
    public static final int abc_text_size_menu_material = 0x7f06003d;
    public static final int abc_text_size_small_material = 0x7f06003e;
    public static final int abc_text_size_subhead_material = 0x7f06003f;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f060005;
    public static final int abc_text_size_title_material = 0x7f060040;
    public static final int abc_text_size_title_material_toolbar = 0x7f060006;
    /**
     * The default_circle_, default_line_ and default_title_indicator groups take consecutive
     * indices 0x0041 through 0x004e in name order. Within this run, the name and the id order
     * agree.
     */
    public static final int default_circle_indicator_extra_spacing = 0x7f060041;
    public static final int default_circle_indicator_radius = 0x7f060042;
    public static final int default_circle_indicator_stroke_width = 0x7f060043;
    public static final int default_line_indicator_gap_width = 0x7f060044;
    public static final int default_line_indicator_line_width = 0x7f060045;
    public static final int default_line_indicator_stroke_width = 0x7f060046;
    public static final int default_title_indicator_clip_padding = 0x7f060047;
    public static final int default_title_indicator_footer_indicator_height = 0x7f060048;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f060049;
    public static final int default_title_indicator_footer_line_height = 0x7f06004a;
    public static final int default_title_indicator_footer_padding = 0x7f06004b;
    public static final int default_title_indicator_text_size = 0x7f06004c;
    public static final int default_title_indicator_title_padding = 0x7f06004d;
    public static final int default_title_indicator_top_padding = 0x7f06004e;
    /**
     * The four dialog_fixed entries take the contiguous run 0x0009 to 0x000c, just after
     * abc_search_view_text_min_width at 0x0008.
     */
    public static final int dialog_fixed_height_major = 0x7f060009;
    public static final int dialog_fixed_height_minor = 0x7f06000a;
    public static final int dialog_fixed_width_major = 0x7f06000b;
    public static final int dialog_fixed_width_minor = 0x7f06000c;
    public static final int dim_actionbar_ico_right = 0x7f06004f;
    public static final int disabled_alpha_material_dark = 0x7f060050;
    public static final int disabled_alpha_material_light = 0x7f060051;
    /**
     * This field holds the lowest index, 0x0000, so its id is exactly 0x7f060000. Code that scans
     * ids from this value upward reaches every dimension entry in this class by 0x7f060062.
     */
    public static final int home_tips_margin_top = 0x7f060000;
    public static final int notification_large_icon_height = 0x7f060052;
    public static final int notification_large_icon_width = 0x7f060053;
    public static final int notification_subtext_size = 0x7f060054;
    /**
     * The sso_ fields take indices 0x0055 to 0x005b in name order. Each resolves on its own, and
     * nothing in this class links them.
     */
    public static final int sso_btn_padding = 0x7f060055;
    public static final int sso_default_padding = 0x7f060056;
    public static final int sso_input_height = 0x7f060057;
    public static final int sso_padding_left_right = 0x7f060058;
    public static final int sso_padding_top = 0x7f060059;
    public static final int sso_text_normal_size = 0x7f06005a;
    public static final int sso_textsize_tip = 0x7f06005b;
    /**
     * The umeng_fb_ entries run from 0x005c to 0x0062 in name order, closing the index range.
     */
    public static final int umeng_fb_item_content_size = 0x7f06005c;
    public static final int umeng_fb_item_height = 0x7f06005d;
    public static final int umeng_fb_item_line_height = 0x7f06005e;
    public static final int umeng_fb_item_time_size = 0x7f06005f;
    public static final int umeng_fb_normal_size = 0x7f060060;
    public static final int umeng_fb_record_btn_text_size = 0x7f060061;
    /**
     * This field has the highest index in the class, 0x0062, which is 98. With entries counted
     * from zero, that accounts for all 99 constants with no gaps.
     */
    public static final int umeng_fb_spinner_padding_left = 0x7f060062;
}
