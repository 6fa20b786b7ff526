/*
 * Places a PopupMenuWithIcon at one of five positions, using dp offsets converted to pixels and,
 * for some positions, counted up from the screen height. When SmartBarUtils reports a smart bar,
 * the menu is flagged for the screen bottom, and the top share and more menus switch to their
 * smart-bar offsets measured from the bottom edge. The fullscreen flag is passed to the menu and,
 * for the top share menu with a smart bar, decides whether the status bar height is also
 * subtracted.
 */
package com.seltanex.soltefen.helper;

import velvenor.freedom.controller.PopupMenuWithIcon;
import velvenor.freedom.third.party.SmartBarUtils;

public class PopupMenuWithIconHelper {
	/**
	 * Offsets in dp: each _TOP value feeds the first setPosition argument and each _RIGHT value
	 * the second.
	 */
	public static final int POPUP_MORE_TOP_TOP = 54;
	public static final int POPUP_MORE_TOP_RIGHT = 8;
	public static final int POPUP_MORE_TOP_RIGHT_MEIZU = 60;
	public static final int POPUP_SHARE_TOP_TOP = 54;
	public static final int POPUP_SHARE_TOP_RIGHT = 122;
	public static final int POPUP_SHARE_TOP_RIGHT_MEIZU = 228;
	public static final int POPUP_SHARE_BOTTOM_TOP = 274;
	public static final int POPUP_SHARE_BOTTOM_RIGHT = 88;
	public static final int POPUP_SHARE_TOP_TOP_MEIZU = 250;
	public static final int POPUP_SHARE_CENTER_TOP = 170;
	public static final int POPUP_SHARE_CENTER_RIGHT = 160;

	public static final int POPUP_MORE_TOP_TOP_MEIZU_VIDEO = 202;
	public static final int POPUP_MORE_TOP_TOP_MEIZU_PICTURE = 298;

	public enum POPUP_MENU_WHERE{
		POPUP_TOP_SHARE_MENU,
		POPUP_TOP_MORE_MENU_PICTURE,
		POPUP_TOP_MORE_MENU_VIDEO,
		POPUP_BOTTOM_SHARE_MENU,
		POPUP_CENTER_SHARE_MENU,
	}

	/**
	 * where must not be null, because a switch on a null enum throws NullPointerException.
	 */
	public static void setPopupManuPosition(PopupMenuWithIcon popMenu, boolean fullscreen, POPUP_MENU_WHERE where){
		boolean isSmartBar = SmartBarUtils.hasSmartBar();
		if(isSmartBar){
			popMenu.setScreenBottom(true);
		}
		popMenu.setFullScreen(fullscreen);

		switch (where){
			case POPUP_TOP_SHARE_MENU:
				if(isSmartBar){
					if(fullscreen)
						popMenu.setPosition(DeviceUtils.screenHPixels - DeviceUtils.dpToPx(POPUP_SHARE_TOP_TOP_MEIZU), DeviceUtils.dpToPx(POPUP_SHARE_TOP_RIGHT_MEIZU));
					else
						popMenu.setPosition(DeviceUtils.screenHPixels - DeviceUtils.statusBarHeight - DeviceUtils.dpToPx(POPUP_SHARE_TOP_TOP_MEIZU), DeviceUtils.dpToPx(POPUP_SHARE_TOP_RIGHT_MEIZU));
				}else
					popMenu.setPosition(DeviceUtils.dpToPx(POPUP_SHARE_TOP_TOP), DeviceUtils.dpToPx(POPUP_SHARE_TOP_RIGHT));
				break;

			case POPUP_TOP_MORE_MENU_PICTURE:
			case POPUP_TOP_MORE_MENU_VIDEO:
				if(isSmartBar){
					// With a smart bar, the picture and video menus differ only in the first
					// offset; both share the same second offset.
					if(POPUP_MENU_WHERE.POPUP_TOP_MORE_MENU_PICTURE==where)
						popMenu.setPosition(DeviceUtils.screenHPixels - DeviceUtils.dpToPx(POPUP_MORE_TOP_TOP_MEIZU_PICTURE), DeviceUtils.dpToPx(POPUP_MORE_TOP_RIGHT_MEIZU));
					else
						popMenu.setPosition(DeviceUtils.screenHPixels - DeviceUtils.dpToPx(POPUP_MORE_TOP_TOP_MEIZU_VIDEO), DeviceUtils.dpToPx(POPUP_MORE_TOP_RIGHT_MEIZU));
				}else
					popMenu.setPosition(DeviceUtils.dpToPx(POPUP_MORE_TOP_TOP), DeviceUtils.dpToPx(POPUP_MORE_TOP_RIGHT));
				break;

			case POPUP_BOTTOM_SHARE_MENU:
				// The bottom share menu ignores both the smart bar and the fullscreen flag.
				popMenu.setPosition(DeviceUtils.screenHPixels - DeviceUtils.dpToPx(POPUP_SHARE_BOTTOM_TOP), DeviceUtils.dpToPx(POPUP_SHARE_BOTTOM_RIGHT));
				break;

			case POPUP_CENTER_SHARE_MENU:
				// Centers the menu: with a screen height of 1920 px and dpToPx(170) returning 510,
				// the first argument is (1920 - 510) / 2 = 705, using integer division.
				popMenu.setPosition((DeviceUtils.screenHPixels-DeviceUtils.dpToPx(POPUP_SHARE_CENTER_TOP))/2, (DeviceUtils.screenWPixels-DeviceUtils.dpToPx(POPUP_SHARE_CENTER_RIGHT))/2);
				break;
		}
	}
}
