/*
 * Inflates a layout holding the record button, status text, timer and delete icon, then hands the
 * text, timer and icon to the record view so that view updates them itself. The presenter given
 * here is passed straight to the record view, and the duration read back is the one the view
 * measured when it last got a stop callback. The delete button puts the view back in its idle
 * state and then tells an optional delete listener.
 */
package com.seltanex.soltefen.views.im.views.mission.audiorecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;

public class MissionAudioRecordPanel extends FrameLayout {


    private TextView tvRecordStatus;
    private Chronometer tvRecordTime;
    public MissionAudioRecordView missionAudioRecordView;
    private ImageView imgDelete;

    /**
     * Stays 0 until the first stop callback, and deleting does not reset it, so it keeps the
     * length of the last recording that was stopped, even a rejected short one.
     */
    public long getRecordDuration(){
        return missionAudioRecordView.durationMilliSecond;
    }

    public void setPresenter(MissionRecordPresenter presenter) {
        missionAudioRecordView.setPresenter(presenter);
    }

    public MissionAudioRecordPanel(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public MissionAudioRecordPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MissionAudioRecordPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.panel_mission_audio_record, this);
        missionAudioRecordView = findViewById(R.id.record_view);
        tvRecordStatus = findViewById(R.id.tv_record_status);
        tvRecordTime = findViewById(R.id.tv_record_time);
        imgDelete = findViewById(R.id.img_delete_audio);
        // The record view uses these three fields in its start, stop and stop-callback code, so
        // they must be set before any touch reaches it.
        missionAudioRecordView.tvRecordStatus = tvRecordStatus;
        missionAudioRecordView.tvRecordTime = tvRecordTime;
        missionAudioRecordView.imgDelete = imgDelete;
        imgDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击删除按钮，回到初始状态，状态文本重置为按住录音的提示，并通知监听者
                missionAudioRecordView.setStatus(MissionAudioRecordView.Status.NONE);
                missionAudioRecordView.refreshStatusTv(R.string.audio_task_press_record);
                // The icon is hidden again here; the view shows it only when a recording of at
                // least the minimum length completes.
                imgDelete.setVisibility(GONE);
                if (onRecordDeleteListener!=null){
                    onRecordDeleteListener.onRecordDelete();
                }
            }
        });
    }


    public interface OnRecordDeleteListener {
        void onRecordDelete();
    }

    /**
     * Public field set by the caller; it may stay null and is checked before each call.
     */
    public OnRecordDeleteListener onRecordDeleteListener;
}
