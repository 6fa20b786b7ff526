/*
 * Backs a fixed grid of three picture slots. The first slots show the files in pictures, and the
 * remaining ones show an add button. Binding loads a rotated thumbnail and reveals a play icon for
 * video files. Taps become add, preview or delete requests to OnPictureActionListener. The list
 * changes only through addPicture and removePicture, each followed by a full refresh.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.graphics.Bitmap;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.uploader.beans.THUploadTask;

import java.util.ArrayList;

import app.imageload.ImageLoadCallback;
import app.imageload.ImageLoadError;
import app.media.url.ImageLoader2;

public class FeedbackPictureAdapter extends RecyclerView.Adapter {

    /**
     * The live list that getPictures returns. Only its first three entries can appear, since the
     * grid has three cells.
     */
    public final ArrayList<String> pictures = new ArrayList<>();
    public final OnPictureActionListener listener;

    public FeedbackPictureAdapter(OnPictureActionListener listener) {
        this.listener = listener;
    }

    public void addPicture(String picturePath) {
        pictures.add(picturePath);
        notifyDataSetChanged();
    }

    public void removePicture(int i) {
        // Removes by index, so an index outside the list throws. The refresh redraws every cell,
        // so later pictures move one slot back.
        String removed = pictures.remove(i);
        notifyDataSetChanged();
    }

    public ArrayList<String> getPictures() {
        return pictures == null ? new ArrayList<>() : pictures;
    }

    public String[] getPicturePaths() {
        // toArray returns a new array, so changes to it leave the list untouched.
        return pictures.toArray(new String[0]);
    }

    public int getPictureCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public int getItemCount() {
        // Always three cells whatever the picture count, so empty slots still render as add
        // buttons.
        return 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_picture, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindPicture((ViewHolder) viewHolder, position);
    }

    public void bindPicture(ViewHolder holder, final int position) {
        // Hidden first because a recycled cell may still show the overlay; it returns only when a
        // video thumbnail loads.
        holder.videoPlayer.setVisibility(View.GONE);
        // A cell shows a picture when its position is below the picture count. For example, with
        // one picture, cell 0 shows it with the delete button, and cells 1 and 2 show the add
        // button.
        if (pictures != null && position <= pictures.size() - 1) {
            ImageLoader2.getInstance().displayRotatedDefault(pictures.get(position), ImageLoader2.thumbSize, holder.mImageView, new ImageLoadCallback() {
                @Override
                public void OnImageLoaderSuccess(String imageUrl, Bitmap resource) {
                    holder.videoPlayer.setVisibility((THUploadTask.isVideoFilePath(imageUrl)) ? View.VISIBLE : View.GONE);
                }

                @Override
                public void OnImageLoaderFail(String imageUrl, int failCause) {

                }
            });
            holder.mDelete.setVisibility(View.VISIBLE);
            holder.mAdd.setVisibility(View.GONE);
        } else {
            holder.mDelete.setVisibility(View.INVISIBLE);
            holder.mAdd.setVisibility(View.VISIBLE);
            // Clears a thumbnail left behind by a recycled cell.
            holder.mImageView.setImageBitmap(null);
        }
        // The item click uses the position captured at bind time, while delete reads the position
        // at tap time.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, holder, v));
        holder.mDelete.setOnClickListener(v -> onDeleteClicked(holder, v));
    }

    public final void onItemClicked(int position, ViewHolder holder, View item) {
        // A cell past the last picture asks for a new picture; any other cell asks to preview the
        // path it shows.
        if (pictures == null || position > pictures.size() - 1) {
            if (listener != null) {
                listener.onAddPicture();
            }
        } else if (position < pictures.size()) {
            if (listener != null) {
                listener.onPreviewPicture(holder.mImageView, pictures.get(position));
            }
        }
    }

    public final void onDeleteClicked(ViewHolder holder, View event) {
        if (listener != null) {
            listener.onDeletePicture(holder.getAdapterPosition());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_picture)
        ImageView mImageView;

        @BindView(R.id.delete)
        View mDelete;

        @BindView(R.id.add)
        View mAdd;

        @BindView(R.id.video_play_img)
        View videoPlayer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnPictureActionListener {

        void onPreviewPicture(ImageView imageView, String picturePath);

        void onDeletePicture(int i);

        void onAddPicture();
    }
}
