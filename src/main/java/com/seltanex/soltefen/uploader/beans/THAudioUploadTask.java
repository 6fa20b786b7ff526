/*
 * Builds an upload job for one audio media item. The constructor reads the item's size, MIME type,
 * capture time and duration from the media item and the local file. The Runnable from createTask
 * runs a fixed chain of checks: network, auth token, the member's paid flag (only when
 * skipVIPCheck is set), upload permission, file validity and upload token. Each failed check sets
 * its own state and stops the run. If every check passes, the file goes to the inherited
 * uploadToServer under a reused or newly generated server key, and holdTask follows.
 */
package com.seltanex.soltefen.uploader.beans;

import android.text.TextUtils;

import app.media.MediaItem2;

import com.seltanex.soltefen.models.IMember;

import app.network.ServerConfig;

import java.io.File;

import app.db2.MultiUploadDao;

import app.babies.FamilyMemberCache;

import upload.UploadTokenManager;

import view.Logger2;

import analytics.EventTracker;

import app.storage.FileUtils;

import upload3.UploadTaskListener;

/**
 * 音频文件上传对象。
 */
public class THAudioUploadTask extends THUploadTask {

	public long duration = 0;
	
	public long size = 0;
	public long date_taken = 0;
	public float latitude = 0.0f;
	public float longitude = 0.0f;
	public String mime_type;

	public THAudioUploadTask(MediaItem2 media) {
		super(media);

		// 检查文件是否正常
		if(filePath == null) {
			// With no path, size, mime_type and duration keep their defaults, and the failure is
			// also sent to EventTracker so the reason is recorded.
			setState(602);
			EventTracker.trackFailureReasons("A_upload_602", "th_audio_4", filePath);
			return;
		}
		
		File file = new File(filePath);
		size = file.length();
		mime_type = FileUtils.getMimeType(filePath);
		date_taken = media.getTaken_at_gmt();
		
		duration = media.getDduration();
		type4Statistics = "audio";
		duration4Statistics = duration;
	}
	
	@Override
	public Runnable createTask(final UploadTaskListener listener) {
		super.createTask(listener);
		return new Runnable() {
			@Override
			public void run() {
				// A task already in state 500 or 400 returns before setState(0), so running it
				// again does not overwrite that state.
				if(getState() == 500 || getState() == 400) {
					return;
				}

				Logger2.logError("THUPLOADER_TAG" ,"上传音频:"+filePath);

				setState(0);
				if (!isNetworkForUploadAvailable()) {
					setState(501);
					return;
				}
				if(TextUtils.isEmpty(ServerConfig.getAuthToken())){
					setState(655);
					return;
				}
                IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
                // The paid-baby check runs only when skipVIPCheck is true. A null member passes
                // both this check and the canUpload check.
                if(skipVIPCheck
                        && member != null
                        && member.getBaby() != null
                        && member.getBaby().isNeedMoney()) {
                    setState(622);
                    return;
                }
                if(member != null && !member.canUpload()){
                    setState(662);
                    return;
                }
				// State 100 below is reached only after all local checks pass; the upload token is
				// fetched after that.
				if(!FileUtils.isValidMediaFile(filePath)) {
					EventTracker.trackFailureReasons("A_upload_602", "th_audio_3", filePath);
					setState(602, filePath);
					return;
				}
				setState(100);

				// 获取上传token
				uploadToken = UploadTokenManager.getUploadToken();
				if(uploadToken == null) {
					setState(629);
					return;
				}
				
				// 从数据库获取文件上传key
				String fileKey = MultiUploadDao.getInstance().getServerFileKey(filePath, uploadToken, babyId, "audio");
				// 生成服务器文件名
				if(fileKey == null)
					fileKey = createUploadServerFileName("audio", filePath);

				// 上传服务器
				uploadToServer(filePath, fileKey);
				holdTask();
			}
		};
	}
	
}
