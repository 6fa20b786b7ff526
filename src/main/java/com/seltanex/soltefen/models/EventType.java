package com.seltanex.soltefen.models;

/**
 * Kinds of recorded event; ordinal() follows this declaration order.
 */
public enum EventType {
    MILESTONE,
    TEXT,
    RICH_TEXT,
    PICTURE,
    VIDEO,
    AUDIO,
    COLLECTION,//收藏
    TIME_CAPSULE,//时间胶囊
    GROWTH_EVENT,//阶段记录
    NULL_TYPE;//未定义

    /**
     * The kind for an event layout string as the server sends it (see the NEvents LAYOUT_*
     * constants). Collection-like layouts count as COLLECTION; null or unknown values give
     * NULL_TYPE.
     */
    public static EventType getEventTypeByString(String layout) {
        if (layout == null)
            return NULL_TYPE;
        switch (layout) {
            case "milestone":
                return MILESTONE;
            case "text":
                return TEXT;
            case NEvents.LAYOUT_DIARY:
                return RICH_TEXT;
            case NEvents.LAYOUT_PHOTO:
                return PICTURE;
            case NEvents.LAYOUT_VIDEO:
                return VIDEO;
            case "audio":
                return AUDIO;
            case NEvents.LAYOUT_COLLECTION:
            case NEvents.LAYOUT_PGRAPHY:
            case NEvents.LAYOUT_VIP_VIDEO:
                return COLLECTION;
            case "time_capsule":
                return TIME_CAPSULE;
            case "growth_event":
                return GROWTH_EVENT;
            default:
                return NULL_TYPE;
        }
    }
}
