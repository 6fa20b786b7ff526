package com.seltanex.soltefen.controls;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

public class ImagePlus extends AppCompatImageView{
    Paint paint;
    boolean needBg = false;

    public ImagePlus(Context context) {
        this(context, null);
    }

    public ImagePlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }    

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception while drawing is dropped, leaving whatever was drawn up to that point.
        try {
            if (needBg) {
                // The paint is created once, on the first draw that needs the background.
                if (paint == null) {
                    paint = new Paint();
                    paint.setDither(true);     //设置防抖动
                    paint.setAntiAlias(true);  //设置抗锯齿
                    paint.setColor(Color.WHITE);
                }

                // The circle's radius is half the width, so it fills a square view and may be
                // clipped or leave gaps in other shapes.
                canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getWidth() / 2, paint);
            }
            super.onDraw(canvas);
        }catch (Exception e){

        }
    }

    /** 显示本地url 或者网络头像 */
    public void setImageDrawableAvatar(String avatar, int default_id)
    {
        // The name argument is not used by the three-argument overload either.
        setImageDrawableAvatar(null,avatar,default_id);
    }

    /** 显示本地url 或者网络头像 */
    public void setImageDrawableAvatar(String name, String avatar, int default_id)
    {
        // A null or empty avatar shows the default resource directly and skips the image loader.
        if (!TextUtils.isEmpty(avatar))
        {
            ImageLoaderHelper.getInstance().showCircle(avatar,this,default_id);
        }
        else
        {
            this.setImageResource(default_id);
        }
    }

    /**
     * Shows the photo of the contact with the given id as a circle.
     * @param contactID id of the entry in ContactsContract.Contacts
     */
    public void setImageDrawableAvatar(long contactID){
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactID);
        if (uri != null) {
            // Builds the contact's Contacts content URI and falls back to the round user
            // placeholder.
            ImageLoaderHelper.getInstance().showCircle(uri.toString(),this, R.drawable.image_head_user_rounded);
        }
    }
}
