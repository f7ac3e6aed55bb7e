/*
 * Bookmark position made of a chapter or group number and a page number, both kept as strings, on
 * top of the BaseBean fields.
 */
package cn.sylatec.common.model.bean;

/**
 * 书签.
 *
 */
public class BookMark extends BaseBean {

    private String cateNo;//章节(分组)
    private String pageNo;//页码

    public String getCateNo() {
        return cateNo;
    }

    public void setCateNo(String cateNo) {
        this.cateNo = cateNo;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
}
