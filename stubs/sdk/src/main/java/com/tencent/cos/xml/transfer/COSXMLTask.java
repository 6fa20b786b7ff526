/*
 * Stand-in for the Tencent COS SDK's COSXMLTask (cos-android, not on Maven Central): a transfer
 * running in the background, with its listeners. A result that comes before the result listener
 * is set is kept and handed over when it is set.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public abstract class COSXMLTask {

    private volatile boolean cancelled;
    private volatile CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private boolean finished;
    private CosXmlRequest doneRequest;
    private CosXmlResult doneResult;
    private CosXmlClientException doneClientException;
    private CosXmlServiceException doneServiceException;

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean deliver;
        synchronized (this) {
            resultListener = listener;
            deliver = finished && listener != null;
        }
        if (deliver) {
            deliver(listener);
        }
    }

    /** Stops the transfer; it then fails with CosXmlClientException.USER_CANCELLED. */
    public void cancel(boolean now) {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    protected void notifyProgress(long complete, long target) {
        CosXmlProgressListener listener = progressListener;
        if (listener != null) {
            listener.onProgress(complete, target);
        }
    }

    protected void notifyResult(CosXmlRequest request, CosXmlResult result,
                                CosXmlClientException clientException, CosXmlServiceException serviceException) {
        CosXmlResultListener listener;
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            doneRequest = request;
            doneResult = result;
            doneClientException = clientException;
            doneServiceException = serviceException;
            listener = resultListener;
        }
        if (listener != null) {
            deliver(listener);
        }
    }

    private void deliver(CosXmlResultListener listener) {
        if (doneResult != null) {
            listener.onSuccess(doneRequest, doneResult);
        } else {
            listener.onFail(doneRequest, doneClientException, doneServiceException);
        }
    }
}
