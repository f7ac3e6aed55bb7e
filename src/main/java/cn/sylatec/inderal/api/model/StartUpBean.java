/*
 * Reads a startup response into data and success, and pulls picture paths out of a JSON array
 * string. parseJson works on a Gson JsonObject, while getPicUrl parses the text with org.json.
 */
package cn.sylatec.inderal.api.model;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartUpBean {

    public String data;

    public boolean success;

    public static StartUpBean parseJson(JsonObject jsonObject) {
        StartUpBean startUpBean = new StartUpBean();
        // Missing keys leave data null and success false.
        if (jsonObject.has("data")) {
            startUpBean.data = jsonObject.get("data").getAsString();
        }

        if (jsonObject.has("success")) {
            startUpBean.success = jsonObject.get("success").getAsBoolean();
        }

        return startUpBean;
    }

    /**
     * Only the first array element is read. Null comes back for an empty or null string, an empty
     * array, or text that fails to parse, and an element lacking picPath or picUrl leaves that
     * field null.
     */
    public static PictureUrlBean getPicUrl(String json) {
        try {
            PictureUrlBean pictureUrlBean = new PictureUrlBean();
            if (!TextUtils.isEmpty(json)) {
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray.length() > 0) {
                    JSONObject obj = jsonArray.getJSONObject(0);
                    if (obj.has("picPath")) {
                        pictureUrlBean.picPath = obj.getString("picPath");
                    }
                    if (obj.has("picUrl")) {
                        pictureUrlBean.picUrl = obj.getString("picUrl");
                    }
                    return pictureUrlBean;
                }
            }
        } catch (JSONException e) {
            // 解析失败时返回 null
        }
        return null;
    }

    public static class PictureUrlBean {

        public String picPath;

        public String picUrl;
    }
}
