package com.seltanex.soltefen.models.event;

/**
 * Posted when the signed-in account has to be bound to WeChat before it can go on; carries no
 * fields.
 */
public class NeedBindWechatEvent {
}
