/*
 * Contract with a single method taking an insets object and a status-bar background flag.
 */
package com.seltanex.soltefen.controls.DrawerLayout;

public interface DrawerLayoutImpl {
	public void setChildInsets(Object insets, boolean drawStatusBarBackground);
}
