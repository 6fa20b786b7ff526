/*
 * Describes a group bulletin. GroupModel.init copies these fields into its own columns, and
 * GroupModel tests type against the three Type_ constants.
 */
package com.seltanex.soltefen.models;

import java.util.Date;

public class GroupBulletin {
    public static final String Type_Text = "text";
    public static final String Type_Live = "live";
    public static final String Type_Video = "video";

    public String thumbnail;
    public String title;
    public Date updated_at;
    public String uri;
    public String id;
    public String type;
}
