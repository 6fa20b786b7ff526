/*
 * Holds what one friend-circle row shows. The five-argument constructor sets the row's fixed
 * parts: id, title, icons and the text for when there is nothing to show. The changing parts are
 * text, dates, image URLs and an unread count, filled through setters or by the two static
 * factories. processInvite and processRecommend each build an item from a server result's first
 * entry, using the list size as the unread count. clearReadPointData blanks the changing fields
 * again and keeps the fixed ones.
 */
package com.seltanex.soltefen.views.pig2019.circle.bean;

import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;

import java.text.SimpleDateFormat;
import java.util.List;

public class Pig2019FriendCircleItem {
    private int itemId;
    private int defaultIcon;
    private String title;
    private String remark;
    /**
     * Written only by the constructor and its setter, and not touched by clearReadPointData, so it
     * survives a reset.
     */
    private String emptyRemark;
    private String ymdDate;
    private String hourDate;
    private String openUrl;
    private String bigImgUrl;
    private int defaultBigImgIcon;
    private int bottomRightIcon;
    private String bottomRightImgUrl;
    private String notificationId;
    private String usn;

    private boolean isVideo;

    private int unReadCount;//未读数

    private NotificationV2Model model;

    // itemId, title,defaultIcon, bottomRightIcon, emptyRemark
    public Pig2019FriendCircleItem(int itemId, String title, int defaultIcon, int bottomRightIcon, String emptyRemark) {
        // Every other field keeps its Java default. Strings are null, not empty, and counts are
        // zero, until a setter or clearReadPointData changes them.
        this.itemId = itemId;
        this.title = title;
        this.bottomRightIcon = bottomRightIcon;
        this.defaultIcon = defaultIcon;
        this.emptyRemark = emptyRemark;
    }

    /**
     * Used by both static factories, so their items have itemId 0, a null title and zero icons
     * unless the caller fills those in afterwards.
     */
    public Pig2019FriendCircleItem(){

    }

    /**
     * Resets only the changing display fields, and to "" rather than null. itemId, title, icons,
     * emptyRemark, notificationId, usn, model and isVideo are kept.
     */
    public void clearReadPointData(){
        this.unReadCount = 0;
        this.ymdDate = "";
        this.hourDate = "";
        this.bottomRightImgUrl = "";
        this.bigImgUrl = "";
        this.remark = "";
        this.openUrl = "";
    }

    /**
     * Only the first invitation supplies the message, dates and avatar, while the unread count is
     * the whole list size. For example, three pending invitations give a count of 3 and the first
     * one's message.
     */
    public static Pig2019FriendCircleItem processInvite(InvitationForFamiHouse model){
        if(model == null){
            return null;
        }
        // A null or empty list yields null rather than an item with a zero count, so callers must
        // check for null.
        if(model.family_invitations == null || model.family_invitations.isEmpty()){
            return null;
        }
        InvitationForFamiHouse.Invitation invitation = model.family_invitations.get(0);
        Pig2019FriendCircleItem item = new Pig2019FriendCircleItem();
        item.setUnReadCount(model.family_invitations.size());
        item.setRemark(invitation.message);
        // created_at is formatted twice with the default locale and time zone: once as a
        // year/month/day string and once as a 24-hour hour:minute string.
        item.setYmdDate(new SimpleDateFormat("yyyy/MM/dd").format(invitation.created_at));
        item.setBottomRightImgUrl(invitation.from_user.getAvatar());
        item.setHourDate(new SimpleDateFormat("HH:mm").format(invitation.created_at));
        return item;
    }

    /**
     * Fills in only the unread count (list size) and the first entry's avatar. Remark, dates and
     * URLs stay null.
     */
    public static Pig2019FriendCircleItem processRecommend(UserRelationsServerModel model){
        if(model == null){
            return null;
        }
        if(model.list == null || model.list.isEmpty()){
            return null;
        }
        UserRelation user = model.list.get(0);
        Pig2019FriendCircleItem item = new Pig2019FriendCircleItem();
        item.setUnReadCount(model.list.size());
        item.setBottomRightImgUrl(user.getMAvatar());
        return item;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public int getBottomRightIcon() {
        return bottomRightIcon;
    }

    public String getBottomRightImgUrl() {
        return bottomRightImgUrl;
    }

    public int getDefaultBigImgIcon() {
        return defaultBigImgIcon;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }

    public String getEmptyRemark() {
        return emptyRemark;
    }

    public String getHourDate() {
        return hourDate;
    }

    public int getItemId() {
        return itemId;
    }

    public NotificationV2Model getModel() {
        return model;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    /**
     * Caps the shown text at two digits. A count of 99 gives "99" and 100 or more gives "99+".
     * Zero and negative values are printed as they are.
     */
    public String getUnReadCountTxt() {
        return unReadCount > 99 ? "99+" : String.valueOf(unReadCount);
    }

    public String getUsn() {
        return usn;
    }

    public String getYmdDate() {
        return ymdDate;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public void setBottomRightIcon(int bottomRightIcon) {
        this.bottomRightIcon = bottomRightIcon;
    }

    public void setBottomRightImgUrl(String bottomRightImgUrl) {
        this.bottomRightImgUrl = bottomRightImgUrl;
    }

    public void setDefaultBigImgIcon(int defaultBigImgIcon) {
        this.defaultBigImgIcon = defaultBigImgIcon;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setEmptyRemark(String emptyRemark) {
        this.emptyRemark = emptyRemark;
    }

    public void setHourDate(String hourDate) {
        this.hourDate = hourDate;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setModel(NotificationV2Model model) {
        this.model = model;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUsn(String usn) {
        this.usn = usn;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setYmdDate(String ymdDate) {
        this.ymdDate = ymdDate;
    }
}
