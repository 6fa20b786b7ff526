/*
 * Queues video uploads and runs them one at a time on a single background thread. uploadVideo adds
 * a work item, or refreshes the token of one already queued, under the mQueue lock and wakes the
 * worker. The worker removes the head item, picks a Qiniu or Amazon transfer from its token,
 * registers the result with the server and publishes the new state. cancel first pauses a
 * still-queued item, otherwise stops the transfer the worker is running. The constructor starts
 * the worker; stop sets mDone and joins it, and a later uploadVideo starts a new thread.
 */
package com.seltanex.soltefen.moment;

import android.text.TextUtils;

import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.db.dba.MultiUploadProcess4QNDBA;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.moment.helper.UploadFileHelper;
import com.seltanex.soltefen.moment.helper.UploadNotifyHelper;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.moment.progress.controller.UploadProgressByBabyController;
import com.seltanex.soltefen.moment.progress.models.QiniuErrorCodeException;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.seltanex.soltefen.widgets.THToast;
import com.qiniu.resumableio.ResumableIO;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import velvenor.freedom.os.io.OnProgressChangedListener;
import me.garvanor.foundation.helper.LogHelper;

public class UploadVideoController {
	private UploadService mUploadService;
	/**
	 * cancelUploading reads this runnable's workItem to find the item in flight; it is null after
	 * stop.
	 */
	private WorkerThread mwWorkerThread;
	private Thread mUploadVideoThread;
	/**
	 * Set by stop and read by the worker, both under the mQueue lock, so the worker sees it after
	 * notifyAll; start resets it.
	 */
	private boolean mDone;
	/**
	 * Pending items in FIFO order, matched by reference; also the monitor the worker waits on.
	 */
	private final ArrayList<WorkItem> mQueue = new ArrayList<WorkItem>();
	private UploaderThreadPool mUploaderThreadPool;

	public UploadVideoController (UploadService service, UploaderThreadPool uploaderThreadPool) {
		mUploadService = service;
		mUploaderThreadPool = uploaderThreadPool;
		start();
	}

    public void uploadVideo(UploadFileInterface uploadFileInterface, OnProgressChangedListener onProgressChangedListener, UploadTokenFile uploadTokenFile){
        // After stop the thread field is null, so a new request brings up a fresh worker before
        // queueing.
        if (mUploadVideoThread == null) {
            start();
        }
        synchronized (mQueue) {
            // A repeated request for the same object only swaps in the new token and keeps the
            // first listener, so the object is never queued twice.
            WorkItem itemExisted = findItemReturnItem(uploadFileInterface);
            if (itemExisted == null) {
                WorkItem w = new WorkItem(uploadFileInterface, onProgressChangedListener, uploadTokenFile);
                mQueue.add(w);
                mQueue.notifyAll();
            } else {
                itemExisted.mUploadTokenFile = uploadTokenFile;
                mQueue.notifyAll();
            }
        }
    }

    private boolean cancelUploading(UploadFileInterface uploadFileInterface) {
        // Only the item the worker has already removed from mQueue can be reached here.
        if (mUploadVideoThread == null || mwWorkerThread.workItem == null) {
            return false;
        }
        if (mwWorkerThread.workItem.mVideoMoment != uploadFileInterface) {
            return false;
        }
        //pause upload working thread
        if (mwWorkerThread.workItem.mUploadTokenFile.isAmazonUplaod()) {
            AmazonUploadUtility.getInstance().pause(uploadFileInterface.getId());
            return false;
        } else {
            ResumableIO.stop(mwWorkerThread.workItem.qiniuUploadId.get());
        }
        return false;

    }
    private boolean cancelQueue(UploadFileInterface uploadFileInterface) {
        boolean cancelSucceed=false;
        synchronized (mQueue) {
            WorkItem item = findItemReturnItem(uploadFileInterface);
            boolean itemFinded = false;
            if (item != null) {
                itemFinded = true;
            }
            if (itemFinded) {
                // The item is not removed from mQueue, so the worker still takes it later and
                // passes it through uploadVideoMoment.
                item.setStateAndCompare("pause");
                UploadNotifyHelper.updateUploadMomentResult(uploadFileInterface
                        , item.localStatus, uploadFileInterface.getId(), null);
                cancelSucceed=true;
                mQueue.notifyAll();
            }
        }
        return cancelSucceed;
    }
	public boolean cancel(UploadFileInterface uploadFileInterface) {
		// The queue is checked first because the item being uploaded was removed from mQueue and
		// cannot be found there.
		boolean cancelSucceed = cancelQueue(uploadFileInterface);
		if(cancelSucceed)
			return cancelSucceed;
		cancelSucceed=cancelUploading(uploadFileInterface);
		if(cancelSucceed)
			return cancelSucceed;
		return cancelSucceed;
	}
	/**
	 * Linear scan by identity, not equals; callers hold the mQueue lock.
	 */
	private WorkItem findItemReturnItem(UploadFileInterface moment) {
		for (int i = 0; i < mQueue.size(); i++) {
			if (mQueue.get(i).mVideoMoment == moment) {
				return mQueue.get(i);
			}
		}
		return null;
	}

	private static class WorkItem {
		UploadFileInterface mVideoMoment;
		OnProgressChangedListener mOnProgressChangedListener;
		String localStatus;
		/**
		 * Starts at -1 and is shared between the worker and whichever thread calls cancel, hence
		 * atomic.
		 */
		AtomicInteger qiniuUploadId= new AtomicInteger(-1);

		UploadTokenFile mUploadTokenFile;


        WorkItem(UploadFileInterface uploadFileInterface, OnProgressChangedListener onProgressChangedListener, UploadTokenFile uploadTokenFile) {
            this.mVideoMoment = uploadFileInterface;
            this.localStatus=uploadFileInterface.getState();
            this.mOnProgressChangedListener = onProgressChangedListener;
            this.mUploadTokenFile=uploadTokenFile;
        }

		/**
		 * A pause on the object wins over the requested status: requesting "wait_for_upload" while
		 * the object's state reads "pause" leaves localStatus as "pause".
		 */
		private void setStateAndCompare(String status) {
			UploadFileHelper.setStateAndCompare(mVideoMoment, status);
			if("pause".equalsIgnoreCase(mVideoMoment.getState()))
				localStatus="pause";
			else
			  localStatus=status;
		}
	}

    /**
     * Returns "pause" when offline or paused, the transfer's result otherwise, and
     * "wait_for_upload" when no transfer is needed.
     */
    private String uploadVideoMoment(WorkItem workItem, UploadTokenFile uploadTokenFile, UploadFileInterface videoMoment, OnProgressChangedListener onProgressChangedListener){
        String state = "wait_for_upload";
        boolean hadUploadDynamicVideo = false;
        if(NetworkUtils.isNetworkAvailableForUploadWithoutToast(mUploadService) && !videoMoment.isUploadPause()){
            // uploadedMedias maps a local path to {picture, videoPath}; a hit reuses those remote
            // values and skips key regeneration below.
            if(videoMoment.isErrorVideo() || !GlobalData.uploadedMedias.containsKey(videoMoment.getLocalResPath())){
            } else {
                LogHelper.e("uploadedMedias", "found -- local:"+videoMoment.getLocalResPath());
                String[] remoteMedia = GlobalData.uploadedMedias.get(videoMoment.getLocalResPath());
                hadUploadDynamicVideo = true;
                videoMoment.setPicture(remoteMedia[0]);
                videoMoment.setVideoPath(remoteMedia[1]);
                videoMoment.updateUploadFileInterfaceFromServer();
            }

            // video already uploaded under its key: nothing to send
            if (!TextUtils.isEmpty(videoMoment.getVideoPath()) && uploadTokenFile.isUploadKey("video", videoMoment.getVideoPath())) {
                state = "wait_for_upload";
            }
            else if(uploadTokenFile.isQiniuUplaod()) {
                state = doUploadQiNiu(workItem, videoMoment, onProgressChangedListener, uploadTokenFile, videoMoment.getLocalResPath());
            }
            else if(uploadTokenFile.isAmazonUplaod()) {
                state = doUploadAmazonMultiPart(workItem, videoMoment, onProgressChangedListener, uploadTokenFile, videoMoment.getLocalResPath());
            }
        } else {
            state = "pause";
        }
        workItem.setStateAndCompare(state);
        if("wait_for_upload".equalsIgnoreCase(state)) {
            if (!hadUploadDynamicVideo) {
                // The key is built from the same id, local path and picture as in doUploadQiNiu,
                // so the stored path names the uploaded object.
                videoMoment.setVideoPath(uploadTokenFile.getUploadKeyForVideo(videoMoment.getId(), videoMoment.getLocalResPath(), videoMoment.getPicture()));
                videoMoment.updateUploadFileInterfaceFromServer();
            }
            videoMoment.createUploadFileInterfaceToServer(mUploadService);
            // Re-read so the notification reflects the state left by the server call.
            workItem.setStateAndCompare(videoMoment.getState());
        } else {
            // On failure, the toast appears only when the source file is missing or empty.
            File tmpFile = new File(videoMoment.getLocalResPath());
            if(!tmpFile.exists() || tmpFile.length() == 0)
                THToast.show(R.string.prompt_upload_res_fault);
        }
        // Uses localStatus so a pause set by the user is reported instead of the upload result.
        UploadNotifyHelper.updateUploadMomentResult(videoMoment, workItem.localStatus, videoMoment.getId(), null);

        if("fatal".equalsIgnoreCase(videoMoment.getState()) && !"pause".equalsIgnoreCase(videoMoment.getState())){
            UploadProgressByBabyController.getInstance().reUpload(mUploadService, videoMoment);
        }
        return state;
    }

	private String doUploadQiNiu(WorkItem workItem, UploadFileInterface multiUpdatePhoto,
								  final OnProgressChangedListener onProgressChangedListener, final UploadTokenFile uploadTokenFile, String path){
		// A null or paused object yields "fatal" without uploading.
		String state = "fatal";
		if(multiUpdatePhoto != null && !multiUpdatePhoto.isUploadPause()) {
			final String tmpClientId = multiUpdatePhoto.getId();
			final UploadFileInterface uploadFileInterface=multiUpdatePhoto;
			// Forwards progress to the caller's listener and handles token errors.
			OnProgressChangedListener uploadFileProgresser = new OnProgressChangedListener() {
				@Override
				public void onChange(long max, long progress) {
					if (onProgressChangedListener != null) {
						onProgressChangedListener.onChange(max,progress * 100 / 100 + 0 * max / 100);
					}
				}

				@Override
				public void onError(Exception e, String error) {
					if(e instanceof QiniuErrorCodeException){
						if(((QiniuErrorCodeException) e).needUpdateToken()){
							// Drops the stored resumable progress for this id so the next attempt
							// starts over with a new token.
							MultiUploadProcess4QNDBA.getInstance().deleteListListFromDBByKey(tmpClientId);
							// When the object already exists remotely, the picture and video path
							// are cleared and saved.
							if(((QiniuErrorCodeException) e).haveExisted()){
                                uploadFileInterface.setPicture("");
                                uploadFileInterface.setVideoPath(null);
                                uploadFileInterface.updateUploadFileInterfaceFromServer();
							}
						}
					}
				}
			};
			String key = uploadTokenFile.getUploadKeyForVideo(multiUpdatePhoto.getId(), multiUpdatePhoto.getLocalResPath(), multiUpdatePhoto.getPicture());
			// workItem is the item the worker is running, so cancelUploading can stop this upload
			// through its id.
			int qiniuRet = UploadFileHelper.doUploadQiNiu(path, uploadFileProgresser, uploadTokenFile.uptoken, workItem.qiniuUploadId, tmpClientId, key, multiUpdatePhoto, true);
			// Only a helper return of 3 maps to "wait_for_upload"; any other value gives "fatal".
			state = qiniuRet == 3?"wait_for_upload":"fatal";
		}
		return state;
	}

    /**
     * Synchronized on the controller; the result is read from status once upload returns, and only
     * 3 maps to "wait_for_upload".
     */
    private synchronized String doUploadAmazonMultiPart(WorkItem workItem, UploadFileInterface multiUpdatePhoto,
                                                        final OnProgressChangedListener onProgressChangedListener, final UploadTokenFile uploadTokenFile, String path){
		final AtomicInteger status = new AtomicInteger(0);
		AmazonUploadUtility.getInstance().upload(status, multiUpdatePhoto.getId(), multiUpdatePhoto, onProgressChangedListener, path, "video", 100, 0);
	  String state = status.get() == 3?"wait_for_upload":"fatal";
	  return state;
	}


  /**
   * Does nothing while a thread exists, so repeated calls never start a second worker.
   */
  private void start() {
		if(mUploadVideoThread == null) {
			mDone = false;
			mwWorkerThread = new WorkerThread();
			Thread t = new Thread(mwWorkerThread);
			t.setName("upload_video_thread");
			mUploadVideoThread = t;
			t.start();
		}
	}
	/**
	 * Items still in mQueue are kept; the join waits for the current upload to finish because the
	 * worker checks mDone only between items.
	 */
	public void stop() {
		synchronized (mQueue) {
			mDone = true;
			mQueue.notifyAll();
		}
		if (mUploadVideoThread != null) {
			try {
				Thread t = mUploadVideoThread;
				LogHelper.e("velvenor", "mUploadVideoThread stop" + Thread.currentThread().getClass().getName());
				t.join();
			} catch (InterruptedException ex) {
				// An interrupted caller still waits for the worker to end before the fields are
				// cleared.
				joinAfterInterrupt(mUploadVideoThread);
			} catch (Exception ex) {

			} finally {
				// Cleared in finally so the next uploadVideo starts a new worker.
				mUploadVideoThread = null;
				mwWorkerThread = null;
				LogHelper.e("velvenor", "mUploadVideoThread stop after " + Thread.currentThread().getClass().getName());
			}
		}
	}
	// Waits for the worker to exit despite interrupts, then restores the interrupt status.
	private static void joinAfterInterrupt(Thread t) {
		while (t.isAlive()) {
			try {
				t.join();
			} catch (InterruptedException ignored) {
			}
		}
		Thread.currentThread().interrupt();
	}
	/**
	 * Takes one item at a time and blocks while the queue is empty.
	 */
	private class WorkerThread implements Runnable {
    public WorkItem workItem=null;
		@Override
		public void run() {
			while (true) {
        synchronized (mQueue) {
          if (mDone) {
            LogHelper.v("LoadedCallback", "mQueue.mDone();");
            return;
          }
          // wait releases the lock; uploadVideo, cancelQueue and stop wake it, and continue
          // rechecks mDone before the queue.
          if (mQueue.isEmpty()) {
            try {
              LogHelper.v("LoadedCallback", "mQueue.wait();");
              mQueue.wait();
            } catch (InterruptedException ex) {
              // ignored, the loop checks the queue again
            }
            continue;
          }
          // Assigned before the upload so cancelUploading can find the item; the upload runs
          // outside the lock, so queueing and cancelling are not blocked during a transfer.
          workItem = mQueue.remove(0);
          LogHelper.v("LoadedCallback", "mQueue.remove();");
        }
        uploadVideoMoment(workItem, workItem.mUploadTokenFile, workItem.mVideoMoment, workItem.mOnProgressChangedListener);
			}

		}
	}
}
