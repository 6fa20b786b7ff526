/*
 * Lets the user apply a colour filter and add pendant stickers to one photo, then returns the
 * edited image's path to the caller. The path comes from the launching intent or, when it is
 * absent, from a picked image. loadDataToUI then builds the filter and pendant adapters once and
 * calls refreshPreview, which decodes and filters the bitmap through ThreadHelper and posts the
 * result to the preview on the UI thread. Done renders the preview, saves it when anything
 * changed, and hands the path and filter index to ThisHandler, which sets result code 310 and
 * finishes.
 */
package com.seltanex.soltefen.views.ImageFilter;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.linearlistview.LinearListView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;

import velvenor.freedom.imagefilter.ImageFilterHelper;
import velvenor.freedom.imagefilter.ImageFilterListAdapter;
import velvenor.freedom.imagefilter.ImageFilterModel;
import velvenor.freedom.imagefilter.MulPendantImageView;
import velvenor.freedom.imagefilter.PendantListAdapter;
import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;

public class ImageFilterActivity extends ActivityBase implements ImageFilterListAdapter.ImageFilterChangeListener, View.OnClickListener, PendantListAdapter.PendantOnSelectListener ,MulPendantImageView.DeletePendantListener {

	/**
	 * Request code for the image picker, which is launched when no picture path was passed in.
	 */
	public static final int IMAGE_FILTER_GET_PHOTO = 30;

	private static final int HANDLER_DONE = 1;

	private RecyclerView pendantList;
	private LinearListView thumb_list;
	private MulPendantImageView imgPreview;
	private TextView tabFilter,tabPendant;

	private String photoContent;
	private String originalPicturePath;
	private String fromWhere;
	private int[] pendants;
	/**
	 * Filter index from the intent. While it is above 0 it overrides the adapter's selection in
	 * refreshPreview, and it is reset to 0 after the first successful preview.
	 */
	private int selectedFilterIndex;
	private boolean mIncludeFilmFilter;

	private ImageFilterListAdapter imageFilterListAdapter;
	private PendantListAdapter pendantListAdapter;
	private ThisHandler thisHandler;
	private SimpleDialogTwoBtn dialogDeletePendant;

	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
		photoContent = getIntent().getStringExtra("caption");
		originalPicturePath = getIntent().getStringExtra("extra");
		selectedFilterIndex = getIntent().getIntExtra("index", 0);
		fromWhere = getIntent().getStringExtra("who");
		mIncludeFilmFilter = false;
	}
	
	@Override
	protected void initActivityBaseView() {
		getActionbarBase().hide();
		
		thisHandler = new ThisHandler();
		
		thumb_list = (LinearListView) findViewById(R.id.thumb_list);
		pendantList = (RecyclerView) findViewById(R.id.pendant_list);

		imgPreview = (MulPendantImageView) findViewById(R.id.imgPreview);
		imgPreview.setDeletePendantListener(this);

		tabFilter = (TextView) findViewById(R.id.tab_1);
		tabPendant = (TextView) findViewById(R.id.tab_2);

		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.btnDone).setOnClickListener(this);
		tabFilter.setOnClickListener(this);
		tabPendant.setOnClickListener(this);
	}

	@Override
	protected void loadDataOnCreate() {
		// Without an input path an image must be picked first; onActivityResult then stores the
		// returned path and loads the UI.
		if(TextUtils.isEmpty(originalPicturePath)) {
			Intent intent = new Intent(this, GetMediaActivity.class);
			intent.putExtra("getMediaContentType", 0);
			intent.setType("image/*");
			startActivityForResult(intent, IMAGE_FILTER_GET_PHOTO);
		}else {
			loadDataToUI();
		}
	}
	
	private void loadDataToUI() {
		// Adapters are built only once, so a later call, such as after picking a photo, just
		// refreshes them and the preview.
		if(imageFilterListAdapter == null) {
			imageFilterListAdapter = new ImageFilterListAdapter(this, this, thumb_list,
					(HorizontalScrollView)findViewById(R.id.thumbs_block), mIncludeFilmFilter);

		}
		imageFilterListAdapter.notifyDataSetChanged();


		if(pendantListAdapter == null){
			// Reads the pendant drawable ids from a resource array; a missing entry becomes 0, and
			// the TypedArray has to be recycled after reading.
			TypedArray resourceIds = getResources().obtainTypedArray(R.array.image_filter_pendants);
			pendants = new int[resourceIds.length()];
			for(int i = 0; i < pendants.length; i++){
				pendants[i] = resourceIds.getResourceId(i, 0);
			}
			resourceIds.recycle();

			pendantListAdapter = new PendantListAdapter(pendants);
			pendantListAdapter.setOnSelectListener(this);

			pendantList.setAdapter(pendantListAdapter);

			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
			pendantList.setLayoutManager(linearLayoutManager);
		}

		pendantListAdapter.notifyDataSetChanged();

		refreshPreview(true);
	}
	
	private void refreshPreview(final boolean reinit) {
		if(!TextUtils.isEmpty(originalPicturePath)) {
			showDataLoadProgressDialog();

			// Decoding and filtering run in the runnable handed to ThreadHelper; every view change
			// is posted back through runOnUiThread.
			ThreadHelper.runOnPrimeThread(new Runnable() {

				@Override
				public void run() {
					boolean result = false;
					// retry loading and filtering the picture up to 3 times each
					for(int delay = 3; delay > 0; delay--) {
						// The bitmap is requested scaled to the preview's current width and
						// height.
						final Bitmap original = ImageLoaderHelper.getInstance().syncGetBmp(ImageHelper.getFullFileUri(originalPicturePath),
								imgPreview.getWidth(), imgPreview.getHeight());
						if(original != null) {
							// Tries the filter up to 3 times for each decoded bitmap, so at most 9
							// filter calls run before the failure toast. A null or recycled output
							// counts as a failed try, and without an adapter the unfiltered
							// original is shown.
							for(int dReTry = 3; dReTry > 0; dReTry--) {
								Bitmap destBmp = original;
								if(imageFilterListAdapter != null) {
									if(selectedFilterIndex > 0) {
										ImageFilterModel.FILTER filter = imageFilterListAdapter.getFilterByIndex(selectedFilterIndex);
										destBmp = ImageFilterHelper.filterImage(original, filter);
									}else {
										ImageFilterModel.FILTER filter = imageFilterListAdapter.getSelectedFilter();
										destBmp = ImageFilterHelper.filterImage(original, filter);
									}
								}
								if(destBmp != null && !destBmp.isRecycled()) {
									result = true;
									final Bitmap dbm = destBmp;
									ImageFilterActivity.this.runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											hideProgressDialog();
											imgPreview.setOriginalPhoto(dbm, imgPreview.getWidth(), imgPreview.getHeight(), reinit);
										}
									});
									
									break;
								}
							}
						}
						if(result) break;
					}
					
					final boolean flag = result;
					ImageFilterActivity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if(!flag) {
								THToast.show(R.string.selectImageFilterFailure);
							}else {
								// Once an index from the intent has been shown, it is pushed into
								// the adapter and cleared, so later refreshes follow the user's
								// own selection.
								if(selectedFilterIndex > 0) {
									imageFilterListAdapter.setSelectedFilterIndex(selectedFilterIndex);
									imageFilterListAdapter.notifyDataSetChanged();
									
									selectedFilterIndex = 0;
								}
							}
							hideProgressDialog();
						}
					});
				}
			});
		}else {
			imgPreview.recycleAll();
			imgPreview.setImageBitmap(null);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 310 matches the result code this activity returns on success; an OK result
		// for that request finishes this activity as well.
		if(requestCode == 310) {
			if(resultCode == RESULT_OK) {
				finish();
			}
		}else {
			if(resultCode == RESULT_OK && null != data) {
				String filePath = data.getStringExtra("output");
				if(filePath != null) {
					File file = new File(filePath);
					// A result counts only when its output file exists and is non-empty; anything
					// else cancels and closes this activity. A valid file under any other request
					// code is ignored without finishing.
					if(file.exists() && file.length() > 0) {
						if(requestCode == IMAGE_FILTER_GET_PHOTO) {
							originalPicturePath = filePath;
							loadDataToUI();
						}
						return;
					}
				}
			}
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public void onFilterChang(ImageFilterModel.FILTER filter) {
		// A new filter choice redraws from the original bitmap with reinit set to false, whereas
		// loading a photo passes true.
		refreshPreview(false);
	}

	@Override
	public void onSelect(int position) {
		pendantList.scrollToPosition(position);
		// position indexes the pendants array built in loadDataToUI, which is the same array the
		// adapter was created from.
		Bitmap pendant = ImageHelper.readBitmap(pendants[position]);
		imgPreview.addPendant(pendant);
		imgPreview.update();
	}

	@Override
	public void onDeletePendant() {
		// The confirm dialog is built once and reused; confirming removes a layer through
		// imgPreview.deleteLayer.
		if(dialogDeletePendant ==null){
			dialogDeletePendant=new SimpleDialogTwoBtn(this, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					imgPreview.deleteLayer();
				}
			});
			dialogDeletePendant.setDefMsgContent(getString(R.string.delete_pendant));
		}
		dialogDeletePendant.show();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnCancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.btnDone:
			// Until the filter adapter exists, for example while the picker is still open, Done
			// does nothing.
			if(imageFilterListAdapter != null) {
				showDataLoadProgressDialog();
				ThreadHelper.runOnPrimeThread(new Runnable() {

					@Override
					public void run() {
						int colorIndex = imageFilterListAdapter.getSelectedFilterIndex();
						ImageFilterModel.FILTER filter = imageFilterListAdapter.getSelectedFilter();

						if(filter == ImageFilterModel.FILTER.NORMAL){
							UmengCommitHelper.onEvent(ImageFilterActivity.this, "ImageFilter_Unused");
						}else{
							UmengCommitHelper.onEvent(ImageFilterActivity.this, "ImageFilter_Used");
						}

						String destPath;
						// With no filter and no pendants the original file is returned unchanged
						// and nothing is written. Otherwise the rendered preview is compressed to
						// a new JPEG named pkb plus the current millis plus the filter name, and
						// the media database is told about it.
						if(filter == ImageFilterModel.FILTER.NORMAL && imgPreview.getPendantCount() == 0){
							destPath = originalPicturePath;
						}else {
							Bitmap b = imgPreview.getResult();
							destPath = SC.getDCIMPath("pkb"+System.currentTimeMillis()+filter.name()+".jpg", false);
							ImageHelper.compressBitmap(true, b, destPath);
							ImageLoaderHelper.sendBroadcastToRefreshSystemMediaDB(destPath);
						}

						// onDestroy clears thisHandler, so a save that finishes after that sends
						// no message.
						if(thisHandler != null){
							Message msg = thisHandler.obtainMessage();
							msg.what = HANDLER_DONE;
							msg.arg1 = colorIndex;
							msg.obj = destPath;
							thisHandler.sendMessage(msg);
						}
					}
				});
			}
			break;
			case R.id.tab_1:
				switchTabs(0);
				break;
			case R.id.tab_2:
				switchTabs(1);
				break;
		}
	}

	private void switchTabs(int i){
		if(i == 0){
			thumb_list.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden list's space in the layout.
			pendantList.setVisibility(View.INVISIBLE);
			tabFilter.setBackgroundResource(R.drawable.bg_tabs_dark_select);
			tabFilter.setTextColor(getResources().getColor(R.color.white));

			tabPendant.setBackgroundResource(R.drawable.bg_tabs_dark_unselect);
			tabPendant.setTextColor(getResources().getColor(R.color.white_50));

		}else {
			thumb_list.setVisibility(View.INVISIBLE);
			pendantList.setVisibility(View.VISIBLE);
			tabPendant.setBackgroundResource(R.drawable.bg_tabs_dark_select);
			tabPendant.setTextColor(getResources().getColor(R.color.white));

			tabFilter.setBackgroundResource(R.drawable.bg_tabs_dark_unselect);
			tabFilter.setTextColor(getResources().getColor(R.color.white_50));
		}
	}

	/**
	 * The no-argument Handler constructor binds it to the looper of the thread that created it in
	 * initActivityBaseView, and handleMessage runs on that thread.
	 */
	private class ThisHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == HANDLER_DONE) {
				hideProgressDialog();
				
				Intent intent = new Intent();
				// An index of 0 is left out of the result, so the caller then gets no index extra;
				// the path is always included.
				if(msg.arg1 > 0) {
					intent.putExtra("index", msg.arg1);
				}
				intent.putExtra("extra", (String)msg.obj);
				setResult(310, intent);
				finish();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(thisHandler != null){
			thisHandler = null;
		}

		imgPreview.destroyDrawingCache();
		imgPreview.recycleAll();
	}
	
	

	@Override
	public int onCreateBase() {
		return R.layout.image_filter;
	}
}
