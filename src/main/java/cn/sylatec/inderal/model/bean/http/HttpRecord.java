/*
 * Groups a list of Records under a category number string.
 */
package cn.sylatec.inderal.model.bean.http;

import cn.sylatec.inderal.model.bean.Records;

import java.util.List;

public class HttpRecord {
    public String cateNo;
    public List<Records> records;
}
