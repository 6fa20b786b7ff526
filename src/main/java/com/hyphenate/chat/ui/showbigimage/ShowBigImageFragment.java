/*
 * Shows an image message full screen in a zoomable view. The message comes from the fragment
 * arguments or saved state. If the body's local file exists, the image is taken from the image
 * cache or decoded by a background task. Otherwise the remote file is downloaded to a temporary
 * file beside the local path, renamed into place, and decoded at screen size. A long press offers
 * saving: the local file is copied into the camera folder at once if already available, or through
 * needSaveToAlbum once the download succeeds. Tapping the image finishes the activity and notifies
 * the listener.
 */
package com.hyphenate.chat.ui.showbigimage;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.ui.menudialog.MenuBaseDialog;
import com.hyphenate.chat.ui.menudialog.MenuBaseItem;
import com.hyphenate.chatbase.model.EaseImageCache;
import com.hyphenate.chatbase.utils.EaseLoadLocalBigImgTask;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.ImageUtils;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.soltefen.sentinel.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import velvenor.freedom.os.io.FileUtils;

import velvenor.freedom.os.executor.NormalEngine;

/**
 * 下载并显示大图
 */
@SuppressLint("NewApi")
public class ShowBigImageFragment extends FragmentBase implements PhotoViewAttacher.OnViewTapListener, View.OnLongClickListener{
	private static final String TAG = "ShowBigImage";
	public static final String MESSAGE_KEY = "MESSAGE";

	private PhotoView image;
	private ProgressBar loadLocalPb;

	/**
	 * Shown when there is neither a local file nor a remote URL, when the download fails, or when
	 * the downloaded file cannot be decoded.
	 */
	private int default_res = R.color.black;

	private EMMessage message;

	private Bitmap bitmap;
	/**
	 * True once a readable local copy exists, either already on disk or downloaded and decoded; it
	 * decides whether a save request runs at once or waits.
	 */
	private boolean isDownloaded;
	/**
	 * File that is displayed and later copied to the album; for downloads it is the body's local
	 * URL, the final target of the rename.
	 */
	private String localFilePath;

	private View pd;
	private TextView tvMsg;

	/**
	 * Records a save request made before the download finished; the download success handler
	 * checks it and savePictureToAlbum clears it.
	 */
	private boolean needSaveToAlbum = false;

	private ShowBigImageListener mShowBigImageListener;


	public void setShowBigImageListener(ShowBigImageListener listener){
		this.mShowBigImageListener = listener;
	}

	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
		// Arguments take precedence over saved state; if neither holds the key, message stays null
		// and initActivityBaseView reports onLoadFailed.
		if(getArguments()!=null && getArguments().containsKey(MESSAGE_KEY)){
			message = getArguments().getParcelable(MESSAGE_KEY);
		}else if(savedInstanceState!=null && savedInstanceState.containsKey(MESSAGE_KEY)){
			message = savedInstanceState.getParcelable(MESSAGE_KEY);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the message across recreation so getIntentDataInActivityBase can restore it when
		// arguments lack it.
		outState.putParcelable(MESSAGE_KEY, message);
	}

	@Override
	public int onCreateBase() {
		return R.layout.chat_show_image_fragment;
	}

	@Override
	protected void loadDataOnCreate() {

	}

	@Override
	protected void initActivityBaseView() {
		pd = getView().findViewById(R.id.layout);
		tvMsg = (TextView) getView().findViewById(R.id.tvMsg);
		tvMsg.setText("");
		pd.setVisibility(View.GONE);
		image = (PhotoView) getView().findViewById(R.id.image);
		loadLocalPb = (ProgressBar) getView().findViewById(R.id.pb_load_local);
		image.setOnViewTapListener(this);
		image.setOnLongClickListener(this);
		// Without a message, nothing is loaded and the image click listener further down is never
		// set, though tap and long click listeners are already attached.
		if (message == null) {
			if(mShowBigImageListener != null) {
				mShowBigImageListener.onLoadFailed();
			}
			return;
		}
		// Assumes the message carries an image body.
		EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
        File file = new File(imgBody.getLocalUrl());
		Uri uri = null;
		String remotepath = null;
		String secret = null;
		// An existing local file wins; remote URL and secret are only captured when it is missing.
		if (file.exists()) {
			uri = Uri.fromFile(file);
		} else {
			// 显示网络上的图片
			remotepath = imgBody.getRemoteUrl();
			secret = imgBody.getSecret();
			localFilePath = imgBody.getLocalUrl();
		}
        if (uri!=null && new File(uri.getPath()).exists()) {
        	EMLog.d(TAG, "showbigimage file exists. directly show it");
        	DisplayMetrics metrics = new DisplayMetrics();
        	getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            localFilePath = uri.getPath();
            isDownloaded = true;
            // The cache is keyed by file path, the same key the download path stores under, so a
            // downloaded image is found here next time.
            bitmap = EaseImageCache.getInstance().get(uri.getPath());
            if (bitmap == null) {
            	// The task is given the view and progress bar along with the path and a requested
            	// size of 640 by 960.
            	EaseLoadLocalBigImgTask task = new EaseLoadLocalBigImgTask(getActivity(), uri.getPath(), image, loadLocalPb, 640, 960);
                // On API 11 and later, execute() runs tasks one at a time, so the thread pool
                // executor is chosen to let this decode run in parallel.
                if (Build.VERSION.SDK_INT > 10) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    task.execute();
                }

            } else {
            	image.setImageBitmap(bitmap);
            }

        } else if(remotepath != null){
        	EMLog.d(TAG, "download remote image");
        	Map<String, String> maps = new HashMap<String, String>();
			// The secret is sent under the share-secret header only when non-empty; an empty map
			// is passed otherwise.
			if(!TextUtils.isEmpty(secret))
				maps.put("share-secret", secret);
        	downloadImage(remotepath, maps);
        } else {
        	image.setImageResource(default_res);
        }
        image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
				
			}
		});

    }
	
	/**
	 * Toggles the overlay and sets its text; passing null clears the text.
	 */
	private void showProgress(boolean visible, String message){
		if(visible){
			pd.setVisibility(View.VISIBLE);
		} else {
			pd.setVisibility(View.GONE);
		}
		tvMsg.setText(message);
	}

	/**
	 * 下载图片
	 * @param remoteFilePath
	 * @param maps
	 */
	private void downloadImage(final String remoteFilePath, Map<String, String> maps) {
		showProgress(true, getResources().getString(R.string.Download_the_pictures));
		// The download goes to a sibling temp file, for example /a/img.jpg gives /a/temp_img.jpg,
		// so an unfinished download never occupies the final path.
		final File temp = new File(localFilePath);
		
		final String tempPath = temp.getParent() + "/temp_" + temp.getName();

		EMCallBack callback = new EMCallBack() {
			@Override
			public void onSuccess() {
				try {
					File temFile = new File(tempPath);
					File file = new File(localFilePath);
					// Moves the finished download onto localFilePath, the path decoded below.
					temFile.renameTo(file);
				} catch (Exception e) {

				}
				
				// View changes are posted to the UI thread through runOnUIThread.
				SolteFenApplication.runOnUIThread(new Runnable() {
					public void run() {
						// The fragment may be detached or its activity closing by the time the
						// download ends, so view work is skipped then.
						if (getActivity()==null ||getActivity().isFinishing()) {
							return;
						}
				    	DisplayMetrics metrics = new DisplayMetrics();
				    	getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				    	int screenWidth = metrics.widthPixels;
			            int screenHeight = metrics.heightPixels;
			            
			            // Decoded scaled to the screen's pixel size, then cached under
			            // localFilePath.
			            bitmap = ImageUtils.decodeScaleImage(localFilePath, screenWidth, screenHeight);
			            if (bitmap == null) {
			            	image.setImageResource(default_res);
			            } else {
			            	image.setImageBitmap(bitmap);
			            	EaseImageCache.getInstance().put(localFilePath, bitmap);
			            	isDownloaded = true;

			            	// Performs a save that was requested while the download was still
			            	// running.
			            	if(needSaveToAlbum){
			            		savePictureToAlbum();
			            	}
			            }
			            if (getActivity().isFinishing() || getActivity().isFinishing()) {
							return;
						}
			            showProgress(false, null);
					}
				});
			}

			@Override
			public void onError(int error, String msg) {
				EMLog.e(TAG, "offline file transfer error:" + msg);
				// Removes the partial temp file so no leftover sits beside the target.
				File file = new File(tempPath);
				if (file.exists() && file.isFile()) {
					file.delete();
				}
				
				SolteFenApplication.runOnUIThread(new Runnable() {
					public void run() {
						if (getActivity()==null || getActivity().isFinishing() || getActivity().isFinishing()) {
							return;
						}

						image.setImageResource(default_res);
		            	showProgress(false, null);
					}
				});
			}

			@Override
			public void onProgress(final int progress, String status) {
				EMLog.d(TAG, "Progress: " + progress);
				SolteFenApplication.runOnUIThread(new Runnable() {
					public void run() {
						if (getActivity()==null || getActivity().isFinishing() || getActivity().isFinishing()) {
							return;
						}
						final String text = getResources().getString(R.string.Download_the_pictures_new);
						// With progress 42 the message reads the localized text followed by 42%.
						showProgress(true, text + progress + "%");
					}
				});
			}
		};

		// Starts the transfer into tempPath with the header map; the callback above handles
		// progress, success and failure.
		EMClient.getInstance().chatManager().downloadFile(remoteFilePath, tempPath, maps, callback);
	}

	/**
	 * onLoadFailed is called when no message is available, onClickImage when the image is tapped.
	 */
	public interface ShowBigImageListener{

		void onLoadFailed();

		void onClickImage(EMMessage message);

		void onBackPress();
	}

	/**
	 * 长按图片
	 * @param v
	 * @return
	 */
	@Override
	public boolean onLongClick(View v) {
		List<MenuBaseItem> list = new ArrayList<>();
		// The item id is R.string.savePhoto, the value the selection listener switches on.
		list.add(new MenuBaseItem(R.string.savePhoto, R.string.savePhoto, R.drawable.image_control_download, null));
		MenuBaseDialog.showMenuDailog(getActivity(), list, menuSelectedListener);
		return true;
	}

	MenuBaseDialog.OnSelectedListener menuSelectedListener = new MenuBaseDialog.OnSelectedListener() {
		@Override
		public void onSelected(int id, MenuBaseItem item) {
			switch (item.id){
				case R.string.savePhoto:
					// The flag is set before the check so that, if the image is not yet
					// downloaded, the download success handler performs the save.
					needSaveToAlbum = true;
					if(isDownloaded){
						// When the file is already local, the copy is submitted to NormalEngine.
						NormalEngine.getInstance().submit(new Runnable() {
							@Override
							public void run() {
								savePictureToAlbum();
							}
						});
					}
					break;
			}
		}
	};

	@Override
	public void onViewTap(View view, float x, float y) {
		// The activity is finished before the listener is told of the tap.
		getActivity().finish();
		if(mShowBigImageListener != null){
			mShowBigImageListener.onClickImage(message);
		}
	}

	public void savePictureToAlbum(){
		// Cleared first so a pending request is not repeated by the download handler.
		needSaveToAlbum = false;
		// A new camera-folder file named after the current time, as ImageHelper.saveBitmapToDCIM does.
		String localPath = SC.getDCIMPath(System.currentTimeMillis() + ".jpg", false);
		boolean isSuccess = true;
		try{
			// Any exception during the copy turns the result into the failure toast.
			FileUtils.copyFile(localFilePath, localPath);
		}catch (Exception e){
			isSuccess = false;
		}

		if(isSuccess){
			// Registers the new file with the gallery and shows its path in the success toast.
			StorageUtils.updateGallery(getActivity(), localPath);
			ViewHelper.showToast(Global.getString(R.string.saveDone, localPath));
		}else{
			ViewHelper.showToast(Global.getString(R.string.saveFail));
		}

		hideProgressDialog();
	}
}
