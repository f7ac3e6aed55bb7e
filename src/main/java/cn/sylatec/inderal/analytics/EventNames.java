/*
 * Holds the analytics event identifiers as static String fields, grouped by the screen actions
 * they name. Each value is a plain string of the kind EventTracker.trackEvent takes as its
 * eventName.
 */
package cn.sylatec.inderal.analytics;

public class EventNames {

    /**
     * Event name for a tap on the activation manager entry.
     */
    public static String activeManagerTap = "event_more_activeManager_tap";

    /**
     * The getInvited group covers the invite screen: opening it, its details and code, copying the
     * code, and each share channel.
     */
    public static String getInvitedTap = "event_more_getinvited_tap";
    public static String getInvitedDetailsTap = "event_more_getinvited_details_tap";
    public static String getInvitedCodeTap = "event_more_getinvited_code_tap";
    public static String getInvitedCodeCopyTap = "event_more_getinvited_code_copy_tap";
    public static String getInvitedWechatFriendsTap = "event_more_getinvited_wechatfriends_tap";
    public static String getInvitedWechatMomentsTap ="event_more_getinvited_wechatmoments_tap";
    public static String getInvitedQqTap = "event_more_getinvited_QQ_tap";
    public static String getInvitedWeiboTap = "event_more_getinvited_weibo_tap";
    public static String getInvitedSmsTap = "event_more_getinvited_sms_tap";
    public static String getInvitedCopyTap = "event_more_getinvited_copy_tap";

    /**
     * Event names for the go-pro prompt shown to an invitee and its confirm button.
     */
    public static String inviteeGoProTap = "event_more_inviteeGoPro_tap";
    public static String inviteeGoProConfirmTap = "event_more_inviteeGoPro_confirm_tap";
}
