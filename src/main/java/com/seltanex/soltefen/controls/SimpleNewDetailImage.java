/*
 * Shows one moment's thumbnail, with a duration label for a public video and a private marker for
 * a private moment, or keeps its space empty when no moment is given.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;

public class SimpleNewDetailImage extends LinearLayout{
    ImagePlus image;
    TextView videoTxt;
    ImageView imgPrivate;

    public SimpleNewDetailImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.detail_new_upload_list_item, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        
        image = (ImagePlus)findViewById(R.id.img);
        videoTxt = (TextView)findViewById(R.id.ddpgi_tvDuration);
        imgPrivate = (ImageView)findViewById(R.id.imgPrivate);
    }
    
    public void setImageInfo(String srv_id, NMoment moment){
        if(moment == null){
            // INVISIBLE, unlike GONE, keeps the slot's size so surrounding items do not shift.
            setVisibility(View.INVISIBLE);
            return;
        }

        if(DeviceUtils.isUpAsLollipop()){
            // The moment id becomes the shared-element transition name, which the platform
            // supports only from Lollipop on.
            setTransitionName(moment.id);
        }

        setVisibility(View.VISIBLE);
        // The duration is hidden first because the view may be reused; a private moment shows only
        // its marker and never a duration, even when it is a video.
        videoTxt.setVisibility(View.GONE);
        if(moment.isPrivate()){
            imgPrivate.setVisibility(View.VISIBLE);
        }else {
            if (moment.isVideo()) {
                videoTxt.setText(moment.getVideoTimeFormat());
                videoTxt.setVisibility(View.VISIBLE);
            }
            imgPrivate.setVisibility(View.GONE);
        }
        ImageLoaderHelper.getInstance().show(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), image);
    }
}
