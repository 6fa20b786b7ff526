/*
 * Feeds a RecyclerView with an upload queue laid out as header beans, each followed by its image
 * beans, plus one trailing footer row. A single flat list of UploadQueueVHBean decides both the
 * view type (item beans become image cells, all others header rows) and the footer's place, one
 * past the last bean. The adapter's public flags for delete mode, local mode and the header button
 * are read only when a row is bound, so changing them needs a refresh; turnDeleteModeOn and
 * setUploadStateColor refresh on their own. Header rows work out their upload status from
 * THUploadTaskManager while binding, and row clicks go out as EventBus events.
 */
package com.seltanex.soltefen.views.upload.queue.mvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.bravavan.event.AlbumEventsChangeEvent;
import com.seltanex.soltefen.views.upload.queue.mvp.UploadQueueActivity;
import com.seltanex.soltefen.views.upload.queue.mvp.UploadQueueImageView;
import com.seltanex.soltefen.views.upload.queue.mvp.events.UploadQueueAddOrMinusEvent;
import com.seltanex.soltefen.views.upload.queue.mvp.events.UploadQueueDeleteModeEvent;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadQueueAdapter extends RecyclerView.Adapter<UploadQueueAdapter.UploadQueueVH> {

    private static final int IMG_ITEM = 0;
    private static final int HEADER = 1;
    private static final int FOOTER = 2;

    /**
     * Side of each square thumbnail: screen width minus 36dp, 16dp and two 4dp gaps, split across
     * three columns. For example, at 1080px wide with 3px per dp, (1080 - 108 - 48 - 24) / 3 =
     * 300px.
     */
    public static final int ivWidth = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(36) - DeviceUtils.dpToPx(16) - DeviceUtils.dpToPx(4) * 2) / 3;

    private LayoutInflater mLayoutInflater;
    public boolean showHeaderBtn = false;
    public boolean content4Upload = true;
    /**
     * Flat list where each header bean comes just before the image beans of its group; delete
     * relies on this order to find a group's header and neighbours.
     */
    private List<UploadQueueVHBean> mAdapterData = new ArrayList<>();
    public boolean isDeleteMode = false;
    public boolean isLocalMode = false;

    private int currentColor;

    /**
     * Returns the live list, so changes made by the caller show up only after a notify call.
     */
    public List<UploadQueueVHBean> getAdapterData() {
        return mAdapterData;
    }

    /**
     * Keeps the caller's list itself, so later removals in delete also change that list.
     */
    public void setData(List<UploadQueueVHBean> list) {
        mAdapterData = list;
        notifyDataSetChanged();
    }

    /**
     * Writes the privacy and visible ids into the moment of each image bean, skipping headers; a
     * throwable stops the loop silently, and no refresh is requested.
     */
    public void setPrivacy(String moment_privacy, String visible_for_ids_str) {
        if (mAdapterData != null) {
            try {
                for (UploadQueueVHBean bean : mAdapterData) {
                    if (bean.isItem()) {
                        bean.moment.setPrivacy(moment_privacy);
                        bean.moment.visible_for_ids_str  = visible_for_ids_str;
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Redraws only when the color differs from the stored one, which avoids needless full rebinds.
     */
    public void setUploadStateColor(int color) {
        if (currentColor != color) {
            currentColor = color;
            notifyDataSetChanged();
        }
    }

    @Override
    public UploadQueueVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent's context; delete later casts this inflater's context
        // to UploadQueueActivity, so a view must have been created before then.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }

        View itemView;

        switch (viewType) {
            case HEADER:
                itemView = mLayoutInflater.inflate(R.layout.item_upload_queue_upload_header, parent, false);
                break;
            case FOOTER:
                itemView = mLayoutInflater.inflate(R.layout.upload_queue_footer, parent, false);
                break;
            default:
                //IMG_ITEM
                itemView = mLayoutInflater.inflate(R.layout.item_upload_queue_img_item, parent, false);
                break;
        }

        // The holder copies content4Upload at creation, so changing the adapter flag later affects
        // only holders created afterwards.
        return new UploadQueueVH(itemView, viewType, content4Upload);
    }

    @Override
    public void onBindViewHolder(UploadQueueVH holder, int position) {
        // The footer sits at position == size and has no bean, so it is left unbound.
        if (position < mAdapterData.size()) {
            holder.setData(mAdapterData.get(position), isLocalMode, isDeleteMode, showHeaderBtn);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mAdapterData.size()) {
            return mAdapterData.get(position).isItem() ? IMG_ITEM : HEADER;
        } else {
            return FOOTER;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer; an empty or null list shows nothing at all, not even the
        // footer.
        return CollectionUtils.isEmpty(mAdapterData) ? 0 : mAdapterData.size() + 1;
    }

    /**
     * Removes one image bean and also its header when that header would be left with no images.
     * Example: [H0 type 1 baby A, I1, H2 type 2 baby A, I3] with delete(I1) removes H0, turns H2
     * into type 1 so it shows the album title, then removes I1, leaving [H2, I3].
     */
    public void delete(UploadQueueVHBean bean) {
        int position = mAdapterData.indexOf(bean);
        // Bean has a neighbour on each side; if both neighbours are headers, the bean is its
        // group's only image.
        if (position + 1 < mAdapterData.size() && position > 0) {
            UploadQueueVHBean pre = mAdapterData.get(position - 1);
            UploadQueueVHBean next = mAdapterData.get(position + 1);
            if (!pre.isItem() && !next.isItem()) {
                // The group's header is left empty, so it goes too; the next header may take over the album title
                mAdapterData.remove(pre);
                notifyItemRemoved(position - 1);
                // After pre is gone, the bean sits at position - 1, so the scan starts at the next
                // header and stops at the first header it meets.
                for (int i = position; i < mAdapterData.size(); i++) {
                    UploadQueueVHBean vhBean = mAdapterData.get(i);
                    if (!vhBean.isItem()) {
                        if (vhBean.type != 1 && vhBean.getBabyName().equals(pre.getBabyName())) {
                            vhBean.type = 1;
                            notifyItemChanged(i);
                        }
                        break;
                    }
                }
                // Moves the index back to the bean's new place, so the removal below notifies the
                // right row.
                position--;
            }
        } else if (position + 1 == mAdapterData.size() && position > 0) {
            UploadQueueVHBean pre = mAdapterData.get(position - 1);
            if (!pre.isItem()) {
                mAdapterData.remove(bean);
                mAdapterData.remove(pre);
                // With no beans left, getItemCount drops to 0 and the footer goes as well, so a
                // range removal would not match; a full refresh is used and the activity shows its
                // empty state.
                if (mAdapterData.isEmpty()) {
                    notifyDataSetChanged();
                    UploadQueueActivity activity = (UploadQueueActivity) mLayoutInflater.getContext();
                    activity.showEmpty();
                } else {
                    notifyItemRangeRemoved(position - 1, 2);
                }
                // Returns early, so this path posts no AlbumEventsChangeEvent.
                return;
            }
        }

        mAdapterData.remove(bean);
        notifyItemRemoved(position);

        try {
            // Tells listeners that the album of the removed moment changed; any failure while
            // posting is ignored.
            EventBus.getDefault().post(new AlbumEventsChangeEvent(bean.moment.event_id));
        } catch (Throwable e) {}
    }

    /**
     * Full refresh so every header's status label and every image cell rebinds with the new mode.
     */
    public void turnDeleteModeOn(boolean deleteMode) {
        isDeleteMode = deleteMode;
        notifyDataSetChanged();
    }

    public class UploadQueueVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mRoot;
        UploadQueueImageView uploadQueueImageView;
        UploadQueueVHBean mData;
        private boolean isDeleteMode;
        private final boolean content4Upload;

        UploadQueueVH(View root, int viewType, boolean content4Upload) {
            super(root);
            mRoot = root;
            this.content4Upload = content4Upload;
            // Image rows keep their image view; header rows listen for clicks on the status label;
            // footer rows need nothing.
            switch (viewType) {
                case IMG_ITEM:
                    uploadQueueImageView = root.findViewById(R.id.iv_upload_queue);
                    break;
                case HEADER:
                    root.findViewById(R.id.upload_queue_item_status).setOnClickListener(this);
                    break;
            }
        }

        public void setData(UploadQueueVHBean data, boolean isLocal, boolean isDeleteMode, boolean showHeaderBtn) {
            mData = data;
            this.isDeleteMode = isDeleteMode;
            // Any non-item bean is bound with the header layout, matching getItemViewType.
            if (data.type != IMG_ITEM) {
                ((TextView) mRoot.findViewById(R.id.upload_queue_item_date_title)).setText(data.getAge());
                ((TextView) mRoot.findViewById(R.id.upload_queue_item_date_sub_title)).setText(data.getTime());

                // The header button's listener is set again on each bind, together with its
                // visibility.
                mRoot.findViewById(R.id.upload_queue_item_header_btn).setVisibility(showHeaderBtn ? View.VISIBLE : View.GONE);
                mRoot.findViewById(R.id.upload_queue_item_header_btn).setOnClickListener(this);

                // Type 1 headers start a new album section, so they show the baby's album title
                // and the top area; other headers show only the date lines.
                if (data.type == 1) {
                    ((TextView) mRoot.findViewById(R.id.upload_queue_item_title)).setText(Global.getString(R.string.upload_to_whos_ablum, data.getBabyName()));
                    mRoot.findViewById(R.id.upload_queue_item_top_root).setVisibility(View.VISIBLE);
                    mRoot.findViewById(R.id.upload_queue_item_top_fake_bg).setVisibility(View.VISIBLE);
                } else {
                    mRoot.findViewById(R.id.upload_queue_item_top_root).setVisibility(View.GONE);
                    mRoot.findViewById(R.id.upload_queue_item_top_fake_bg).setVisibility(View.GONE);
                }

                if (isDeleteMode) {
                    ((TextView) mRoot.findViewById(R.id.upload_queue_item_status)).setText(R.string.cancel);
                    ((TextView) mRoot.findViewById(R.id.upload_queue_item_status)).setTextColor(ResourceUtils.getColorResource(R.color.soltefen_lightGray));
                } else {
                    // States below 100 are worked out again on each bind from the live upload
                    // tasks, and the result is written back into the bean. States of 100 or more
                    // are kept as they are.
                    if (data.state < 100) {
                        data.state = 0;
                        // Example: sub tasks in states 500, 501, 100 give 3, then 2, then 1, and
                        // the scan stops at 1. Apart from 1, a later matching task overwrites an
                        // earlier result, and tasks in other non-error states leave it unchanged.
                        if (THUploadTaskManager.getInstance().hasUnuploadTask() && !CollectionUtils.isEmpty(data.sub)) {
                            for (UploadQueueVHBean bean : data.sub) {
                                THUploadTask thUploadTask = THUploadTaskManager.getInstance().getUploadTaskById(bean.moment.id);
                                if (thUploadTask != null) {
                                    switch (thUploadTask.getState()) {
                                        case 0:
                                        case 100:
                                        case 200:
                                        case 300:
                                            data.state = 1;
                                            break;
                                        case 501:
                                            data.state = 2;
                                            break;
                                        case 500:
                                            data.state = 3;
                                            break;
                                        default:
                                            if (thUploadTask.isErrorState()) {
                                                data.state = 4;
                                            }
                                            break;
                                    }
                                }
                                // State 1 means uploading and has priority, so the scan stops once
                                // one such task is found.
                                if (data.state == 1) {
                                    break;
                                }
                            }
                        }
                    }

                    switch (data.state) {
                        case 1:
                            ((TextView) mRoot.findViewById(R.id.upload_queue_item_status)).setText(R.string.label_upload_queue_tab_uploading);
                            ((TextView) mRoot.findViewById(R.id.upload_queue_item_status)).setTextColor(ResourceUtils.getColorResource(R.color.soltefen_green));
                            break;
                        case 2:
                            ((TextView) mRoot.findViewById(R.id.upload_queue_item_status)).setText(R.string.label_upload_queue_state_uploading);
                            ((TextView) mRoot.findViewById(R.id.upload_queue_item_status)).setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
                            break;
                        case 3:
                            ((TextView) mRoot.findViewById(R.id.upload_queue_item_status)).setText(R.string.label_upload_queue_upload_paused);
                            ((TextView) mRoot.findViewById(R.id.upload_queue_item_status)).setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_orange));
                            break;
                        case 4:
                            ((TextView) mRoot.findViewById(R.id.upload_queue_item_status)).setText(R.string.image_edit_uploading_failed);
                            ((TextView) mRoot.findViewById(R.id.upload_queue_item_status)).setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
                            break;
                        // State 200 shows no status text at all.
                        case 200:
                            ((TextView) mRoot.findViewById(R.id.upload_queue_item_status)).setText(null);
                            break;
                        // State 0 and any other value show the select-to-delete prompt, which
                        // onClick acts on only when the state is 0.
                        default:
                            ((TextView) mRoot.findViewById(R.id.upload_queue_item_status)).setText(R.string.select_to_delete);
                            ((TextView) mRoot.findViewById(R.id.upload_queue_item_status)).setTextColor(ResourceUtils.getColorResource(R.color.soltefen_lightGray));
                            break;
                    }
                }
            } else {
                UploadQueueImageView uploadQueueImageView = mRoot.findViewById(R.id.iv_upload_queue);

                // Resets the cell to a square of ivWidth on each bind, since the holder may be
                // reused.
                ViewHelper.resetLayoutParams(uploadQueueImageView)
                        .setWidth(ivWidth)
                        .setHeight(ivWidth)
                        .requestLayout();

                uploadQueueImageView.setData(data, isLocal, isDeleteMode, content4Upload);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.upload_queue_item_status:
                    // In delete mode, tapping the status label asks to leave delete mode; outside
                    // it, only an idle header (state 0) can turn delete mode on.
                    if (isDeleteMode) {
                        EventBus.getDefault().post(new UploadQueueDeleteModeEvent(false));
                    } else {
                        if (mData.state == 0) {
                            EventBus.getDefault().post(new UploadQueueDeleteModeEvent(true));
                        }
                    }
                    break;
                case R.id.upload_queue_item_header_btn:
                    // Sends the capture time of the header's moment, so listeners can tell which
                    // group the button belongs to.
                    EventBus.getDefault().post(new UploadQueueAddOrMinusEvent(mData.moment.taken_at_gmt));
                    break;
            }
        }
    }

    /**
     * One row of the queue: type 0 is an image; any other type is a header, and type 1 is a header
     * that also shows the album title.
     */
    public static class UploadQueueVHBean {
        public int type;
        public NMoment moment;
        /**
         * For a header, the image beans of its group, which setData scans to work out the header's
         * upload state.
         */
        public List<UploadQueueVHBean> sub;
        /**
         * Header upload state: 0 idle, 1 uploading, 2, 3 and 4 for the other task outcomes shown
         * by setData, and 100 or more kept as set from outside.
         */
        public int state;

        public UploadQueueVHBean(int type, NMoment data) {
            this.type = type;
            this.moment = data;
        }

        public boolean isItem() {
            return type == IMG_ITEM;
        }

        public String getAge() {
            return moment.getAgeDateStr();
        }

        public String getTime() {
            return moment.getPhotoDateStr();
        }

        public String getBabyName() {
            IMember member = MemberProvider.getInstance().getMemberByBabyId(moment.baby_id);
            if (member != null) {
                return member.getMDisplayName();
            }
            // Falls back to an empty name instead of null, so delete can call equals on the result
            // directly.
            return "";
        }
    }

}
