/*
 * Integer codes for the kinds of share failure: unsupported method, app not installed, missing
 * parameter, no network.
 */
package cn.sylatec.share.utils;

/**
 * 分享错误信息类别
 * 
 */
public class ErrorUtil {
	public static final int NOT_SUPPORT = 1;      // 不支持的分享方式
	public static final int NOT_INSTALL = 2;      // 应用未安装
	public static final int MISSING_PARAM = 3;    // 缺少必要的参数
	public static final int NO_NETWORK=4; 		// 没有网络
}
