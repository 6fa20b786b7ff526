/*
 * Renders one upload task as a square thumbnail cell with a state overlay. setData picks the
 * image, video, diary or audio variant by the task's class and then passes the matching state
 * label to setProcessState. setProcessState turns the numeric task state into overlay text and
 * decides whether the cell itself is clickable. The delete and failed icons always get the same
 * listener and carry the task as a tag, so one listener can serve many cells. All instances share
 * one typeface, held in a static field.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.VideoHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.uploader.beans.THAudioUploadTask;
import com.seltanex.soltefen.uploader.beans.THDiaryUploadTask;
import com.seltanex.soltefen.uploader.beans.THImageUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;

public class NewUploadingImageView extends LinearLayout{

    /**
     * Evaluated once at class initialization: a quarter of the screen width after subtracting
     * 26dp. For example, 1080 px width at density 3 gives (1080 - 78) / 4 = 250 px.
     */
    private static final int THUMB_WIDTH = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(26)) / 4;

    private RelativeLayout imageLayout, videoLayout, diaryLayout;
    private ImageView image, video, imgDelete, imgFailed;
    private TextView diary, tvDuration;
    private Drawable durationBackground;
    private TextView imagestate, videostate, diarystate, tvUploadedTitle;
    private LinearLayout layoutUploadedFailedContent, layoutUploadedContent;
    private THUploadTask task;

    public NewUploadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(
                R.layout.new_uploading_iv, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        imageLayout = (RelativeLayout) findViewById(R.id.layoutImage);
        tvDuration = (TextView) findViewById(R.id.tvDuration);
        // The original badge background is kept so the video case can restore it after the audio
        // case has replaced it with bg_audio_mark on a reused cell.
        durationBackground = tvDuration.getBackground();
        image = (ImageView) findViewById(R.id.uploadqueue_img);
        imagestate = (TextView) findViewById(R.id.tvImageState);
        videoLayout = (RelativeLayout) findViewById(R.id.layoutVideo);
        video = (ImageView) findViewById(R.id.video);
        videostate = (TextView) findViewById(R.id.tvVideoState);
        diaryLayout = (RelativeLayout) findViewById(R.id.layoutDiary);
        diary = (TextView) findViewById(R.id.tvDiary);
        diarystate = (TextView) findViewById(R.id.tvDiaryState);
        layoutUploadedFailedContent = (LinearLayout) findViewById(R.id.layoutUploadedFailedContent);
        layoutUploadedContent = (LinearLayout) findViewById(R.id.layoutUploadedContent);
        imgDelete = (ImageView)findViewById(R.id.imgDelete);
        imgFailed = (ImageView)findViewById(R.id.imgFailed);
        tvUploadedTitle = (TextView) findViewById(R.id.tvUploadedTitle);

        // The font is loaded from assets only by the first instance and is shared by every later
        // one.
        if(SQITypeface == null) {
            SQITypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf");
        }
        tvUploadedTitle.setTypeface(SQITypeface);
        imagestate.setTypeface(SQITypeface);
        videostate.setTypeface(SQITypeface);
        diarystate.setTypeface(SQITypeface);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; the cell is always THUMB_WIDTH square.
        setMeasuredDimension(THUMB_WIDTH, THUMB_WIDTH);
        // Measure every child at exactly the thumbnail size
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(THUMB_WIDTH, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(THUMB_WIDTH, MeasureSpec.EXACTLY);
            childView.measure(childWidthSpec, childHeightSpec);
        }
    }

    /**
     * A null task hides the cell but keeps its space, and the old content stays in the views. A
     * task matching none of the four classes leaves the previous layouts and state untouched.
     */
    public void setData(OnClickListener listener, THUploadTask task) {
        this.task = task;
        if (task == null) {
            setVisibility(View.INVISIBLE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        if (task instanceof THVideoUploadTask) {
            imageLayout.setVisibility(View.GONE);
            diaryLayout.setVisibility(View.INVISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
            video.setMaxWidth(DeviceUtils.THUMB_WIDTH);
            tvDuration.setBackgroundDrawable(durationBackground);
            THVideoUploadTask videoTask = (THVideoUploadTask) task;
            // durationS holds seconds and is converted to milliseconds for formatting.
            if(videoTask.durationS > 0) {
                tvDuration.setText(DateHelper.getDurationFromMill(videoTask.durationS * 1000L));
            }
            else {
                // When the duration is unknown, it is read from the file in milliseconds and
                // reduced to whole seconds (65400 ms gives 65 s). The value is cached on the task
                // so later binds skip the file read. A result of zero or less shows the "..:.."
                // placeholder.
                long duration = com.soltefen.lego.helper.ImageHelper.getVideoDuration(task.filePath) / 1000L;
                videoTask.durationS = (int) duration;
                if(duration > 0) {
                    tvDuration.setText(DateHelper.getDurationFromMill(duration * 1000));
                }
                else {
                    tvDuration.setText("..:..");
                }
            }

            String videoPath = task.filePath;
            ImageLoaderHelper.getInstance().resize(videoPath, video, NewUploadingImageView.THUMB_WIDTH, NewUploadingImageView.THUMB_WIDTH);
            setProcessState(listener, task, videostate);
        }
        else if (task instanceof THImageUploadTask) {
            diaryLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            image.setMaxWidth(NewUploadingImageView.THUMB_WIDTH);
            ImageLoaderHelper.getInstance().resizeAndRotate(task.filePath, image, NewUploadingImageView.THUMB_WIDTH, NewUploadingImageView.THUMB_WIDTH, ((THImageUploadTask)task).orientation);
            setProcessState(listener, task, imagestate);
        }
        else if (task instanceof THDiaryUploadTask) {
            imageLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            diaryLayout.setVisibility(View.VISIBLE);
            diary.setText(R.string.header_detail_diary);
            setProcessState(listener, task, diarystate);
        }
        else if(task instanceof THAudioUploadTask) {
            imageLayout.setVisibility(View.GONE);
            diaryLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            video.setMaxWidth(DeviceUtils.THUMB_WIDTH);
            // Audio reuses the video layout, with a different badge background and a fixed icon in
            // place of a thumbnail.
            tvDuration.setBackgroundResource(R.drawable.bg_audio_mark);
            THAudioUploadTask audioTask = (THAudioUploadTask) task;
            // The audio duration is also treated as seconds.
            if(audioTask.duration > 0) {
                tvDuration.setText(DateHelper.getDurationFromMill(audioTask.duration * 1000));
            }
            else {
                tvDuration.setText("..:..");
            }

            video.setImageResource(R.drawable.av_uploading_audio);
            setProcessState(listener, task, videostate);
        }
    }

    /**
     * The overlay label and the cell's click listener are cleared first because the view may still
     * show a previous task's state. Each case then turns on only what it needs.
     */
    private void setProcessState(OnClickListener listener, THUploadTask task, TextView state) {
        state.setVisibility(GONE);
        layoutUploadedContent.setVisibility(GONE);
        setOnClickListener(null);
        switch (task.getState()) {
            // Waiting or queued: small "uploading" label, and the cell becomes clickable.
            case 0:
            case 100:
                state.setTextSize(14);
                state.setText(R.string.label_upload_queue_state_uploading);
                state.setVisibility(VISIBLE);
                setOnClickListener(listener);
                break;
            case 300:
                // progress is a fraction: 0.456 gives "45.6%" (the decimal separator follows the
                // default locale). The final '%' character gets a 28px absolute size, while the
                // rest uses the 24sp text size.
                String progress = String.format("%.1f%%", (float) task.progress * 100);
                state.setTextSize(24);
                SpannableString test = new SpannableString(progress);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(28);
                test.setSpan(sizeSpan, test.length()-1, test.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                state.setText(test);
                state.setVisibility(VISIBLE);
                setOnClickListener(listener);
                break;
            // Paused: the label is hidden with INVISIBLE so it keeps its space. The uploaded block
            // shows the pause title along with the failed-content block, and the cell is not
            // clickable.
            case 500:
                tvUploadedTitle.setText(Global.getString(R.string.label_upload_queue_state_pause));
                state.setTextSize(14);
                state.setVisibility(INVISIBLE);
                layoutUploadedContent.setVisibility(VISIBLE);
                layoutUploadedFailedContent.setVisibility(VISIBLE);
                break;
            // Deleted and done (201) show only the title, without the failed-content block.
            case 400:
                tvUploadedTitle.setText(Global.getString(R.string.uploading_state_delete));
                layoutUploadedContent.setVisibility(VISIBLE);
                layoutUploadedFailedContent.setVisibility(GONE);
                break;
            // Processing shows a label, but the cell stays unclickable.
            case 200:
                state.setTextSize(14);
                state.setText(R.string.label_upload_queue_state_processing);
                state.setVisibility(VISIBLE);
                break;
            case 201:
                tvUploadedTitle.setText(Global.getString(R.string.label_upload_queue_state_done));
                layoutUploadedContent.setVisibility(VISIBLE);
                layoutUploadedFailedContent.setVisibility(GONE);
                break;
            default:
                if(task.getState() >= 600){
                    task.getState();
                }
                // Known failure codes get their own message. Any other code, including unmatched
                // values below 600, shows the generic failed label followed by ":" and the raw
                // code.
                switch (task.getState()){
                    case 601:
                        tvUploadedTitle.setText(Global.getString(R.string.uploading_state_wait_network));
                        break;
                    case 634:
                        tvUploadedTitle.setText(Global.getString(R.string.spaceOverflow));
                        break;
                    case 625:
                        tvUploadedTitle.setText(Global.getString(R.string.serverUnreachable));
                        break;
                    case 602:
                        tvUploadedTitle.setText(Global.getString(R.string.uploading_state_file_not_found));
                        break;
                    case 609:
                        tvUploadedTitle.setText(Global.getString(R.string.video_thumbnail_fail));
                        break;
                    case 619:
                        tvUploadedTitle.setText(Global.getString(R.string.videoDurationNull));
                        break;
                    case 603:
                        tvUploadedTitle.setText(Global.getString(R.string.label_upload_queue_tab_uploadsame));
                        break;
                    case 623:
                        tvUploadedTitle.setText(Global.getString(R.string.file_format_not_support));
                        break;
                    case 613:
                        tvUploadedTitle.setText(Global.getString(R.string.system_download_error_insufficient_space));
                        break;
                    case 637:
                        tvUploadedTitle.setText(Global.getString(R.string.baby_deleted_when_uploading));
                        break;
                    case 612:
                        tvUploadedTitle.setText(Global.getString(R.string.timeout));
                        break;
                    default:
                        tvUploadedTitle.setText(Global.getString(R.string.label_upload_queue_state_failed) + ":" + task.getState());
                        break;
                }
                // All failure codes share the same overlay: title plus failed-content block, with
                // the state label hidden.
                state.setVisibility(INVISIBLE);
                layoutUploadedContent.setVisibility(VISIBLE);
                layoutUploadedFailedContent.setVisibility(VISIBLE);
                break;
        }
        // These run for every state, so the icons always point at the task currently bound, which
        // the listener can read back with getTag(R.id.listview_tag1).
        imgDelete.setTag(R.id.listview_tag1, task);
        imgFailed.setTag(R.id.listview_tag1, task);
        imgDelete.setOnClickListener(listener);
        imgFailed.setOnClickListener(listener);
    }

    /**
     * Shared across instances and set lazily in init, so it is null until the first cell is
     * created.
     */
    public static Typeface SQITypeface;
}
