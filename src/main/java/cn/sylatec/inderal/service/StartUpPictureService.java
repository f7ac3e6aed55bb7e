/*
 * Fetches the splash-screen picture in the background and saves the first entry's path and URL
 * into AppSettings. The response's data field is itself JSON, which Gson decodes into an array of
 * picture entries.
 */
package cn.sylatec.inderal.service;

import android.app.IntentService;
import android.content.Intent;

import cn.sylatec.common.model.bean.AdPicture;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.common.model.remote.ApiClient;
import cn.sylatec.common.util.rx.SimpleSubscriber;

import com.google.gson.Gson;

/**
 * 加载启动页面图片
 */
public class StartUpPictureService extends IntentService {

    public StartUpPictureService() {
        super("StartUpPictureService");
    }

    @Override protected void onHandleIntent(Intent intent) {
        ApiClient.getInstance().getStartUpPicture().subscribe(new SimpleSubscriber<AdPicture>(){

            @Override public void onNext(AdPicture adPicture) {
                saveStartUpPicture(adPicture);
            }

            private void saveStartUpPicture(AdPicture adPicture) {
                // A null or unsuccessful response keeps the previously stored picture. An empty
                // array does the same, because only urls[0] is ever saved.
                if (adPicture != null && adPicture.getSuccess()) {
                    Gson gson = new Gson();
                    AdPicture.PictureUrl[]  urls =  gson.fromJson(adPicture.getData(), AdPicture.PictureUrl[].class);

                    if (urls.length > 0){
                        AdPicture.PictureUrl pictureUrl = urls[0];
                        AppSettings.getInstance().setStartUpPicture(pictureUrl.getPicPath(),pictureUrl.getPicUrl());
                    }
                }

            }
        });
    }
}
