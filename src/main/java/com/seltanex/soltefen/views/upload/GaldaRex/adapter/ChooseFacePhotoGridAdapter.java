/*
 * Feeds a RecyclerView grid of photos for picking up to three, drawn from two sources: an optional
 * MediaEntity list given to setUnUploadPath, shown first, and then the rows of the base adapter's
 * cursor. Positions past that list are shifted down by the list's size before they reach the
 * cursor. Selection lives in shared adapter state: mSelectPath maps each local path to its entity,
 * mPath keeps the paths in pick order for the number badges, and removeMomentId collects the
 * momentIds of deselected items. Holders remove selections themselves but pass new picks to the
 * listener instead of adding them to these collections.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.dialog.DialogUtil;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaEntity;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChooseFacePhotoGridAdapter extends RecyclerViewCursorAdapter<ChooseFacePhotoGridAdapter.SimplePhotoLocalSingleSelectGridVH>{

    private static final int VIEW_TYPE_CAPTURE = 1;
    private static final int VIEW_TYPE_MEDIA = 2;
    /**
     * Caps the selection size. The mask test in bindData compares against the literal 3 rather
     * than this constant.
     */
    private static final int MAX_SELECT = 3;

    /**
     * Keyed by local path, so it holds at most one entry per path. It keeps no order, unlike
     * mPath.
     */
    public Map<String, MediaEntity> mSelectPath = new HashMap<>();
    private List<MediaEntity> mUnUploadPath;
    /**
     * Selected local paths in pick order. Index + 1 is the badge number on each selected cell, so
     * the second path picked shows 2.
     */
    public List<String> mPath = new ArrayList<>();  //store path

    /**
     * Gets the clicked item's momentId on each deselect, so an id can repeat if the same item is
     * deselected more than once.
     */
    public List<String> removeMomentId = new ArrayList<>();

    public ChooseFacePhotoGridAdapter() {
        // Hands the base adapter a null cursor at construction.
        super(null);
    }

    public void setUnUploadPath(List<MediaEntity> unUploadPath) {
        this.mUnUploadPath = unUploadPath;
    }

    public List<String> getPath() {
        return mPath;
    }

    public List<MediaEntity> getSelectPath() {
        // Returns a fresh list, so changing it does not touch the selection. Its order follows the
        // HashMap, not the pick order.
        return new ArrayList<>(mSelectPath.values());
    }

    /**
     * Keeps the selected entities whose momentId is null or empty according to TextUtils.isEmpty.
     */
    public List<MediaEntity> getUploadPath() {
        List<MediaEntity> result = new ArrayList<>();
        for (MediaEntity mediaEntity : mSelectPath.values()) {
            if (TextUtils.isEmpty(mediaEntity.momentId)) {
                result.add(mediaEntity);
            }
        }
        return result;
    }

    public List<MediaEntity> getUnUploadPath() {
        return mUnUploadPath;
    }

    public List<String> getRemoveMomentId() {
        return removeMomentId;
    }

    @Override
    public int getItemCount() {
        // Adds the list size to the cursor rows counted by the base. For example, 5 list items and
        // 20 cursor rows give 25.
        return super.getItemCount() + (mUnUploadPath != null ? mUnUploadPath.size() : 0);
    }

    @Override
    public SimplePhotoLocalSingleSelectGridVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_face_photo_select_item, parent,false);
        return new SimplePhotoLocalSingleSelectGridVH(view);
    }

    @Override
    public void onBindViewHolder(SimplePhotoLocalSingleSelectGridVH holder, int position) {
        // List items take positions 0 to size-1 and are bound directly. With 5 list items,
        // position 7 goes to the base as cursor row 2.
        if (mUnUploadPath != null && position < mUnUploadPath.size()) {
            holder.bindData(this, mUnUploadPath.get(position));
            return;
        }
        super.onBindViewHolder(holder, (mUnUploadPath != null ? position - mUnUploadPath.size() : position));
    }

    @Override
    protected void onBindViewHolder(SimplePhotoLocalSingleSelectGridVH viewHolder, Cursor cursor) {
        // Turns the cursor's current row into a MediaEntity and binds it the same way as list
        // items.
        viewHolder.bindData(this, MediaEntity.valueOf(cursor));
    }

    @Override
    public long getItemId(int position) {
        if (mUnUploadPath != null && position < mUnUploadPath.size()) {
            // A list item's id is its position. Cursor rows get their id from the base at the
            // shifted position.
            return position;
        }
        return super.getItemId((mUnUploadPath != null ? position - mUnUploadPath.size() : position));
    }

    @Override
    public int getItemViewType(int position) {
        if (mUnUploadPath != null && position < mUnUploadPath.size()) {
            // A list item's view type is its own position. Cursor positions go to the base with
            // the list size removed.
            return position;
        }
        return super.getItemViewType((mUnUploadPath != null ? position - mUnUploadPath.size() : position));
    }

    @Override
    protected int getItemViewType(int position, Cursor cursor) {
        if (mUnUploadPath != null && position < mUnUploadPath.size()) {
            return VIEW_TYPE_MEDIA;
        }
        int pos = mUnUploadPath != null ? position - mUnUploadPath.size() : position;
        cursor.moveToPosition(pos);
        int type = VIEW_TYPE_MEDIA;
        // Capture rows get VIEW_TYPE_CAPTURE and every other row gets VIEW_TYPE_MEDIA.
        if(MediaEntity.valueOf(cursor).isCaptureItem()) {
            type = VIEW_TYPE_CAPTURE;
        }
        return type;
    }

    /**
     * Declared as an inner class, so it reads and changes the adapter's selection collections and
     * listener directly.
     */
    public class SimplePhotoLocalSingleSelectGridVH extends BaseViewHolder<MediaEntity> {
        @BindView(R.id.simple_photo_local_single_select_item) PhotoLocalGridImageView iv;
        @BindView(R.id.select_view)
        View selectView;
        @BindView(R.id.mask_view)
        View maskView;
        @BindView(R.id.tv_select_index)
        TextView tvSelectIndex;

        ChooseFacePhotoGridAdapter adapter;

        public SimplePhotoLocalSingleSelectGridVH(View itemView) {
            super(itemView);
        }

        public void bindData(ChooseFacePhotoGridAdapter adapter, MediaEntity data) {
            super.bindData(data);
            this.adapter = adapter;
            // The cell's own checkbox stays hidden. Selection is shown by selectView and the index
            // badge instead.
            iv.hideCheckbox(true);
            // Capture entries show the camera drawable with no bitmap. Other entries get the photo
            // background color and a thumbnail loaded from their local path.
            if (data.isCaptureItem()) {
                iv.setBackgroundResource(R.drawable.camera_btn);
                iv.setImageBitmap(null);
            } else {
                iv.setBackground(null);
                iv.setBackgroundColor(ResourceUtils.getColorResource(R.color.soltefen_photoBG));
                // The grid cell's setData takes the lego MediaEntity; this picker's entries are the
                // gallery model, so only the thumbnail is loaded into the cell's image.
                ImageLoaderHelper.getInstance().show(data.getLocalPath(), iv.getImageView());
            }
            // A selected cell shows its overlay and its 1-based pick order. Once three paths are
            // picked, every unselected cell is masked.
            if (mPath.contains(data.getLocalPath())) {
                selectView.setVisibility(View.VISIBLE);
                tvSelectIndex.setVisibility(View.VISIBLE);
                tvSelectIndex.setText(String.valueOf(mPath.indexOf(data.getLocalPath()) + 1));
                maskView.setVisibility(View.GONE);
            } else {
                selectView.setVisibility(View.GONE);
                tvSelectIndex.setVisibility(View.GONE);
                if (mPath.size() == 3) {
                    maskView.setVisibility(View.VISIBLE);
                } else {
                    maskView.setVisibility(View.GONE);
                }
            }
            iv.setOnClickListener(new PhotoLocalGridImageView.PhotoGridIVClickListener() {
                @Override
                public void onViewClick(int position) {
                    // Ignores rapid repeat clicks on the same view.
                    if (AntiShakeUtils.isInvalidClick(iv)) {
                        return;
                    }
                    boolean remove = false;
                    String path = data.getLocalPath();
                    // Finds the selection by local path, which relies on map keys equalling local
                    // paths. On a match it removes the path from both mSelectPath and mPath so
                    // they stay in step, records the momentId if there is one, and refreshes every
                    // cell so the later badge numbers shift down. The break stops the loop right
                    // after the map changes, so the iterator is not advanced over a modified map.
                    Iterator<MediaEntity> it = mSelectPath.values().iterator();
                    while (it.hasNext()) {
                        MediaEntity selectMediaEntity = it.next();
                        if (TextUtils.equals(selectMediaEntity.getLocalPath(), path)) {
                            mSelectPath.remove(selectMediaEntity.getLocalPath());
                            mPath.remove(selectMediaEntity.getLocalPath());
                            remove = true;
                            if (!TextUtils.isEmpty(data.momentId))
                                removeMomentId.add(data.momentId);
                            notifyDataSetChanged();
                            break;
                        }
                    }
                    // No match means a new pick. At the cap, a confirm-only dialog states the
                    // limit. Below it, the listener gets the item and its boolean result is
                    // ignored. A deselect instead reports the new selection size through
                    // refreshBtn.
                    if (!remove) {
                        if (mSelectPath.size() == MAX_SELECT) {
                            DialogUtil.showMustConfirmDialog(iv.getContext(), Global.getString(R.string.label_choose_babys_photo_max_num_tip, MAX_SELECT), 0, R.string.btn_confirm,(dialog) -> dialog.dismiss() );
                        } else {
                            if (listener != null) {
                                listener.onSingleSelect(data);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.refreshBtn(getSelectPath().size());
                        }
                    }
                }

                @Override
                public void onViewLongClick(int position) {

                }

                @Override
                public void onViewSelect(int position) {

                }
            });
        }
    }

    /**
     * Optional, and every use checks it for null. With no listener, clicks on unselected items
     * below the cap do nothing.
     */
    private SimplePhotoLocalSingleSelectListener listener;

    public void setListener(SimplePhotoLocalSingleSelectListener listener) {
        this.listener = listener;
    }

    public interface SimplePhotoLocalSingleSelectListener {
        /**
         * Receives each new pick made below the cap, while refreshBtn receives the selection size
         * after each deselect.
         */
        boolean onSingleSelect(MediaEntity media);
        void refreshBtn(int size);
    }


    /**
     * 通过位置拿到指定图片的时间戳
     */
    public Long getDataByPositionDate(int position) {
        // Reads column 11 of the row as a long, or returns 0 when there is no cursor or the row is
        // out of range. The position is a raw cursor index, not shifted by the list size, and the
        // shared cursor is left at that row.
        if (getCursor() == null) {
            return 0L;
        }
        if (!getCursor().moveToPosition(position)) {
            return 0L;
        }
        return getCursor().getLong(11);
    }

    public MediaEntity getFirstMedia() {
        if (getCursor() == null) {
            return null;
        }
        // Moves to cursor row 1, the second row, and returns null if there is no cursor or it has
        // fewer than two rows.
        if (getCursor().moveToPosition(1)) {
            return MediaEntity.valueOf(getCursor());
        }
        return null;
    }
}
