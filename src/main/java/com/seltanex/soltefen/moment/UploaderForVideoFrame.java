/*
 * Prepares one video moment for upload and obtains storage upload credentials for it.
 * uploadVideoPhotoMoment reads the saved auth token and checks the local status table for this
 * client id. It then either creates the moment with a POST to moments.json or, when a moment id is
 * already known, requests a fresh upload token from moments/{id}/token.json. Each credential reply
 * is wrapped in a VideoUploadStatusFile, written to UploadVideoStatusDB and kept for
 * getVideoStatusFile. The result is "D" when credentials were saved and "F" otherwise, and only
 * "D" updates the upload service's record for the moment.
 */
package com.seltanex.soltefen.moment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.MomentListAdapter;
import com.seltanex.soltefen.db.adapter.LocalVideoLinkFromDB;
import com.seltanex.soltefen.db.adapter.UploadVideoStatusDB;
import com.seltanex.soltefen.db.models.VideoUploadStatusFile;
import com.seltanex.soltefen.helper.VideoHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Events;
import com.seltanex.soltefen.models.Moment;

import java.util.ArrayList;
import java.util.List;

import com.seltanex.soltefen.helper.StringHelper;
import me.garvanor.foundation.io.HttpUtility;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UploaderForVideoFrame {
	private Moment moment = null;
	
	private UploaderThreadPool mUploaderThreadPool = null;
	private UploadService mUploadService = null;
	/**
	 * Message of the last caught exception, passed along with the status update.
	 */
	private String lastError = null;
	private VideoUploadStatusFile videoStatusFile = null;
	
	
	/**
	 * True when the create reply already carried upload credentials, which skips the token
	 * refresh.
	 */
	private boolean needUpdateClient;

	public UploaderForVideoFrame(UploadService uploadService, UploaderThreadPool upThreadPool, Moment moment) {
		this.moment = moment;
		mUploaderThreadPool = upThreadPool;
		mUploadService = uploadService;
		
	}

	
	/**
	 * Holds what the last uploadVideoPhotoMoment call loaded from the database or received from
	 * the server; null before any call.
	 */
	public VideoUploadStatusFile getVideoStatusFile() {
		return videoStatusFile;
	}
	
	public String uploadVideoPhotoMoment() {
		SharedPreferences preferences = mUploadService.getSharedPreferences("SolteFen",
				Context.MODE_PRIVATE);
		String authToken = preferences.getString("auth_token", null);
		String backResult = "F";
		// Without a saved token nothing is sent and "F" is returned.
		if (authToken != null) {
			String url_momentsVideo = StringHelper.joinUrl(mUploaderThreadPool.getBaseUrl(),
					"moments");
			url_momentsVideo += ".json?i=" + authToken;
			JSONObject result = null;
			// A stored status row means this clientId was handled before, so its server moment id
			// is looked up in the local link table.
			videoStatusFile = UploadVideoStatusDB.getTranscodeFileFromDBByKey(moment.clientId);
			try {
				
				// 服务器上已有该 moment 时不再创建，只刷新上传 token
				if(videoStatusFile != null)
					moment.setId(LocalVideoLinkFromDB.getMomentIdByClientIdFromDB(videoStatusFile.client_id));
				// The moment is created when there is no stored row or the lookup gave no positive
				// id; e.g. a row whose lookup yields 0 is created again.
				if (videoStatusFile == null || moment.getId() <=0 ) {
					
					
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("baby_id", Integer.toString(moment.getBabyId())));
					// The taken time is sent in epoch seconds.
					params.add(new BasicNameValuePair("taken_at_gmt", String.valueOf(moment.getTakenAt().getTime() / 1000)));
					params.add(new BasicNameValuePair("client_id", moment.clientId));
					params.add(new BasicNameValuePair("is_private", String.valueOf(moment.isPrivate())));
					params.add(new BasicNameValuePair("to", moment.getShare()));
					params.add(new BasicNameValuePair("picture", moment.getContent()));
					params.add(new BasicNameValuePair("video_format", moment.getVideoFormat()));
					params.add(new BasicNameValuePair("description", moment.getDescription()));
					// The duration from VideoHelper is divided by 1000 before it is sent.
					params.add(new BasicNameValuePair("duration", String.valueOf(VideoHelper.getVideoDuration(mUploadService,
							moment.getOldContent()) / 1000)));

					HttpResponse responseU = HttpUtility.doPost(url_momentsVideo, null, params, "picture", null);
					result = HttpUtility.responseToJson(responseU);
					if (result != null) {
						boolean success = result.optBoolean("success", false);
						if (success) {
							JSONObject data = result.optJSONObject("data");
							if (data != null) {
								moment.setId(data.optInt("id", 0));
								// The new moment is added to the visible list only when it belongs
								// to the currently selected baby.
								if (data.optInt("baby_id") == Global.currentBabyId) {
									Events tmpEvent = new Events(data);
									tmpEvent.setOldContent(moment.getOldContent());
									MomentListAdapter.addItem(tmpEvent);
								}
								// Records the server id with the client id, local path and size,
								// so a later call finds the id through
								// getMomentIdByClientIdFromDB.
								LocalVideoLinkFromDB.updateLocalPathAndUrlFromDB(moment.getId(),
										"", moment.clientId, moment.getOldContent(),
																moment.getWidth(), moment.getHeight());
								JSONObject uploadJson = data.optJSONObject("client_upload");
								String status = data.optString("state");
								// Credentials in the create reply are saved with the server's
								// state and give "D". Without them, needUpdateClient is false and
								// the token endpoint is tried next, now that the moment id is
								// known.
								if (uploadJson != null) {
									//update state's value in 数据库
									videoStatusFile = new VideoUploadStatusFile(moment.clientId,uploadJson, status);
									UploadVideoStatusDB.updateUploadVideoStatusInDBByKey(	moment.clientId,	
												videoStatusFile.uptoken,	
												videoStatusFile.service,
												videoStatusFile.expiration,
												videoStatusFile.bucket,
												videoStatusFile.key,
												videoStatusFile.access_key,
												videoStatusFile.secret_key,
												videoStatusFile.security_token,
												videoStatusFile.state);
									needUpdateClient = true;
									backResult = "D";
								} else {
									needUpdateClient = false;
								}
							}else//success时候没有data
							{
								backResult = "F";
							}
						} else {// not success
							try{
								Baby myBaby = Global.getMyBabyById(moment.getBabyId());
								final String nameString;
								if(myBaby!=null){
									nameString = myBaby.getDisplayName();
									}else{
										nameString = Global.getString(R.string.your_baby);
										}
							int error = result.optInt("code");
							// Code 1101 together with an error field shows the
							// dlg_video_space_usage_over_failed toast naming the baby, or a
							// generic name if the baby is not found. The toast is posted to the
							// main looper so it is created on the UI thread.
							if(result.has("error") && result.has("code") && error == 1101){
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										ViewHelper.showToast(mUploadService, Global.getString(R.string.dlg_video_space_usage_over_failed,nameString));
									}
								});
							}
							}catch(Exception e){}
							backResult = "F";
							needUpdateClient = false;
						}
					} else {
						backResult = "F";
					}
					
					// 创建失败且没有 moment id 时直接返回
					if(("F").equalsIgnoreCase(backResult) && moment.getId() <= 0 )
						return backResult;
				
				} else {
					needUpdateClient = false;
				}
				// 重新刷新token
				if(!needUpdateClient){
					String urlUpdateClient = StringHelper.joinUrl(mUploaderThreadPool.getBaseUrl(),
							"moments");
					// E.g. id 42 gives {base}/moments/42/token.json?i={token}.
					urlUpdateClient += "/" + String.valueOf(moment.getId()) + "/token.json?i=" + authToken;
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					HttpResponse responseU = HttpUtility.doPost(urlUpdateClient, null, params);
					result = HttpUtility.responseToJson(responseU);
					if (result != null) {
						boolean success = result.optBoolean("success", false);
						if (success) {
							JSONObject uploadJson = result.optJSONObject("data");
							if (uploadJson != null) {
								//说明到了这里 都是wait_for_upload
								videoStatusFile = new VideoUploadStatusFile(moment.clientId,uploadJson, "wait_for_upload");
								UploadVideoStatusDB.updateUploadVideoStatusInDBByKey(	moment.clientId,	
										videoStatusFile.uptoken,	
										videoStatusFile.service,
										videoStatusFile.expiration,
										videoStatusFile.bucket,
										videoStatusFile.key,
										videoStatusFile.access_key,
										videoStatusFile.secret_key,
										videoStatusFile.security_token,
										videoStatusFile.state);
								backResult = "D";
							}
						}else{// not success
							try{
								Baby myBaby = Global.getMyBabyById(moment.getBabyId());
								final String nameString;
								if(myBaby!=null){
									nameString = myBaby.getDisplayName();
									}else{
										nameString = Global.getString(R.string.your_baby);
										}
							int error = result.optInt("code");
							if(result.has("error") && result.has("code") && error == 1101){
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										ViewHelper.showToast(mUploadService, Global.getString(R.string.dlg_video_space_usage_over_failed,nameString));
									}
								});
							}
							}catch(Exception e){}
						}
					}
				}
			} catch (Exception e) {
				// Any exception or OutOfMemoryError during the requests gives "F" and keeps its
				// message in lastError.
				backResult = "F";
				lastError = e.getMessage();
			}catch(OutOfMemoryError oOne){
				backResult = "F";
				lastError = oOne.getMessage();
			}
			// Only a "D" result updates the service's stored status for this clientId, passing
			// lastError and the server moment id.
			if(("D").equalsIgnoreCase(backResult)){
				mUploadService.getmDataAccess().updateStatusByClientId(moment.clientId,null,lastError,moment.getId());//更新状态
			}
		}
		return backResult;
	}
}
