/*
 * Binds a chat message that carries a task into a bubble with the task content, a status label,
 * time lines and, for audio tasks, a voice player. setData stores the task and calls refreshView,
 * which picks one of four states in priority order: deleted, changed, completed or pending.
 * setData then sizes the bubble and shows either the text or the player. Clicking the bubble opens
 * the task detail screen for the stored task. The matching binding class fills the view fields
 * before setData can run.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.views.mission.MissionDetailActivity;
import com.seltanex.soltefen.views.im.views.mission.MissionHelper;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.widgets.RichEditor.TaskVoicePlayerView;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichVoiceDataModel;
import com.soltefen.thcommon.util.ViewUtils;

class ChatMsgTaskVH extends ChatMsgBaseVH {
    @BindView(R.id.tvComplete)
    TextView tvComplete;
    @BindView(R.id.tvContent)
    TextView tvContent;

    @BindView(R.id.chat_list_vpv)
    TaskVoicePlayerView chatListVpv;

    @BindView(R.id.tvCompleteTime)
    TextView tvCompleteTime;
    @BindView(R.id.tvClockTime)
    TextView tvClockTime;
    @BindView(R.id.ivRepeat)
    ImageView ivRepeat;

    /**
     * Set on each setData and read by refreshView and onClick, so a click opens the task most
     * recently bound to this reused holder.
     */
    private Task mTask;

    ChatMsgTaskVH(View itemView) {
        super(itemView);
        // Releases the voice player whenever the row leaves the window. Attaching does nothing,
        // and the player's data is set again on the next bind.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // unbind nulls this field, so a detach that comes after unbinding must not touch
                // it.
                if (chatListVpv != null) {
                    chatListVpv.onDestroy();
                }
            }
        });
    }

    @Override
    void setData(MsgVM msg, long lastSendTime) {
        super.setData(msg, lastSendTime);
        mTask = msg.task;
        // Called before refreshView, so the task is prepared before any of its fields are read for
        // display.
        mTask.initMemory();
        refreshView();

        if (mTask.isAudioTask()) {
            // Audio tasks take the base class's maximum bubble width, and text tasks take a fixed
            // 225dp. Both are 90dp tall.
            ViewUtils.setViewWH(itemView.findViewById(R.id.task_root), bubbleMaxWidth, DeviceUtils.dpToPx(90));
            tvContent.setVisibility(View.GONE);
            chatListVpv.setVisibility(View.VISIBLE);
            // The URL goes both into the constructor and into audio_path, so the player finds it
            // through either field.
            RichVoiceDataModel voiceDataModel = new RichVoiceDataModel(mTask.audio_url, mTask.audio_duration);
            voiceDataModel.audio_path = mTask.audio_url;
            chatListVpv.setData(voiceDataModel);
        } else {
            ViewUtils.setViewWH(itemView.findViewById(R.id.task_root), DeviceUtils.dpToPx(225), DeviceUtils.dpToPx(90));
            tvContent.setVisibility(View.VISIBLE);
            chatListVpv.setVisibility(View.GONE);
        }
    }

    private void refreshView() {
        // Holders are reused, so these three optional views are hidden first. Otherwise a time
        // line or repeat icon left over from a previously bound task would stay visible in a state
        // that does not show them.
        tvCompleteTime.setVisibility(View.GONE);
        tvClockTime.setVisibility(View.GONE);
        ivRepeat.setVisibility(View.GONE);
        if (mTask != null) {
            tvContent.setText(mTask.content);
            // The branch order sets precedence: an inactive task shows as deleted even if it is
            // also changed or completed, and a changed task shows as updated even if it is
            // completed.
            if (!mTask.active) {
                //已删除
                tvComplete.setText(R.string.mission_deleted);
                tvComplete.setBackgroundResource(R.drawable.rect_r20_grey27);
                tvCompleteTime.setVisibility(View.VISIBLE);
                // The deleter may be null, and then the relation part of this text is an empty
                // string.
                tvCompleteTime.setText(ResourceUtils.getString(R.string.mission_delete_by,
                        MissionHelper.getMissionTime(mTask.deletedAt),
                        mTask.deleter != null ? mTask.deleter.getDisplayRelation() : ""));
            } else if (mTask.changed) {
                //已修改
                tvComplete.setText(R.string.mission_update);
                tvComplete.setBackgroundResource(R.drawable.rect_r20_blue);
                tvCompleteTime.setVisibility(View.VISIBLE);
                // The first two elements of getDirectInfo are joined with no separator, so the
                // array must hold at least two entries.
                String[] timeAndPriority = mTask.getDirectInfo();
                tvCompleteTime.setText(timeAndPriority[0] + timeAndPriority[1]);
                // The reminder line appears only when a reminder time exists. The repeat icon also
                // needs a repeating task.
                if (mTask.remindAtTime != null) {
                    tvClockTime.setVisibility(View.VISIBLE);
                    tvClockTime.setText(MissionHelper.getMissionTime(mTask.remindAtTime));
                    if (mTask.isRepeatTask()) {
                        ivRepeat.setVisibility(View.VISIBLE);
                    }
                }
            } else if (mTask.isCompleted()) {
                //已完成
                tvComplete.setText(mTask.completed != null && mTask.completed ? R.string.mission_complete : R.string.task_finish_in_today);
                tvComplete.setBackgroundResource(R.drawable.rect_r20_grey27);
                // The label just set reads mission_complete only when completed is exactly TRUE.
                // Otherwise isCompleted held for another reason, and task_finish_in_today is
                // shown. The completion line needs both a completion time and a completer.
                if (mTask.completedAt != null && mTask.completer != null) {
                    tvCompleteTime.setVisibility(View.VISIBLE);
                    tvCompleteTime.setText(ResourceUtils.getString(R.string.mission_complete_by,
                            MissionHelper.getMissionTime(mTask.completedAt),
                            mTask.completer.getDisplayRelation()));
                }
            } else {
                //未完成
                tvComplete.setText(R.string.mission);
                tvComplete.setBackgroundResource(R.drawable.rect_r20_blue);
                tvCompleteTime.setVisibility(View.VISIBLE);
                // Shows the same time, reminder and repeat display as the changed state. Only the
                // label and background differ.
                String[] timeAndPriority = mTask.getDirectInfo();
                tvCompleteTime.setText(timeAndPriority[0] + timeAndPriority[1]);
                if (mTask.remindAtTime != null) {
                    tvClockTime.setVisibility(View.VISIBLE);
                    tvClockTime.setText(MissionHelper.getMissionTime(mTask.remindAtTime));
                    if (mTask.isRepeatTask()) {
                        ivRepeat.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @OnClick(R.id.bubble)
    void onClick(View v) {
        // The binding class wires this handler to the bubble view.
        MissionDetailActivity.launchActivity(v.getContext(), mTask);
    }
}
