/*
 * Uploads one file of an upload item, either a picture or an audio track, to whichever storage
 * service the shared upload token names, and reports the outcome as a state string. The
 * constructor reads the token from the pool once. uploadPicture checks the network, the pause flag
 * and the token's service, then hands off to the Qiniu or S3 helper. Each helper writes a
 * completion code, which is mapped to "wait_for_upload" or "fatal". cancelUploadPicture can run on
 * another thread while an upload is in progress, because the Qiniu upload id lives in a shared
 * AtomicInteger.
 */
package com.seltanex.soltefen.moment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.moment.helper.UploadFileHelper;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.moment.progress.models.QiniuErrorCodeException;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.seltanex.soltefen.widgets.THToast;
import com.qiniu.resumableio.ResumableIO;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import velvenor.freedom.os.io.OnProgressChangedListener;
import me.garvanor.foundation.helper.LogHelper;

public class UploaderForPicture {
	private UploadFileInterface mUploadFileInterface;
	private UploaderThreadPool mUploaderThreadPool;
	/**
	 * Starts at -1 and is passed to UploadFileHelper.doUploadQiNiu; cancelUploadPicture reads it
	 * to stop that Qiniu upload.
	 */
	AtomicInteger qiniuUploadId = new AtomicInteger(-1);
	private UploadTokenFile mUploadTokenFile;
	private OnProgressChangedListener onProgressChangedListener;
	/**
	 * The share of the outer progress scale this upload covers; Qiniu byte counts are multiplied
	 * by it and divided by 100 before reaching the outer listener.
	 */
	private int percent;
	private int percentStart;
	private UploadService mUploadService;
	/**
	 * Set by uploadPicture before dispatching, because getUploadPath and the upload-key choice
	 * both read it.
	 */
	private boolean isAudio;

	public UploaderForPicture(UploadService uploadService, UploaderThreadPool pool, UploadFileInterface uploadFileInterface,
								  OnProgressChangedListener _onProgressChangedListener, int _basePercent, int _percentStart) {
		super();
		this.mUploadFileInterface = uploadFileInterface;
		this.mUploaderThreadPool = pool;
		this.onProgressChangedListener = _onProgressChangedListener;
		this.percent = _basePercent;
		this.percentStart = _percentStart;
		mUploadService = uploadService;
		// The token is read only here, so a token cleared or replaced later is not seen by this
		// instance; if it is null, uploadPicture never uploads.
		mUploadTokenFile = mUploaderThreadPool.getUplaodToken();
	}

	public String getService() {
		return mUploadTokenFile != null ? mUploadTokenFile.service : "";
	}

	/**
	 * Stops both possible transfers without checking which one is running; the Qiniu stop is only
	 * attempted when the token is a Qiniu token, and the method returns false in every case.
	 */
	public boolean cancelUploadPicture() {
		if (mUploadTokenFile != null && mUploadTokenFile.isQiniuUplaod()) {
			ResumableIO.stop(qiniuUploadId.get());
		}
		AmazonUploadUtility.getInstance().pause(mUploadFileInterface.getId());

		LogHelper.e("cancelUploadPicture", "httpPost == null");
		return false;
	}

	/**
	 * If the token's service is neither qiniu nor s3, the result stays "wait_for_upload". The
	 * local-file check below runs after any upload, so a missing or empty file yields "fatal" and
	 * a toast even when the transfer finished.
	 */
	public String uploadPicture(boolean isAudio) {
		this.isAudio = isAudio;
		String retResult = "wait_for_upload";

		if(!NetworkUtils.isNetworkAvailableForUploadWithoutToast(mUploadService)) {
			retResult = "pause";
			UploadFileHelper.setStateAndCompare(mUploadFileInterface, retResult);
		} else if (mUploadFileInterface.isUploadPause()) {
			retResult = "pause";
			UploadFileHelper.setStateAndCompare(mUploadFileInterface, retResult);
		} else if(mUploadTokenFile == null || mUploadTokenFile.service == null) {
			retResult = "wait_for_upload";
		} else if("qiniu".equalsIgnoreCase(mUploadTokenFile.service)) {
			retResult = doUploadQiNiu();
		} else if("s3".equalsIgnoreCase(mUploadTokenFile.service)) {
			retResult = doUploadAmazonMultiPart();
		}

		final File tmpFile = new File(mUploadFileInterface.getLocalResPath());
		if(!tmpFile.exists() || tmpFile.length() == 0) {
			THToast.show(R.string.prompt_upload_res_fault);
			return "fatal";
		} else {
			return retResult;
		}
	}

	/**
	 * An audio upload sends the audio path; otherwise an audio item sends getLocalResPath2 and any
	 * other item sends its picture.
	 */
	private String getUploadPath() {
		return isAudio ? mUploadFileInterface.getAudioPath()
						: mUploadFileInterface.isAudio() ? mUploadFileInterface.getLocalResPath2() : mUploadFileInterface.getPicture();
	}

	private String doUploadQiNiu() {
		String retResult;
		if (mUploadTokenFile == null || mUploadFileInterface.isUploadPause()) {
			retResult = "fatal";
		} else {
			OnProgressChangedListener uploadFileProgresser = new OnProgressChangedListener() {
				@Override
				public void onChange(long total, long current) {
					if (onProgressChangedListener != null) {
						// Example: with percent 50 and 800 of 1000 bytes sent, the listener
						// receives 1000 and 400.
						onProgressChangedListener.onChange(total, percent * current / 100);
					}
				}

				@Override
				public void onError(Exception e, String message) {
					if(e instanceof QiniuErrorCodeException) {
						// If Qiniu reports that the file already exists and the local copy is in
						// the temporary upload folder, the local copy is deleted.
						if(((QiniuErrorCodeException)e).haveExisted() && SC.isInUploadTmpFolder(getUploadPath(), false)) {
							new File(getUploadPath()).delete();
						}
					}
				}
			};
			String uploadKey;
			if(isAudio) {
				uploadKey = mUploadTokenFile.getUploadKeyForAudio(mUploadFileInterface.getId(), getUploadPath());
			} else {
				uploadKey = mUploadTokenFile.getUploadKeyForPicture(mUploadFileInterface.getId(), getUploadPath());
			}
			// getUploadPath is evaluated again on each use, so isAudio must not change during the
			// upload.
			int result = UploadFileHelper.doUploadQiNiu(getUploadPath(), uploadFileProgresser, mUploadTokenFile.uptoken, qiniuUploadId, mUploadFileInterface.getId(), uploadKey, mUploadFileInterface, false);
			// 3 means the upload finished
			if (result == 3) {
				retResult = "wait_for_upload";
			} else {
				retResult = "fatal";
			}
		}
		return retResult;
	}

	private String doUploadAmazonMultiPart() {
		String retResult;
		// The Amazon helper writes its status into this counter; 3 marks completion, the same code
		// used for Qiniu.
		final AtomicInteger atomicInteger = new AtomicInteger( 0 );
		AmazonUploadUtility.getInstance().upload(atomicInteger, mUploadFileInterface.getId(),
				mUploadFileInterface, onProgressChangedListener, getUploadPath(), isAudio ? "audio" : "picture", percent, percentStart);
		if (atomicInteger.get() == 3) {
			retResult = "wait_for_upload";
		} else {
			retResult = "fatal";
		}
		return retResult;
	}
}
