/*
 * Shows preview images by handing PicturePagerAdapter one file URI per image, in list order, so
 * page n is image n.
 */
package cn.sylatec.library.picturetool.adapter;

import android.support.v4.app.FragmentManager;

import cn.sylatec.common.component.picture.PicturePagerAdapter;
import cn.sylatec.library.picturetool.model.PreviewImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览页的图片：本地文件交给 PicturePagerAdapter 的 PictureFragment 展示
 */
public class PreviewPagerAdapter extends PicturePagerAdapter {

    public PreviewPagerAdapter(FragmentManager fm, List<PreviewImage> images) {
        super(fm, toUris(images));
    }

    private static List<String> toUris(List<PreviewImage> images) {
        List<String> uris = new ArrayList<String>();
        for (PreviewImage image : images) {
            uris.add("file://" + image.path);
        }
        return uris;
    }
}
