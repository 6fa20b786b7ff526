/*
 * Holds the editable fields of a milestone (title, content, days, tag, moments) and tracks whether
 * any were changed. The setters for days, title and content each set the edit flag, while direct
 * field writes and formatTag do not. Callers read the flag with isEdit and clear it with resetEdit
 * or setEdit(false).
 */
package com.seltanex.soltefen.views.ImageTag.milestone.bean;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;

import java.io.Serializable;
import java.util.List;

public class EditMilestoneBean implements Serializable {
    public String title;
    public String content;
    public int days, recommend_days;
    public TagEntity tag;
    public List<NMoment> moments;
    public boolean edit;
    public void setDays(int days){
        this.days= days;
        edit =true;
    }
    public void setTitle(String title){
        this.title= title;
        edit =true;
    }
    public void setContent(String content){
        this.content= content;
        edit =true;
    }
    public boolean isEdit() {
        return edit;
    }
    public void setEdit(boolean edit) {
        this.edit = edit;
    }
    public void resetEdit() {
        this.edit = false;
    }

    /**
     * A null bean returns an empty bean with default fields, ignoring title, description and day.
     * Otherwise it copies those and bean.tag, leaving recommend_days, moments and edit untouched,
     * so a freshly formatted bean reports isEdit false.
     */
    public static EditMilestoneBean formatTag(String title, String description, int day, TagEntityForServer bean){
        EditMilestoneBean data= new EditMilestoneBean();
        if(bean==null){
            return data;
        }
        data.days= day;
        data.content= description;
        data.title= title;
        data.tag= bean.tag;
        return data;
    }
}
