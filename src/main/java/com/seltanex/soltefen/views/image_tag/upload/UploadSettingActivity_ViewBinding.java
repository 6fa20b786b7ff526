/*
 * Connects the activity's eight view fields to the inflated layout and sends clicks on the upload
 * button and the "show more" text to the activity's onClick; unbind undoes all of this. The two
 * clickable views are kept in fields so their listeners can be removed later.
 */
package com.seltanex.soltefen.views.image_tag.upload;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import binding.ClickListener;
import binding.ViewFinder;

public class UploadSettingActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
	public UploadSettingActivity target;

	public View uploadBtnView;

	public View showMoreTvView;

	@UiThread
	public UploadSettingActivity_ViewBinding(final UploadSettingActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		// The description string names the field and method; it is used in the error reported when
		// the view is missing from the layout.
		view = ViewFinder.findRequiredView(source, R.id.uploadBtn, "field 'uploadBtn' and method 'onClick'");
		target.uploadBtn = ViewFinder.castView(view, R.id.uploadBtn, "field 'uploadBtn'", TextView.class);
		uploadBtnView = view;
		view.setOnClickListener(new ClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.numTv = ViewFinder.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", TextView.class);
		target.countTextView = ViewFinder.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
		target.imageVideoCountsTextView = ViewFinder.findRequiredViewAsType(source, R.id.imageVideoCountsTextView, "field 'imageVideoCountsTextView'", TextView.class);
		target.mUploaderRV = ViewFinder.findRequiredViewAsType(source, R.id.uploaderRV, "field 'mUploaderRV'", RecyclerView.class);
		target.mUploadTitle = ViewFinder.findRequiredViewAsType(source, R.id.uploadTitle, "field 'mUploadTitle'", TextView.class);
		view = ViewFinder.findRequiredView(source, R.id.showMoreTv, "field 'showMoreTv' and method 'onClick'");
		target.showMoreTv = ViewFinder.castView(view, R.id.showMoreTv, "field 'showMoreTv'", TextView.class);
		showMoreTvView = view;
		view.setOnClickListener(new ClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.mPrivacyRV = ViewFinder.findRequiredViewAsType(source, R.id.privacyRV, "field 'mPrivacyRV'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		UploadSettingActivity target = this.target;
		// A second unbind throws, because target is cleared on the first one.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.uploadBtn = null;
		target.numTv = null;
		target.countTextView = null;
		target.imageVideoCountsTextView = null;
		target.mUploaderRV = null;
		target.mUploadTitle = null;
		target.showMoreTv = null;
		target.mPrivacyRV = null;

		// Listeners are cleared on the views kept here before those references are dropped.
		uploadBtnView.setOnClickListener(null);
		uploadBtnView = null;
		showMoreTvView.setOnClickListener(null);
		showMoreTvView = null;

		super.unbind();
	}
}
