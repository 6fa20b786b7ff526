/*
 * Shows one Moment full screen in the detail screen: a still photo, a gif played in a WebView from
 * its cached file, or a video with a play button and media controller. setContent must run first:
 * it stores the activity, url, mime type, taken date and display size, starts the image load and,
 * for videos, wires the player listeners and picks a local or remote source. When the image loader
 * reports success, the listener sizes and shows the picture, records the cached path and URI, and
 * runs any save asked for earlier through setDownloadFlag. Saving copies the cached file into the
 * DCIM folder under a timestamp name and asks the media scanner to index it, while playback
 * statistics are written into the activity's play-data object.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.ImageRemoteLoader.ImageFetcher;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.db.adapter.LocalVideoLinkFromDB;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Moment;
import com.seltanex.soltefen.views.DetailPhotoLargeActivity;

import java.io.File;
import java.util.Date;

import me.garvanor.foundation.helper.LogHelper;
import velvenor.freedom.os.io.FileUtils;

public class DetailPhotoReader extends RelativeLayout {
	/**
	 * downloadFlag records that the user asked to save the picture; loadedFlag turns true only
	 * after a successful load has set path and mUri, so a save asked for before that waits for the
	 * load listener.
	 */
	private boolean downloadFlag=false,loadedFlag=false;
	private TextView tvUploadState;
	public boolean isLoadedFlag() {
		return loadedFlag;
	}

	/**
	 * Always shows the start toast, then saves at once if the image is already loaded; otherwise
	 * the load-complete listener calls downloadPicture later. mActivity comes from setContent, so
	 * that must have run first.
	 */
	public void setDownloadFlag(boolean downloadFlag) {
		this.downloadFlag = downloadFlag;
		ViewHelper.showToast(mActivity,
                Global.getString(R.string.prompt_download_start));
		if(loadedFlag)
			downloadPicture();
	}

	private LinearLayout videoViewPgb;
	private ImageView videoViewBtn;
	private VideoView videoView;
	private MediaController mediaController;
	private GifWebViewDefine webView;
	private Uri mUri;
	private String typeFlag,path,oriUrl;
	public Uri getmUri() {
		return mUri;
	}

	public String getPath() {
		return path;
	}
	
	public View getVideoPlayBtn(){
		return videoViewBtn;
	}
	
	/**
	 * True while either upload indicator is visible, meaning the video cannot be played yet.
	 */
	public boolean getVideoPlayUploading(){
		return findViewById(R.id.videoViewUploadingStatus).getVisibility()==View.VISIBLE
				||tvUploadState.getVisibility()==View.VISIBLE;
	}

	public MediaController getMediaController() {
		return mediaController;
	}

	public VideoView getVideoView() {
		return videoView;
	}

	public ImageLook getImgPhoto() {
		return imgPhoto;
	}

	public GifWebViewDefine getWebView() {
		return webView;
	}

	private String videoLocalPath;
	
	private ImageLook imgPhoto;
	private DetailPhotoLargeActivity mActivity;
	private Date mDate;
	private boolean gifFlag;

	public DetailPhotoReader(Context context) {
        this(context, null);
    }

	public DetailPhotoReader(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.detail_photo, this, true);
		init();
	}
	
	/**
	 * Looks children up by id, so it must run after detail_photo has been inflated into this
	 * layout.
	 */
	private void init(){
		tvUploadState=(TextView)findViewById(R.id.tvUploadState);
		videoViewPgb = (LinearLayout) findViewById(R.id.videoViewPgb);
		videoView = (VideoView) findViewById(R.id.videoView);
		mediaController = (MediaController) findViewById(R.id.mediaController);
		videoViewBtn = (ImageView) findViewById(R.id.videoViewBtn);
		imgPhoto = (ImageLook) findViewById(R.id.imgPhoto);
		webView = (GifWebViewDefine) findViewById(R.id.webView);
		videoViewPgb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				videoView.toggleMediaControlsVisiblity();
			}
		});
		// The WebView progress bar stays visible for every progress value below 100 and is hidden
		// at 100.
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if(newProgress==100){
					findViewById(R.id.pgbWebView).setVisibility(View.GONE);
				}else{
					findViewById(R.id.pgbWebView).setVisibility(View.VISIBLE);
				}
			}
		});
		imgPhoto.setOnLoadCompleteListener(new ImageFetcher.OnLoadCompleteListener() {
			
			@Override
			public void onComplete(int code, Bitmap bmpTmp) {
				// only a result code of 0 means the image finished loading
				if(code!=0)
					return;
				
				findViewById(R.id.imgProgressBar).setVisibility(View.GONE);
				// For gifs the animated file is shown in the WebView, sized here from the moment's
				// dimensions rather than from the decoded bitmap.
				if(gifFlag){
					String webViewPath = SC.getCachedPicturePath(oriUrl);
					File tmp;
					if (bmpTmp != null) {
					    webView.setVisibility(View.VISIBLE);

						// fit the gif into the screen, keeping its aspect ratio
						int dw = oldWidth, dh = oldHeight;
						// Example with a 1080x1920 screen and a 2160x1080 gif: dh = 1080*1080/2160
						// = 540 and dw = 1080, and since 540 is within 1920 the second step leaves
						// it unchanged.
						if (oldWidth > DetailPhotoLargeActivity.widthPixels) {
							dh = DetailPhotoLargeActivity.widthPixels * oldHeight
									/ oldWidth;
							dw = DetailPhotoLargeActivity.widthPixels;
						}
						// Scales width by the same ratio as height so the aspect ratio survives
						// both clamps.
						if (dh > DetailPhotoLargeActivity.heightPixels) {
							dw = DetailPhotoLargeActivity.heightPixels * dw / dh;
							dh = DetailPhotoLargeActivity.heightPixels;
						}
						// Zero or negative moment dimensions fall back to the full screen size.
						if (dh <= 0 || dw <= 0) {
							dh = DetailPhotoLargeActivity.heightPixels;
							dw = DetailPhotoLargeActivity.widthPixels;
						}

						webView.setMeasureSpec(dw, dh);
						
						// The animated file is cached at the picture's cache path plus ".gif", the
						// same name getImagePath builds.
						webViewPath += ".gif";
						tmp = new File(webViewPath);
						if (tmp != null) {
							if (tmp.exists() && tmp.isFile()) {
								findViewById(R.id.layoutWebView).setVisibility(
										View.VISIBLE);
								webView.loadUrl("file://" + webViewPath);
								// Tapping webViewBtn swaps the still bitmap for the animated
								// WebView and hides the button.
								findViewById(R.id.webViewBtn).setOnClickListener(
										new OnClickListener() {
											@Override
											public void onClick(View v) {
												findViewById(R.id.webViewBtn)
														.setVisibility(View.GONE);
												imgPhoto.setVisibility(View.GONE);
												webView
														.setVisibility(View.VISIBLE);
											}
										});
								// The still image is shown first and the WebView stays hidden
								// until webViewBtn is tapped.
								imgPhoto.setVisibility(View.VISIBLE);
								webView.setVisibility(View.GONE);
								gifFlag = true;
							} else {
								// Removes whatever is at the path when it is not a regular file.
								tmp.delete();
							}
						}
					}
				}
				// Still pictures are resized to the screen before display; the gif branch below
				// hands the bitmap over unresized.
				if(!gifFlag && bmpTmp != null && !bmpTmp.isRecycled()){
					findViewById(R.id.layoutWebView).setVisibility(View.GONE);
					imgPhoto.setVisibility(View.VISIBLE);
					Bitmap tmp = ViewHelper.resizeBitmap(DetailPhotoLargeActivity.widthPixels,
							DetailPhotoLargeActivity.heightPixels,
							bmpTmp);
					if (tmp != null && !tmp.isRecycled()) {
						imgPhoto.initImageLook(mActivity, tmp);
					}
				}else if(bmpTmp != null && !bmpTmp.isRecycled()){
				    imgPhoto.initImageLook(mActivity, bmpTmp);
				}
				
				// path and mUri stay null until a load succeeds. If this block throws, a pending
				// download request is dropped with a failure message.
				try {
					// getImagePath depends on gifFlag, so the URI points at the .gif copy for gifs
					// and at the plain cache file otherwise.
					path = getImagePath();
					mUri = Uri.fromFile(new File(path));
					loadedFlag=true;
					if (downloadFlag) {
						downloadPicture();
					} 
				} catch (Exception e) {
					if (downloadFlag) {
						downloadFlag = false;
						ViewHelper.showToast(mActivity,
								Global.getString(R.string.prompt_download_failed));
					}
				}
			}
		});
	}

	private String downLoadPath;
	private int oldWidth,oldHeight;

	/**
	 * Returns false only when the copy failed, and clears downloadFlag in both cases so a later
	 * load does not save again.
	 */
	private boolean downloadPicture() {
		boolean result = true;
		downLoadPath = downloadPictureWithoutNotify();

        if (!TextUtils.isEmpty(downLoadPath)) {
            ViewHelper.showToast(mActivity,
				Global.getString(R.string.prompt_download_successfully, downLoadPath));
            downloadFlag = false;
		} else {
            ViewHelper.showToast(mActivity,
                    Global.getString(R.string.prompt_download_failed));
            downloadFlag=false;
			result = false;
        }

		return result;
	}

	/**
	 * Copies the cached picture to a DCIM file named after the current milliseconds and returns
	 * that path, or null if the copy failed; no toast is shown here.
	 */
	public String downloadPictureWithoutNotify() {
		downLoadPath = "" + System.currentTimeMillis();
		downLoadPath = downLoadPath.replace(" ", "");
		String nowPath = getImagePath();
		boolean result;
		if (gifFlag) {
			downLoadPath = SC.getDCIMPath(String.format("%s.gif", downLoadPath),false);
		} else if (typeFlag != null && typeFlag.startsWith("image")) {
			// use the mime subtype after "image/" as the file extension
			downLoadPath = SC.getDCIMPath(
					String.format("%s.", downLoadPath)
							+ typeFlag.substring(6),false);
		} else {
			downLoadPath = SC.getDCIMPath(String.format("%s.jpg", downLoadPath),false);
		}

		// The source is the cached file, so this works only after the loader has written it.
		result = SC.copyFile(nowPath, downLoadPath);
		if (result) {

			File tmp = new File(downLoadPath);

			// Gives the copy the moment's taken time instead of the time of copying.
			tmp.setLastModified(mDate.getTime());
			// The scan broadcast lets the device's media index pick up the new file.
			notyfyMediaAdd(downLoadPath);

			return downLoadPath;
		} else
			return null;
	}

	/**
	 * The cache path comes from the original url; gifs use that path with ".gif" appended.
	 */
	private String getImagePath() {
		return gifFlag ? (SC.getCachedPicturePath(oriUrl) + ".gif") : SC
				.getCachedPicturePath(oriUrl);
	}

	private void notyfyMediaAdd(String path) {
		mActivity.sendBroadcast((new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
						+ path))));
	}
	
	/**
	 * moment may be null, in which case only the activity is stored and nothing is loaded or
	 * wired.
	 */
	public void setContent(Moment moment, DetailPhotoLargeActivity mActivity) {
		this.mActivity = mActivity;
		if (moment != null) {

				mDate = moment.getTakenAt();
				oriUrl = moment.getOriginalurl();
				imgPhoto.setOnClickListener(mActivity.mOnClickListener);
				typeFlag = FileUtils.getMimeType(oriUrl);
				// A moment counts as a gif only when its url is non-empty and its mime type ends
				// in "gif".
				gifFlag = !TextUtils.isEmpty(oriUrl)
						&& typeFlag != null
						&& typeFlag.endsWith("gif");

				// Only videos rotated by 90 or 270 degrees get width and height swapped, so
				// oldWidth and oldHeight hold the upright size used for layout and the gif fit
				// above.
				if(moment.getRotate() % 180 == 90 && moment.isVideo()){
					oldWidth = moment.getHeight();
					oldHeight = moment.getWidth();
				}else{
					oldHeight = moment.getHeight();
					oldWidth = moment.getWidth();
				}
				if(gifFlag){
					// The gif thumbnail is requested at the smaller of screen and moment size on
					// each axis, while still photos use the full screen size.
					imgPhoto.setImageDrawableForLargeGif(mActivity.getClassName(),moment.getOriginalurl(),imgPhoto.getImageThumb(moment.getContent(), DetailPhotoLargeActivity.widthPixels < moment.getWidth() ? DetailPhotoLargeActivity.widthPixels : moment.getWidth(),DetailPhotoLargeActivity.heightPixels < moment.getHeight() ? DetailPhotoLargeActivity.heightPixels : moment.getHeight()));
				}else{
					imgPhoto.setImageDrawableForLarge(mActivity.getClassName(),moment.getOriginalurl(),DetailPhotoLargeActivity.widthPixels,DetailPhotoLargeActivity.heightPixels,imgPhoto.getImageThumb(moment.getContent(), DetailPhotoLargeActivity.widthPixels,DetailPhotoLargeActivity.heightPixels));
				}

				if (moment.isVideo()) {
					mActivity.getmVideoPlayDataForServer().id = moment.getId();
					videoViewBtn.setVisibility(View.VISIBLE);
					findViewById(R.id.imgProgressBar).setVisibility(View.GONE);
					videoView.setMediaController(mediaController);
					// The duration is in seconds and the controller expects milliseconds, e.g. 12
					// becomes 12000.
					mediaController.setTotalTime(moment.getDuration() * 1000L);
					
					// A playback error counts one more stop in the play data and returns the view
					// to the still image.
					videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							if(mActivity.getmVideoPlayDataForServer() != null){
								++mActivity.getmVideoPlayDataForServer().stop_times;
							}
							stopPlayVideo();
							return false;
						}
					});
					// A local copy recorded for this moment is preferred; with none, the remote
					// video url is streamed, and the choice is recorded as "local" or "remote".
					videoLocalPath = LocalVideoLinkFromDB
							.getClassFromDBByMomentId(moment.getId());

					if (TextUtils.isEmpty(videoLocalPath)) {
						LogHelper.v("setVideoURI getVideouRL",""+moment.getVideouRL());
						videoView.setVideoURI(Uri.parse(moment.getVideouRL()));
						if(mActivity.getmVideoPlayDataForServer() != null){
							mActivity.getmVideoPlayDataForServer().mothod = "remote";
						}
					} else {
						LogHelper.v("setVideoURI localPathString",""+videoLocalPath);
						videoView.setVideoURI(Uri.parse(videoLocalPath));
						if(mActivity.getmVideoPlayDataForServer() != null){
							mActivity.getmVideoPlayDataForServer().mothod = "local";
						}
					}
					
					videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            videoViewPgb.setVisibility(View.GONE);
                            if(mActivity.getmVideoPlayDataForServer() != null){
                                // wait_time is measured from videoPlayStart, which the play button
                                // sets just before starting, so it is the delay until the player
                                // was ready.
                                mActivity.getmVideoPlayDataForServer().wait_time = System.currentTimeMillis() - videoPlayStart;
                                mActivity.getmVideoPlayDataForServer().succeed = true;
                            }
                        }
                    });

					// A video is playable when the server reports it ready or a local copy exists;
					// otherwise the play button is hidden and disabled.
					if ("ready".equalsIgnoreCase(moment.getVideoState())
							|| !TextUtils.isEmpty(videoLocalPath)){
						videoViewBtn.setVisibility(View.VISIBLE);
						findViewById(R.id.videoViewUploadingStatus).setVisibility(View.GONE);
						tvUploadState.setVisibility(View.GONE);
						videoViewBtn.setOnClickListener(new OnClickListener() {
		
				            @Override
				            public void onClick(View v) {
				            	// The button toggles: while the video view is visible it stops,
				            	// otherwise it checks playability again and starts.
				            	if(videoView.getVisibility()==View.VISIBLE){
				            		stopPlayVideo();
				            	}else{
					            	if ("ready".equalsIgnoreCase(moment.getVideoState())
					        				|| !TextUtils.isEmpty(videoLocalPath)){
										videoPlayStart = System.currentTimeMillis();
										imgPhoto.setVisibility(View.GONE);
										// Passes the rotation-corrected size so the player lays
										// out upright.
										videoView.setVideoMHWithMP(oldWidth,oldHeight);
										videoView.start();
										startPlayVideo();
					        		}
				            	}
				            }
				        });
					}else{
						// Only "wait_for_upload" and "uploaded" change the status text; any other
						// state just hides the play button.
						if("wait_for_upload".equalsIgnoreCase(moment.getVideoState())){
							findViewById(R.id.videoViewUploadingStatus).setVisibility(View.GONE);
							tvUploadState.setVisibility(View.VISIBLE);
							tvUploadState.setText(Global.getString(R.string.label_upload_queue_state_uploading));
						}else if("uploaded".equalsIgnoreCase(moment.getVideoState())){
							findViewById(R.id.videoViewUploadingStatus).setVisibility(View.GONE);
							tvUploadState.setVisibility(View.VISIBLE);
							tvUploadState.setText(Global.getString(R.string.label_upload_queue_state_processing));
						}
						videoViewBtn.setVisibility(View.GONE);
						videoViewBtn.setOnClickListener(null);
					}
					// Natural completion marks the play data finished before resetting the view.
					videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							if(mActivity.getmVideoPlayDataForServer() != null){
								mActivity.getmVideoPlayDataForServer().finished = true;
							}
							stopPlayVideo();	
						}
					});
				} else {
					// Photos never show the video overlay or play button.
					videoViewPgb.setVisibility(View.GONE);
					videoViewBtn.setVisibility(View.GONE);
				}
		}
	}
	
	private long videoPlayStart;
	/**
	 * Shows the video with the progress overlay, which onPrepared hides once ready, and hides the
	 * activity's detail panel; any exception is ignored.
	 */
	public void startPlayVideo() {
		try {
            videoView.setVisibility(View.VISIBLE);
            videoViewPgb.setVisibility(View.VISIBLE);
            videoViewBtn.setVisibility(View.GONE);
            mActivity.hideDetail();
        } catch (Exception e) {}
	}
	
	/**
	 * Reverses startPlayVideo, pausing rather than releasing the player and bringing the still
	 * image and detail panel back; any exception is ignored.
	 */
	public void stopPlayVideo() {
		try {
            videoViewBtn.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            imgPhoto.setVisibility(View.VISIBLE);
            mediaController.setVisibility(View.GONE);
            videoViewPgb.setVisibility(View.GONE);
            videoView.pause();
            mActivity.showDetail();
        } catch (Exception e) {}
	}
}
