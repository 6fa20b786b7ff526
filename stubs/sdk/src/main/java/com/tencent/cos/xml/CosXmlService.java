/*
 * Stand-in for the Tencent COS SDK's CosXmlService (cos-android, not on Maven Central): requests on
 * the objects of a COS bucket over plain HTTP(S), signed with the provider's credentials (COS
 * signature v5, session token in x-cos-security-token).
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CosXmlService {

    private static final int TIMEOUT_MS = 30000;

    private final Context context;
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    /** HEAD on the object: true if it is there, false if the server says 404. */
    public boolean doesObjectExist(String bucket, String key) throws CosXmlClientException, CosXmlServiceException {
        HttpURLConnection connection = null;
        try {
            connection = openObjectConnection("HEAD", bucket, key);
            int code = connection.getResponseCode();
            if (code / 100 == 2) {
                return true;
            }
            if (code == 404) {
                return false;
            }
            throw new CosXmlServiceException(code, connection.getResponseMessage());
        } catch (IOException e) {
            throw new CosXmlClientException(CosXmlClientException.IO_ERROR, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Opens a signed connection for method on the object (not yet connected). */
    public HttpURLConnection openObjectConnection(String method, String bucket, String key)
            throws IOException, CosXmlClientException {
        if (bucket == null || bucket.isEmpty() || key == null || key.isEmpty()) {
            throw new CosXmlClientException(CosXmlClientException.INVALID_ARGUMENT, "bucket and key are required");
        }
        URL url = new URL(config.getObjectUrl(bucket, key));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        QCloudLifecycleCredentials credentials = credentialProvider == null ? null : credentialProvider.getCredentials();
        if (credentials != null) {
            connection.setRequestProperty("Authorization", sign(credentials, method, url.getPath()));
            if (credentials instanceof SessionQCloudCredentials
                    && ((SessionQCloudCredentials) credentials).getToken() != null) {
                connection.setRequestProperty("x-cos-security-token", ((SessionQCloudCredentials) credentials).getToken());
            }
        }
        return connection;
    }

    /** COS signature v5 over method and path, with no signed headers or parameters. */
    private static String sign(QCloudLifecycleCredentials credentials, String method, String path) {
        String keyTime = credentials.getKeyTime();
        String signKey = hmacSha1Hex(credentials.getSecretKey(), keyTime);
        String httpString = method.toLowerCase() + "\n" + path + "\n\n\n";
        String stringToSign = "sha1\n" + keyTime + "\n" + sha1Hex(httpString) + "\n";
        String signature = hmacSha1Hex(signKey, stringToSign);
        return "q-sign-algorithm=sha1&q-ak=" + credentials.getSecretId() + "&q-sign-time=" + keyTime
                + "&q-key-time=" + keyTime + "&q-header-list=&q-url-param-list=&q-signature=" + signature;
    }

    private static String hmacSha1Hex(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(String.valueOf(key).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1Hex(String data) {
        try {
            return hex(MessageDigest.getInstance("SHA-1").digest(data.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
