/*
 * Plain mutable holder for one platform's share settings, with fields matching the XML attributes
 * Config.readShare copies into it: tag, numeric id, appKey, sort order and redirect URL.
 */
package cn.sylatec.share.entity;

/**
 * 分享数据的封装类,保存 appKey,id,redirectUrl,sort.tag
 * 通过 Config 类读取 xml 的数据 
 */
public class Share {
	private String appKey;
	private int id;
	private String redirectUrl;
	/**
	 * Parsed from the XML as an int; no range or uniqueness is enforced here.
	 */
	private int sort;
	private String tag;
	
	public String getAppKey() {
		return appKey;
	}
	
	public int getId() {
		return id;
	}
	
	public String getRedirectUrl() {
		return redirectUrl;
	}
	
	public int getSort() {
		return sort;
	}
	
	public String getTag() {
		return tag;
	}
	
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	
	public void setSort(int sort) {
		this.sort = sort;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
}
