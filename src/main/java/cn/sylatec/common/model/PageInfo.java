/*
 * Holds the paging state for a list: the current page (starting at 1), a page size of 10, the
 * total item count and the page count. TopicList.parsePage fills in the total and the page count
 * from a response, and callers read isFirstPage and isLastPage and step forward with nextPage.
 */
package cn.sylatec.common.model;

import java.io.Serializable;

public class PageInfo implements Serializable {
    private int page = 1;
    private int total = 0;
    private int pageSize = 10;
    private int pages = 1;

    public PageInfo() {
    }

    public PageInfo(int page, int total, int pageSize, int pages) {
        this.page = page;
        this.total = total;
        this.pageSize = pageSize;
        this.pages = pages;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isFirstPage() {
        return page <= 1;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isLastPage() {
        // The page is the last once the pages shown cover the total. For example, page 3 with
        // pageSize 10 and total 25 gives 30 >= 25, so true; a total of 0 makes page 1 the last.
        if (total >= 0 && this.page * this.pageSize >= total) {
            return true;
        } else {
            return false;
        }
    }

    public int nextPage() {
        // The guard is page <= pages, so page can reach pages + 1. With pages 2, page 2 becomes 3,
        // and later calls leave it at 3.
        if (page <= pages) {
            page++;
        }
        return page;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }
}
