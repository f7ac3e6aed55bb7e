/*
 * Describes one entry of a share list (platform, icon resource id, display name and sort
 * position). Comparable on sort, so a list of items can be ordered by that value.
 */
package cn.sylatec.share.entity;

import cn.sylatec.share.Platform;

public class ShareItem implements Comparable<ShareItem>{
	
	private Platform platform;
	private int icon;
	private String name;
	private int sort;
	

	@Override
	public int compareTo(ShareItem shareItem) {
		// Ascending by sort: an item with sort 2 against one with sort 5 gives -3, so the sort-2
		// item comes first; equal sorts compare as 0.
		return this.sort - shareItem.sort;
	}
	
	public int getIcon() {
		return icon;
	}
	
	public String getName() {
		return name;
	}
	public Platform getPlatform() {
		return platform;
	}
	public int getSort() {
		return sort;
	}
	
	
	public void setIcon(int icon) {
		this.icon = icon;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPlatform(Platform platform) {
		this.platform = platform;
	}
	
	public void setSort(int sort) {
		this.sort = sort;
	}
}
