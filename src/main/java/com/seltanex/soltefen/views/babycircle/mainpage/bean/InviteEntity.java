/*
 * Feed entry that adds a list of invite and apply items.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.bean;

import com.seltanex.soltefen.views.invite.beans.InviteAndApplyItemBean;

import java.util.List;

public class InviteEntity extends BaseEntity {
	public List<InviteAndApplyItemBean> beans;
}
