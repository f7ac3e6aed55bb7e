// Stand-in for the WeChat open SDK: image content of a message, as encoded bytes.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.MediaObject {

    public byte[] imageData;
}
