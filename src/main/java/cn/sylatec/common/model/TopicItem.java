package cn.sylatec.common.model;

import java.io.Serializable;

/**
 * One article of a topic list, as TopicList.parseTopic reads it: the server's "thumb" is kept as
 * imageUrl and its "time" as date.
 */
public class TopicItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String title;
    public String description;
    public int cateId;
    public String cateName;
    public String imageUrl;
    public String date;
    public String topicId;
    public int tag;
}
