/*
 * Holds a share error's numeric code, short message and detail text as public fields, all set by
 * the one constructor.
 */
package cn.sylatec.share.entity;

/**
 * 分享错误信息处理  
 */
public class Error {
	public int errorCode;            // 错误编码
	public String errorMessage;  // 错误信息
	public String errorDetail;     // 错误详情
	
	// 分享异常 / 错误处理
	public Error(int errorCode,String errorMessage,String errorDetail){
			this.errorMessage=errorMessage;
			this.errorCode=errorCode;
			this.errorDetail=errorDetail;
	}
}
