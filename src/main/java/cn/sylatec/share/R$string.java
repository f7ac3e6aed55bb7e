/*
 * Gives int identifiers for string resources, which callers resolve to text at run time; the field
 * value is the key, never the text. Fields are listed by name while their values jump between
 * ranges. For example, app_name at 2131165395 sits between abc_toolbar_collapse_description at
 * 2131165292 and copy_url at 2131165222.
 */
package cn.sylatec.share;

/**
 * Like the other classes here, it holds only constants, each copied into callers at compile time,
 * so a value change needs the callers rebuilt.
 */
public final class R$string {
    public static final int abc_action_bar_home_description = 2131165184;
    public static final int abc_action_bar_home_description_format = 2131165289;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165290;
    public static final int abc_action_bar_up_description = 2131165185;
    public static final int abc_action_menu_overflow_description = 2131165186;
    public static final int abc_action_mode_done = 2131165187;
    public static final int abc_activity_chooser_view_see_all = 2131165188;
    public static final int abc_activitychooserview_choose_application = 2131165189;
    public static final int abc_search_hint = 2131165291;
    public static final int abc_searchview_description_clear = 2131165190;
    public static final int abc_searchview_description_query = 2131165191;
    public static final int abc_searchview_description_search = 2131165192;
    public static final int abc_searchview_description_submit = 2131165193;
    public static final int abc_searchview_description_voice = 2131165194;
    public static final int abc_shareactionprovider_share_with = 2131165195;
    public static final int abc_shareactionprovider_share_with_application = 2131165196;
    public static final int abc_toolbar_collapse_description = 2131165292;
    public static final int app_name = 2131165395;
    public static final int copy_url = 2131165222;
    /**
     * The dxy_ strings run consecutively from 2131165223 to 2131165233, one value per field, and
     * missing_parameters, qq and qzone continue the run to 2131165236.
     */
    public static final int dxy_copy_cancel = 2131165223;
    public static final int dxy_copy_failed = 2131165224;
    public static final int dxy_copy_success = 2131165225;
    public static final int dxy_share = 2131165226;
    public static final int dxy_share_cancel = 2131165227;
    public static final int dxy_share_failed = 2131165228;
    public static final int dxy_share_image_not_null = 2131165229;
    public static final int dxy_share_success = 2131165230;
    public static final int dxy_share_title_not_null = 2131165231;
    public static final int dxy_share_to = 2131165232;
    public static final int dxy_share_url_not_null = 2131165233;
    public static final int missing_parameters = 2131165234;
    public static final int qq = 2131165235;
    public static final int qzone = 2131165236;
    /**
     * sinaweibo, wechat and wechatmoments sit outside that run, at 2131165201, 2131165204 and
     * 2131165206, so similar-looking labels do not have contiguous identifiers.
     */
    public static final int sinaweibo = 2131165201;
    public static final int status_bar_notification_info_overflow = 2131165716;
    public static final int wechat = 2131165204;
    public static final int wechat_not_install = 2131165287;
    public static final int wechatmoments = 2131165206;
}
