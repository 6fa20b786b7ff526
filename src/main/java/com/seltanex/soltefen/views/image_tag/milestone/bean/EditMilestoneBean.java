/*
 * Serializable form state for one milestone. setTitle, setContent and setDays set the edit flag,
 * so isEdit tells whether anything changed since the last resetEdit. formatTag builds a starting
 * state from a server tag.
 */
package com.seltanex.soltefen.views.image_tag.milestone.bean;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;

import java.io.Serializable;
import java.util.List;

public class EditMilestoneBean implements Serializable{

    /**
     * Writing the public fields directly does not set this flag; only the three setters and
     * setEdit change it.
     */
    public boolean edit;

    public String title;
    public String content;

    public TagEntity tag;

    public List<NMoment> moments;

    public int days;
    public int recommend_days;

    /**
     * A null bean gives an instance with default fields; title, content and days are then ignored.
     * The moments and recommend_days fields are never filled here.
     */
    public static EditMilestoneBean formatTag(String title, String content, int days, TagEntityForServer bean) {
        EditMilestoneBean ret = new EditMilestoneBean();
        if(bean == null)    return ret;

        ret.days = days;
        ret.content = content;
        ret.title = title;
        ret.tag = bean.tag;

        return ret;
    }

    public boolean isEdit() {
        return edit;
    }

    public void resetEdit() {
        edit = false;
    }

    public void setContent(String content) {
        this.content = content;
        edit = true;
    }

    public void setDays(int days) {
        this.days = days;
        edit = true;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setTitle(String title) {
        this.title = title;
        edit = true;
    }
}
