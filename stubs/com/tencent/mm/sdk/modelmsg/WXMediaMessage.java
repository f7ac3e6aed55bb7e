// Stand-in for the WeChat open SDK: a message with a title, description, thumbnail and one
// media object (text, image, web page or app data).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** Common type of the objects a message can carry. */
    public interface MediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public MediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
