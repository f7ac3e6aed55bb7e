/*
 * Init response: active state, expiry, message, four integer prices and a sign; string fields are
 * nullable.
 */
package cn.sylatec.common.model.bean

data class InitV2(
        val active: Int,
        val expireDate: String? = "",
        val activeMessage: String? = "",
        val priceOriginal: Int,
        val priceRenew: Int,
        val priceOriginalDiscount: Int,
        val priceRenewDiscount: Int,
        val sign: String? = ""
)
