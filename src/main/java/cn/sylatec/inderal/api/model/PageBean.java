/*
 * Tracks paging as the current page, item total, page size and page count. getNextPage and
 * getLastPage move current in place, while getNextPageBean and getLastPageBean apply them to a
 * copy. The boundary tests compare current times size with total, so they never read totalPage,
 * which changes only through the constructors and setTotalPage.
 */
package cn.sylatec.inderal.api.model;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.inderal.util.JsonFieldReader;

import java.io.Serializable;

import org.json.JSONObject;

public class PageBean implements Serializable {

    private static final long serialVersionUID = -1852030944484894502L;

    private int current;

    private int total;

    private int size;

    private int totalPage;

    public PageBean() {
        this.current = 1;
        this.total = 0;
        this.size = 10;
        this.totalPage = 1;
    }

    public PageBean(int current) {
        this.current = current;
        this.total = 1;
        this.size = 10;
        this.totalPage = 1;
    }

    public PageBean(int current, int total, int size, int totalPage) {
        this.current = current;
        this.total = total;
        this.size = size;
        this.totalPage = totalPage;
    }

    /**
     * Copies current, total and size; totalPage keeps its default of 0.
     */
    public PageBean(PageBean pageBean) {
        this.current = pageBean.getCurrent();
        this.total = pageBean.getTotal();
        this.size = pageBean.getSize();
    }

    /**
     * Overwrites size, total and current from the JSON, with 10, 0 and 1 as fallbacks; totalPage
     * is left as it was.
     */
    public static void constructPageBean(PageBean pageBean,
                                         JSONObject jsonObject) throws ApiException {
        pageBean.size = JsonFieldReader.getInt(jsonObject, "size", 10);
        pageBean.total = JsonFieldReader.getInt(jsonObject, "total", 0);
        pageBean.current = JsonFieldReader.getInt(jsonObject, "current", 1);
    }

    public static PageBean getLastPageBean(PageBean b) {
        PageBean pageBean = new PageBean(b);
        pageBean.getLastPage();
        return pageBean;
    }


    public static PageBean getNextPageBean(PageBean b) {
        PageBean pageBean = new PageBean(b);
        pageBean.getNextPage();
        return pageBean;
    }

    public int getCurrent() {
        return current;
    }

    /**
     * Decrements and returns current when it is at least 1; below 1 it returns current unchanged.
     */
    public int getLastPage() {
        if (current >= 1) {
            return --current;
        } else {
            return current;
        }
    }

    /**
     * Increments while the pages so far do not yet cover all total items, which is the item
     * count and not totalPage.
     */
    public int getNextPage() {
        // With total 25 and size 10, page 2 steps to 3 because 20 < 25, and page 3 stays because
        // 30 is not below 25.
        if (current * size < total) {
            return ++current;
        } else {
            return current;
        }
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean isFirstPage() {
        return current <= 1;
    }

    public boolean isLastPage() {
        // Mirrors getNextPage: for a non-negative total this is true exactly when getNextPage
        // would leave current unchanged.
        return total >= 0 && current * size >= total;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * Copies total, size and current but leaves totalPage as it was.
     */
    public void setPageBean(PageBean pageBean) {
        this.total = pageBean.getTotal();
        this.size = pageBean.getSize();
        this.current = pageBean.getCurrent();
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
