/*
 * Holds the default OAuth scope list and the redirect URL used for Weibo authorization, as shared
 * constants.
 */
package cn.sylatec.share;

public class DxyShareConstants {

    //sina
    public static final String SCOPE_DEFAULT = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    public static final String DXY_REDIRECT_URL_DEFAULT = "https://api.weibo.com/oauth2/default.html";
}
