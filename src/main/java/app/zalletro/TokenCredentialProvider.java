/*
 * Supplies COS session credentials from the upload token cached in UploadTokenManager, read again
 * each time the SDK's lifecycle provider asks for new ones.
 */
package app.zalletro;

import com.seltanex.soltefen.moment.models.UploadToken;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import upload.UploadTokenManager;

public class TokenCredentialProvider extends BasicLifecycleCredentialProvider {
    public TokenCredentialProvider() {
    }

    @Override
    public QCloudLifecycleCredentials fetchNewCredentials() {
        // The current token of the cached token file; none means there are no credentials yet.
        com.seltanex.soltefen.moment.models.UploadTokenFile file = UploadTokenManager.getUploadToken();
        UploadToken token = file == null ? null : file.getUploadToken();
        if (token == null) {
            return null;
        }
        String secretId = token.access_key_id;
        String token2 = token.access_key_secret;
        String token3 = token.sts_token;
        // The start time is the current time in seconds, and token.expiration is passed unchanged
        // as the end time, so it must be in seconds too.
        long curTime = System.currentTimeMillis() / 1000;
        long expireTime = token.expiration;
        return new SessionQCloudCredentials(secretId, token2, token3, curTime, expireTime);
    }
}
