/*
 * Payload getBirthday() takes from the first res_list element.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.bean;

public class BirthdayEntity {
	public String thumb;
	public String open_url;
}
