// Stand-in for the Weibo SDK: a voice as the media of a Weibo post.
package com.sina.weibo.sdk.api;

public class VoiceObject extends MediaObject {
}
