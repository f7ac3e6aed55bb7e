package cn.sylatec.library.picture.provider;

import android.support.v4.content.FileProvider;

/**
 * 拍照时用于提供文件 URI 的 FileProvider
 */
public class DXYGalleryFileProvider extends FileProvider {
}
