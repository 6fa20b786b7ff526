/*
 * Binds the fragment's five view fields from the inflated layout by resource id, each required and
 * checked for type, and nulls them again on unbind. A second unbind throws, because the first
 * clears the target reference.
 */
package com.seltanex.soltefen.views.album.big;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.album.beauty.view.BigBeautyAnimImageLayout;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

import butterknife.internal.Utils;

public class NAlbumBigPhotoVPItemFragment_ViewBinding implements Unbinder {
	public NAlbumBigPhotoVPItemFragment target;

	@UiThread
	public NAlbumBigPhotoVPItemFragment_ViewBinding(NAlbumBigPhotoVPItemFragment target, View source) {
		super();
		this.target = target;
		// findRequiredViewAsType throws if a view is missing or has the wrong type, naming the
		// field in the message.
		target.mRoot = Utils.findRequiredViewAsType(source, R.id.fragBigAlbumRoot, "field 'mRoot'", RelativeLayout.class);
		target.mPB = Utils.findRequiredViewAsType(source, R.id.fragBigAlbumProgress, "field 'mPB'", AppMainProgressBar.class);
		target.mVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.fragBigAlbumThumbnail, "field 'mVideoThumbnail'", ImageView.class);
		target.mBeautyAnimImageLayout = Utils.findRequiredViewAsType(source, R.id.mBeautyAnimImageLayout, "field 'mBeautyAnimImageLayout'", com.seltanex.soltefen.views.album.beauty.view.BigBeautyAnimImageLayout.class);
		target.videoVS = Utils.findRequiredViewAsType(source, R.id.fragBigAlbumVideoVS, "field 'videoVS'", ViewStub.class);
	}

	@Override // butterknife.Unbinder
	public void unbind() {
		NAlbumBigPhotoVPItemFragment ptr = this.target;
		if (ptr == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		else {
			// Clearing the target first makes any later unbind call take the exception branch.
			this.target = null;
			ptr.mRoot = null;
			ptr.mPB = null;
			ptr.mVideoThumbnail = null;
			ptr.mBeautyAnimImageLayout = null;
			ptr.videoVS = null;
		}
	}
}
