package com.seltanex.soltefen.models.event;

/**
 * 宝宝数据冻结事件
 */
public class BabyDataDisabledEvent {
}
