/*
 * Ad picture response with a success flag and data, plus a path and URL holder.
 */
package cn.sylatec.common.model.bean

/**
 * Describe: 广告图片
 */
data class AdPicture(val success: Boolean, val data: String) {

    data class PictureUrl(var picPath: String = "", var picUrl: String = "")
}
