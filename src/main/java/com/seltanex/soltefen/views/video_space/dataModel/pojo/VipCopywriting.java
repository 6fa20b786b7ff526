package com.seltanex.soltefen.views.video_space.dataModel.pojo;

/**
 * Banner copy held by CyteTroStateBean.copywriting: a title and a message.
 */
public class VipCopywriting {
    public String message;
    public String title;
}
