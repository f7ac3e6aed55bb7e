/*
 * Holds the count and keyword that CheckTask reads directly through package access.
 */
package cn.sylatec.inderal.task;

public class Query {
    String keyword;
    int count;
    public Query(int count, String keyword) {
        this.keyword = keyword;
        this.count = count;
    }
}
