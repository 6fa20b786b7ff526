/*
 * Lets the user cut a square from the image whose path comes in the "path" extra, or keep the
 * whole image, and returns the result as a JPEG file. A NormalEngine worker decodes the image into
 * mBmp and the UI thread then shows it in the clip view. The cut button switches between the clip
 * view and a full-image view. On done, the chosen bitmap goes to save, which writes it on a
 * worker, sets RESULT_OK with the file path in the "bitmap" extra or RESULT_CANCELED, and
 * finishes.
 */
package com.fenneMex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.BitmapHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.clipPhoto.ClipSquareImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import me.garvanor.foundation.io.IOHelper;

import velvenor.freedom.os.executor.NormalEngine;

/**
 * 修改裁剪图片页
 */
public class ClipSquareActivity extends ActivityBase implements View.OnClickListener {

	/**
	 * Decoded source image: set on the loader worker thread, shown in full mode, recycled in
	 * onDestroy.
	 */
	private Bitmap mBmp;
	private boolean isFullPhotoMode = false;

	private String clipPhotoSrcPath;

	private ClipSquareImageView clipSquareImageView;
	private ImageView fullImageView;
	private TextView cancelBtn;
	private ImageView cutBtn;
	private TextView doneBtn;

	@Override
	protected void getIntentDataInActivityBase(Bundle bundle) {
		// May be null or empty; initActivityBaseView reads this field, so it has to be set before
		// the views are bound.
		clipPhotoSrcPath = getIntent().getStringExtra("path");
	}

	@Override
	public int onCreateBase() {
		return R.layout.clip_square_activity;
	}

	@Override
	protected void initActivityBaseView() {
		setPrimaryDarkColor(getResources().getColor(R.color.black));
		getActionbarBase().hide();

		// With no path, no view field is bound and no button gets a listener, so all of them stay
		// null.
		if (!TextUtils.isEmpty(clipPhotoSrcPath)) {
			clipSquareImageView = (ClipSquareImageView) findViewById(R.id.clipSquare_clipView);
			fullImageView = (ImageView) findViewById(R.id.clipSquare_IV);
			cancelBtn = (TextView) findViewById(R.id.clipSquare_cancelIV);
			cutBtn = (ImageView) findViewById(R.id.clipSquare_cutBtn);
			doneBtn = (TextView) findViewById(R.id.clipSquare_doneBtn);

			cancelBtn.setOnClickListener(this);
			cutBtn.setOnClickListener(this);
			doneBtn.setOnClickListener(this);

			ViewGroup.LayoutParams lp = fullImageView.getLayoutParams();
			// The height equals the screen width in pixels, so a full-width view becomes square,
			// e.g. 1080 x 1080 on a 1080-pixel-wide screen.
			lp.height = DeviceUtils.screenWPixels;
			fullImageView.setLayoutParams(lp);
		}
	}

	@Override
	protected void loadDataOnCreate() {
		// The dialog stays up until the bitmap is on screen; on failure a toast is shown and the
		// activity finishes instead.
		showDataLoadProgressDialog();
		NormalEngine.getInstance().submit(new Runnable() {
			public void run() {
				mBmp = BitmapHelper.loadBitmap(clipPhotoSrcPath);
				if (mBmp == null || mBmp.isRecycled()) {
					runOnUiThread(new Runnable() {
						public void run() {
							ViewHelper
									.showToast(Global
											.getString(R.string.prompt_loading_picture_failed));
							finish();
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							clipSquareImageView.setImageBitmap(mBmp);
							hideProgressDialog();
						}
					});
				}
			}
		});
	}

	/**
	 * Maps the three EXIF rotation constants to degrees; any other value, such as
	 * ORIENTATION_NORMAL, yields 0.
	 */
	private int exifToDegrees(int exifOrientation) {
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		}
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clipSquare_cancelIV:
			finish();
			break;
		case R.id.clipSquare_cutBtn:
			// Each tap flips the mode; setFullPhotoMode swaps the button icon and the visible
			// view.
			setFullPhotoMode(!isFullPhotoMode);
			break;
		case R.id.clipSquare_doneBtn:
			showDataLoadProgressDialog();
			// Full mode captures the view as it is drawn on screen (the screen-width
			// square), not the source bitmap. The clip view hands its cut on the main thread.
			if (isFullPhotoMode) {
				save(ImageHelper.convertViewToBmp(fullImageView));
			} else {
				clipSquareImageView.clip(new ClipSquareImageView.ClipCallback() {
					@Override
					public void onStart() {
					}

					@Override
					public void onClipped(Bitmap bitmap) {
						save(bitmap);
					}
				});
			}
		default:
			break;
		}
	}

	private void save(final Bitmap resultBmp) {
			NormalEngine.getInstance().submit(new Runnable() {
				public void run() {
					// A null or recycled bitmap cancels the result without writing any file.
					if (resultBmp == null || resultBmp.isRecycled()) {
						setResult(RESULT_CANCELED);
					} else {
						ByteArrayOutputStream baos = null;
						try {
							baos = new ByteArrayOutputStream();
							// The caller receives the fixed temp path
							// IOHelper.TMP_BIGCIRCLECLIP_PATH, not the image bytes.
							resultBmp.compress(Bitmap.CompressFormat.JPEG, 100,
									baos);
							byte[] bitampByte = baos.toByteArray();
							String shareThumbImagePath = IOHelper.TMP_BIGCIRCLECLIP_PATH;
							IOHelper.saveByteToFile(shareThumbImagePath,
									bitampByte);

							Intent intent = new Intent();
							intent.putExtra("bitmap", shareThumbImagePath);
							setResult(RESULT_OK, intent);
						} catch (Exception e) {
							setResult(RESULT_CANCELED);
						} finally {
							if (baos != null)
								try {
									baos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							if (resultBmp != null) {
								// Recycled whether or not writing succeeded, so whatever passed
								// this bitmap to save must not draw it afterwards.
								resultBmp.recycle();
							}
						}
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideProgressDialog();
						}
					});
					// Reached on every path after a result is set, so the caller gets either
					// RESULT_OK with a path or RESULT_CANCELED.
					finish();
				}
			});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBmp != null) {
			mBmp.recycle();
		}
	}

	private void setFullPhotoMode(boolean flag) {
		// A request for the current mode is ignored. Leaving full mode clears fullImageView's
		// image so that it no longer references mBmp.
		if (isFullPhotoMode == flag) {
			return;
		}
		isFullPhotoMode = flag;
		if (isFullPhotoMode) {
			cutBtn.setImageResource(R.drawable.btn_cuted);
			fullImageView.setImageBitmap(mBmp);
			fullImageView.setVisibility(View.VISIBLE);
			clipSquareImageView.setVisibility(View.GONE);
		} else {
			cutBtn.setImageResource(R.drawable.btn_not_cut);
			fullImageView.setImageBitmap(null);
			fullImageView.setVisibility(View.GONE);
			clipSquareImageView.setVisibility(View.VISIBLE);
		}
	}
}
