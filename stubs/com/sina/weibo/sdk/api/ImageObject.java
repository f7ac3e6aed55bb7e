// Stand-in for the Weibo SDK: the image of a Weibo post.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    public Bitmap image;
    public String imagePath;

    public void setImageObject(Bitmap bitmap) {
        this.image = bitmap;
    }
}
