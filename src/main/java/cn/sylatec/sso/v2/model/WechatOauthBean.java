/*
 * Holds the fields of a WeChat OAuth token response and makes them Parcelable so they can be
 * passed between Android components. Gson maps the JSON keys access_token and openid onto
 * camel-case fields through @SerializedName. writeToParcel and the Parcel constructor, reached
 * through CREATOR, copy the four strings in one fixed order.
 */
package cn.sylatec.sso.v2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WechatOauthBean implements Parcelable {

    public String errcode;
    public String errmsg;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("openid")
    public String openId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read by position, so this write order of errcode, errmsg, accessToken and
        // openId must match the read order in the Parcel constructor.
        dest.writeString(this.errcode);
        dest.writeString(this.errmsg);
        dest.writeString(this.accessToken);
        dest.writeString(this.openId);
    }

    public WechatOauthBean() {
    }

    protected WechatOauthBean(Parcel in) {
        this.errcode = in.readString();
        this.errmsg = in.readString();
        this.accessToken = in.readString();
        this.openId = in.readString();
    }

    public static final Parcelable.Creator<WechatOauthBean> CREATOR = new Parcelable.Creator<WechatOauthBean>() {
        @Override
        public WechatOauthBean createFromParcel(Parcel source) {
            return new WechatOauthBean(source);
        }

        @Override
        public WechatOauthBean[] newArray(int size) {
            return new WechatOauthBean[size];
        }
    };
}
