/*
 * Stand-in for the Netease NIM SDK's MixPushConfig (newer NIM SDKs, served only from Netease's own
 * repository; basesdk 3.2.0 on Maven Central lacks it). It only carries the third-party push
 * credentials the app fills in; basesdk 3.2.0 takes the Xiaomi ones through
 * NIMPushClient.registerMiPush and has no Huawei push.
 */
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {

    /** Xiaomi push app id. */
    public String xmAppId;

    /** Xiaomi push app key. */
    public String xmAppKey;

    /** Name of the Xiaomi push certificate configured on the NIM console; null leaves Xiaomi push off. */
    public String xmCertificateName;

    /** Name of the Huawei push certificate configured on the NIM console; null leaves Huawei push off. */
    public String hwCertificateName;
}
