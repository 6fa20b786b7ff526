/*
 * Stand-in for Tencent Cloud's QCloudLifecycleCredentials (qcloud-foundation, not on Maven
 * Central): credentials that are valid from a start time to an expiry time (epoch seconds).
 */
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    String getSecretId();

    String getSecretKey();

    /** "start;expiry" in epoch seconds, as COS request signing uses it. */
    String getKeyTime();

    /** True while now lies within the key time. */
    boolean isValid();
}
