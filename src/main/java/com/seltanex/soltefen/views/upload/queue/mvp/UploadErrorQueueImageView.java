/*
 * A LinearLayout tile for one upload that shows the task's file as a thumbnail and a text message
 * for the task's state code. setData picks between an empty look with the add drawable when given
 * null and the task look. For a task it stores the task, attaches the caller's listener to the
 * delete and failed icons, and then calls setProcessState to set the message. Because one listener
 * serves both icons, the listener has to tell them apart by the clicked view.
 */
package com.seltanex.soltefen.views.upload.queue.mvp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.uploader.beans.THUploadTask;

import app.imageloader.ImageLoader2;

public class UploadErrorQueueImageView extends LinearLayout {

    @BindView(R.id.ivUploadThumbnail)
    ImageView ivUploadThumbnail;
    @BindView(R.id.pbCircle)
    ProgressBar pbCircle;
    @BindView(R.id.tvUploadState)
    TextView tvUploadState;
    @BindView(R.id.imgFailed)
    ImageView imgFailed;
    @BindView(R.id.imgDelete)
    ImageView imgDelete;
    @BindView(R.id.layoutUploadedFailedContent)
    LinearLayout layoutUploadedFailedContent;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.vMask)
    View vMask;

    public THUploadTask uploadTask;

    /**
     * Two-argument constructor used for XML inflation. The layout is inflated with attachToRoot
     * true, so its views become children of this tile before ButterKnife binds them.
     */
    public UploadErrorQueueImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.activity_upload_error_imageview, this, true);
        ButterKnife.bind(this, contentView);

        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are converted from dp to pixels so they scale with density: 5 dp on each side, 30
        // dp at the bottom and none on top.
        tvUploadState.setPadding(DensityUtils.dpToPx(5), 0, DensityUtils.dpToPx(5), DensityUtils.dpToPx(30));
    }

    /**
     * Returns the last non-null task passed to setData, or null if none has been passed; a later
     * null call does not reset it.
     */
    public THUploadTask getData() {
        return uploadTask;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills a rectangle the size of the canvas with a freshly made anti-aliased Paint on every
        // draw. Children are drawn after onDraw, so they appear over this fill.
        Rect mRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint mTxtMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRect(mRect, mTxtMarkPaint);
    }

    public void setData(View.OnClickListener listener, THUploadTask uploadTask) {
        // Null means no task: the thumbnail shows the add drawable and the state text and
        // failed-content group are hidden. The icons keep any click listener set earlier.
        if (uploadTask == null) {
            ivUploadThumbnail.setImageResource(R.drawable.life_add);
            layoutUploadedFailedContent.setVisibility(View.GONE);
            tvUploadState.setVisibility(View.GONE);
        } else {
            String thumbnailPath = uploadTask.filePath;

            // The thumbnail is loaded from the task's own file path at the loader's QUARTER_SIZE.
            ImageLoader2.getInstance().displaySizedDefault(thumbnailPath, ImageLoader2.QUARTER_SIZE, ivUploadThumbnail, null);

            layoutUploadedFailedContent.setVisibility(View.VISIBLE);
            tvUploadState.setVisibility(View.VISIBLE);
            // Assigned before setProcessState runs, because that method reads the state from this
            // field.
            this.uploadTask = uploadTask;


            imgDelete.setOnClickListener(listener);
            imgFailed.setOnClickListener(listener);

            setProcessState();
        }
    }

    /**
     * Precondition: uploadTask must be non-null, since the switch calls getState on it. setData
     * guarantees this, but any direct caller must too.
     */
    public void setProcessState() {
        // Shows a status message for the task's upload state code
        switch (uploadTask.getState()) {
            // Codes that share a message share a case: 602 and 682 set the same string, and so do
            // 603 and 604.
            case 501:
                tvUploadState.setText(Global.getStringResource(2131955056));
                break;
            case 602:
            case 682:
                tvUploadState.setText(Global.getStringResource(2131955055));
                break;
            case 603:
            case 604:
                tvUploadState.setText(Global.getStringResource(2131953232));
                break;
            case 607:
                tvUploadState.setText(Global.getStringResource(2131954806));
                break;
            case 608:
                tvUploadState.setText(Global.getStringResource(2131955099));
                break;
            case 609:
                tvUploadState.setText(Global.getStringResource(2131955082));
                break;
            case 610:
                tvUploadState.setText(Global.getStringResource(2131952747));
                break;
            case 622:
                tvUploadState.setText(Global.getStringResource(2131954442));
                break;
            case 632:
                tvUploadState.setText(Global.getStringResource(2131954351));
                break;
            case 634:
                tvUploadState.setText(Global.getStringResource(2131954909));
                break;
            case 651:
                tvUploadState.setText(Global.getStringResource(2131951835));
                break;
            // Any code without its own case, such as 700, shows the upload_state_unknow text
            // followed by ":700", so new codes still give a visible result.
            default:
                tvUploadState.setText(Global.getStringResource(R.string.upload_state_unknow) + ":" + uploadTask.getState());
                break;
        }
    }
}
