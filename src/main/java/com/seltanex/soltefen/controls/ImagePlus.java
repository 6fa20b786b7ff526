package com.seltanex.soltefen.controls;

import me.garvanor.foundation.ui.AnimHelper;

import com.seltanex.soltefen.ImageRemoteLoader.ImageFetcher;

import android.graphics.Bitmap;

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

    /** Told the outcome of ImageFetcher loads into this view: 0 with the bitmap, 1 on failure. */
    private ImageFetcher.OnLoadCompleteListener onLoadCompleteListener;
    /** When true, ImageWorker hands loaded bitmaps to the listener instead of showing them. */
    private boolean justGetRemote;
    /** The bitmap shown last when it was set with keepReference, so it stays alive with the view. */
    private Bitmap referencedBitmap;

    public void setOnLoadCompleteListener(ImageFetcher.OnLoadCompleteListener listener) {
        this.onLoadCompleteListener = listener;
    }

    public ImageFetcher.OnLoadCompleteListener getOnLoadCompleteListener() {
        return onLoadCompleteListener;
    }

    public void setJustGetRemote(boolean justGetRemote) {
        this.justGetRemote = justGetRemote;
    }

    public boolean getJustGetRemote() {
        return justGetRemote;
    }

    /**
     * Shows bitmap; keepReference keeps it referenced by this view, animate fades it in.
     */
    public void setBitmapAnim(Bitmap bitmap, boolean keepReference, boolean animate) {
        setImageBitmap(bitmap);
        referencedBitmap = keepReference ? bitmap : null;
        if (animate && bitmap != null) {
            startAnimation(AnimHelper.getAlphaAnimation(0f, 1f, 300));
        }
    }

    /**
     * Loads the picture data describes (a local file, MediaStore item or thumbnail) through the
     * shared ImageFetcher; requester names the loading screen. The load listener set on this view
     * is told the outcome.
     */
    public void setLocalImageDrawable(String requester, com.seltanex.soltefen.ImageRemoteLoader.ImageData data) {
        ImageFetcher.getInstance().loadImageWithDataBmp(requester, data, null, this, onLoadCompleteListener);
    }

    /**
     * Loads a photo card's picture from url, decoded to fit width x height; anim fades it in.
     */
    public void setImageDrawableForPhotoFrame(String requester, String url, int width, int height, boolean anim) {
        setLocalImageDrawable(requester, new com.seltanex.soltefen.ImageRemoteLoader.ImageData(url, width, height, false, true, anim, false));
    }

    /**
     * As above, bounded by width only.
     */
    public void setImageDrawableForPhotoFrame(String requester, String url, int width, boolean anim) {
        setImageDrawableForPhotoFrame(requester, url, width, Integer.MAX_VALUE, anim);
    }
}
