package com.seltanex.soltefen.views.milestone.bean;

import java.util.List;

/**
 * The server's family tags of a baby: one tag per relative, holding the moments of the baby
 * with that relative.
 */
public class FamilyTagsForServer {
    public List<FamilyTag> family_tags;

    /** The tag of one relative: the tag's id, the relative's user id and relation name. */
    public static class FamilyTag {
        public String tag_id;
        public String user_id;
        public String relation_name;
    }
}
