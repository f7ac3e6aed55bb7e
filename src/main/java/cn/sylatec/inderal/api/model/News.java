/*
 * Parses news responses into a News container whose newsList holds NewsItem entries.
 * parseNewsList, parseNewsInfo and parsePush throw ApiException from ErrorInfo unless "success" is
 * true, while parseBatch skips that check. In parseBatch, parseNewsList and parsePush the "data"
 * field is a string holding a JSON array, which is parsed a second time with new JSONArray.
 * parseNewsList also writes the total and page count into a PageBean the caller supplies and
 * builds each entry through parseNewsItem.
 */
package cn.sylatec.inderal.api.model;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.inderal.util.JsonFieldReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News implements Serializable {

    private static final long serialVersionUID = -2509826246890943295L;

    public List<NewsItem> newsList;

    /**
     * if is main news, from push
     */
    public String title;

    public String data;

    public int total;

    public boolean have_news;

    public String type;

    /**
     * Creating the list here lets every parser append without a null check, and a response with no
     * entries still leaves an empty list.
     */
    public News() {
        newsList = new ArrayList<NewsItem>();
    }

    /**
     * Builds items itself rather than through parseNewsItem, so topicId and tag stay unset;
     * malformed "data" text throws JSONException to the caller.
     */
    public static News parseBatch(JSONObject jsonObject) throws ApiException, JSONException {
        News news = new News();
        String data = JsonFieldReader.getString(jsonObject, "data");
        JSONArray array = new JSONArray(data);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = JsonFieldReader.getJSONObject(array, i);
            NewsItem item = new NewsItem();
            item.id = JsonFieldReader.getInt(obj, "id");
            item.title = JsonFieldReader.getString(obj, "title");
            item.description = JsonFieldReader.getString(obj, "description");
            item.cateId = JsonFieldReader.getInt(obj, "cateId");
            item.cateName = JsonFieldReader.getString(obj, "cateName");
            item.thumb = JsonFieldReader.getString(obj, "thumb");
            item.time = JsonFieldReader.getString(obj, "time");
            news.newsList.add(item);
        }
        return news;
    }

    /**
     * Reads only title and data; newsList stays empty.
     */
    public static News parseNewsInfo(JSONObject jsonObject) throws ApiException {
        if(!JsonFieldReader.getBoolean(jsonObject, "success", false)){
            ErrorInfo errorResponse = ErrorInfo.parse(jsonObject);
            throw new ApiException(errorResponse.getCode(), errorResponse.getMessage());
        }else {
            News news = new News();
            news.title = JsonFieldReader.getString(jsonObject, "title");
            news.data = JsonFieldReader.getString(jsonObject, "data");
            return news;
        }
    }

    public static NewsItem parseNewsItem(JSONObject jsonObject) {
        NewsItem item = new NewsItem();
        item.id = JsonFieldReader.getInt(jsonObject, "id");
        item.title = JsonFieldReader.getString(jsonObject, "title");
        item.description = JsonFieldReader.getString(jsonObject, "description");
        item.cateId = JsonFieldReader.getInt(jsonObject, "cateId");
        item.cateName = JsonFieldReader.getString(jsonObject, "cateName");
        item.thumb = JsonFieldReader.getString(jsonObject, "thumb");
        item.time = JsonFieldReader.getString(jsonObject, "time");
        item.topicId = JsonFieldReader.getString(jsonObject, "topicId");
        item.tag = JsonFieldReader.getInt(jsonObject, "tag");
        return item;
    }

    public static News parseNewsList(JSONObject jsonObject, PageBean pageBean)
            throws ApiException, JSONException {
        if (!JsonFieldReader.getBoolean(jsonObject, "success", false)) {
            ErrorInfo errorResponse = ErrorInfo.parse(jsonObject);
            throw new ApiException(errorResponse.getCode(),
                    errorResponse.getMessage());
        } else {
            News news = new News();
            news.total = JsonFieldReader.getInt(jsonObject, "count", 0);
            // A null pageBean skips the paging update; the items are still parsed.
            if (pageBean != null) {
                pageBean.setTotal(news.total);
                // Page count is total divided by size, rounded up: count 25 with size 10 gives 25
                // % 10 = 5, so 2 + 1 = 3 pages, and count 20 gives exactly 2. A size of 0 throws
                // ArithmeticException here.
                pageBean.setTotalPage(pageBean.getTotal() % pageBean.getSize() == 0 ? (pageBean
                        .getTotal() / pageBean.getSize())
                        : (pageBean.getTotal() / pageBean.getSize()) + 1);
            }
            String data = JsonFieldReader.getString(jsonObject, "data");
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = JsonFieldReader.getJSONObject(array, i);
                news.newsList.add(parseNewsItem(obj));
            }
            return news;
        }
    }

    public static News parsePush(JSONObject jsonObject) throws ApiException {
        if (!JsonFieldReader.getBoolean(jsonObject, "success", false)) {
            ErrorInfo errorResponse = ErrorInfo.parse(jsonObject);
            throw new ApiException(errorResponse.getCode(),
                    errorResponse.getMessage());
        }
        News n = new News();
        String data = JsonFieldReader.getString(jsonObject, "data");
        // Data whose trimmed text is at most two characters, such as an empty array "[]", leaves
        // have_news false and newsList empty.
        if (JsonFieldReader.getString(jsonObject, "data").trim().length() > 2) {
            n.have_news = true;
            JSONArray array;
            try {
                array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = JsonFieldReader.getJSONObject(array, i);
                    NewsItem item = new NewsItem();
                    item.id = JsonFieldReader.getInt(obj, "id");
                    item.recommend = JsonFieldReader.getString(obj, "recommend");
                    item.time = JsonFieldReader.getString(obj, "time");
                    item.cateId = JsonFieldReader.getInt(obj, "cateId");
                    item.pushType = JsonFieldReader.getInt(obj, "pushType");
                    item.newsId = JsonFieldReader.getLong(obj, "newsId");
                    n.newsList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return n;
    }
}
