/*
 * Renders one cell of the upload queue. setData takes a queue bean, draws its thumbnail and, for
 * video or audio, a duration badge. It then looks up the moment's upload task in UploadTaskManager
 * and picks a status label, progress ring, mask and failure panel from the task's state. setData
 * registers this view as the click listener for itself and its buttons, so onClick receives every
 * tap. A tap retries a failed task, pauses a running one, opens the full-screen viewer for a
 * moment with no active task, or asks to delete. The item, task and resetLocalFlag fields are
 * filled by setData and read by the click handlers, so setData must run before any tap is handled.
 */
package com.seltanex.soltefen.views.upload.queue.mvp;

import network.NetworkUtils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import click.ClickUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import config.BuildFlags;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.common.big_photo.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.upload.autosync.AutoSyncActivity;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.soltefen.th_base.thread.ThreadHelper;

import progress.ProgressDialogs;

import app.moment.MomentMedia;

import app.dialog.HtmlTextDialog;
import app.dialog.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.db2.NMomentUploadedDao;

import app.babies.FamilyMemberCache;

import app.imageloader.ImageLoader2;

import upload.UploadTaskManager;

import com.seltanex.soltefen.views.upload.queue.mvp.adapter.UploadQueueAdapter;

import events.CaptionChangedEvent;
import events.UploadItemEvent;
import upload.UploadRefreshEvent;

import analytics.EventTracker;

import com.soltefen.th_base.media.videos.VideoInfoBean;
import app.video.info.VideoInfoLoader;

/**
 * A LinearLayout that inflates item_upload into itself and serves as its own click listener.
 */
public class UploadQueueImageView extends LinearLayout implements View.OnClickListener{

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
    @BindView(R.id.failRoot)
    LinearLayout failRoot;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.vMask)
    View vMask;
    @BindView(R.id.mDeleteBtn)
    View mDeleteBtn;
    @BindView(R.id.debugTV1)
    TextView debugTV1;
    @BindView(R.id.debugTV2)
    TextView debugTV2;

    /**
     * Bean from the last setData call; the click handlers and the delayed refreshes read it.
     */
    public UploadQueueAdapter.UploadQueueVHBean item;
    /**
     * Task found for item's moment in setData. It stays null when the moment isn't local or has no
     * task, and every setData call first resets it to null.
     */
    public THUploadTask task;
    /**
     * Cancelled and dropped in onDetachedFromWindow so it doesn't run on after the view detaches.
     */
    public ObjectAnimator animator;

    /**
     * resetFlag from the last setData call, passed back unchanged by the delayed refreshes. When
     * true, a local moment with no task or state 201 is marked non-local.
     */
    public boolean resetLocalFlag;

    public UploadQueueImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as the parent and attaches the result, then binds the annotated
        // fields to the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_upload, this, true);
        ButterKnife.bind(this, view);

        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if(animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onClick(final View v) {
        // Taps that ClickUtils judges too quick are dropped, so one gesture can't open two dialogs
        // or send two retries.
        if (ClickUtils.isFastClick(v)) return;

        switch (v.getId()) {
            // Both delete controls act on the bean currently bound.
            case R.id.imgDelete:
            case R.id.mDeleteBtn:
                deleteItem(v.getContext(), item);
                break;
            case R.id.imgFailed:
                // Without a task there is nothing to retry.
                if(task == null) return;
                int state = task.getState();
                // For these state codes the task id is added to AppState.activeSet, and the stored
                // upload record is cleared under the key md5(babyId + filePath).
                if(state >= 630 && state <= 640
                        || state >= 670 && state <= 682
                        || state == 602
                        || state == 603
                        || state == 604) {
                    AppState.activeSet.add(task.id);
                    UploadTaskManager.getInstance().clearUploadRecord(StringFormatUtils.md5(task.babyId+task.filePath));
                }
                // State 500 restarts the task directly; every other state goes through the async
                // reset.
                if(task.getState() == 500) {
                    UploadTaskManager.getInstance().restartTask(task.id);
                } else {
                    UploadTaskManager.getInstance().resetTaskAsync(task.id);
                }

                // Refresh once the task state has had time to change
                v.postDelayed(() -> setData(item, true, false, resetLocalFlag), 500);
                break;
            default:
                // With no task, or with state 201, the tap opens the moment in the viewer.
                // Otherwise it can only pause the task.
                if(task == null || task.getState() == 201) {
                    List<MomentMedia> list = new ArrayList<>();
                    UploadQueueAdapter.UploadQueueVHBean info = item;
                    // The viewer gets a one-item list and opens at index 0.
                    list.add(new MomentMedia(info.moment));

                    BigPhotoShowerActivity.BigPhotoParams params = new BigPhotoShowerActivity.BigPhotoParams(0, list);
                    params.setExtra("uploadQueue");
                    params.setShowDownload(false);
                    // The viewer's top-right button deletes (delete icon), its share button opens
                    // the privacy choice, and the caption bar edits the caption.
                    params.setIconRes(R.drawable.ic_delete);
                    params.setShowCaption(true);
                    // The actions capture info, the bean bound at tap time. They keep acting on
                    // that moment even if this view is rebound while the viewer is open, which is
                    // why deleteItem looks the task up again when info differs from item.
                    params.setPrimaryAction((ctx, mm) -> {
                        deleteItem(ctx, info);
                        EventTracker.trackFailureEvent("big_show_delete", null);
                    });
                    params.setSecondaryAction((ctx, mm) -> {
                        privacyItem(ctx, info.moment);
                        EventTracker.trackFailureEvent("big_show_privacy", null);
                    });
                    params.setCaptionListener(caption -> {
                        changeCaption((String) caption, info.moment);
                        EventTracker.trackFailureEvent("big_show_caption", null);
                    });
                    // Request code 130 with RESULT_OK is treated as the privacy picker returning.
                    // The chosen permission is read by removing the sticky UploadPermission event
                    // from the bus, so only one consumer sees it.
                    params.setResultListener((requestCode, resultCode, data, activity) -> {
                        if(requestCode == 130
                                && resultCode == Activity.RESULT_OK) {
                            changePrivacyTo((PigUploadPermissionActivity.UploadPermission) eventbus.EventBus.getDefault().removeStickyEvent(PigUploadPermissionActivity.UploadPermission.class), info.moment, activity);
                        }
                    });
                    BigPhotoShowerActivity.start5(v.getContext(), params, null);
                    eventbus.EventBus.getDefault().post(new UploadRefreshEvent());

                } else {
                    // Only tasks in state 0, 100, 101 or 300 are paused; taps in any other state
                    // just trigger the refresh below.
                    if(task.getState() == 0
                            || task.getState() == 100
                            || task.getState() == 101
                            || task.getState() == 300) {
                        task.pauseTask();
                    }
                    // Rebinds after 500 ms with the stored flags so the new state shows.
                    v.postDelayed(() -> setData(item, true, false, resetLocalFlag), 500);
                }
                break;
        }
    }

    /**
     * Returns when the text is unchanged (TextUtils.equals treats two nulls as equal). Otherwise
     * it updates the in-memory moment at once and then does the storage work on a background
     * thread. A local moment gets a CaptionChangedEvent; a remote one gets its caption sent to the
     * server.
     */
    private void changeCaption(String content, NMoment info) {
        if (TextUtils.equals(content, info.content)) {
            return;
        }
        info.content = content;

        ThreadHelper.runOnBG(() -> {
            MomentManager.getInstance().updateLocalCaption(info.id, content);

            if(info.isLocal) {
                eventbus.EventBus.getDefault().post(new CaptionChangedEvent(info.id, content));
            } else {
                try {
                    String momentID = info.id;
                    // An id containing a hyphen is looked up again, and the stored moment's id is
                    // used for the server call. Failures here are swallowed, so the local caption
                    // update stands either way.
                    if (StringFormatUtils.containsHyphen(info.id)) {
                        NMoment moment = MomentManager.getInstance().findMomentById(momentID);
                        momentID = moment.id;
                    }

                    MomentManager.getInstance().updateMomentCaption(momentID, content);
                } catch (Throwable ignored) {}
            }
        });
    }

    /**
     * Applies the picked privacy and visible-member ids to the moment in memory. It refreshes the
     * viewer page, and the list when the host is UploadQueueActivity, before persisting in the
     * background. Only non-local moments also have their tags sent remotely, using the same
     * hyphen-id lookup as changeCaption.
     */
    private void changePrivacyTo(PigUploadPermissionActivity.UploadPermission ps, NMoment info, BigPhotoShowerActivity activity) {
        String privacy = ps.getPrivacyString();
        String visibleForIds = ps.getCustomMemberIds();
        info.setPrivacy(privacy);
        info.visible_for_ids_str = visibleForIds;
        activity.refreshCurrentPage();

        if (getContext() instanceof UploadQueueActivity) {
            ((UploadQueueActivity)getContext()).refreshList();
        }

        ThreadHelper.runOnBG(() -> {
            MomentManager.getInstance().checkMomentPrivacyFor(info.id, privacy, visibleForIds);

            if(!info.isLocal) {
                try {
                    String momentID = info.id;
                    if (StringFormatUtils.containsHyphen(info.id)) {
                        NMoment moment = MomentManager.getInstance().findMomentById(momentID);
                        momentID = moment.id;
                    }

                    MomentManager.getInstance().updateMomentTags(momentID, privacy, visibleForIds, null);
                } catch (Throwable ignored) {}
            }
        });
    }

    private void deleteItem(final Context context, final UploadQueueAdapter.UploadQueueVHBean info) {
        // The task comes from the field when info is the bound bean. Otherwise it is found by
        // moment id, since the view may have been rebound since the tap.
        THUploadTask tempTask = info == item ? task : UploadTaskManager.getInstance().findTask(info.moment.id);
        HtmlTextDialog alert = new HtmlTextDialog((ProgressDialogs)context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A remote moment, or a local one with no task or state 201, is deleted both
                // remotely and locally, and this needs a network connection. A local moment with a
                // live task only has its task removed.
                if (!info.moment.isLocal
                        || tempTask == null
                        || tempTask.getState() == 201) {
                    // With no network the dialog shows a toast and returns. No event is posted and
                    // nothing is finished.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showToastRes(R.string.error_network);
                        return;
                    } else {
                        // A hyphenated id is resolved to its stored moment in the background. The
                        // remote delete runs only when the resolved id has no hyphen, and then the
                        // hyphenated entry is removed locally.
                        if(StringFormatUtils.containsHyphen(info.moment.id)) {
                            ThreadHelper.runOnBG(() -> {
                                NMoment mo = MomentManager.getInstance().findMomentById(info.moment.id);
                                if(mo != null) {
                                    if (!StringFormatUtils.containsHyphen(mo.id)) {
                                        MomentManager.getInstance().deleteMomentRemote(mo.id, null);
                                        MomentManager.getInstance().removeMoment(mo.id);
                                    }

                                    MomentManager.getInstance().removeMoment(info.moment.id);
                                }
                            });

                        } else {
                            MomentManager.getInstance().deleteMomentRemote(info.moment.id, null);
                            ThreadHelper.runOnBG(()->{
                                MomentManager.getInstance().removeMoment(info.moment.id);
                            });
                        }

                        // A non-empty local path also clears the uploaded-record row for this baby
                        // and path.
                        if (!TextUtils.isEmpty(info.moment.local_res_path)) {
                            ThreadHelper.runOnBG(()->{NMomentUploadedDao.getInstance().deleteByBabyAndPath(info.moment.baby_id, info.moment.local_res_path);});
                        }
                    }
                } else {
                    UploadTaskManager.getInstance().removeTaskByKey(tempTask.id);
                }

                eventbus.EventBus.getDefault().post(new UploadItemEvent(info));

                // Unless the dialog's base context is UploadQueueActivity or AutoSyncActivity,
                // that host activity is finished after the delete.
                if(!(((ContextWrapper)v.getContext()).getBaseContext() instanceof UploadQueueActivity)
                        && !(((ContextWrapper)v.getContext()).getBaseContext() instanceof AutoSyncActivity))
                    ((Activity) ((ContextWrapper)v.getContext()).getBaseContext()).finish();
            }
        });
        alert.setTitleText(Global.getStringResource(R.string.alert_title));
        alert.setConfirmText(Global.getStringResource(R.string.action_confirm));
        // Local moments get a generic message. Remote ones get a message naming either a video or
        // a photo.
        if(info.moment.isLocal) {
            alert.setHtml(Global.getStringResource(R.string.alert_delete_moment_html));
        } else {
            alert.setHtml(Global.getFormattedString(R.string.alert_delete_first_moment,
                    Global.getStringResource(info.moment.isVideo() ? R.string.deleted_video
                            : R.string.deleted_photo)));
        }
        alert.setCancelText(Global.getStringResource(R.string.action_keep));
        alert.show();
    }

    /**
     * Builds a permission from the member id for the moment's baby, its current visible ids and
     * its privacy, then opens the picker. The result returns through the viewer's result listener
     * set in onClick. The context must be an AppCompatActivity.
     */
    private void privacyItem(Context context, NMoment moment) {
        PigUploadPermissionActivity.UploadPermission ps = new PigUploadPermissionActivity.UploadPermission(
                FamilyMemberCache.getInstance().getMemberIdByBabyId(moment.baby_id), moment.visible_for_ids_str);
        ps.setPrivacyFromString(moment.getPrivacy());
        PigUploadPermissionActivity.launchForMember((AppCompatActivity) context, ps);
    }

    /**
     * Called for each bind. Listeners are re-registered and task is cleared every time. When the
     * bean has no moment the method returns early, leaving the previous bind's visuals in place.
     */
    public void setData(UploadQueueAdapter.UploadQueueVHBean item, boolean showUploadState, boolean showDeleteBtn, boolean resetFlag) {
        setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        imgFailed.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);

        task = null;
        this.item = item;
        resetLocalFlag = resetFlag;
        final NMoment info = item.moment;
        if (info == null) {
            return;
        }

        mDeleteBtn.setVisibility(showDeleteBtn ? VISIBLE : GONE);

        ImageLoader2.getInstance().displayWithDimensions(item.moment.getLocalPath(), item.moment.getPicture(ImageLoader2.QUARTER_SIZE), ImageLoader2.QUARTER_SIZE, item.moment.orientation_manual, ivUploadThumbnail, null);
        // Status widgets are hidden first so a reused view doesn't keep the previous item's state.
        failRoot.setVisibility(GONE);
        pbCircle.setVisibility(GONE);
        tvUploadState.setVisibility(GONE);
        debugTV1.setVisibility(GONE);
        debugTV2.setVisibility(GONE);

        if (item.moment.isVideo()) {
            if (item.moment.duration > 0) {
                // duration is in seconds and is converted to milliseconds for formatting, e.g. 12
                // becomes 12000.
                tvDuration.setText(DateUtils2.formatDuration(item.moment.duration * 1000));
            } else {
                tvDuration.setText(DateUtils2.formatDuration(0));
                final String path = item.moment.local_res_path;
                // Load the duration in the background only once per path
                if(!path.equals(tvDuration.getTag())) {
                    tvDuration.setTag(path);
                    ThreadHelper.runOnIO(() -> {
                        VideoInfoBean vb = VideoInfoLoader.Companion.getVideoInfo(path);

                        if (path.equals(info.local_res_path))
                            item.moment.duration = vb.getDurationS();

                        ThreadHelper.runOnUI(() -> {
                            if (this.item == item && item.moment.getDduration() > 0) {
                                tvDuration.setText(DateUtils2.formatDuration(item.moment.duration * 1000));
                            }
                        });
                    });
                }
            }

            if ("audio".equals(item.moment.type)) {
                tvDuration.setBackgroundResource(R.drawable.bg_upload_item_duration_text_audio);
                // For audio the placeholder replaces the thumbnail just requested.
                ivUploadThumbnail.setImageResource(R.drawable.audio_queue_placeholder);
            } else {
                tvDuration.setBackgroundResource(R.drawable.bg_upload_item_duration_text);
            }

            tvDuration.setVisibility(VISIBLE);
        } else {
            tvDuration.setVisibility(GONE);
        }

        // Non-local moments show no mask or status at all.
        if (!item.moment.isLocal()) {
            vMask.setVisibility(GONE);
        } else {
            task = UploadTaskManager.getInstance().findTask(item.moment.id);

            // No task or state 201 means no status is shown. With resetFlag the moment is also
            // marked non-local.
            if (task == null
                    || task.getState() == 201) {
                if(resetFlag) {
                    item.moment.isLocal = false;
                }
                vMask.setVisibility(GONE);
                return;
            }

            // If the manager reports no pending uploads even though a task exists, the moment and
            // task are logged as JSON and the cell is shown without a status.
            if (!UploadTaskManager.getInstance().hasUnuploadedTask()) {
                vMask.setVisibility(GONE);
                try {
                    EventTracker.trackFailureReasons("UploadQueueStateError", Global.getGson().toJson(item.moment), task!=null?Global.getGson().toJson(task):"");
                } catch (Throwable t){}
                return;
            }

            // Debug builds show the raw state code.
            if(BuildFlags.DEBUG) {
                debugTV2.setText(""+task.getState());
                debugTV2.setVisibility(VISIBLE);
            }

            tvUploadState.setVisibility(VISIBLE);
            vMask.setVisibility(VISIBLE);

            // Default padding. States that show failRoot switch to a 40 dp bottom padding.
            tvUploadState.setPadding(DensityUtils.dpToPx(5), 0, DensityUtils.dpToPx(5), 0);
            switch (task.getState()) {
                case 0:
                case 100:
                    tvUploadState.setText(R.string.status_waiting);
                    smoothAnimation(0);
                    pbCircle.setVisibility(VISIBLE);
                    break;
                case 200:
                    tvUploadState.setText(R.string.upload_sync_not_login);
                    pbCircle.setVisibility(GONE);
                    break;
                case 400:
                    tvUploadState.setText(Global.getStringResource(R.string.upload_sync_file_error));
                    pbCircle.setVisibility(GONE);
                    break;
                case 500:
                    tvUploadState.setPadding(DensityUtils.dpToPx(5), 0, DensityUtils.dpToPx(5), DensityUtils.dpToPx(40));
                    tvUploadState.setText(Global.getStringResource(R.string.upload_sync_max_retry));
                    pbCircle.setVisibility(GONE);
                    failRoot.setVisibility(VISIBLE);
                    break;
                case 501:
                    tvUploadState.setText(Global.getStringResource(R.string.waiting_network));
                    pbCircle.setVisibility(GONE);
                    break;
                case 603:
                case 604:
                    tvUploadState.setText(Global.getStringResource(R.string.upload_sync_moment_error));
                    tvUploadState.setPadding(DensityUtils.dpToPx(5), 0, DensityUtils.dpToPx(5), DensityUtils.dpToPx(40));
                    pbCircle.setVisibility(GONE);
                    failRoot.setVisibility(VISIBLE);
                    break;
                default:
                    // Error states take their text from THUploadTask.getErrorInfo for the code.
                    if(task.isErrorState()) {
                        tvUploadState.setPadding(DensityUtils.dpToPx(5), 0, DensityUtils.dpToPx(5), DensityUtils.dpToPx(40));
                        failRoot.setVisibility(VISIBLE);
                        tvUploadState.setText(THUploadTask.getErrorInfo(task.getState()));
                        pbCircle.setVisibility(GONE);
                    } else {
                        // progress is a fraction. For example, 0.4567 shows as 45.67% and sets the
                        // ring to (int) 456.7 = 456, after first resetting it to 0.
                        String ret = String.format("%.2f%%", (float) task.progress * 100);
                        tvUploadState.setText(ret);
                        smoothAnimation(0);
                        pbCircle.setVisibility(VISIBLE);

                        smoothAnimation((int) (task.progress * 1000.0));
                    }
                    break;
            }
        }
    }

    /**
     * Sets the ring's value directly, without animating.
     */
    public void smoothAnimation(int progress) {
        pbCircle.setProgress(progress);
    }
}
