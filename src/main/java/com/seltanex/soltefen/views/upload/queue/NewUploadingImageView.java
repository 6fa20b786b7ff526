/*
 * Shows one upload-queue task as a square tile, four to a row. The tile can be a video, image,
 * diary or audio item, with a label or overlay for the task's upload state. setData hides the tile
 * for a null task. Otherwise it picks the sub-layout that matches the task type, fills in the
 * thumbnail or duration, then hands over to setProcessState. setProcessState turns the numeric
 * state into text and decides which views take the click listener. All tiles share one static
 * typeface, which is loaded by whichever instance is built first.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.VideoHelper;
import com.seltanex.soltefen.uploader.beans.THAudioUploadTask;
import com.seltanex.soltefen.uploader.beans.THDiaryUploadTask;
import com.seltanex.soltefen.uploader.beans.THImageUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;

import velvenor.freedom.os.io.FileUtils;

public class NewUploadingImageView extends LinearLayout{

    /**
     * Screen width minus 26dp of spacing, split into four columns with integer division. For
     * example, on a 1080px screen with 26dp = 78px, the result is (1080 - 78) / 4 = 250. It is
     * static, so it is computed once when the class is initialized and does not change with later
     * screen changes.
     */
    private static final int THUMB_WIDTH = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(26.0)) / 4;
    
    private TextView tvDuration;
    /**
     * The layout's original duration background is kept here. The audio branch replaces it with
     * bg_audio_mark, and the video branch puts this one back when setData is called again on the
     * same view.
     */
    private Drawable durationBackground;
    private ImageView image, video;
    private TextView imagestate, videostate;
    private ViewGroup imageLayout;
    private RelativeLayout videoLayout;
    
    private RelativeLayout diaryLayout;
    private TextView diary, diarystate;
    
    /**
     * Holds the task last passed to setData. It is null while the tile is hidden.
     */
    private THUploadTask task;

    private LinearLayout layoutUploadedFailedContent;
    private LinearLayout layoutUploadedContent;
    private ImageView imgDelete;
    private ImageView imgFailed;
    private TextView tvUploadedTitle;

    public NewUploadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout is inflated with attachToRoot set to true, so its views become children of this
     * LinearLayout. The findViewById lookups below depend on that.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.new_uploading_iv, this, true);
        setGravity(Gravity.CENTER_VERTICAL);

        imageLayout = (ViewGroup) findViewById(R.id.layoutImage);
        tvDuration=(TextView)findViewById(R.id.tvDuration);
        durationBackground = tvDuration.getBackground();
        image = (ImageView) findViewById(R.id.uploadqueue_img);
        imagestate = (TextView) findViewById(R.id.tvImageState);

        videoLayout = (RelativeLayout) findViewById(R.id.layoutVideo);
        video = (ImageView) findViewById(R.id.video);
        videostate = (TextView) findViewById(R.id.tvVideoState);

        diaryLayout = (RelativeLayout) findViewById(R.id.layoutDiary);
        diary = (TextView) findViewById(R.id.tvDiary);
        diarystate = (TextView) findViewById(R.id.tvDiaryState);

        layoutUploadedFailedContent = (LinearLayout)findViewById(R.id.layoutUploadedFailedContent);
        layoutUploadedContent = (LinearLayout)findViewById(R.id.layoutUploadedContent);

        imgDelete = (ImageView)findViewById(R.id.imgDelete);
        imgFailed = (ImageView)findViewById(R.id.imgFailed);

        tvUploadedTitle = (TextView)findViewById(R.id.tvUploadedTitle);

        // The font is created from assets only while the static field is null. Every later tile
        // reuses the same Typeface.
        if(SQITypeface==null){
            SQITypeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/dincondensedc.ttf");
        }
        tvUploadedTitle.setTypeface(SQITypeface);
        imagestate.setTypeface(SQITypeface);
        videostate.setTypeface(SQITypeface);
        diarystate.setTypeface(SQITypeface);
    }

    public static Typeface SQITypeface;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes the parent passes in are ignored and super.onMeasure is never called. The tile
        // always reports THUMB_WIDTH square, and each child is measured at exactly that size.
        setMeasuredDimension(THUMB_WIDTH, THUMB_WIDTH);

        int childCnt = this.getChildCount();
        for(int i=0;i<childCnt;i++){
        	this.getChildAt(i).measure(MeasureSpec.makeMeasureSpec(THUMB_WIDTH, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(THUMB_WIDTH, MeasureSpec.EXACTLY));
        }
    }
    
    /**
     * A null task makes the tile INVISIBLE rather than GONE, so it still takes up its grid cell.
     * The listener is only attached inside setProcessState.
     */
    public void setData(OnClickListener listener, THUploadTask uploadTask){
        task = uploadTask;
        if(task==null){
            setVisibility(View.INVISIBLE);
            return;
        }
        else{
            setVisibility(View.VISIBLE);
        }

        if (task instanceof THVideoUploadTask) {
            imageLayout.setVisibility(View.GONE);
            diaryLayout.setVisibility(View.INVISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
            video.setMaxWidth(DeviceUtils.THUMB_WIDTH);
            // This restores the saved background in case an audio bind earlier replaced it on this
            // view.
            tvDuration.setBackgroundDrawable(durationBackground);

            THVideoUploadTask t = (THVideoUploadTask) task;
            // durationS is in seconds and is multiplied to milliseconds for the formatter.
            if (t.durationS > 0)
                tvDuration.setText(DateHelper.getDurationFromMill(t.durationS*1000));
            else {
                // When no duration is known, it is read from the file in milliseconds and cut to
                // whole seconds. For example, 65400 ms becomes 65 s, shown from 65000 ms. The
                // value is written back onto the task, so a later bind skips the file read. A
                // result still at zero or below shows the "..:.." placeholder.
                t.durationS = (int) (com.soltefen.lego.helper.ImageHelper.getVideoDuration(task.filePath) / 1000L);
                if(t.durationS > 0)
                    tvDuration.setText(DateHelper.getDurationFromMill(t.durationS*1000));
                else
                    tvDuration.setText("..:..");
            }

            // The video thumbnail is decoded from the task's file path at the tile size.
            ImageLoaderHelper.getInstance().resize(task.filePath, video, THUMB_WIDTH, THUMB_WIDTH);
            setProcessState(listener, task, videostate);
        } else if (task instanceof THImageUploadTask) {
            diaryLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            image.setMaxWidth(THUMB_WIDTH);

            // A processed file is used when it exists. Otherwise the original file is loaded and
            // rotated by the task's stored orientation.
            if (task instanceof THImageUploadTask && FileUtils.isFileExists(((THImageUploadTask)task).processedFilePath))
                ImageLoaderHelper.getInstance().resize(((THImageUploadTask)task).processedFilePath, image, THUMB_WIDTH, THUMB_WIDTH);
            else
                ImageLoaderHelper.getInstance().resizeAndRotate(task.filePath, image, THUMB_WIDTH, THUMB_WIDTH, ((THImageUploadTask)task).orientation);

            setProcessState(listener, task, imagestate);
        } else if (task instanceof THDiaryUploadTask) {
            imageLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            diaryLayout.setVisibility(View.VISIBLE);
            // Diary tasks show a fixed header string instead of a thumbnail.
            diary.setText(R.string.header_detail_diary);

            setProcessState(listener, task, diarystate);
        } else if (task instanceof THAudioUploadTask) {
            imageLayout.setVisibility(View.GONE);
            diaryLayout.setVisibility(View.GONE);
            // Audio tasks reuse the video sub-layout, with a different duration background and a
            // fixed icon in place of a thumbnail.
            videoLayout.setVisibility(View.VISIBLE);

            video.setMaxWidth(DeviceUtils.THUMB_WIDTH);
            tvDuration.setBackgroundResource(R.drawable.bg_audio_mark);
            THAudioUploadTask t = (THAudioUploadTask) task;
            // duration is multiplied by 1000 in the same way as durationS. A value at zero or
            // below shows the placeholder.
            if (t.duration > 0)
                tvDuration.setText(DateHelper.getDurationFromMill(t.duration*1000));
            else
                tvDuration.setText("..:..");
            video.setImageResource(R.drawable.av_uploading_audio);

            setProcessState(listener, task, videostate);
        }
    }

    /**
     * The state label, the uploaded overlay and the tile's own click listener are all reset before
     * the switch. This stops a state shown in an earlier bind from carrying over. Only the states
     * that set a listener again make the whole tile clickable.
     */
    private void setProcessState(OnClickListener listener, THUploadTask uploadTask, TextView stateTextView) {
        stateTextView.setVisibility(View.GONE);
        layoutUploadedContent.setVisibility(View.GONE);
        setOnClickListener(null);

        switch(uploadTask.getState()) {
            // States 0 and 100 share the uploading label, and the tile becomes clickable.
            case 0:
            case 100:
                stateTextView.setTextSize(14);
                stateTextView.setText(R.string.label_upload_queue_state_uploading);
                stateTextView.setVisibility(View.VISIBLE);
                setOnClickListener(listener);
                break;
            case 300:
                // progress is formatted as a percentage with one decimal, so 0.4567 gives "45.7%".
                // String.format without a Locale uses the default locale, so the decimal separator
                // can differ from one device to another.
                String percent = String.format("%.1f%%", (float) uploadTask.progress*100F);
                stateTextView.setTextSize(24);
                SpannableString spannableString = new SpannableString(percent);
                // Only the last character, the percent sign, is set to size 28. The rest of the
                // text keeps the 24 set above.
                spannableString.setSpan(new AbsoluteSizeSpan(28), spannableString.length()-1, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                stateTextView.setText(spannableString);
                stateTextView.setVisibility(View.VISIBLE);
                setOnClickListener(listener);
                break;
            // While processing, the label shows but no tile click listener is set.
            case 200:
                stateTextView.setTextSize(14);
                stateTextView.setText(R.string.label_upload_queue_state_processing);
                stateTextView.setVisibility(View.VISIBLE);
                break;
            // Done shows the title overlay without the failure controls.
            case 201:
                tvUploadedTitle.setText(Global.getString(R.string.label_upload_queue_state_done));
                layoutUploadedContent.setVisibility(View.VISIBLE);
                layoutUploadedFailedContent.setVisibility(View.GONE);

                break;
            // Pause shows the overlay together with the failure controls. The state label is made
            // INVISIBLE so it keeps its space.
            case 500:
                stateTextView.setTextSize(14);
                tvUploadedTitle.setText(Global.getString(R.string.label_upload_queue_state_pause));
                stateTextView.setVisibility(View.INVISIBLE);
                layoutUploadedContent.setVisibility(View.VISIBLE);
                layoutUploadedFailedContent.setVisibility(View.VISIBLE);

                break;
            // The deleted state shows only the title overlay.
            case 400:
                tvUploadedTitle.setText(Global.getString(R.string.uploading_state_delete));
                layoutUploadedContent.setVisibility(View.VISIBLE);
                layoutUploadedFailedContent.setVisibility(View.GONE);

                break;
            default:
                // Every other state is a failure: show its reason with the retry/delete controls
                switch (uploadTask.getState()) {
                    // Each known failure code gets its own message. Codes 623 and 654 share the
                    // unsupported-format text.
                    case 501:
                        tvUploadedTitle.setText(Global.getString(R.string.uploading_state_wait_network));
                        break;
                    case 612:
                        tvUploadedTitle.setText(Global.getString(R.string.timeout));
                        break;
                    case 609:
                        tvUploadedTitle.setText(Global.getString(R.string.video_thumbnail_fail));
                        break;
                    case 602:
                        tvUploadedTitle.setText(Global.getString(R.string.uploading_state_file_not_found));
                        break;
                    case 613:
                        tvUploadedTitle.setText(Global.getString(R.string.system_download_error_insufficient_space));
                        break;
                    case 619:
                        tvUploadedTitle.setText(Global.getString(R.string.videoDurationNull));
                        break;
                    case 634:
                        tvUploadedTitle.setText(Global.getString(R.string.spaceOverflow));
                        break;
                    case 637:
                        tvUploadedTitle.setText(Global.getString(R.string.baby_deleted_when_uploading));
                        break;
                    case 623:
                    case 654:
                        tvUploadedTitle.setText(Global.getString(R.string.file_format_not_support));
                        break;
                    case 625:
                        tvUploadedTitle.setText(Global.getString(R.string.serverUnreachable));
                        break;
                    case 603:
                        tvUploadedTitle.setText(Global.getString(R.string.label_upload_queue_tab_uploadsame));
                        break;
                    default:
                        // Any other code appends the raw number to the failed label, for example
                        // "<failed label>:650".
                        tvUploadedTitle.setText(Global.getString(R.string.label_upload_queue_state_failed) + ":" + uploadTask.getState());
                }
                // Every failure code ends here, with the overlay and the delete/retry controls
                // visible.
                stateTextView.setVisibility(View.INVISIBLE);
                layoutUploadedContent.setVisibility(View.VISIBLE);
                layoutUploadedFailedContent.setVisibility(View.VISIBLE);

                break;
        }

        // The task is stored on both icons under listview_tag1, so a click handler can read the
        // task from whichever view was clicked.
        imgDelete.setTag(R.id.listview_tag1, uploadTask);
        imgFailed.setTag(R.id.listview_tag1, uploadTask);

        // The icons get the listener in every state, even when the tile itself was left without
        // one.
        imgDelete.setOnClickListener(listener);
        imgFailed.setOnClickListener(listener);
    }
}
