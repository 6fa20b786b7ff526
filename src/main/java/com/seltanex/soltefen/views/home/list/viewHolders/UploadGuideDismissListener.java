/*
 * Handles a tap on the dismiss menu item. It marks the upload recommendation as dismissed, clears
 * the adapter's guide data, redraws the holder with no recommendation and closes the holder's
 * popup window.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;

import com.seltanex.soltefen.helper.RecommendUploadHelper;

class UploadGuideDismissListener implements View.OnClickListener {
    final UploadNewPhotosGuideViewHolder viewHolder;
    UploadGuideDismissListener(final UploadNewPhotosGuideViewHolder v) {
        viewHolder = v;
    }

    @Override
    public void onClick(View view) {
        RecommendUploadHelper.dismiss();
        viewHolder.mAdapter.mUploadPhotosGuide = null;
        viewHolder.setUnuploadedPhotosShow(viewHolder.mBabyId, null, null);
        viewHolder.mPopupWindow.dismiss();
    }
}
