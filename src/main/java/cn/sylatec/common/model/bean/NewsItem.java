/*
 * Serializable news-feed entry holding ids, category, tag, title, thumbnail, description, publish
 * time, read flag, topic and push details, plus an activation-code type.
 */
package cn.sylatec.common.model.bean;

import java.io.Serializable;

/**
 * 指南针item.
 *
 */
public class NewsItem implements Serializable {

	private static final long serialVersionUID = -3281699298309160180L;

	public long newsId;

	public int id;

	/** 分类id */
	public int cateId;

	/** 分类名称 */
	public String cateName;

	public int tag;

	public String title;

	public String thumb;

	public String description;

	public String recommend;

	// 发布日期
	public String time;

	// 是否已阅读
	public boolean isRead;

	public String topicId;

	public int pushType;

	/**
	 * 激活码类型
	 */
	public int code_type;
}
