/*
 * Parses a "data" array into a list of Category objects after a success check, and throws
 * ApiException built from ErrorInfo otherwise.
 */
package cn.sylatec.inderal.api.model;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.inderal.util.JsonFieldReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Category implements Serializable {

    /**
     * 索引
     */
    public String cateNo;

    /**
     * 完成率
     */
    public String cr;

    /**
     * 标题
     */
    public String name;

    public int type;

    public int s;

    public String prefix;

    public int doneNum;

    public String per_cr;

    public int totalNum;

    /**
     * Only cateNo (from key "n") and cr are filled; name, type, s, prefix, doneNum, per_cr and
     * totalNum keep their defaults. An empty "data" array yields an empty list, not null.
     */
    public static List<Category> parse(JSONObject jsonObject) throws ApiException {
        if (!JsonFieldReader.getBoolean(jsonObject, "success", false)) {
            ErrorInfo errorResponse = ErrorInfo.parse(jsonObject);
            throw new ApiException(errorResponse.getCode(), errorResponse.getMessage());
        }
        List<Category> categories = new ArrayList<Category>();
        JSONArray list = JsonFieldReader.getJSONArray(jsonObject, "data");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = JsonFieldReader.getJSONObject(list, i);
            Category category = new Category();
            category.cateNo = JsonFieldReader.getString(item, "n");
            category.cr = JsonFieldReader.getString(item, "cr");
            categories.add(category);
        }
        return categories;
    }
}
