/*
 * Converts a JSON response into a list of AppInfo entries, one for each element of its "data"
 * array. Name, description, icon path, download URL and position are copied through the
 * CommonUtils opt helpers. The list is declared raw, so callers cast it to List<AppInfo>.
 */
package cn.sylatec.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.sylatec.sso.util.CommonUtils;

public class AppInfo implements Serializable {
    public String name;
    public String desc;
    public String iconPath;
    public String downloadUrl;
    public int position;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List parseAppList(JSONObject json) {
        List list = new ArrayList();
        JSONArray dataArray = CommonUtils.optJsonArray(json, "data");
        // Entries keep the order of the "data" array, and an empty array yields an empty list.
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject jsonObject = CommonUtils.getJsonObjectAt(dataArray, i);
            AppInfo item = new AppInfo();
            item.name = CommonUtils.optString(jsonObject, "name");
            item.desc = CommonUtils.optString(jsonObject, "desc");
            item.iconPath = CommonUtils.optString(jsonObject, "iconPath");
            item.downloadUrl = CommonUtils.optString(jsonObject, "downloadUrl");
            item.position = CommonUtils.optIntZero(jsonObject, "position");
            list.add(item);
        }
        return list;

    }

}
