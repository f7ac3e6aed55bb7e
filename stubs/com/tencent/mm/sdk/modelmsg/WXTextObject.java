// Stand-in for the WeChat open SDK: plain text content of a message.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.MediaObject {

    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
