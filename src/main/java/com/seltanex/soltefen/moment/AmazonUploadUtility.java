/*
 * Runs blocking S3 uploads through a process-wide singleton that shares AmazonTransferUtility
 * clients between callers. It persists a JSON map from client id to transfer id in shared
 * preferences, so an unfinished transfer can be resumed later. upload picks or creates a client
 * for an unexpired token, then starts or resumes the transfer. It then blocks on a latch until
 * onStateChanged sees a terminal state, and reports the outcome through the caller's AtomicInteger
 * status. pause and cancel act on the stored transfer id.
 */
package com.seltanex.soltefen.moment;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.events.UploadErrorStickEvent;
import com.seltanex.soltefen.moment.amazon.AmazonTransferUtility;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import velvenor.freedom.os.io.OnProgressChangedListener;

import org.greenrobot.eventbus.EventBus;

public class AmazonUploadUtility {
    /**
     * Preferences key holding the JSON form of mTransferClientId.
     */
    public static final String AMAZON_CLIENT_ID = "amazon_client_id";
    /**
     * Cached clients, one per token in use; every access locks on this list.
     */
    private List<AmazonTransferUtility> mTransferUtilities;
    /**
     * Maps client id to transfer id; guarded by locking on itself and written back to preferences
     * after each change.
     */
    private Map<String, Integer> mTransferClientId;
    private Gson mGson;

    /**
     * Holder idiom: the instance is built lazily on first getInstance, and JVM class
     * initialisation makes that thread-safe.
     */
    private static final class HolderClass {
        private static final AmazonUploadUtility INSTANCE = new AmazonUploadUtility();
    }

    public static AmazonUploadUtility getInstance() {
        return HolderClass.INSTANCE;
    }

    private AmazonUploadUtility() {
        mTransferUtilities = new ArrayList<>();
        mTransferClientId = new HashMap<>();
        mGson = new Gson();
        // Restores the persisted map; any parse failure, including a null result from Gson, is
        // swallowed and leaves the map empty.
        String json = getAmazonClientId();
        if (!TextUtils.isEmpty(json)) {
            try {
                Map<String, Integer> map = mGson.fromJson(json, new TypeToken<Map<String, Integer>>() {
                }.getType());
                for (String key : map.keySet()) {
                    mTransferClientId.put(key, map.get(key));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the first cached client that is unexpired and on which this client id has not
     * failed, otherwise a new client for the current token if it is unexpired, otherwise null. The
     * chosen client records the client id as in progress.
     */
    private AmazonTransferUtility getTransferUtility(String clientId) {
        AmazonTransferUtility transferUtility = null;
        synchronized (mTransferUtilities) {
            if (mTransferUtilities.size() > 0) {
                for (AmazonTransferUtility item : mTransferUtilities) {
                    if (!item.isExpired() && item.canUseThisUtility(clientId)) {
                        transferUtility = item;
                        break;
                    }
                }
            }
            if (transferUtility != null) {
                transferUtility.addDoingIdUsedThisToken(clientId);
                return transferUtility;
            } else {
                // Creation stays under the same lock as the lookup, so a concurrent caller finds
                // the new client instead of building a second one.
                UploadTokenFile uploadTokenFile = UploadTokenFile.getUplaodTokenInstance();
                if (uploadTokenFile != null && !uploadTokenFile.isExpired()) {
                    transferUtility = new AmazonTransferUtility(uploadTokenFile);
                    transferUtility.addDoingIdUsedThisToken(clientId);
                    mTransferUtilities.add(transferUtility);
                    return transferUtility;
                }
            }
        }
        return null;
    }

    // Drops transfer utilities that are expired or have no upload transfers left
    private void clearUnUsedTransferUtility() {
        synchronized (mTransferUtilities) {
            if (mTransferUtilities.size() > 0) {
                // index-- after a removal stops the loop from skipping the element that shifts
                // into the freed slot; for example, removing index 0 moves the old index 1 to 0.
                for (int index = 0; index < mTransferUtilities.size(); index++) {
                    AmazonTransferUtility utility = mTransferUtilities.get(index);
                    boolean remove;
                    if (utility.isExpired()) {
                        remove = true;
                    } else {
                        // A live client is kept only while its TransferUtility still reports some
                        // upload transfer.
                        List<TransferObserver> observers = utility.transferUtility.getTransfersWithType(TransferType.UPLOAD);
                        remove = observers == null || observers.size() == 0;
                    }
                    if (remove) {
                        mTransferUtilities.remove(index);
                        index--;
                    }
                }
            }
        }
    }

    /**
     * percent and startPercent map this file's bytes into a slice of the overall progress. Returns
     * the object key on success, otherwise null.
     */
    public String upload(final AtomicInteger status, final String clientId, @Nullable final UploadFileInterface target, final OnProgressChangedListener listener
            , final String path, final String douabanTag, final int percent, final int startPercent) {
        final AmazonTransferUtility transferUtility = getTransferUtility(clientId);
        // No usable client means no unexpired token, or this client id has failed on every cached
        // client.
        if (transferUtility == null) {
            // failed
            status.set(4);
            return null;
        }
        // waiting -> uploading
        if (status.get() == 0) {
            status.set(1);
        }
        final UploadTokenFile tokenFile = transferUtility.uploadTokenFile;
        String key = tokenFile.getUploadKey(clientId, path, douabanTag);
        final TransferObserver observer;
        synchronized (mTransferClientId) {
            // A transfer id stored by an earlier call is resumed instead of starting a second
            // upload. A new id is persisted immediately, so it survives a process restart.
            if (mTransferClientId.containsKey(clientId)) {
                observer = transferUtility.transferUtility.resume(mTransferClientId.get(clientId));
            } else {
                File file = new File(path);
                observer = transferUtility.transferUtility.upload(tokenFile.getUploadToken().bucket, key, file);
                mTransferClientId.put(clientId, observer.getId());
                setAmazonClientId(mGson.toJson(mTransferClientId));
            }
        }
        // Counted down exactly once, by onStateChanged, on a terminal state.
        final CountDownLatch latch = new CountDownLatch(1);
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                ThreadHelper.runOnPrimeThread(() -> AmazonUploadUtility.this.onStateChanged(status, clientId, state, latch));
            }

            @Override
            public void onProgressChanged(int id, final long bytesCurrent, final long bytesTotal) {
                ThreadHelper.runOnPrimeThread(() -> {
                    if (listener != null) {
                        long current = bytesCurrent;
                        if (current > bytesTotal) {
                            current = bytesTotal;
                        }
                        // Example: percent 50, startPercent 50, bytesTotal 1000, current 400 gives
                        // 400*50/100 + 50*1000/100 = 200 + 500 = 700 of 1000. The clamp above
                        // keeps overshooting byte counts from passing the slice.
                        listener.onChange(bytesTotal, current * percent / 100 + startPercent * bytesTotal / 100);
                    }
                });
            }

            @Override
            public void onError(final int id, final Exception e) {
                // Marks the client id as failed on this client, so the next getTransferUtility
                // skips it. onError does not release the latch; only a terminal state does.
                transferUtility.addFailedIdUsedThisToken(clientId);
                EventBus.getDefault().postSticky(new UploadErrorStickEvent(e != null ? e.getMessage() : "", "amazon"));
                ThreadHelper.runOnPrimeThread(new Runnable() {
                    @Override
                    public void run() {
                        LogForServer.e("亚马逊上传", "onError id = " + id + " ex = " +
                                (e != null ? e.getMessage() : "")
                                + " ====File:" + (new File(path).exists())
                                + " =====PATH:" + path);
                        if (listener != null)
                            listener.onError(e, null);
                    }
                });
            }
        });
        // Handles a transfer that is already COMPLETED when the listener is attached, such as a
        // resumed one, without waiting for a callback.
        if (TransferState.COMPLETED.equals(observer.getState())) {
            onStateChanged(status, clientId, observer.getState(), latch);
        }
        try {
            // Blocks the calling thread. On interrupt it carries on with whatever status holds,
            // for example 1, and so returns null.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Cleanup detaches the listener, unmarks the client id as in progress, and only then
        // prunes idle clients, so this client is no longer counted as busy.
        observer.cleanTransferListener();
        transferUtility.finishDoingIdUsedThisToken(clientId);
        clearUnUsedTransferUtility();
        // finished
        return status.get() == 3 ? key : null;
    }

    /**
     * Returns true for a terminal state. COMPLETED sets 3 and drops the stored transfer id, so a
     * later call uploads afresh. FAILED, CANCELED and PAUSED set 4 and keep the id, so the next
     * upload with the same client id resumes it. latch may be null.
     */
    public boolean onStateChanged(AtomicInteger status, String clientId, TransferState state, CountDownLatch latch) {
        if (TransferState.COMPLETED.equals(state)) {
            // finished
            status.set(3);
            synchronized (mTransferClientId) {
                mTransferClientId.remove(clientId);
                setAmazonClientId(mGson.toJson(mTransferClientId));
            }
            if (latch != null)
                latch.countDown();
            return true;
        } else if (TransferState.FAILED.equals(state)
                || TransferState.CANCELED.equals(state)
                || TransferState.PAUSED.equals(state)) {
            // failed
            status.set(4);
            if (latch != null)
                latch.countDown();
            return true;
        }
        return false;
    }

    /**
     * The stored id is applied to every cached client because the map does not record which client
     * owns it. The locks are taken as mTransferClientId, then mTransferUtilities, and no method
     * here nests them the other way.
     */
    public void pause(String clientId) {
        synchronized (mTransferClientId) {
            if (mTransferClientId.containsKey(clientId)) {
                synchronized (mTransferUtilities) {
                    for (AmazonTransferUtility utility : mTransferUtilities) {
                        utility.transferUtility.pause(mTransferClientId.get(clientId));
                    }
                }
            }
        }
    }

    /**
     * A cancelled transfer ends in status 4 through onStateChanged, and its id stays stored.
     */
    public void cancel(String clientId) {
        synchronized (mTransferClientId) {
            if (mTransferClientId.containsKey(clientId)) {
                synchronized (mTransferUtilities) {
                    for (AmazonTransferUtility utility : mTransferUtilities) {
                        utility.transferUtility.cancel(mTransferClientId.get(clientId));
                    }
                }
            }
        }
    }

    /**
     * Cancels every upload on every cached client; persisted transfer ids are left in place.
     */
    public void cancelAllUpload() {
        synchronized (mTransferUtilities) {
            for (AmazonTransferUtility utility : mTransferUtilities) {
                utility.transferUtility.cancelAllWithType(TransferType.UPLOAD);
            }
        }
    }

    /**
     * Null when nothing has been stored yet.
     */
    public String getAmazonClientId() {
        return SharedPreferenceProvider.getInstance().getAppSP().getString(AMAZON_CLIENT_ID, null);
    }

    public void setAmazonClientId(String json) {
        SharedPreferenceProvider.getInstance().putAppSPString(AMAZON_CLIENT_ID, json);
    }
}
