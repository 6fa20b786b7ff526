/*
 * Shows feed items as a grid of square thumbnails. getView inflates a cell only when no recycled
 * view is given. It sizes the cell's image to ITEM_WIDTH once and keeps the ImageView in a
 * ViewHolder tag, so recycled cells skip the lookup. It then loads the first image's small picture
 * or clears the image.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.H3cBaseAdapter;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

public class BigCirclePersonalAdapter extends H3cBaseAdapter {

    /**
     * Gives three equal columns after removing 12dp of spacing. With a 1080-pixel screen and 12dp
     * equal to 36 pixels, each cell is (1080 - 36) / 3 = 348 pixels.
     */
    private final int ITEM_WIDTH = (DeviceUtils.screenWPixels-Global.dpToPx(12))/3;

    public BigCirclePersonalAdapter(Context context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = layoutInflater.inflate(R.layout.bigcircle_personal_item, null);
            holder = new ViewHolder();
            holder.photoIV = (ImageView)convertView.findViewById(R.id.bigcircle_personal_itemIV);
            // The size is set only on a fresh inflate, because a recycled view already carries it.
            ViewGroup.LayoutParams lp = holder.photoIV.getLayoutParams();
            lp.width = ITEM_WIDTH;
            lp.height = ITEM_WIDTH;
            holder.photoIV.setLayoutParams(lp);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        BigCircleMediaBean bean = (BigCircleMediaBean)mDataList.get(position);
        if(bean.hasPhotoOrVideo()){
            ImageLoaderHelper.getInstance().show(bean.images.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), holder.photoIV);
        }
        else{
            // Clearing is needed because a recycled cell still holds the previous item's picture.
            holder.photoIV.setImageDrawable(null);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView photoIV;
    }
}
