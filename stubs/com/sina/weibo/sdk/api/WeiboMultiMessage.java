// Stand-in for the Weibo SDK: a Weibo post made of text, an image and a media object.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public MediaObject mediaObject;
}
