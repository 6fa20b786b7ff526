/*
 * Backs the photo grid on the circle post screen: one cell per picked image and a trailing camera
 * cell for adding more, capped at MAX_COUNT cells. Each cell's position is stored in view tags.
 * The shared click listener reads it to delete an image, open the filter screen for it, or start a
 * new upload. Deleting the last image posts an EventBus event so the activity can react.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seltanex.soltefen.BigCircle.UIForPublish.CircleImageFilterActivity;
import com.seltanex.soltefen.BigCircle.UIForPublish.CirclePostActivity;
import com.seltanex.soltefen.BigCircle.UIForPublish.CirclePostBaseActivity;
import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.events.PostActivityRemoveAddPhotosEvent;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishFeedPicAdapter extends BaseAdapter {
    /**
     * Cap on total cells including the camera cell. Once nine images are present, no camera cell
     * is shown.
     */
    public static final int MAX_COUNT = 9;

    private List<BigCircleImage> pathList;
    private CirclePostBaseActivity mContext;

    public PublishFeedPicAdapter(CirclePostBaseActivity context, List<BigCircleImage> list) {
        mContext = context;
        // The caller's list is kept as is, so removals here change that same list.
        pathList = list;
        if (pathList == null) {
            pathList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        // Example: 0 images gives 1 cell (camera only), 8 images give 9, and 9 images give 9 with
        // no camera cell.
        return Math.min(pathList.size() + 1, MAX_COUNT);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(mContext.mUIHelper == null || mContext.mUIHelper.isUploading)
                return;

            // Position is read from the tag set in getView, not from getItem.
            int index = (Integer) v.getTag(R.id.imageTag);
            if (v.getId() == R.id.imgCorner) {
                pathList.remove(index);
                notifyDataSetChanged();

                // When the list becomes empty, an event tells the activity the photo section has
                // no images left.
                if (pathList.size() < 1) {
                    EventBus.getDefault().post(new PostActivityRemoveAddPhotosEvent());
                }
            } else if (v.getId() == R.id.imageView) {
                // Index equal to the list size is the camera cell, so it starts a new upload.
                if (index == pathList.size()) {
                    mContext.mUIHelper.toUploadPhoto();
                } else if(pathList!=null && pathList.size()>index)
                {
                    Intent intent = new Intent(mContext, CircleImageFilterActivity.class);
                    intent.putExtra("id", index);
                    intent.putExtra("extra", pathList.get(index).originPath);
                    intent.putExtra("index", pathList.get(index).imageFilterIndex);
                    // Opens the filter screen for that image with request code 402. The activity
                    // receives the result with that code.
                    mContext.startActivityForResult(intent, 402);
                }
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.circle_publish_pic_list_item,
                    parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Tags and listeners are reset on every bind, because a recycled view may have shown
        // another position.
        vh.imgCorner.setTag(R.id.imageTag, position);
        vh.imageView.setTag(R.id.imageTag, position);
        vh.imgCorner.setOnClickListener(onClickListener);
        vh.imageView.setOnClickListener(onClickListener);
        convertView.setTag(R.id.imageTag, position);// position为button设置标志位
        if (mContext instanceof CirclePostActivity) {
        }

        // The camera cell has no delete corner and shows the camera drawable in place of a
        // picture.
        if (position >= pathList.size()) {
            vh.imgCorner.setVisibility(View.GONE);
        } else {
            vh.imgCorner.setVisibility(View.VISIBLE);
        }
        if (position >= pathList.size()) {
            vh.imageView.setImageResource(R.drawable.btn_camera_for_circle);
        } else {
            String url = pathList.get(position).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL);
            // A path that exists on the device is loaded through a file URI; anything else is
            // passed to the loader unchanged.
            if(ViewHelper.isFileExist(url))
                ImageLoaderHelper.getInstance().show(com.seltanex.soltefen.SolteFenImageLoaderHelper.getFullFileUri(url), vh.imageView);
            else
                ImageLoaderHelper.getInstance().show(url, vh.imageView);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        ImageView imgCorner;

        public ViewHolder(View rootView) {
            imageView = (ImageView) rootView.findViewById(R.id.imageView);
            imgCorner = (ImageView) rootView.findViewById(R.id.imgCorner);
        }
    }

}
