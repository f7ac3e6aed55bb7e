/*
 * Gives the error a failed HttpResult carries, or ErrorInfo(-1, "") when it has none.
 */
package cn.sylatec.common.util

import cn.sylatec.common.model.bean.http.HttpResult
import cn.sylatec.sso.model.ErrorInfo

/**
 * 解析失败回复中的错误码和错误信息
 */
object ErrorParser {

    @JvmStatic
    fun parse(result: HttpResult<*>): ErrorInfo = result.error ?: ErrorInfo(-1, "")
}
