package cn.sylatec.inderal.adapter;

import cn.sylatec.inderal.activation.model.CodeRecord;

import java.util.List;

/**
 * One top-level category (item, whose name is its cateNo) with the chapters under it (children,
 * CodeRecords whose name is the chapter's cateNo).
 */
public class ChapterGroup {

	public CodeRecord item;

	public List children;

}
