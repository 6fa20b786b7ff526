/*
 * Coupon lookup result: a code, a type, an error message and an array of AvailableCoupon entries.
 */
package com.seltanex.soltefen.server.model;

public class CouponInfo {
	public String code;
	public String type;
	public String error;
	public AvailableCoupon[] coupons;
}
