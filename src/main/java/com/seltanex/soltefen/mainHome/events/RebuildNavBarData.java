package com.seltanex.soltefen.mainHome.events;

/**
 * 重新绘制NavigationBar
 */

public class RebuildNavBarData {
}
