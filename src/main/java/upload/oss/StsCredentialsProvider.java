/*
 * Supplies OSS clients with STS credentials read from UploadTokenManager's current token on each
 * getFederationToken call, not from a token passed in.
 */
package upload.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.seltanex.soltefen.moment.models.UploadToken;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import upload.UploadTokenManager;

public class StsCredentialsProvider extends OSSAuthCredentialsProvider {
    public StsCredentialsProvider() {
        super(null);
    }

    public final String formatUtcDate(Date date) {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(utc);
        return format.format(date);
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            UploadToken token = UploadTokenManager.getUploadToken().getUploadToken();
            String ak = token.access_key_id;
            String sk = token.access_key_secret;
            String token2 = token.sts_token;
            // token.expiration is in seconds, so it is scaled to milliseconds and then formatted
            // as a UTC ISO-8601 string with milliseconds and a trailing Z.
            String expiration = formatUtcDate(new Date(token.expiration * 1000L));
            return new OSSFederationToken(ak, sk, token2, expiration);
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }
}
