// Stand-in for the Weibo SDK: a web page as the media of a Weibo post.
package com.sina.weibo.sdk.api;

public class WebpageObject extends MediaObject {
}
