/*
 * Shows the upload queue as a flat list of header rows for a member with a status line and task
 * rows, with one extra footer row after them whenever the list is not empty. The row type comes
 * from the position and from the bean's type. setUploadStateColor sets the color that header
 * status text uses and that picks the status label. Partial binds with a payload refresh a task
 * row (Integer) or write a header's completion time (Boolean). Clicks in a row retry, pause, or
 * delete that row's task through THUploadTaskManager, then redraw the row.
 */
package com.seltanex.soltefen.views.upload.queue.mvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.uploader.beans.THImageUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.upload.queue.mvp.UploadQueueImageView;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadQueueAdapter2 extends RecyclerView.Adapter<UploadQueueAdapter2.UploadQueueVH> {

    /**
     * getItemViewType maps beans to 0 or 1. The position just past the last bean maps to 2.
     */
    private static final int IMG_ITEM = 0;
    private static final int HEADER = 1;
    private static final int FOOTER = 2;

    /**
     * Holds headers and items in display order, each header followed by its items. setData swaps
     * in the caller's list itself rather than a copy.
     */
    private List<UploadQueueVHBean> mAdapterData = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private int currentColor;

    public List<UploadQueueVHBean> getAdapterData() {
        return mAdapterData;
    }

    public void setData(List<UploadQueueVHBean> data) {
        this.mAdapterData = data;
        notifyDataSetChanged();
    }

    /**
     * Redraws only when the color actually changes. setData compares this value with the orange
     * and red theme colors to choose the header label.
     */
    public void setUploadStateColor(int color) {
        if (currentColor != color) {
            currentColor = color;
            notifyDataSetChanged();
        }
    }

    @Override
    public UploadQueueVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created from the first parent's context and reused for all later rows.
        if (mLayoutInflater == null)
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType){
            case HEADER:
                view = mLayoutInflater.inflate(R.layout.item_upload_queue_upload_header, parent, false);
                break;

            case FOOTER:
                view = mLayoutInflater.inflate(R.layout.upload_queue_footer, parent, false);
                break;

            // Unknown view types fall back to the image item layout.
            case IMG_ITEM:
            default:
                view = mLayoutInflater.inflate(R.layout.item_upload_queue_img_item, parent, false);
                break;
        }
        return new UploadQueueVH(view, viewType);
    }

    @Override
    public void onBindViewHolder(UploadQueueVH holder, int position) {
        // The footer sits at position mAdapterData.size(), so it is skipped and shows its layout
        // unbound.
        if(position < mAdapterData.size())
            holder.setData(mAdapterData.get(position));
    }

    public int getItemViewType(int position) {
        // Example: for beans [header, item, item], position 0 is HEADER, positions 1 and 2 are
        // IMG_ITEM, and position 3 is FOOTER.
        return position < mAdapterData.size() ? (mAdapterData.get(position).isHeader() ? HEADER : IMG_ITEM) : FOOTER;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer. An empty list shows no rows at all, not even the footer.
        return CollectionUtils.isEmpty(mAdapterData) ? 0 : mAdapterData.size() + 1;
    }

    @Override
    public void onBindViewHolder(UploadQueueVH holder, int position, List<Object> payloads) {
        // The base implementation calls the two-argument bind, so a full bind always runs first
        // and the payload handling below is applied on top of it.
        super.onBindViewHolder(holder, position, payloads);
        if (!payloads.isEmpty()) {
            // Only the last payload of the batch counts, and earlier ones are ignored.
            Object payloadItem = payloads.get(payloads.size() - 1);
            // For an Integer payload, only the type matters and its value is never read.
            if (payloadItem instanceof Integer) {
                THUploadTask task = mAdapterData.get(position).task;
                if (task != null && holder.uploadQueueImageView != null) {
                    holder.uploadQueueImageView.setData(holder, task);
                }
            } else if (payloadItem instanceof Boolean) {
                if (holder.tvStatus != null) {
                    boolean isUploadCompleted = (boolean) payloadItem;
                    if (isUploadCompleted) {
                        // A true payload is meant for a header. Its time comes from the next bean,
                        // which is the first task under that header. Example: a header at position
                        // 4 shows bean 5's taken_at_gmt. A false payload adds nothing beyond the
                        // full bind.
                        int payloadPosition = position + 1;
                        if (payloadPosition < mAdapterData.size()) {
                            THUploadTask task = mAdapterData.get(payloadPosition).task;
                            if (task != null) {
                                holder.tvStatus.setTextColor(Global.getColor(R.color.normal_gray));
                                holder.tvStatus.setText(DateHelper.formatYMDHMDateForUpload(task.taken_at_gmt));
                            }
                        }
                    }
                }
            }
        }
    }

    public void removeTask(UploadQueueVHBean bean) {
        int index = mAdapterData.indexOf(bean);
        int nextIndex = index + 1;
        if (nextIndex < mAdapterData.size()) {
            if (index > 0) {
                UploadQueueVHBean preBean = mAdapterData.get(index - 1);
                UploadQueueVHBean nextBean = mAdapterData.get(nextIndex);
                if (preBean.isHeader() && nextBean.isHeader()) {
                    mAdapterData.remove(preBean);
                    notifyItemRemoved(index - 1);
                    index--;
                }
            }
        }
        mAdapterData.remove(bean);
        notifyItemRemoved(index);
    }

    /**
     * Only the views for its own type are looked up. Header holders have no uploadQueueImageView,
     * item holders have no tvName or tvStatus, and footer holders have none of them.
     */
    public class UploadQueueVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        TextView tvStatus;
        UploadQueueImageView uploadQueueImageView;
        UploadQueueVHBean mData;

        UploadQueueVH(View itemView, int viewType) {
            super(itemView);

            switch (viewType) {
                case HEADER:
                    tvName = itemView.findViewById(R.id.tv_upload_sb);
                    tvStatus = itemView.findViewById(R.id.tv_status);
                    break;

                case IMG_ITEM:
                    uploadQueueImageView = itemView.findViewById(R.id.iv_upload_queue);
                    break;
            }
        }

        public void setData(UploadQueueVHBean data) {
            // The bean is stored so that the click handlers can redraw the row later, and so that
            // removeTask can find it in the list.
            this.mData = data;
            if (data.isHeader()) {
                long takenAt = data.takenAt;
                IMember member = data.getMember();
                if (member != null) {
                    tvName.setText(Global.getString(R.string.upload_to_whos_ablum, member.getMDisplayName()));
                    if (!data.isUploadCompleted) {
                        tvStatus.setTextColor(currentColor);

                        // Header beans built by the constructor always have type HEADER. Any other
                        // non-item type shows the AI scanning label instead.
                        if (data.type == HEADER) {
                            if ((Global.getColor(R.color.soltefen_txt_orange)) == currentColor) {
                                tvStatus.setText(Global.getString(R.string.label_upload_queue_upload_paused));
                            } else if ((Global.getColor(R.color.soltefen_red)) == currentColor) {
                                tvStatus.setText(Global.getString(R.string.image_edit_uploading_failed));
                            } else {
                                tvStatus.setText(Global.getString(R.string.label_upload_queue_tab_uploading));
                            }
                        } else {
                            tvStatus.setText(R.string.label_ai_scanning_state);
                        }
                    } else {
                        tvStatus.setTextColor(Global.getColor(R.color.normal_gray));
                        tvStatus.setText(DateHelper.formatYMDHMDateForUpload(takenAt));
                    }
                } else {
                    Baby baby = member != null ? member.getBaby() : null;
                    if (baby != null) {
                        tvName.setText(baby.getDisplayName());
                        if (!data.isUploadCompleted) {
                            tvStatus.setTextColor(currentColor);
                            if ((Global.getColor(R.color.soltefen_txt_orange)) == currentColor) {
                                tvStatus.setText(Global.getString(R.string.label_upload_queue_upload_paused));
                            } else {
                                tvStatus.setText(Global.getString(R.string.label_upload_queue_tab_uploading));
                            }
                        } else {
                            tvStatus.setTextColor(Global.getColor(R.color.normal_gray));
                            tvStatus.setText(DateHelper.formatYMDHMDateForUpload(takenAt));
                        }
                    }
                }
            } else if (data.isItem()) {
                uploadQueueImageView.setData(this, data.task);
                // The tag lets onClick get the task back from whichever view was clicked.
                uploadQueueImageView.setTag(R.id.listview_tag1, data.task);
            }
        }

        @Override
        public void onClick(View view) {

            THUploadTask itemData = (THUploadTask) view.getTag(R.id.listview_tag1);
            // A view with no task tag ignores the click.
            if (itemData == null) return;
            switch (view.getId()) {
                case R.id.imgFailed:
                    // A task in state 603 has its id added to
                    // GlobalData.forceRepeatMomentClientIds before the retry. A task in state 500
                    // is started, and every other state is reset.
                    if (itemData.getState() == 603) {
                        GlobalData.forceRepeatMomentClientIds.add(itemData.id);
                    }
                    if (itemData.getState() == 500) {
                        THUploadTaskManager.getInstance().startTask(itemData.id);
                    } else {
                        THUploadTaskManager.getInstance().resetTask(itemData.id);
                    }
                    // Redraws after 500 ms so the row shows the state set by the manager, reading
                    // mData as it is at that time.
                    view.postDelayed(() -> setData(mData), 500);
                    break;

                case R.id.imgDelete:
                    // The view's context must implement ActivitySolteFenInterface, otherwise this
                    // cast throws.
                    SimpleDialogTwoBtn dlgDiaryAdd = new SimpleDialogTwoBtn((ActivitySolteFenInterface) view.getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The task is deleted in the manager first. Then its bean is removed,
                            // which can also remove its header.
                            THUploadTaskManager.getInstance().deleteTask(itemData.id);
                            removeTask(mData);
                        }
                    });
                    dlgDiaryAdd.setCancelContent(Global.getString(R.string.btn_cancel));
                    dlgDiaryAdd.setConfirmContent(Global.getString(R.string.btn_confirm));
                    // The prompt depends on the task subclass: video, then image, with diary text
                    // for any other kind.
                    if (itemData instanceof THVideoUploadTask)
                        dlgDiaryAdd.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_video));
                    else if (itemData instanceof THImageUploadTask)
                        dlgDiaryAdd.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_photo));
                    else
                        dlgDiaryAdd.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_diary));
                    dlgDiaryAdd.setTitle(Global.getString(R.string.dlg_note_title));
                    dlgDiaryAdd.show();
                    break;

                default:
                    // Only tasks in states 0, 100, 101 or 300 are paused. Tasks in other states
                    // are just redrawn.
                    if (itemData.getState() == 0 ||
                            itemData.getState() == 100 ||
                            itemData.getState() == 101 ||
                            itemData.getState() == 300)
                    {
                        itemData.pauseTask();
                    }
                    view.postDelayed(() -> setData(mData), 500);
                    break;
            }
        }
    }

    /**
     * Built either as a task row from an index and a task, where type stays 0 so isItem is true,
     * or as a header from a baby id.
     */
    public static class UploadQueueVHBean {
        public int index;
        public THUploadTask task;

        public long takenAt;
        public int type;
        private IMember mIMember;
        public String title;
        public String subTitle;
        /**
         * Defaults to true, so a bean counts as completed unless the header constructor is given
         * false.
         */
        public boolean isUploadCompleted = true;

        public boolean isHeader() {
            return type != IMG_ITEM;
        }

        public boolean isItem() {
            return type == IMG_ITEM;
        }

        public UploadQueueVHBean(int index, THUploadTask task) {
            this.index = index;
            this.task = task;
        }

        public UploadQueueVHBean(long babyId, long takenAt, boolean isUploadCompleted) {
            type = HEADER;
            // The member is looked up once here. If it is null, setData leaves the header's name
            // and status text unchanged.
            mIMember = MemberProvider.getInstance().getMemberByBabyId(babyId);
            this.isUploadCompleted = isUploadCompleted;
            this.takenAt = takenAt;
        }

        public IMember getMember() {
            return mIMember;
        }
    }
}
