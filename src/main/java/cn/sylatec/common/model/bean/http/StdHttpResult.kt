/*
 * Wraps one HTTP response item with a success flag; results may be null.
 */
package cn.sylatec.common.model.bean.http

data class StdHttpResult<T>(val success: Boolean = false, val results: Results<T>?)
{
    data class Results<out T>(val item: T)
}
