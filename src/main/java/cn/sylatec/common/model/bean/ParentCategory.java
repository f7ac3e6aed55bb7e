/*
 * Groups one parent Category with its child categories for a two-level category list.
 */
package cn.sylatec.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 题库分类父类.
 *
 */
public class ParentCategory implements Serializable {

	private static final long serialVersionUID = -5704569341618830854L;

	/** 父类 */
	public Category parent;

	/** 子类 */
	public List<Category> list;

}
