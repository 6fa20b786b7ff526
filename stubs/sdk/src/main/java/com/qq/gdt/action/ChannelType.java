/*
 * Stand-in for the Tencent GDT user-action SDK (com.qq.gdt.action, closed): ChannelType, the app store channel the
 * app was installed from.
 */
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_TENCENT, CHANNEL_BYTEDANCE, CHANNEL_HUAWEI, CHANNEL_XIAOMI, CHANNEL_OPPO, CHANNEL_VIVO, CHANNEL_OTHERS
}
