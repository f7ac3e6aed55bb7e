/*
 * One grid cell; the camera constructor leaves path null and the picture constructor leaves
 * isCamera false, so callers test isCamera before using path.
 */
package cn.sylatec.library.picture.model;

/**
 * 相册网格中的一格：一张图片，或第一格的拍照入口
 */
public class GalleryItem {

    public String path;
    public boolean isSelected;
    public boolean isCamera;

    public GalleryItem(boolean isCamera) {
        this.isCamera = isCamera;
    }

    public GalleryItem(String path, boolean isSelected) {
        this.path = path;
        this.isSelected = isSelected;
    }
}
