// Stand-in for the WeChat open SDK: app data carried by a message WeChat asks the app to show.
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.MediaObject {

    public String extInfo;
}
