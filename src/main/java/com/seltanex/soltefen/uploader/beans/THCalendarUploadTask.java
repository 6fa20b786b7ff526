/*
 * Uploads the picture of one calendar entry by handing it to an inner THUploadFileTask built from
 * the same data, first writing a rotated copy of the image when needed. This task and each of its
 * own live listeners are registered on the inner task. onTHUploadTaskStateChangedListener copies
 * the inner task's progress and state onto this task. If the entry's picture is already a server
 * URI that the upload helper reports as uploaded, no inner task runs and state 200 is set with
 * that path. uploadedToNotifyServer stores the server path, creates the entry on the server,
 * copies the returned ids into the local data, saves it on an IO thread and sets 201.
 */
package com.seltanex.soltefen.uploader.beans;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.repository.server.factory.CalendarAlbumFactory;
import com.soltefen.th_base.thread.ThreadHelper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Iterator;

import app.db2.CalendarManager;

import app.storage.CacheManager;

import upload3.UploadTaskListener;

import app.imageload.ImageUtils;

/**
 * 日历图片上传对象。
 */
public class THCalendarUploadTask extends THUploadTask implements UploadTaskListener {

	private final BabyCalendar mData;
	private final String tmpServerPath;

	public THCalendarUploadTask(BabyCalendar data) {
		super(data);
		this.mData = data;
		
		// Captured once at construction, so later changes to the entry's picture do not affect the
		// already-uploaded check in run().
		tmpServerPath = data.getRealPicture();
		type4Statistics = "calendar";
	}
	
	@Override
	public Runnable createTask(final UploadTaskListener listener) {
		super.createTask(listener);
		return new Runnable() {
			@Override
			public void run() {
				if(mData == null) 
					return;
				
				if(getState() == 500 || getState() == 400) {
					return;
				}

				if(isTHServerUri(tmpServerPath)) {
					if(getUploadHelper(uploadToken).isUploaded(uploadToken.getUploadToken(), tmpServerPath)) {
						setState(200, tmpServerPath);
						return;
					}
				}
				
				// The inner task performs the transfer. Its state reaches this task through the
				// listener callback rather than through a return value.
				THUploadFileTask uploadOnlyReact = new THUploadFileTask(mData);
				uploadOnlyReact.addUploadTaskListener(THCalendarUploadTask.this);
				
				Iterator<SoftReference<UploadTaskListener>> listeners = getAllUploadTaskListener();
				if(listeners != null) {
					while(listeners.hasNext()) {
						SoftReference<UploadTaskListener> refer = listeners.next();
						// Listeners already collected are skipped, so only live ones are passed
						// on.
						if(refer == null || refer.get() == null) continue;
						
						uploadOnlyReact.addUploadTaskListener(refer.get());
					}
				}

				// 旋转文件
				if(mData.orientation != 0) {
					// 处理旋转文件
					File file = new File(mData.getLocalResPath());
					Bitmap bmp = null;

					BitmapFactory.Options options = new BitmapFactory.Options();
					long fileSize = file.length();
					// Files over 5 MiB (5,242,880 bytes) are decoded with inSampleSize 2: half the
					// width and height, a quarter of the pixels. For example, a 4000x3000 image
					// decodes at 2000x1500.
					if(fileSize > 5 * 1024 * 1024) {
						options.inSampleSize = 2;
					}
					
			    	try {
				    	bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
						if(mData.orientation % 360 != 0) {
							Bitmap rotated = ImageUtils.Companion.rotateBitmap(mData.orientation, bmp, true);
							// rotateBitmap may return the same instance. Recycling in that case
							// would destroy the bitmap that is about to be saved.
							if(rotated != bmp) {
								bmp.recycle();
							}
							bmp = rotated;
						}

					} catch(OutOfMemoryError e) {
						// A decode or rotate that runs out of memory ends the run with 605 and
						// uploads nothing.
						setState(605, e.getMessage());
						return;
						
					} catch (Exception e) {
						setState(699, "Log699-5:" + e.getMessage());
						return;
					}

					// The temp path is built from the MD5 of the source's absolute path, so the
					// same source file always writes to the same temp file.
					uploadOnlyReact.filePath = saveBmpToFile(bmp, getCompressFilePath(file.getAbsolutePath()), 90);
					if (TextUtils.isEmpty(uploadOnlyReact.filePath)) {
						setState(606);
						return;
					}
				}
				// Listeners were registered directly above, so none is passed here. The inner task
				// runs on the current thread.
				uploadOnlyReact.createTask(null).run();
			}
		};
	}
	
	public String getCompressFilePath(String key) {
		return CacheManager.getTmpUploadPath(StringFormatUtils.md5(key));
	}
	
	public BabyCalendar getData() {
		return mData;
	}
	
	@Override
	public void onTHUploadTaskStateChangedListener(String identifier, double progress, int state, String info) {
		// Progress and state are mirrored as received, without scaling.
		this.progress = progress;
		setState(state, info);
	}
	
	public String saveBmpToFile(Bitmap bmp, String tmpPath, int quality) {
		if(bmp == null || bmp.isRecycled()) {
			// The message includes the bitmap reference, which prints as "null" when decoding
			// failed.
			setState(606, "图片被回收2：" + bmp + "=" + tmpPath + "=" + quality);
			return null;
		}

		return BitmapHelper2.writeBitmapToFile(bmp, tmpPath, quality, false);
	}

	@Override
	public void uploadedToNotifyServer(String filePath) {
		// The server path is stored before the server call, so the entry keeps it even if creation
		// fails.
		mData.setPicture(serverPath);

		// 发送通知到服务器
		BabyCalendar cal = null;
		try {
			cal = CalendarAlbumFactory.createBabyCalendar(mData);
		} catch (Exception e1) {
			// A failed create is only printed. The entry is then saved still marked local, and 201
			// is still set.
			e1.printStackTrace();
		}
		if(cal != null) {
			mData.is_local = false;
			
			// The local id is kept as client_id before the server id replaces it.
			mData.client_id = mData.id;
			mData.id = cal.id;
			// cal.id must be numeric; otherwise parseLong throws here, outside the try, and the
			// save and 201 below never happen.
			mData.remote_id = Long.parseLong(cal.id);
			
			mData.service = cal.service;
		}
		
		ThreadHelper.runOnIO(new Runnable() {
			@Override
			public void run() {
				CalendarManager.getInstance().saveCalendar(mData);
			}
		});
		
		// 201 is set right away, without waiting for the IO-thread save to finish.
		setState(201);
	}
}
