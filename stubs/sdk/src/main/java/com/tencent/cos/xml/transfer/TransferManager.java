/*
 * Stand-in for the Tencent COS SDK's TransferManager (cos-android, not on Maven Central): starts
 * uploads of local files to a bucket. Each upload is one plain HTTP PUT of the whole file, run in
 * the background.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {

    private final CosXmlService cosXmlService;
    private final TransferConfig transferConfig;

    public TransferManager(CosXmlService cosXmlService, TransferConfig transferConfig) {
        this.cosXmlService = cosXmlService;
        this.transferConfig = transferConfig;
    }

    /**
     * Starts uploading srcPath as bucket/key. uploadId names a multipart upload to continue; plain
     * PUT uploads start over, so it is not used.
     */
    public COSXMLUploadTask upload(String bucket, String key, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(cosXmlService, bucket, key, srcPath);
        task.start();
        return task;
    }
}
