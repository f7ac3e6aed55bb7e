package cn.sylatec.common.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sylatec.inderal.MyApplication;

/**
 * 应用设置
 */
public class AppSettings {

    private static AppSettings instance;

    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings(MyApplication.appContext);
        }
        return instance;
    }

    /**
     * 保存启动页图片：图片地址和点击后打开的链接
     */
    public void setStartUpPicture(String picPath, String picUrl) {
        prefs.edit().putString("startup_pic_path", picPath).putString("startup_pic_url", picUrl).apply();
    }
}
