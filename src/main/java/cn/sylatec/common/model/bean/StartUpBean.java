/*
 * Deprecated helpers for start-up check replies. parseJson copies "data" and "success" from a Gson
 * JsonObject when they are present, leaving null and false otherwise. getPicUrl reads picPath and
 * picUrl from the first object of a JSON array string.
 */
package cn.sylatec.common.model.bean;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动时检测更新的bean.
 *
 */
@Deprecated
public class StartUpBean {

    public boolean success;
    public String data;

    /**
     * 将后台接口返回的json对象转成对象
     * @param json json对象
     * @return StartUpBean类
     */
    public static StartUpBean parseJson(JsonObject json){
        StartUpBean entity = new StartUpBean();
        if(json.has("data")){
            // If data is a nested JSON object, getAsString throws UnsupportedOperationException,
            // which this method does not catch.
            entity.data = json.get("data").getAsString();
        }
        if(json.has("success")){
            entity.success = json.get("success").getAsBoolean();
        }
        return entity;
    }

    public static class PictureUrlBean{
        /**
         * The empty-string defaults give callers "" rather than null for any missing key.
         */
        public String picPath = "";
        public String picUrl = "";
    }

    /**
     * 将启动弹窗图片地址转换成对象PictureUrlBean
     * @param str 图片地址的json数组字符串
     * @return PictureUrlBean类
     */
    public static PictureUrlBean getPicUrl(String str){
        PictureUrlBean entity = new PictureUrlBean();
        // Null or empty input, an empty array and malformed JSON all return the default bean; a
        // JSONException after picPath was read leaves picPath filled and picUrl empty.
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONArray urlArray = new JSONArray(str);
                if (urlArray.length() > 0) {
                    // Only the first element is used, and later ones are ignored.
                    JSONObject object = urlArray.getJSONObject(0);
                    if (object.has("picPath")) {
                        entity.picPath = object.getString("picPath");
                    }
                    if (object.has("picUrl")) {
                        entity.picUrl = object.getString("picUrl");
                    }
                }
            }
        } catch (JSONException e) {
        }
        return entity;
    }
}
