/*
 * Supplies the OSS client with STS credentials taken from UploaderTokenManager's current upload
 * token each time the SDK asks for them. It converts the token's expiration from seconds to a UTC
 * ISO-8601 string. Any failure while reading the token is rethrown as a ClientException.
 */
package com.seltanex.soltefen.uploader.helpers.aliyun;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.seltanex.soltefen.moment.models.UploadToken;
import com.seltanex.soltefen.uploader.helpers.UploaderTokenManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AliOSSAuthCredentialsProvider extends OSSAuthCredentialsProvider {

    public AliOSSAuthCredentialsProvider() {
        super(null);
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            UploadToken token = UploaderTokenManager.getUploaderToken().getUploadToken();
            String ak = token.access_key_id;
            String sk = token.access_key_secret;
            String token0 = token.sts_token;
            // The expiration is in seconds and Date needs milliseconds; multiplying by 1000L keeps
            // the product in long arithmetic.
            String expiration = getISO8601Timestamp(new Date(token.expiration * 1000L));

            return new OSSFederationToken(ak, sk, token0, expiration);
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    /**
     * GMT时间戳
     */
    private String getISO8601Timestamp(Date inputDate) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // A new SimpleDateFormat is built on each call because that class is not thread-safe. The
        // literal 'Z' is only correct because the zone is forced to UTC on the next lines.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(tz);
        return df.format(inputDate);
    }
}
