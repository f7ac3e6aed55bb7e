package cn.sylatec.common.model.bean.http

import cn.sylatec.sso.model.ErrorInfo

/**
 * Envelope of a reply whose payload is data. When success is false, error holds the server's code
 * and message.
 */
data class HttpResult<T>(val success: Boolean = false, val data: T? = null, val error: ErrorInfo? = null)
