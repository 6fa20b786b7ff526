/*
 * Keeps a separate border ImageView sized to the area that the displayed drawable actually fills.
 * When a drawable is set, its aspect ratio is fitted to this view's measured width or height and
 * stored in width and height. freshBg then re-applies the remembered border bitmap or path and
 * gives the border a centred RelativeLayout size. Until setBgIv is called, getBgSize returns
 * before any sizing.
 */
package com.seltanex.soltefen.views.ImageEdit.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.seltanex.soltefen.views.ImageEdit.utils.DrawableUtils;

/**
 * 作用是保证边框大小
 */
public class MyImageView extends AppCompatImageView {
    /**
     * Border view that this view resizes and fills; getBgSize returns early while it is null.
     */
    private ImageView bgIv;
    private int width,height;
    private Bitmap currentBorderBgBitmap;
    private String currentBorderBgPath;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBgIv(ImageView bgIv){
        this.bgIv=bgIv;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if(null!=drawable){
            getBgSize(drawable);
        }
    }

    private void getBgSize(Drawable drawable){
        if(bgIv==null||drawable==null){
            return ;
        }
        int dw=drawable.getIntrinsicWidth();
        int dh=drawable.getIntrinsicHeight();
        if(dh==0||dw==0){
            return;
        }
        // Portrait drawables fill the measured height and others fill the measured width; e.g. a
        // 200x400 drawable in a view measured 800 high gives height 800 and width 800*200/400 =
        // 400.
        if(dh>dw){
            height=getMeasuredHeight();
            width=getMeasuredHeight()*drawable.getIntrinsicWidth()/drawable.getIntrinsicHeight();
        }else{
            width=getMeasuredWidth();
            height= getMeasuredWidth()*drawable.getIntrinsicHeight()/drawable.getIntrinsicWidth();
        }
        freshBg(currentBorderBgPath,currentBorderBgBitmap);
    }

    public void freshBorderBg(){
        // Sizes stay zero until a drawable has been sized against a measured view, and in that
        // case the border keeps its current layout.
        if(width>0&&height>0){
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width,height);
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            bgIv.setLayoutParams(param);
        }
    }

    /**
     * bitmap 更为可靠哦
     */
    public void freshBg(String path, Bitmap bitmap ){
        // Remembered so that a later setImageDrawable can re-apply the same border after resizing.
        currentBorderBgBitmap=bitmap;
        currentBorderBgPath=path;
        freshBorderBg();
        if(bgIv==null){
            return;
        }
        // A live bitmap takes priority, and the path is loaded only when the bitmap is null or
        // recycled.
        if(bitmap!=null&&!bitmap.isRecycled()) {
            bgIv.setImageBitmap(bitmap);
        }else if(!TextUtils.isEmpty(path)){
            DrawableUtils.displayRoundResourceImage(path,bgIv,130,130,0);
        }
    }
}
