/*
 * Carries a WeChat user profile and makes it Parcelable so it can be passed in Intents or Bundles.
 * The profile holds the nickname, avatar URL, open and union ids, sex, location and privilege
 * list. writeToParcel and the protected Parcel constructor, invoked through CREATOR, move all
 * eleven fields in one fixed order and use matching int, string and list calls.
 */
package cn.sylatec.sso.v2.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WechatUserInfoBean implements Parcelable {

    public int errcode;
    public int errmsg;
    public String nickname;
    public String headimgurl;
    public String openid;
    public int sex;
    public String province;
    public String city;
    public String country;
    public List<String> privilege;
    public String unionid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is written by position, and the constructor below reads them back in exactly
        // this order. A new field must therefore be added at the same slot in both places, or
        // every field after it is read wrongly.
        dest.writeInt(this.errcode);
        dest.writeInt(this.errmsg);
        dest.writeString(this.nickname);
        dest.writeString(this.headimgurl);
        dest.writeString(this.openid);
        dest.writeInt(this.sex);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeStringList(this.privilege);
        dest.writeString(this.unionid);
    }

    public WechatUserInfoBean() {
    }

    protected WechatUserInfoBean(Parcel in) {
        this.errcode = in.readInt();
        this.errmsg = in.readInt();
        this.nickname = in.readString();
        this.headimgurl = in.readString();
        this.openid = in.readString();
        this.sex = in.readInt();
        this.province = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        // This pairs with writeStringList above, so a null privilege list that was written comes
        // back as null here.
        this.privilege = in.createStringArrayList();
        this.unionid = in.readString();
    }

    public static final Parcelable.Creator<WechatUserInfoBean> CREATOR = new Parcelable.Creator<WechatUserInfoBean>() {
        @Override
        public WechatUserInfoBean createFromParcel(Parcel source) {
            return new WechatUserInfoBean(source);
        }

        @Override
        public WechatUserInfoBean[] newArray(int size) {
            return new WechatUserInfoBean[size];
        }
    };
}
