/*
 * Carries a list of NEvents from a server response together with a boolean next flag.
 */
package com.seltanex.soltefen.baby.beans;

import com.seltanex.soltefen.models.NEvents;

import java.util.List;

public class BabyCircleListServerBean {
	public boolean next;
	public List<NEvents> list;
}
