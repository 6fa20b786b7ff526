/*
 * Lets the user pick a filter for one picture and returns the filtered copy. The source path comes
 * from the "extra" intent extra, and CircleFilterPublishHelper, created in initActivityBaseView,
 * starts at the filter index passed as "index". Tapping the Done action saves the filtered picture
 * on a background executor. On success it returns the picture's path and the chosen index to the
 * caller with RESULT_OK.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.linearlistview.LinearListView;
import com.seltanex.soltefen.BigCircle.helper.CircleFilterPublishHelper;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;

import velvenor.freedom.os.executor.NormalEngine;

public class CircleImageFilterActivity extends ActivityBase {

	public String originalPicturePath;

	@Bind(R.id.thumbs_block)
	public HorizontalScrollView thumbsblock;
	@Bind(R.id.thumb_list)
	public LinearListView thumbList;
	@Bind(R.id.image_view)
	public ImageView imageView;
	@Bind(R.id.filter_pgb)
	public ProgressBar filterPgb;

	private CircleFilterPublishHelper uiHelper;

	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
		originalPicturePath = getIntent().getStringExtra("extra");
	}

	@Override
	protected void loadDataOnCreate() {

	}

	@Override
	public int onCreateBase() {
		return R.layout.bigcircle_image_filter_activity;
	}

	@Override
	protected void initActivityBaseView() {
		getActionbarBase().setTitle(R.string.circle_public_image_filter_title);
		uiHelper = new CircleFilterPublishHelper(this);
		// A missing "index" extra starts at filter 0.
		uiHelper.initFilter(getIntent().getIntExtra("index", 0));
	}

	/**
	 * Takes a View visibility constant; the null check skips the call when the progress bar is not
	 * bound.
	 */
	public void showFilterProgress(int visible) {
		if (filterPgb != null)
			filterPgb.setVisibility(visible);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.actionbar_menu_tv, menu);
		TextView tv = (TextView) menu.findItem(R.id.textView).getActionView();
		tv.setText(R.string.btn_done);
		// The menu item's action view is a TextView labelled Done, and its click, not the item
		// selection, starts the save.
		menu.findItem(R.id.textView).getActionView().setOnClickListener(menuListener);
		return super.onCreateOptionsMenu(menu);
	}
	
	View.OnClickListener menuListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showDataLoadProgressDialog();
			NormalEngine.getInstance().submit(new Runnable() {
				@Override
				public void run() {
					String filterPicPath = null;
					boolean saveFilterSuccess = false;
					// A missing helper or an empty saved path both count as failure, which shows a
					// toast and hides the progress dialog instead of finishing.
					if (uiHelper == null)
						saveFilterSuccess = false;
					else {
						filterPicPath = uiHelper.saveFilterPic();
						if (!TextUtils.isEmpty(filterPicPath))
							saveFilterSuccess = true;
						else
							saveFilterSuccess = false;
					}
					if (!saveFilterSuccess) {
						THToast.show(R.string.photo_album_filter_save_failed);
						hideProgressDialog();
					} else {
						// The launching intent is reused, so its other extras are returned too,
						// with "index" replaced by the chosen filter.
						Intent intent = getIntent();
						intent.putExtra("result", filterPicPath);
						intent.putExtra("index", uiHelper.getFilterIndex());
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			});
		}
	};
}
