/*
 * Shows a fixed row of three picture slots for a feedback form. The first slots hold chosen
 * pictures or videos with a delete button, and the remaining slots show an add button. Paths live
 * in one list that addPicture, removePicture and clear change, each of them redrawing all slots.
 * Taps reach the listener as add, open or remove requests, and the caller reads the chosen paths
 * back out.
 */
package com.seltanex.soltefen.views.MyInfo.feedback;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.version2.ImageLoaderHelper2;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.soltefen.th_base.media.photos.Tiger2022ImageLoaderError;
import com.soltefen.th_base.media.photos.Tiger2022ImageLoaderListener;

import java.util.ArrayList;

public class FeedbackPictureAdapter extends RecyclerView.Adapter<FeedbackPictureAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.feedback_pic_video)
        View videoPlayer;
        @BindView(R.id.feedback_pic_iv)
        ImageView mImageView;
        @BindView(R.id.feedback_pic_add)
        View mAdd;
        @BindView(R.id.feedback_pic_delete)
        View mDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface PictureAdapterListener {
        void onClickAdd();

        void onClickClick(ImageView view, String path);

        void onClickRemove(int index);
    }

    /**
     * Callback for the three slot actions; it may be null, in which case taps are ignored.
     */
    private final PictureAdapterListener mListener;
    private final ArrayList<String> mPicPaths;

    public FeedbackPictureAdapter(PictureAdapterListener listener) {
        mPicPaths = new ArrayList<>();
        mListener = listener;
    }

    @Override
    public FeedbackPictureAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feedback_picture_item_view, viewGroup, false);
        return new FeedbackPictureAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FeedbackPictureAdapter.ViewHolder viewHolder, int position) {
        // Holders are recycled, so the video marker is hidden first and shown again only after a
        // successful load of a video path.
        viewHolder.videoPlayer.setVisibility(View.GONE);
        // A slot past the last path is an add slot; with two paths, for example, positions 0 and 1
        // show pictures and position 2 shows the add button.
        if (mPicPaths == null || position > mPicPaths.size() - 1) {
            viewHolder.mDelete.setVisibility(View.INVISIBLE);
            viewHolder.mAdd.setVisibility(View.VISIBLE);
            // Removes any picture left over from a recycled holder.
            viewHolder.mImageView.setImageBitmap(null);
        } else {
            ImageLoaderHelper2.getInstance().tigerShow(mPicPaths.get(position), ImageLoaderHelper2.IMG_WIDTH_SMALL, viewHolder.mImageView, new Tiger2022ImageLoaderListener() {
                @Override
                public void OnImageLoaderSuccess(String path, Drawable resource) {
                    viewHolder.videoPlayer.setVisibility(THUploadTask.isVideoFilePath(path) ? View.VISIBLE :View.GONE);
                }

                @Override
                public void OnImageLoaderFail(String path, Tiger2022ImageLoaderError errorType) {

                }
            });
            viewHolder.mDelete.setVisibility(View.VISIBLE);
            viewHolder.mAdd.setVisibility(View.GONE);
        }
        // The position captured here is the one from bind time; each list change calls
        // notifyDataSetChanged, which rebinds the slots and refreshes it.
        viewHolder.itemView.setOnClickListener(v -> {
            if (mPicPaths == null || position > mPicPaths.size() - 1) {
                if (mListener != null) {
                    mListener.onClickAdd();
                }
            } else if (position < mPicPaths.size()) {
                if (mListener != null) {
                    mListener.onClickClick(viewHolder.mImageView, mPicPaths.get(position));
                }
            }
        });
        viewHolder.mDelete.setOnClickListener(v -> {
            if (mListener != null) {
                // Removal uses the holder's current adapter position rather than the one captured
                // at bind time.
                mListener.onClickRemove(viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Number of chosen pictures, unlike getItemCount, which always reports three slots.
     */
    public int getRealItemCount() {
        return mPicPaths == null ? 0 : mPicPaths.size();
    }

    @Override
    public int getItemCount() {
        // Always three slots; with three or more paths no add slot appears, and paths after the
        // third are not shown.
        return 3;
    }

    public void addPicture(String path) {
        mPicPaths.add(path);
        notifyDataSetChanged();
    }

    public void removePicture(int index) {
        // The index must lie within the list, or ArrayList.remove throws
        // IndexOutOfBoundsException.
        String path = mPicPaths.remove(index);
        notifyDataSetChanged();
    }

    public void clear() {
        mPicPaths.clear();
        notifyDataSetChanged();
    }

    public String[] getPicPathsArray() {
        return mPicPaths.toArray(new String[mPicPaths.size()]);
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made by the caller alter the
     * slots without triggering a redraw.
     */
    public ArrayList<String> getPicPaths(){
        return mPicPaths==null?new ArrayList<String>():mPicPaths;
    }
}
