/*
 * Stand-in for Tencent Cloud's BasicLifecycleCredentialProvider (qcloud-foundation, not on Maven
 * Central): hands out credentials, fetching new ones through the subclass when there are none or
 * they are no longer valid.
 */
package com.tencent.qcloud.core.auth;

public abstract class BasicLifecycleCredentialProvider {

    private QCloudLifecycleCredentials credentials;

    /** Fetches fresh credentials (called when the cached ones are missing or expired). */
    protected abstract QCloudLifecycleCredentials fetchNewCredentials();

    public synchronized QCloudLifecycleCredentials getCredentials() {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
        }
        return credentials;
    }

    /** Drops the cached credentials so the next request fetches new ones. */
    public synchronized void refresh() {
        credentials = null;
    }
}
