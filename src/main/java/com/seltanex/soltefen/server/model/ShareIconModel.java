/*
 * Holds the title, description and icon references used for sharing, in three circle or group
 * sizes, plus a parallel set of themed variants.
 */
package com.seltanex.soltefen.server.model;

public class ShareIconModel {
    public String title;
    public String description;
    public String smallCircleIcon;
    public String largeCircleIcon;
    public String largeGroupIcon;
    //hongbao style
    public String small_circle_theme;
    public String large_circle_theme;
    public String large_group_theme;
    public String small_hongbao_icon;
}
