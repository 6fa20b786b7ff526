/*
 * A bounded executor for upload jobs: each task looks up the item's upload processor, wraps it in
 * an Uploader and runs it on three to five threads. When the pool terminates, it asks the notify
 * helper to finish every upload group still tracked by the progress controller. Token access is
 * delegated to the UploadNotifyHelper singleton.
 */
package com.seltanex.soltefen.moment;

import com.seltanex.soltefen.moment.helper.UploadNotifyHelper;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.moment.progress.controller.UploadProgressByBabyController;
import com.seltanex.soltefen.moment.progress.models.UploadProcesser;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;

import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.garvanor.foundation.helper.LogHelper;

public class UploaderThreadPool extends ThreadPoolExecutor {

	private static final int corePoolSize = 3; // 核心线程数
	private static final int maximumPoolSize = 5; // 最大线程数
	/**
	 * Because allowCoreThreadTimeOut is enabled, core threads also exit after this many idle
	 * seconds, so the pool can shrink to zero threads.
	 */
	private static final int keepAliveTime = 5;
	private static final TimeUnit unit = TimeUnit.SECONDS;

	private UploadService mUploadService;

	public UploadService getUploadService()
	{
		return mUploadService;
	}

	public UploaderThreadPool(UploadService uploadService, BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				new ThreadPoolExecutor.CallerRunsPolicy());
		allowCoreThreadTimeOut(true);
		mUploadService = uploadService;
	}

	/**
	 * Runs once, after shutdown, when all queued tasks have finished; each remaining group is then
	 * closed through finishMoment.
	 */
	@Override
	protected void terminated() {
		super.terminated();

		Set<String> groups = UploadProgressByBabyController.getInstance().getProgressByBaby().keySet();
		for(String gid : groups) {
			UploadNotifyHelper.getInstance(mUploadService).finishMoment(gid);
		}
	}

	/**
	 * The Uploader is attached to the processor and notifyOther is called before execute. Any
	 * exception, including a null processor, is swallowed, so the item is simply not run.
	 */
	public void exeuteTask(UploadFileInterface uploadFileInterface) {
		UploadProcesser uploadProcesser = UploadProgressByBabyController.getInstance().getMomentUplaodProcessor(uploadFileInterface.getUploadType(), uploadFileInterface.getId());
		try {
			UploadFileInterface tmp = uploadProcesser.uploadFileInterface;
			final Uploader uploader = new Uploader(mUploadService, this, tmp);
			uploadProcesser.setUploader(uploader);

			uploadProcesser.notifyOther();
			try {
				UploaderThreadPool.this.execute(uploader);
			} catch (Exception e) {
				LogHelper.e("velvenor", "UploaderThreadPool.execute e = " + e.getMessage());
			}
		}catch(Exception e) {}
	}

	/**
	 * Synchronized on this pool; the helper method it calls also locks the helper instance.
	 */
	public synchronized final UploadTokenFile getUplaodToken() {
		return UploadNotifyHelper.getInstance(mUploadService).getUplaodToken();
	}

	public synchronized final void clearUplaodToken() {
		UploadNotifyHelper.getInstance(mUploadService).clearUplaodToken();
	}

}
