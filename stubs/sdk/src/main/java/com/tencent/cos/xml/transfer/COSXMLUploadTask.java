/*
 * Stand-in for the Tencent COS SDK's COSXMLUploadTask (cos-android, not on Maven Central): uploads
 * one local file as one HTTP PUT on its own thread, reporting progress while the bytes go out.
 * Multipart uploads are not made, so the multipart-init listener is never called.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public class COSXMLUploadTask extends COSXMLTask {

    /** Told the upload id when a multipart upload starts. */
    public interface InitMultipleUploadListener {
        void onSuccess(InitiateMultipartUpload initiateMultipartUpload);
    }

    private final CosXmlService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private volatile InitMultipleUploadListener initMultipleUploadListener;

    COSXMLUploadTask(CosXmlService service, String bucket, String key, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, key);
        this.srcPath = srcPath;
    }

    public void setInitMultipleUploadListener(InitMultipleUploadListener listener) {
        initMultipleUploadListener = listener;
    }

    void start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }, "cos-upload");
        thread.setDaemon(true);
        thread.start();
    }

    private void upload() {
        File file = srcPath == null ? null : new File(srcPath);
        if (file == null || !file.isFile()) {
            notifyResult(request, null, new CosXmlClientException(CosXmlClientException.INVALID_ARGUMENT,
                    "source file does not exist: " + srcPath), null);
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = service.openObjectConnection("PUT", request.getBucket(), request.getCosPath());
            long total = file.length();
            String contentType = URLConnection.guessContentTypeFromName(file.getName());
            connection.setRequestProperty("Content-Type", contentType != null ? contentType : "application/octet-stream");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            long sent = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        throw new CancelledException();
                    }
                    out.write(buffer, 0, n);
                    sent += n;
                    notifyProgress(sent, total);
                }
            }
            if (total == 0) {
                notifyProgress(0, 0);
            }
            int code = connection.getResponseCode();
            if (isCancelled()) {
                throw new CancelledException();
            }
            if (code / 100 != 2) {
                notifyResult(request, null, null, new CosXmlServiceException(code, connection.getResponseMessage()));
                return;
            }
            CosXmlResult result = new CosXmlResult();
            result.httpCode = code;
            result.httpMessage = connection.getResponseMessage();
            result.accessUrl = service.getConfig().getObjectUrl(request.getBucket(), request.getCosPath());
            notifyResult(request, result, null, null);
        } catch (CancelledException e) {
            notifyResult(request, null, new CosXmlClientException(CosXmlClientException.USER_CANCELLED, "cancelled"), null);
        } catch (CosXmlClientException e) {
            notifyResult(request, null, e, null);
        } catch (IOException | RuntimeException e) {
            int code = isCancelled() ? CosXmlClientException.USER_CANCELLED : CosXmlClientException.IO_ERROR;
            notifyResult(request, null, new CosXmlClientException(code, e), null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static final class CancelledException extends IOException {
    }
}
