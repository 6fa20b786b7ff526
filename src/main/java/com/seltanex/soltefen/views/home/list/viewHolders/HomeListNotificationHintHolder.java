package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.UriIntentFactory;

import upload.UploadManager;
import upload.UploadStateInfo;

/**
 * Home list bar about the upload queue: while uploads are pending it shows their state (running,
 * paused by errors, or failed) and opens the upload queue when tapped; otherwise it is hidden.
 * Views are bound by HomeListNotificationHintHolder_ViewBinding.
 */
public class HomeListNotificationHintHolder extends RecyclerView.ViewHolder {

    /** Where a tap on the bar goes: the upload queue. */
    public static final String UPLOADING_PATH = "soltefen://uploading";

    View mRoot;
    ImageView mIcon;
    TextView mText;
    ProgressBar mPB;
    TextView mBtn;
    ImageView mIV;

    public HomeListNotificationHintHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Shows the current upload state, or hides the bar when nothing is waiting, running or
     * failed.
     */
    public void show() {
        UploadStateInfo state = UploadManager.getInstance().getUploadStateInfo();
        boolean failed = state != null && state.isOnlyFailed();
        boolean paused = state != null && state.isOnlyErrors();
        boolean running = state != null && state.hasActiveTasks();
        if (!failed && !paused && !running) {
            mRoot.setVisibility(View.GONE);
            return;
        }
        mRoot.setVisibility(View.VISIBLE);
        mBtn.setVisibility(View.GONE);
        mIV.setVisibility(View.GONE);
        if (failed) {
            mIcon.setImageResource(R.drawable.icon_notification_bar_upload_failed);
            mText.setText(Global.getStringResource(R.string.upload_obmetix_failed));
            mPB.setVisibility(View.GONE);
        } else if (paused) {
            mIcon.setImageResource(R.drawable.icon_notification_bar_upload);
            mText.setText(Global.getStringResource(R.string.label_upload_queue_upload_paused));
            mPB.setVisibility(View.GONE);
        } else {
            mIcon.setImageResource(R.drawable.uploading_icon);
            mText.setText(state.getMessage());
            mPB.setVisibility(View.VISIBLE);
        }
    }

    void onClick() {
        UriIntentFactory.openUrl(itemView.getContext(), UPLOADING_PATH, null);
    }
}
