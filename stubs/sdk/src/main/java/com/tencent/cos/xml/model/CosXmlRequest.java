/*
 * Stand-in for the Tencent COS SDK's CosXmlRequest (cos-android, not on Maven Central): one request
 * on an object, named by bucket and object key.
 */
package com.tencent.cos.xml.model;

public class CosXmlRequest {

    private final String bucket;
    private final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    /** The object key. */
    public String getCosPath() {
        return cosPath;
    }
}
