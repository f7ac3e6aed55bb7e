// Stand-in for the Weibo SDK: common fields of the media a Weibo post can carry (web page,
// music, video, voice).
package com.sina.weibo.sdk.api;

public class MediaObject {

    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
    public String defaultText;
}
