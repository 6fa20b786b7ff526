package com.seltanex.soltefen.views.milestone.bean;

/**
 * The server's answer to a change of a tag's attributes (name, description, day text, icon):
 * the id of the tag changed, which is a new id when a shared tag became the baby's own.
 */
public class TagModifyForServer {
    public String tag_id;
}
