package com.seltanex.soltefen.views.im.model;

/**
 * CustomMsgParser returns null rather than UNKNOWN for notifications it cannot map. In the parser,
 * UNKNOWN comes only from an unrecognised location request action.
 */
public enum MsgType {
    /**
     * Returned for a non-null location request whose action is not listed.
     */
    UNKNOWN,
    UNKNOWN_OLD_VERSION,
    WARN_UPGRADE,
    TEXT,
    IMAGE,
    AUDIO,
    EXPRESSION_COMMON,
    EXPRESSION_BUBBLE,
    VIDEO,
    AV_CHAT_AUDIO,
    AV_CHAT_VIDEO,
    FILE,
    TASK,
    BIU,
    /**
     * 默认action_subtype的推送
     * **/
    NOTIFICATION_DEFAULT,
    /**
     * 历年今日
     * **/
    NOTIFICATION_YESTERYEAR,

    /**
     * 上传提醒
     * **/
    NOTIFICATION_UPLOAD_REMIND,

    /**
     * 上传成功
     * **/
    NOTIFICATION_UPLOADED,
    NOTIFICATION_GEOFENCE_ALERT,
    /**
     * 绑定变化
     * **/
    NOTIFICATION_DEVICE_BIND_CHANGE,
    /**
     * 闹钟提醒
     * **/
    NOTIFICATION_ALARM_NOTIFY,

    /**
     * 大头贴 相册（有人喜欢，有人评论 日记/视频/照片 等）
     * **/
    NOTIFICATION_ALBUM,
    /**
     * 打标签消息.
     */
    NOTIFICATION_LABEL_ALBUM,
    /**
     * 日记（有人喜欢，有人评论 日记/视频/照片 等）
     * **/
    NOTIFICATION_DIARY,
    /**
     * 常规Todo推送
     * **/
    NOTIFICATION_TODO,
    /**
     * 常规Todo，还有1天或2小时到期
     * **/
    NOTIFICATION_TODO_REMIND,
    /**
     * 常规Todo，还有1天或2小时到期(来自于总管家的提醒)
     * **/
    NOTIFICATION_TODO_REMIND_ASSISTANT,
    /**
     * 地图
     * **/
    NOTIFICATION_ALBUM_MAP,
    /**
     * 第一次 里程碑等 某种时间线项目
     * **/
    NOTIFICATION_MILESTONE,
    /**
     * 身高 体重
     * **/
    NOTIFICATION_TAG,
    /**
     * 首页推送
     * **/
    NOTIFICATION_HOME_BOOK,
    /**
     * 分享  照片/视频/日记
     * **/
    NOTIFICATION_SHARE_PICTURE,
    /**
     * 分享 相册
     * **/
    NOTIFICATION_SHARE_ALBUM,
    /**
     * 分享 任务
     * **/
    NOTIFICATION_SHARE_TODO,
    /**
     * 分享 相册地图
     * **/
    NOTIFICATION_SHARE_ALBUM_MAP,
    /**
     * 请求打开共享位置开关
     */
    LOCATION_PERMISSION_APPLY,
    /**
     * 同意打开共享位置开关
     */
    LOCATION_PERMISSION_AGREE,
    /**
     * 拒绝打开共享位置开关
     */
    LOCATION_PERMISSION_REFUSE,
    /**
     * 请求获取位置
     */
    LOCATION_ASK,
    /**
     * 返回位置
     */
    LOCATION_SHARE,
    /**
     * 服务器通知
     * **/
    SERVER_HINT
}
