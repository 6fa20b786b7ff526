/*
 * Serializable order holding items, money totals, discounts, balance use and shipment details. Its
 * state string is compared exactly against seven lowercase values. Three boolean checks cover
 * paying, preparing and delivering, and getStateString maps each of the seven states to a
 * localized label. couponDiscount scans the discount list for the first entry whose category marks
 * it as a coupon.
 */
package com.raldevio.shop.beans

import android.content.Context
import com.raldevio.shop.R
import java.io.Serializable
import java.util.Date
import java.util.Locale

class PMOrder : Serializable {
    var id: Long = 0L
    var state: String? = null
    /**
     * Matching against these values is exact and case-sensitive. Because they are instance
     * properties, they are part of each object's state.
     */
    private val STATE_PAYING: String = "paying"
    private val STATE_PREPARING: String = "preparing"
    private val STATE_PRODUCING: String = "producing"
    private val STATE_DELIVERING: String = "delivering"
    private val STATE_REFUNDING: String = "refunding"
    private val STATE_COMPLETED: String = "completed"
    private val STATE_CANCELED: String = "canceled"
    var items: List<PMOrderGoods>? = null
    var total: Float = 0f
    var currency: String? = null
    var supplier_name: String? = null
    var discount_total: Float = 0f
    var discounts: List<PMDiscount>? = null
    var item_total: Float = 0f
    var can_use_balance: Boolean = false
    var use_balance: Boolean = false
    var balance_total: Float = 0f
    var balance_baby_id: Long = 0
    var created_at : Date? = null
    var shipping_total: Float = 0f
    var shipment : PMShipment? = null
    /**
     * Each check is false when state is null or differs in case from the constant.
     */
    val isStatePreparing: Boolean
        get() = STATE_PREPARING == this.state
    val isStatePaying: Boolean
        get() = STATE_PAYING == this.state
    val isStateDelivering: Boolean
        get() = STATE_DELIVERING == this.state

    /**
     * Returns null for a null or unrecognized state, so callers must handle a missing label. For
     * example, "Paying" with a capital letter yields null.
     */
    fun getStateString(context: Context): String? {
        return if (STATE_PAYING == this.state) {
            context.getString(R.string.manage_order_state_paying)
        } else if (STATE_PREPARING == this.state) {
            context.getString(R.string.manage_order_state_preparing)
        } else if (STATE_PRODUCING == this.state) {
            context.getString(R.string.manage_order_state_producing)
        } else if (STATE_DELIVERING == this.state) {
            context.getString(R.string.manage_order_state_delivering)
        } else if (STATE_REFUNDING == this.state) {
            context.getString(R.string.manage_order_state_refunding)
        } else if (STATE_COMPLETED == this.state) {
            context.getString(R.string.manage_order_state_completed)
        } else if (STATE_CANCELED == this.state) {
            context.getString(R.string.manage_order_state_canceled)
        } else {
            null
        }
    }

    /**
     * Returns the first discount whose category starts with "coupon", ignoring case, or null if
     * none matches.
     */
    val couponDiscount: PMDiscount?
        get() {
            // Requires discounts to be non-null, because the !! throws a NullPointerException
            // otherwise.
            for (discount in this.discounts!!) {
                // Locale.ROOT keeps lowercasing free of locale-specific rules. "Coupon_Code"
                // becomes "coupon_code" and matches, while a null category yields null, which is
                // not true, so it is skipped.
                if (discount.category?.lowercase(Locale.ROOT)?.startsWith("coupon") == true) {
                    return discount
                }
            }
            return null
        }
}
