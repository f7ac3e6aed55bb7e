/*
 * Serializable holder for a news query result: a type, a title, a raw data string, a flag for
 * whether new items exist, a count, a list of NewsItem entries and a success flag. Each field is
 * reached through its own getter and setter.
 */
package cn.sylatec.inderal.model.bean;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable{

    private static final long serialVersionUID = -5661240950804112633L;

    private String type;
    private String title;//推送的标题
    private String data;
    private boolean have_news;//true为有新消息 否则无新消息
    private int count;
    private List<NewsItem> newsList;
    private boolean success;

    public int getCount() {
        return count;
    }

    public String getData() {
        return data;
    }

    public List<NewsItem> getNewsList() {
        return newsList;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }


    /**
     * The have_news field is exposed through isHaveNews and setHaveNews.
     */
    public boolean isHaveNews() {
        return have_news;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHaveNews(boolean have_news) {
        this.have_news = have_news;
    }

    public void setNewsList(List<NewsItem> newsList) {
        this.newsList = newsList;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints only type, title, data, have_news and count. newsList and success are left out, and
     * data is printed without the quotes that wrap type and title.
     */
    @Override
    public String toString() {
        return "NewsBean{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", data=" + data +
                ", have_news=" + have_news +
                ", count=" + count +
                '}';
    }
}
