// Stand-in for the Weibo SDK: a music as the media of a Weibo post.
package com.sina.weibo.sdk.api;

public class MusicObject extends MediaObject {
}
