/*
 * Opens the comments screen for the batch activity's current event. The event must have an id and
 * an object, the network must be up, and the event must be uploaded, or the call stops. onDestroy
 * clears the activity reference.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.album.albumComment.NewCommentsActivity;
import com.seltanex.soltefen.views.album.dataHelper.DataProcessHelper;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;

public class AlbumBatchActivityHelper {
    public AlbumBatchActivity mActivity;

    public AlbumBatchActivityHelper(AlbumBatchActivity activity) {
        mActivity = activity;
    }

    public void startCommentActivity(boolean fromBottom){
        // Any missing precondition here shows the offline-edit toast. The upload check below
        // returns with no message of its own here.
        if(!NetworkUtils.isNetAvailable() || mActivity.mData.eventId == null || mActivity.mData.mEvent == null){
            THToast.show(R.string.offline_edit_tip);
            return;
        }
        if (!DataProcessHelper.isUploaded(mActivity.mData.eventId, true)) {
            return;
        }
        NewCommentsActivity.startCommentsActivityByEventId(mActivity, mActivity.mData.eventId);
    }

    public void onDestroy() {
        mActivity = null;
    }
}
