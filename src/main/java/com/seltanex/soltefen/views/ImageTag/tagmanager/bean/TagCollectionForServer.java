/*
 * Holds a server response made of a list of tag summaries, each with a name, an icon, an id and a
 * long moments_tag_last_createdate value.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.bean;

import com.seltanex.soltefen.repository.server.model.BasicModel;

import java.util.List;

public class TagCollectionForServer extends BasicModel {

    public List<TagSummaryBean> tags;

    public class TagSummaryBean extends BasicModel{
        public String name;
        public String tag_icon;
        public String tag_id;
        public long moments_tag_last_createdate;
    }
}
