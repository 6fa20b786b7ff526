/*
 * Shows media albums as a list of folder rows and reports which one was tapped. The adapter keeps
 * the caller's list itself rather than a copy, so changes made through either side are seen by
 * both. addLocationItem puts the location album into that list, onBindViewHolder picks each row's
 * label and icon, and taps go to whatever listener is set at the moment of the tap.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.LocalPhotoFolderSelectPopupWindow;
import com.seltanex.soltefen.widgets.MiddleEllipsisTextView;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;

import java.util.List;

public class AlbumFolderCursorAdapter extends RecyclerView.Adapter<AlbumFolderCursorAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View               view;
        public ImageView          ivFilterIcon;
        public MiddleEllipsisTextView tvFilterText;
        public LinearLayout       ivFilterRoot;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            ivFilterIcon = view.findViewById(R.id.iv_filter_icon);
            tvFilterText = view.findViewById(R.id.tv_filter_text);
            ivFilterRoot = view.findViewById(R.id.iv_filter_root);
        }
    }

    /**
     * Shared with the caller; the position of each album here is its row position.
     */
    private final List<MediaAlbum> mData;
    /**
     * Image used as the icon of the "all" album in place of its own cover; null means use the
     * cover.
     */
    private MediaEntity mAllFolderMedia;
    public LocalPhotoFolderSelectPopupWindow.OnFolderClickListener listener;

    public AlbumFolderCursorAdapter(List<MediaAlbum> data) {
        mData = data;
    }

    // Position 1 holds the location album (id -3): replace it if present, otherwise insert it there
    public void addLocationItem(MediaAlbum item){
        // With one album or none, the item is dropped and nothing is notified.
        if(mData.size() > 1){
            if(mData.get(1).getId() == -3){
                mData.set(1, item);
                notifyItemChanged(1);
            }else{
                mData.add(1, item);
                // A full refresh is needed because every row from position 1 on shifts down by
                // one.
                notifyDataSetChanged();
            }
        }
    }

    public void setListener(LocalPhotoFolderSelectPopupWindow.OnFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.photo_local_grid_filter_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MediaAlbum album = mData.get(position);
        // System albums always get the fixed label and icon, whatever their name or count.
        if (album.isSystem()) {
            holder.tvFilterText.setText(R.string.label_folder_system_album);
        }
        else {
            // The count is shown only when positive, e.g. a count of 12 is passed as "(12)".
            if(album.getCount() > 0){
                holder.tvFilterText.setText(album.getDisplayName(holder.tvFilterText.getContext()), "(" + album.getCount() + ")", 115);
            }
            else {
                holder.tvFilterText.setText(album.getDisplayName(holder.tvFilterText.getContext()));
            }
        }

        if (album.isSystem()) {
            holder.ivFilterIcon.setImageResource(R.drawable.img_folder_system_album);
        }
        else {
            // setAllFolderMedia does not notify the adapter, so a new image shows only once this
            // row is bound again.
            if (album.isAll() && mAllFolderMedia != null){
                ImageLoaderHelper.getInstance().show(mAllFolderMedia.getLocalPath(), holder.ivFilterIcon);
            }else{
                ImageLoaderHelper.getInstance().show(album.getCoverPath(), holder.ivFilterIcon);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after binding still gets the
                // tap.
                if (listener != null) {
                    listener.onClick(album);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setAllFolderMedia(MediaEntity mAllFolderMedia) {
        this.mAllFolderMedia = mAllFolderMedia;
    }
}
