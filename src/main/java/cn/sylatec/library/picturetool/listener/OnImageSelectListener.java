package cn.sylatec.library.picturetool.listener;

import android.net.Uri;

/**
 * 图片网格把选择结果告诉所在的页面
 */
public interface OnImageSelectListener {

    /** 单选或拍照：加入这张图片并结束选择 */
    void addSelectedPath(String path);

    /** 多选中选中一张 */
    void selectPath(String path);

    /** 多选中取消一张 */
    void deselectPath(String path);

    /** 拍照得到的图片 */
    void addSelectedUri(Uri uri);
}
