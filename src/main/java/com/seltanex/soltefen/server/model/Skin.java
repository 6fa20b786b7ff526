/*
 * Describes one skin theme and names its local file after its id.
 */
package com.seltanex.soltefen.server.model;

import java.io.Serializable;

public class Skin implements Serializable {
    private static final long serialVersionUID = 5772026950310188757L;

    public long id;
    public String name;
    public String cover;
    public String cover_detail;
    public int usage_count;
    public boolean active;
    public String link;
    public boolean animation_bigger; //是否播放放大动画

    /**
     * Example: id 42 gives "42", so file names are unique as long as ids are.
     */
    public String getLocalFileName() {
        return String.valueOf(id);
    }
}
