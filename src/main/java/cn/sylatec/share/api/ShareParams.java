/*
 * Carries what is to be shared: the kind, numbered 1 to 5 as the class comment lists and fixed at
 * construction, plus an optional title, text, link, image URL and local image path. Because it is
 * Serializable, it can be put into a Bundle or Intent extra.
 */
package cn.sylatec.share.api;

import java.io.Serializable;

/**
 * 分享参数：类型 1 文本，2 图片，3 链接，4 音乐，5 视频
 */
public class ShareParams implements Serializable {

    /**
     * Kept fixed so a serialized instance still reads back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private int type;
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private String imagePath;

    public ShareParams(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
