/*
 * Shows one picture in the rich content list, sized to the screen width with the picture's aspect
 * ratio kept, and opens SinglePhotoViewActivity with the picture path on tap. contentMode 1 is
 * diary mode, which thins the divider to half a dp and uses a fixed 15dp side margin instead of
 * item_space.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.seltanex.soltefen.BigCircle.UIForPersonal.SinglePhotoViewActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichImageDataModel;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

public class RichImageViewHolder extends RichBaseMediaViewHolder<RichImageDataModel> {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.rich_image_ivFrame)
    FrameLayout ivFrame;
    @BindView(R.id.rich_content_divider)
    View divider;
    @BindView(R.id.rich_media_base_root)
    FrameLayout root;


    /**
     * The listener reads mData at click time, so it opens whichever element was bound last.
     */
    private View.OnClickListener listener = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            Intent i = new Intent(root.getContext(), SinglePhotoViewActivity.class);
            i.putExtra("photoPath", mData.getPicture());
            root.getContext().startActivity(i);
        }
    };
    
    private int mContentMode;

    
    public RichImageViewHolder(int contentMode, View itemView) {
        super(itemView);
        mContentMode = contentMode;

        imageView.setOnClickListener(listener);

        // diary mode
        if(contentMode == 1){
            divider.getLayoutParams().height = DeviceUtils.dpToPx(0.5f);
            divider.setBackgroundColor(ResourceUtils.getColorResource(R.color.soltefen_gray));
        }
    }

    @Override
    public void bindData(RichImageDataModel element, boolean isEdit) {
        super.bindData(element, isEdit);

        int imgH = 0;
        int imgW = 0;
        // A zero width or height skips resizing and leaves imgW and imgH at 0 for the loader.
        if(mData.picture_height != 0 && mData.picture_width != 0){
            if(mContentMode == 1) {
                imgW = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(15.0f) * 2;
            }else {
                imgW = DeviceUtils.screenWPixels - (int) ResourceUtils.getDimension(R.dimen.item_space) * 2;
            }
            // Height scales with width: a 1000x750 picture on a 1080px screen in diary mode at 3px
            // per dp gives imgW 1080-90=990 and imgH ceil(750x0.99)=743.
            imgH = (int) Math.ceil(mData.picture_height * ((double) imgW / (double) mData.picture_width));
            ViewHelper.setViewWHByLinearLayout(imageView, imgW, imgH);
            imageView.requestLayout();
        }

        ImageLoaderHelper.getInstance().resize(element.getPicture(), imageView, imgW, imgH);
    }
}
