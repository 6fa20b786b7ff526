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
    NULL_TYPE//未定义
}
