/*
 * Milestone type icons together with an upgrade link.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeBean;

import java.util.List;

public class TagIconsServerBean {
    public List<MilestoneTypeBean> icons;
    public String upgrade_url;
}
