/*
 * Plain data holder for one coupon: its validity window, code, type, spending limits, status text
 * and an error message. It has no behavior of its own.
 */
package com.seltanex.soltefen.server.model;

public class AvailableCoupon {
	public String valid_from;
	public String valid_to;
	public String code;
	public String type;
	public String discription;
	public String name;
	public int min_consumption;
	public int max_discount;
	public String active;
	public String limitation;
	public String error;
}
