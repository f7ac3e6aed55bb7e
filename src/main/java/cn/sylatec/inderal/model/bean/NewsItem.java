/*
 * Serializable news entry with public fields and no logic; it carries both a long newsId and a
 * separate int id, plus an isRead flag that starts false.
 */
package cn.sylatec.inderal.model.bean;

import java.io.Serializable;

public class NewsItem implements Serializable {

    private static final long serialVersionUID = -3281699298309160180L;

    public String time;
    public long newsId;
    public String title;
    public String thumb;
    public String description;
    public String recommend;
    public int id;
    public int cateId;
    public String cateName;
    //推送类型
    public int pushType;
    public int tag;
    public int code_type;

    public String topicId;
    public boolean isRead;
}
