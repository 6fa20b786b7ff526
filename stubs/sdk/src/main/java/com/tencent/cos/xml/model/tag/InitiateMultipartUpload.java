/*
 * Stand-in for the Tencent COS SDK's InitiateMultipartUpload (cos-android, not on Maven Central):
 * the answer to starting a multipart upload, with its upload id.
 */
package com.tencent.cos.xml.model.tag;

public class InitiateMultipartUpload {

    public String bucket;
    public String key;
    public String uploadId;

    public InitiateMultipartUpload() {
    }
}
