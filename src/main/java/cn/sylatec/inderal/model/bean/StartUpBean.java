/*
 * Wraps a startup response: parseJson copies the data and success fields out of a Gson object, and
 * getPicUrl separately reads the data string as a JSON array to pull picPath and picUrl from its
 * first element.
 */
package cn.sylatec.inderal.model.bean;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartUpBean {
    public String data;
    public boolean success;

    /**
     * Each field is set only when its key is present, so a missing key leaves data null and
     * success false.
     */
    public static StartUpBean parseJson(JsonObject jsonObject){
        StartUpBean startUpBean=new StartUpBean();
        if (jsonObject.has("data")){
            startUpBean.data=jsonObject.get("data").getAsString();
        }
        if (jsonObject.has("success")){
            startUpBean.success=jsonObject.get("success").getAsBoolean();
        }
        return startUpBean;
    }

    //解析图片信息
    public static PictureUrlBean getPicUrl(String data){
        // Parse errors are swallowed, so empty input, an empty array or malformed JSON all return
        // a bean with both fields left as empty strings.
        PictureUrlBean pictureUrlBean=new PictureUrlBean();
        try {
            if (!TextUtils.isEmpty(data)){
                JSONArray jsonArray=new JSONArray(data);
                // Only element 0 is read; any later elements are ignored.
                if (jsonArray.length()>0){
                    JSONObject jsonObject=jsonArray.getJSONObject(0);
                    if (jsonObject.has("picPath")){
                        pictureUrlBean.picPath=jsonObject.getString("picPath");
                    }
                    if (jsonObject.has("picUrl")){
                        pictureUrlBean.picUrl=jsonObject.getString("picUrl");
                    }
                }
            }
        } catch (JSONException e) {
        }
        return pictureUrlBean;
    }

    public static class PictureUrlBean{
        /**
         * These empty defaults stand whenever a key is absent or parsing fails.
         */
        public String picPath="";
        public String picUrl="";
    }
}
