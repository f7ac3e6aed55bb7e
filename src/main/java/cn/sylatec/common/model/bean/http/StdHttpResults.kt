/*
 * Wraps a list of HTTP response items with a success flag; results may be null.
 */
package cn.sylatec.common.model.bean.http

data class StdHttpResults<T>(val success: Boolean = false, val results: Results<T>?)
{
    data class Results<T>(val items: ArrayList<T>)
}
