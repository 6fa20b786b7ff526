/*
 * Data for one tab: its index, its title and an icon resource id, where 0 means no icon.
 */
package com.seltanex.soltefen.controls.TabViewPager;

public class TabViewPagerItem {
	public String title;
	public int iconId;
	public int index;
	
	public TabViewPagerItem(int index, String title, int iconId){
		this.title = title;
		this.index = index;
		this.iconId = iconId;
	}
}
