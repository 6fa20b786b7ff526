/*
 * Defines integer codes for each kind of notification, grouped into shared content, reminders,
 * VIP, family, social likes and comments, milestones, AI memory and calendar reminders. The codes
 * are plain int constants, so callers compare or switch on them directly, and every value here is
 * distinct.
 */
package com.seltanex.soltefen.views.pig2019.notification.bean;

public class NoticeType {
    /**
     * Sentinel for a type that matches no known code; being negative, it cannot collide with any
     * real code, since all of those are positive.
     */
    public final static int UNKNOWN=-999;

    public final static int NOTICE_ALBUM = 1; //分享的相册
    public final static int NOTICE_DIARY = 2; //分享的日记
    public final static int NOTICE_TAG_HEIGHT_AND_WEIGHT = 3; //未来的提醒@宝宝 《身高体重》
    public final static int NOTICE_TAG_DAIRY_SHOT = 4; //未来的提醒@宝宝 《摄影日记》
    public final static int NOTICE_RECENT_VISIT = 5; //最近去过
    public final static int NOTICE_FUTURE_LETTER = 6; //未来的来信
    public final static int NOTICE_SYSTEM = 7; // 系统通知

    public final static int NOTICE_VIP = 8;	//VIP 通知
    public final static int NOTICE_VIP_UPGRADE = 9;	//升级VIP提醒


    /**
     * 家庭相关
     */
    public final static int NOTICE_FAMILY = 10;	//	X刚刚创造了一个家庭角色，你可能也想给TA一个身份
    public final static int NOTICE_LAST_MOMENT = 11; //"赶快把你记录的瞬间上传吧"
    public final static int NOTICE_MILESTONE = 12;	//	"你的宝宝又长了..。快来上传能反映X成长的照片吧~"
    public final static int NOTICE_NO_MORE = 13;	//	"不过再忙也不能浪费宝宝~"
    public final static int NOTICE_ABOVE_NEW = 14;	//	X更新到新版本啦~，有哪些新功能呢？告诉你...

    public final static int NOTICE_APPLY = 15;	//"X想成为你的宝贝成员, 赶快去看看吧~"



    /**
     * 社交通知
     */
    public final static int NOTICE_SOCIAL_PHOTO_LIKE = 16;	//"X赞了你的照片.."
    /**
     * Like and comment codes come in pairs for each content kind (photo, album, diary, tag,
     * milestone), so a handler can pick the pair by content and then by action.
     */
    public final static int NOTICE_SOCIAL_PHOTO_CMT = 17;	//"X评论了你XXXX..."
    public final static int NOTICE_SOCIAL_PHOTO_DESC = 18;	//"X在你的分享..."

    public final static int NOTICE_SOCIAL_ALBUM_LIKE = 19;	//"X赞了你XXX"
    public final static int NOTICE_SOCIAL_ALBUM_CMT = 20;	//"X评论了你XXX"

    public final static int NOTICE_SOCIAL_ALBUM_DESC = 21;	//"X在你的相册分享中..."
    public final static int NOTICE_SOCIAL_DIARY_LIKE = 22;	//"X赞了你XXX"

    public final static int NOTICE_SOCIAL_DIARY_CMT = 23;	//"X评论了你XXX"



    public final static int NOTICE_SOCIAL_TAG_LIKE = 24;	//"X赞了你XXX"
    public final static int NOTICE_SOCIAL_TAG_CMT = 25;	//"X评论了你XXX"

    public final static int NOTICE_PHOTOGRAPHY=26;//"你的专属摄影集已经完成了，现在就去看看吧。"

    public final static int NOTICE_MILESTONE_LIKE = 27;//"X赞了你的里程碑..."
    public final static int NOTICE_MILESTONE_CMT = 28;//"X评论了你的里程碑..."
    public final static int NOTICE_MILESTONE_UPLOAD=29;//"X成功上传了里程碑"



    /**
     * Numbering jumps from 29 to 31 here, so no constant has the value 30 and a received 30
     * matches nothing in this class.
     */
    public final static int NOTICE_AI_MEMORY=31;//AI 记忆

    public final static int NOTICE_SCHEDULE=32;// 日历提醒
}
