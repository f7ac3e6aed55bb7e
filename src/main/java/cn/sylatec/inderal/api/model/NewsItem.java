/*
 * Holds one news entry; each News parser fills a different subset of these fields, and none of
 * them sets isRead or code_type.
 */
package cn.sylatec.inderal.api.model;

import java.io.Serializable;

public class NewsItem implements Serializable {
    private static final long serialVersionUID = -3281699298309160180L;

    public int id;

    public String recommend;

    public String title;

    public String description;

    public String time;

    public String thumb;

    public int cateId;

    public String cateName;

    public String topicId;

    /**
     * 区分文章的类型
     * 0 就是普通文章
     * 1 指南
     * 2 公告
     * 3 广告文章
     * 4 文章推荐
     * 5 指南推荐
     * 6 指南汇总
     */
    public int tag;

    public boolean isRead;

    /**
     * 作为本地消息推送的消息类型
     */
    public int pushType;

    public long newsId;

    public int code_type;
}
