/*
 * Lists sticker colors as selectable swatches and applies the tapped color to whichever sticker
 * view is attached. Colors are compared in lower case, and currentColor holds the one marked as
 * selected. setCurrentColor must attach a view before taps do anything, and recycle releases that
 * view.
 */
package com.seltanex.soltefen.views.album.beauty.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.album.beauty.bean.StickerColor;
import com.seltanex.soltefen.views.camera.sticker.BBStickerView;
import com.noober.background.drawable.DrawableCreator;

import java.util.List;

public class ChooseStickerColorAdapter extends CommonAdapter<StickerColor, BaseViewHolder> {

    private BBStickerView stickerView;
    /**
     * Lower-cased hex string of the selected swatch; the constructor starts it at the first
     * entry's color.
     */
    private String currentColor;


    public void recycle(){
        if(stickerView!=null){
            stickerView.recycle();
            stickerView=null;
        }
    }

    /**
     * Switching to a different view first falls back to the first swatch. The view's own color
     * then overrides that if it has one, so a sticker with no color shows the first swatch
     * selected.
     */
    public void setCurrentColor(BBStickerView stickerView){
        if(stickerView!=this.stickerView){
            if(mData!=null&&!mData.isEmpty()){
                String newColor=mData.get(0).getColor();
                if(!TextUtils.isEmpty(newColor))newColor=newColor.toLowerCase();
                currentColor=newColor;
            }
        }
        this.stickerView=stickerView;
        if(stickerView.getColor()!=null){
            String newColor=stickerView.getColor().getColor();
            if(!TextUtils.isEmpty(newColor))newColor=newColor.toLowerCase();
            currentColor=newColor;
        }
        notifyDataSetChanged();
    }

    public ChooseStickerColorAdapter(List<StickerColor> data) {
        super(R.layout.item_choose_sticker_color, data);
        if(data!=null&&!data.isEmpty()){
            String color=data.get(0).getColor();
            if(!TextUtils.isEmpty(color))color=color.toLowerCase();
            currentColor=color;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, StickerColor item) {
        String value=item.getColor();
        // Lower-casing lets a value such as "#FFFFFF" from the data match "#ffffff" stored in
        // currentColor.
        if(!TextUtils.isEmpty(value))value=value.toLowerCase();
        helper.setVisible(R.id.iv_select_bg, TextUtils.equals(currentColor, value));

        DrawableCreator.Builder bWhiteBuilder =new DrawableCreator.Builder()
                .setCornersRadius(DeviceUtils.dpToPx(20));
        // Black gets a gray ring in place of its own color, and only this branch sees "#000", so
        // the short form never reaches Color.parseColor for the stroke.
        if("#000".equals(value)||"#000000".equals(value)){
            bWhiteBuilder.setStrokeWidth(DeviceUtils.dpToPx(2))
                    .setStrokeColor(Global.getColor(R.color.normal_gray));
        }else{
            bWhiteBuilder.setStrokeWidth(DeviceUtils.dpToPx(2))
                    .setStrokeColor(Color.parseColor(value));
        }
        helper.setImageDrawable(R.id.iv_select_bg,bWhiteBuilder.build());


        DrawableCreator.Builder bColorBuilder =new DrawableCreator.Builder()
                .setCornersRadius(DeviceUtils.dpToPx(16))
                .setSolidColor("#000".equals(value)?Color.BLACK:Color.parseColor(value));
        if("#000".equals(value)||"#000000".equals(value)){
            bColorBuilder.setStrokeWidth(DeviceUtils.dpToPx(2))
                    .setStrokeColor(Global.getColor(R.color.color_4F4F4F));
        }
        helper.setImageDrawable(R.id.iv_color,bColorBuilder.build());
        helper.itemView.setOnClickListener(v -> {

            // Without an attached sticker view a tap changes nothing, not even the highlighted
            // swatch.
            if(stickerView==null) return;
            currentColor=item.getColor();
            if(!TextUtils.isEmpty(currentColor))currentColor=currentColor.toLowerCase();
            stickerView.refreshColor(item);
            notifyDataSetChanged();
        });
    }
}
