/*
 * Model type of THServerHintAttachment, the class used for "system_notification" attachments.
 */
package com.seltanex.soltefen.views.im.model.attach;

/**
 * 首页待办提醒 model
 */
public class ServerHintModel {
    public String content;

    public long   yxTimetag;

    //top_bar=推导条   pop_dialog==弹窗
    public String style;
    public String senderContent;
    //推导条时为头像，弹窗时为图片链接
    public String iconUrl;
}
