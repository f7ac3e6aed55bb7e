/*
 * Plain holder of invite data, with public fields and no logic; ReplaceItem is a non-static inner
 * class, so each instance needs an enclosing InviteModel.
 */
package cn.sylatec.library.invite.model;

import java.util.ArrayList;

public class InviteModel {
    public String user_info;
    public String invite_info;
    public boolean success;
    public int inviteCount;
    public int rewardCount;
    public String inviteUrl;
    public String share_title;
    public String share_desc;
    public ArrayList<ReplaceItem> replace;

    public class ReplaceItem {
        public String name;
        public String value;
        public boolean isHighLight;
    }
}
