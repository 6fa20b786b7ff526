/*
 * Uploads a rich-text entry one item at a time. getContent picks the item list from a time-capsule
 * event, a moment or a raw list. The Runnable from createTask walks that list in order and uploads
 * each picture, video or audio item through a nested task run on the same thread. After a nested
 * upload succeeds, the item's server path and metadata go out through uploadWhisper. A successful
 * reply replaces the item in the list and takes the draft's place in WhisperDao. Progress from
 * nested tasks and finished items flows through notifyUploadProgress. mCurrentTask tracks the
 * running nested task so that failure states can be copied and deleteTask can stop it.
 */
package com.seltanex.soltefen.uploader.beans;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichImageDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVideoDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;

import app.network.ServerConfig;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;

import app.db2.WhisperDao;
import app.db2.MultiUploadDao;

import retrofit2.Response;

import upload3.UploadTaskListener;

import analytics.EventTracker;

import app.media.MediaItem2;

import network.NetworkUtils;

public class THDiaryUploadTask extends THUploadTask implements UploadTaskListener {
	private List<RichMetaDataModel> mDiaryData;
	private NMoment mNMoment;
	private NEvents mEvents;
	/**
	 * Keeps the last nested task even after it finishes, so a later item that starts no nested
	 * task still sees the previous one.
	 */
	private THUploadTask mCurrentTask;
	private int mIndex;
	
	public THDiaryUploadTask() {
		super();
		init();
		
		// Only the no-argument constructor marks the task as a quick upload for statistics.
		quickUpload4Statistics = true;
	}

	public THDiaryUploadTask(NMoment nMoment){
		super();
		this.mNMoment = nMoment;
		init();
	}

	public THDiaryUploadTask(NEvents event) {
		super();
		this.mEvents = event;
		init();
		
		type4Statistics = "time_capsule";
	}

	public THDiaryUploadTask (List<RichMetaDataModel> data){
		super();
		this.mDiaryData = data;
		init();
	}
	
	public THDiaryUploadTask(MediaItem2 media) {
		super(media);
		init();
	}
	
	private void init() {
		type4Statistics = "rich_text";
	}

	/**
	 * A ObmeTix event takes precedence over a moment, and a moment over raw data. A
	 * non-ObmeTix event falls through to the others. The capsule's baby_id is written into its
	 * items on every call.
	 */
	private List<RichMetaDataModel> getContent(){
		List<RichMetaDataModel> contents = null;
		if (mEvents != null && mEvents instanceof ObmeTix ){
			// The list is the event's own, so items replaced during upload change the event in
			// place.
			contents = ((ObmeTix)mEvents).content.moments;
			if(contents != null) {
				for (RichMetaDataModel d : contents) {
					d.baby_id = ((ObmeTix) mEvents).baby_id;
				}
			}
		}else if (mNMoment != null){
			contents = mNMoment.fields.moments;
		}else if(mDiaryData != null) {
			contents = mDiaryData;
		}
		return contents;
	}

	/**
	 * 总进度百分比
	 */
	private void notifyUploadProgress(int currentUploadProgress) {
		// 总图片数量
		int total = getContent() != null ? getContent().size() : 0;
		// Progress is measured over the whole size, so an empty source reports nothing. With 5
		// items, item 1 at 50 gives 150*100/500 = 30. The last item at 100 gives 100.
		if (total < 1) {
			return;
		}

		// 传入的进度更新：每张图片有自己的进度了
		int progress = mIndex * 100 + currentUploadProgress;
		// Integer division truncates the result. For example, with 3 items and item 0 at 50,
		// 50*100/300 = 16, not 16.67.
		this.progress = progress * 100 / (total * 100);
		
		// Caps the value for cases where the per-item percentage passed in goes above 100.
		if(this.progress > 100) {
			this.progress = 100;
		}

		Iterator<SoftReference<UploadTaskListener>> listeners = getAllUploadTaskListener();
		if(listeners != null) {
			while(listeners.hasNext()) {
				SoftReference<UploadTaskListener> refer = listeners.next();
				if(refer == null || refer.get() == null) continue;
				
				// Listeners receive 300 directly; this task's own state is not changed.
				refer.get().onTHUploadTaskStateChangedListener(id, this.progress, 300, null);
			}
		}
	}
	
	private RichImageDataModel uploadImage(RichMetaDataModel image) {

		// Items that are not local and whose id has no hyphen are reused as they are. A hyphen in
		// the id forces an upload even for a non-local item.
		if (!image.isLocal() && !StringFormatUtils.containsHyphen(image.id) ) {
			// 如果已经是网络图片则不需要再次上传（比如草稿箱时已经是网络 omi）
			return new RichImageDataModel(image);
		}
		
		// 上传图片
		THImageUploadTask uploadTask = new THImageUploadTask(image);
		uploadTask.isInDiaryTask = true;
		mCurrentTask = uploadTask;
		// Runs on the current thread, with this task as the listener, so the nested progress
		// reaches onTHUploadTaskStateChangedListener. The result is read only after run() returns.
		uploadTask.createTask(this).run();
		// Any state other than 200 yields null. The caller then reads the failure from
		// mCurrentTask.
		if(uploadTask.getState() != 200)
			return null;
		
		image.setPicture(uploadTask.serverPath);
		image.service = uploadTask.uploadToken.service;
		image.picture_width = uploadTask.width;
		image.picture_height = uploadTask.height;
		image.orientation = uploadTask.orientation;
		image.picture_raw_file_size = uploadTask.picture_raw_file_size;
		
		// The item now carries its server path, service and dimensions. The metadata call must
		// succeed too, or the item counts as failed.
		Response<RichMetaDataModel> result = uploadWhisper(image);
		if(result != null && result.isSuccessful()) {
			image = processWhisper(result, image);
		}else{
			catchUploadException(result, image);
			image = null;
		}
		
		if (image == null)
			return null;
		
		return new RichImageDataModel(image);
	}

	public boolean catchUploadException(Response result, RichMetaDataModel image){
		// Server errors are parsed only when connected. Offline failures leave the item's media
		// fields and MultiUpload rows untouched.
		if (NetworkUtils.isConnected()) {
			ServerError error = ServerConfig.parseServerError(result);
			if (error != null && error.code == 1020) {
				// 服务器返回1020时清除已上传的媒体信息
				image.setPicture(null);
				image.setVideoPath(null);
				image.setAudioPath(null);
				// 把MultiUpload表中的数据也删除
				MultiUploadDao.getInstance().deleteByPath(image.local_res_path);
				// The second path is removed only when the item has one.
				if (!TextUtils.isEmpty(image.local_res_path_2)){
					MultiUploadDao.getInstance().deleteByPath(image.local_res_path_2);
				}
				return true;
			}
		}
		return false;
	}
	
	private RichVideoDataModel uploadVideo(RichMetaDataModel video) {
		if (!video.isLocal() && !StringFormatUtils.containsHyphen(video.id) ) {
			// 如果已经是网络图片则不需要再次上传（比如草稿箱时已经是网络 omi）
			return new RichVideoDataModel(video);
		}
		
		// 上传视频
		THVideoUploadTask uploadTask = new THVideoUploadTask(video);
		uploadTask.isInDiaryTask = true;
		mCurrentTask = uploadTask;
		uploadTask.createTask(this).run();

		if(uploadTask.getState() != 200)
			return null;
		
		// For video, the nested task's thumbnail becomes the item's picture and serverPath becomes
		// the video path.
		video.setPicture(uploadTask.thumbPhotoPath);
		video.setVideoPath(uploadTask.serverPath);
		video.service = uploadTask.uploadToken.service;
		
		video.picture_width = uploadTask.width;
		video.picture_height = uploadTask.height;
		
        Response<RichMetaDataModel> result = uploadWhisper(video);
        if( result != null && result.isSuccessful()) {
        	video = processWhisper(result, video);
        }else{
			catchUploadException(result, video);
        	video = null;
        }
		
		if (video == null)
			return null;
		
		return new RichVideoDataModel(video);
	}
	
	private RichVoiceDataModel uploadAudio(RichMetaDataModel audio) {
		if (!audio.isLocal() && !StringFormatUtils.containsHyphen(audio.id) ) {
			// 如果已经是网络图片则不需要再次上传（比如草稿箱时已经是网络 omi）
			return new RichVoiceDataModel(audio);
		}

		// 上传音频
		THAudioUploadTask audioUploadTask = new THAudioUploadTask(audio);
		mCurrentTask = audioUploadTask;
		audioUploadTask.createTask(this).run();

		if(audioUploadTask.getState() != 200)
			return null;
		
		audio.setAudioPath(audioUploadTask.serverPath);
		audio.service = audioUploadTask.uploadToken.service;
		
        Response<RichMetaDataModel> result = uploadWhisper(audio);
        if( result != null && result.isSuccessful()) {
        	audio = processWhisper(result, audio);
        }else{
			catchUploadException(result, audio);
        	audio = null;
        }

		if (audio == null)
			return null;
		
		return new RichVoiceDataModel(audio);
	}
	
	public RichMetaDataModel processWhisper(Response<RichMetaDataModel> result, RichMetaDataModel image) {
		// Called only after isSuccessful(), so the body is used without a null check. Local paths
		// are carried over from the draft item.
		RichMetaDataModel richMetaDataModel = result.body();
		richMetaDataModel.isLocal = false;
		richMetaDataModel.local_res_path = image.local_res_path;
		richMetaDataModel.local_res_path_2 = image.local_res_path_2;

		// 删除草稿中本图片数据
		WhisperDao.getInstance().deleteWhisper(image.client_id);
		// The draft row is looked up by client_id and deleted before the server version is saved.
		WhisperDao.getInstance().saveWhisper(richMetaDataModel);
		return richMetaDataModel;
	}
	
	public Response<RichMetaDataModel> uploadWhisper(RichMetaDataModel image) {

        return MomentManager.getInstance().uploadRichText(image);
	}
	
	@Override
	public Runnable createTask(final UploadTaskListener listener) {
		super.createTask(listener);
		return new Runnable() {
			@Override
			public void run() {
				if (getState() == 500 || getState() == 400)
					return;
				
				setState(0);

				// A raw List is used so that set() below can replace items with their uploaded
				// versions inside the source object.
				List metas = getContent();
			    if(metas == null) {
			    	EventTracker.trackFailureReasons("A_upload_602", "th_diary", filePath);
			    	setState(602);
			    	return;
		    	}

				// Reset on each run, so progress starts again from the first item.
				mIndex = 0;
				while(getState() == 0 && mIndex < metas.size()) {
			    	RichMetaDataModel image = (RichMetaDataModel) metas.get(mIndex);
					// Text items upload nothing but still advance the index and report progress
					// below.
					if ( image.isText() ){
			    	    //ignore Text
				    }else{

				    		// Each upload method's result is assigned here, so the RichImage,
				    		// RichVideo and RichVoice data models are NMoment subtypes.
				    		NMoment uploaded = null;
				    		// 上传图片
				    		if(image.isPicture()){
							uploaded = uploadImage(image);
				    		}else if(image.isVideo()){
				    			uploaded = uploadVideo(image);
				    			
				    		}else if(image.isAudio()) {
				    			uploaded = uploadAudio(image);
				    		}
				    		
				    		// If the task reached 400 while an item was uploading, the item is
				    		// neither replaced nor marked failed. The loop stops because the state
				    		// is no longer 0.
				    		if(getState() != 400) {
				    			if(uploaded == null) {
				    				// The nested task's state and info are copied when it failed.
				    				// Otherwise the failure came from the metadata step, or from a
				    				// type that started no upload, and 600 is set with the type
				    				// and picture.
				    				if(mCurrentTask != null && mCurrentTask.getState() != 200) {
										int state = mCurrentTask.getState();
										setState(state, mCurrentTask.getStateInfo());
						    		} else {
										setState(600, image.type + "=" + image.getPicture());
						    		}
				    			}
				    			else {
				    				// The local audio and video paths are copied onto the server
				    				// model before it replaces the item.
				    				uploaded.audio_path = image.audio_path;
				    				uploaded.video_path = image.video_path;
				    				metas.set(mIndex, uploaded);
				    			}
				    		}
					}
					
					// Called for every item, including text and failed items, so progress reaches
					// (index+1)/total.
					notifyUploadProgress(100);
					mIndex++;
				}

				// 200 is set only if the state is still 0, and 201 always follows inside this
				// branch.
				if( !isErrorState() ) {
					// 如果遍历完所有图片都没错，则直接上传完成
					if(getState() == 0)
						setState(200);
					
					setState(201);
				}
			}
		};
	}
	
	@Override
	public boolean deleteTask() {
		// The running nested task is deleted first, so its upload stops along with this one.
		if(mCurrentTask != null)
			mCurrentTask.deleteTask();
		return super.deleteTask();
	}

	@Override
	public void onTHUploadTaskStateChangedListener(String identifier, double progress, int state, String info) {
		// Nested progress arrives as a fraction. For example, 0.5 becomes 50 for the current item.
		notifyUploadProgress((int)(progress * 100));
	}
}
