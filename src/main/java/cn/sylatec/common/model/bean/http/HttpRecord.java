/*
 * Plain data holder pairing a category number with its list of records.
 */
package cn.sylatec.common.model.bean.http;

import cn.sylatec.common.model.bean.Records;

import java.util.List;

/**
 * 获取的做题记录
 */
public class HttpRecord {

    public String cateNo;

    public List<Records> records;
}
