/*
 * Shows a feed item's images and videos as small thumbnails, with a play overlay on videos. Each
 * bind stores the row position on the item view, and onClick reads it back. Tapping a video plays
 * it through BigCircleHelper. Tapping a picture opens BigCircleImagePreviewActivity with only the
 * pictures and the tapped one's index among them.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import binding.ButterKnife;

import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleImagePreviewActivity;
import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

import java.util.ArrayList;

public class BigCircleImagesAdapter extends BaseRecycleViewAdapter<BigCircleImage, BigCircleImagesAdapter.ImageViewHolder> implements View.OnClickListener {
    @Override
    public int setLayoutContent() {
        return R.layout.big_circle_feed_multi_images_image_view;
    }

    @Override
    public BigCircleImagesAdapter.ImageViewHolder createNewViewHolder(View view) {
        return new BigCircleImagesAdapter.ImageViewHolder(view);
    }

    @Override
    public void onBaseBindViewHolder(ImageViewHolder holder, int position) {
        holder.bindImage(getDataWithPosition(position));
        // A tap goes to onClick, which reads the position back from this tag.
        holder.itemView.setTag(R.id.listview_tag1, position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is the one stored at bind time, not the holder's current adapter position.
        int position = (Integer)v.getTag(R.id.listview_tag1);
        previewImages(v.getContext(), position);
    }

    private void previewImages(Context context, int position) {
        BigCircleImage focused = getDataWithPosition(position);
        if(focused != null && focused.isVideo()) {
            BigCircleHelper.playVideo(context, focused);
        } else {
            // videos are left out of the preview, so shift the start position past the ones before it
            int plusPosition = 0;
            ArrayList<BigCircleImage> pictureFiles = new ArrayList<>();
            // Example: for items [video, picture, video, picture] and a tap at 3, two non-pictures
            // come before it. The preview gets two pictures and starts at 3 - 2 = 1, the tapped
            // one. Null entries are counted as skipped too.
            for (int i = 0; i < getItemCount(); i++) {
                BigCircleImage tmpImg = getDataWithPosition(i);
                if (tmpImg != null && !tmpImg.isVideo())
                    pictureFiles.add(tmpImg);
                else if(i < position)
                    plusPosition++;
            }

            Intent itLarge = new Intent(context, BigCircleImagePreviewActivity.class);
            itLarge.putParcelableArrayListExtra("images", pictureFiles);
            itLarge.putExtra("position", position - plusPosition);
            context.startActivity(itLarge);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.image)
        ImageView imageView;
        @Bind(R.id.play_video)
        View play;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindImage(BigCircleImage image) {
            if(image == null) {
                // A null entry clears the image and hides the overlay so the reused holder shows
                // nothing from an earlier bind.
                imageView.setImageBitmap(null);
                play.setVisibility(View.INVISIBLE);
            } else {
                // Thumbnails request the picture at the small image width.
                int w = ImageLoaderHelper.IMG_WIDTH_SMALL;
                ImageLoaderHelper.getInstance().show(image.getPicture(w), imageView);

                // INVISIBLE rather than GONE keeps the overlay's space in the layout.
                play.setVisibility(image.isVideo() ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
