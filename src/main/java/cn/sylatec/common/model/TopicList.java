/*
 * Parses article-list responses. parsePage checks the "success" flag and throws an SsoException
 * built from ErrorInfo when it is false. Otherwise it reads "count", writes the total and page
 * count into the supplied PageInfo, and turns the "data" field into TopicItem objects through
 * parseTopic. parseResult makes the same success check but keeps only the raw "title" and "data"
 * strings.
 */
package cn.sylatec.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoException;

public class TopicList implements Serializable {
    /**
     * items is filled with TopicItem objects by parsePage only; title and data are set only by
     * parseResult, and count only by parsePage.
     */
    @SuppressWarnings("rawtypes")
    public List items = new ArrayList();
    public String title;
    public String data;
    public int count;

    @SuppressWarnings("rawtypes")
    public static TopicList parsePage(JSONObject jsonObject, PageInfo page) throws SsoException, JSONException {
        boolean success = CommonUtils.optBoolean(jsonObject, "success", false);
        if (!success) {
            ErrorInfo error = ErrorInfo.parse(jsonObject);
            throw new SsoException(error.getCode(), error.getMessage());
        }
        TopicList list = new TopicList();
        list.count = CommonUtils.optInt(jsonObject, "count", 0);
        // The page count is count divided by pageSize, rounded up. Count 25 with pageSize 10
        // leaves remainder 5, so 25 / 10 + 1 = 3 pages; count 20 gives exactly 2; count 0 gives 0
        // pages.
        if (page != null) {
            page.setTotal(list.count);
            page.setPages(page.getTotal() % page.getPageSize() == 0 ? page.getTotal() / page.getPageSize() : page.getTotal()
                    / page.getPageSize() + 1);
        }
        // "data" is read as a string and parsed again, so it must hold JSON array text. Malformed
        // text throws JSONException to the caller.
        JSONArray dataArray = new JSONArray(CommonUtils.optString(jsonObject, "data"));
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject jsonItem = CommonUtils.getJsonObjectAt(dataArray, i);
            TopicItem item = parseTopic(jsonItem);
            list.items.add(item);
        }
        return list;
    }

    /**
     * JSON keys mostly match field names, except "thumb", which goes to imageUrl, and "time",
     * which goes to date.
     */
    public static TopicItem parseTopic(JSONObject jsonItem) {
        TopicItem item = new TopicItem();
        item.id = CommonUtils.optIntZero(jsonItem, "id");
        item.title = CommonUtils.optString(jsonItem, "title");
        item.description = CommonUtils.optString(jsonItem, "description");
        item.cateId = CommonUtils.optIntZero(jsonItem, "cateId");
        item.cateName = CommonUtils.optString(jsonItem, "cateName");
        item.imageUrl = CommonUtils.optString(jsonItem, "thumb");
        item.date = CommonUtils.optString(jsonItem, "time");
        item.topicId = CommonUtils.optString(jsonItem, "topicId");
        item.tag = CommonUtils.optIntZero(jsonItem, "tag");
        return item;
    }

    public static TopicList parseResult(JSONObject rsp) throws SsoException {
        boolean success = CommonUtils.optBoolean(rsp, "success", false);
        if (!success) {
            ErrorInfo error = ErrorInfo.parse(rsp);
            throw new SsoException(error.getCode(), error.getMessage());
        }
        TopicList list = new TopicList();
        list.title = CommonUtils.optString(rsp, "title");
        list.data = CommonUtils.optString(rsp, "data");
        return list;
    }

}
