// Stand-in for the Weibo SDK: a video as the media of a Weibo post.
package com.sina.weibo.sdk.api;

public class VideoObject extends MediaObject {
}
