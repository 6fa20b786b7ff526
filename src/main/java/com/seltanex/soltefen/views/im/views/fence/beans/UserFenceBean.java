/*
 * Serializable record of one fence entry listed for a user: its shape type, validity, lock state,
 * and stroke and fill colours.
 */
package com.seltanex.soltefen.views.im.views.fence.beans;

import java.io.Serializable;

public class UserFenceBean implements Serializable {

    public String name;
    public String description;
    public String shape_type;
    public boolean is_new;
    public String minimap_url;
    public long id;
    public String validity_type;
    public long valid_days;
    public int families_needed;
    public boolean locked;
    public String stroke_color;
    public String fill_color;
}
