/*
 * Wraps one S3 TransferUtility built from the session credentials of a single upload token. It
 * also tracks which client ids are uploading through it and which have failed on it.
 * AmazonUploadUtility reads these lists and the token's expiry to choose, reuse or discard
 * instances. Each list is guarded by its own lock.
 */
package com.seltanex.soltefen.moment.amazon;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.moment.models.UploadTokenFile;

import java.util.ArrayList;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public class AmazonTransferUtility {
    public TransferUtility transferUtility;
    public List<String> failedClientIds;
    public List<String> doingClientIds;
    public UploadTokenFile uploadTokenFile;

    public AmazonTransferUtility(UploadTokenFile tokenFile) {
        // Both the token file and its current token must be non-null, otherwise an
        // IllegalArgumentException is thrown.
        if (tokenFile == null)
            throw new IllegalArgumentException("tokenfile can not be null");
        LogHelper.e("devuser", "AmazonTransferUtility constructor");
        // The S3 credentials are the current STS token of the token file.
        com.seltanex.soltefen.moment.models.UploadToken s3Token = tokenFile.getUploadToken();
        if (s3Token == null)
            throw new IllegalArgumentException("tokenfile has no current token");
        BasicSessionCredentials basicSessionCredentials = new BasicSessionCredentials(
                s3Token.access_key_id,
                s3Token.access_key_secret,
                s3Token.sts_token);
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // 60 s to connect and 120 s between socket reads.
        clientConfiguration.setConnectionTimeout(60 * 1000);
        clientConfiguration.setSocketTimeout(2 * 60 * 1000);
        AmazonS3Client amazonS3Client =
                new AmazonS3Client(basicSessionCredentials, clientConfiguration);
        amazonS3Client.setRegion(tokenFile.getAmazonRegion());
        // Path-style access puts the bucket name in the URL path rather than in the host name.
        S3ClientOptions s3ClientOptions =
                S3ClientOptions.builder().setPathStyleAccess(true).build();
        amazonS3Client.setS3ClientOptions(s3ClientOptions);
        transferUtility = new TransferUtility(
                amazonS3Client,
                SolteFenApplication.getInstance());
        failedClientIds = new ArrayList<>();
        doingClientIds = new ArrayList<>();
        uploadTokenFile = tokenFile;
    }

    /**
     * Duplicates are allowed, and nothing here removes an entry, so a failure is permanent for
     * this instance.
     */
    public void addFailedIdUsedThisToken(String clientId) {
        synchronized (failedClientIds) {
            failedClientIds.add(clientId);
        }
    }

    /**
     * Adds each client id at most once.
     */
    public void addDoingIdUsedThisToken(String clientId) {
        synchronized (doingClientIds) {
            if (!doingClientIds.contains(clientId))
                doingClientIds.add(clientId);
        }
    }

    public void finishDoingIdUsedThisToken(String clientId) {
        synchronized (doingClientIds) {
            doingClientIds.remove(clientId);
        }
    }

    public boolean canUseThisUtility(String clientId) {
        synchronized (failedClientIds) {
            return !failedClientIds.contains(clientId);
        }
    }

    public boolean isSameToken(UploadTokenFile tokenFile) {
        return uploadTokenFile.isSameAmazonToken(tokenFile);
    }

    /**
     * The instance expires with its token, after which AmazonUploadUtility stops reusing it and
     * prunes it.
     */
    public boolean isExpired(){
        return uploadTokenFile.isExpired();
    }
}
