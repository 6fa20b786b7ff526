/*
 * Serializable coupon with spend and discount limits, validity dates, a currency and a state
 * string.
 */
package com.raldevio.shop.beans

import com.seltanex.soltefen.server.model.CouponLimitation

import android.content.Context
import com.raldevio.shop.R
import java.io.Serializable
import java.util.Date

class PMCoupon : Serializable {
    var id : Long = 0
    var min_consumption : Float = 0f
    var state : String? = null
    var valid_from : Date? = null
    var valid_to : Date? = null
    var limitation : CouponLimitation? = null
    var max_discount : Float = 0f
    var currency : String? = null
    /**
     * Returns the coupons_no_limit string both when limitation is null and when its description is
     * null, so the result is never null.
     */
    fun getDescription(context: Context) : String {
        return if (limitation != null) {
            limitation?.description ?: context.getString(R.string.coupons_no_limit)
        } else {
            context.getString(R.string.coupons_no_limit)
        }
    }
    /**
     * Only the exact, case-sensitive state "valid" passes; null or "Valid" returns false.
     */
    fun isValid() : Boolean {
        return "valid" == state
    }
}
