/*
 * Image view that paints status overlays on top of its image in onDraw: a video duration label
 * with an icon in the top-left, a checkbox icon in the top-right, and a right-hand column of
 * comment, like and star badges. Each setter stores one value and calls invalidate, so the next
 * draw reflects it; writing the public fields directly changes nothing on screen until something
 * else triggers a redraw. Badges stack upward from the bottom-right corner in the order comment,
 * like, star, each slot 18dp above the one below.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.widgets.NoGoneImageView;

public class VideoStateImageView extends NoGoneImageView {

    /**
     * Duration label text; null turns off both the video label and the video icon.
     */
    public String mVideoDuration;

    /**
     * Any value above CHECK_BOX_STATE_NONE draws a checkbox: 0 draws the unselected icon and every
     * other non-negative value, such as 2, the selected one.
     */
    public int mCheckBoxState = CHECK_BOX_STATE_NONE;
    public static final int CHECK_BOX_STATE_NONE = -1;
    public static final int CHECK_BOX_STATE_UNSELECTED = 0;
    public static final int CHECK_BOX_STATE_SELECTED = 1;

    /**
     * Badge flags; together they decide each badge's vertical slot in onDraw.
     */
    public boolean isCommend;
    public boolean isLiked;
    public boolean isStared;

    public VideoStateImageView(Context context) {
        super(context);
    }

    public VideoStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoStateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mVideoDuration != null){
            Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
            // Text size 32 is in pixels, not dp, so the label's size varies with screen density.
            paint.setTextSize(32);
            // The hint-colored copy sits 0.5dp right of and below the white copy drawn next, so it
            // shows as a shadow behind it.
            paint.setColor(ResourceUtils.getColorResource(R.color.hint));
            // Text y is the baseline, not the top of the letters.
            canvas.drawText(mVideoDuration, DeviceUtils.dpToPx(25.5d), DeviceUtils.dpToPx(18.5d), paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(mVideoDuration, DeviceUtils.dpToPx(25), DeviceUtils.dpToPx(18), paint);
            Bitmap bmVideo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_album_video);
            canvas.drawBitmap(bmVideo, DeviceUtils.dpToPx(7), DeviceUtils.dpToPx(10), null);
        }

        if(mCheckBoxState > CHECK_BOX_STATE_NONE) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mCheckBoxState == CHECK_BOX_STATE_UNSELECTED ? R.drawable.chk_unselect : R.drawable.chk_selected);
            // Right-aligned with a 5dp inset: x is canvas width minus bitmap width minus 5dp, y is
            // 5dp from the top.
            canvas.drawBitmap(bitmap, canvas.getWidth() - bitmap.getWidth() - DeviceUtils.dpToPx(5), DeviceUtils.dpToPx(5), null);
        }


        // The comment badge always takes the bottom slot, with its top-left corner 20dp left of
        // the right edge and 20dp above the bottom.
        if (isCommend){
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_sign_comment), canvas.getWidth() - DeviceUtils.dpToPx(20), canvas.getHeight() - DeviceUtils.dpToPx(20), null);
        }
        // The like badge moves up one slot, to 38dp above the bottom, when a comment badge is
        // present.
        if (isLiked){
            if (isCommend){
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_sign_liked), canvas.getWidth() - DeviceUtils.dpToPx(20), canvas.getHeight() - DeviceUtils.dpToPx(38), null);
            }else{
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_sign_liked), canvas.getWidth() - DeviceUtils.dpToPx(20), canvas.getHeight() - DeviceUtils.dpToPx(20), null);
            }
        }
        // The star takes the slot above whatever badges are set: liked and starred without a
        // comment puts like at 20dp and the star at 38dp; all three puts the star at 56dp.
        if (isStared){
            if (isLiked){
                if (isCommend){
                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.photo_star_icon), canvas.getWidth() - DeviceUtils.dpToPx(20), canvas.getHeight() - DeviceUtils.dpToPx(56), null);
                }else{
                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.photo_star_icon), canvas.getWidth() - DeviceUtils.dpToPx(20), canvas.getHeight() - DeviceUtils.dpToPx(38), null);
                }
            }else{
                if (isCommend){
                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.photo_star_icon), canvas.getWidth() - DeviceUtils.dpToPx(20), canvas.getHeight() - DeviceUtils.dpToPx(38), null);
                }else{
                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.photo_star_icon), canvas.getWidth() - DeviceUtils.dpToPx(20), canvas.getHeight() - DeviceUtils.dpToPx(20), null);
                }
            }
        }
    }

    /**
     * Takes one of the CHECK_BOX_STATE constants.
     */
    public void setSelectedState(int state) {
        mCheckBoxState = state;
        invalidate();
    }

    /**
     * Null hides the video overlay.
     */
    public void setVideoState(String duration){
        mVideoDuration = duration;
        invalidate();
    }

    public void setStarState(boolean star) {
        isStared = star;
        invalidate();
    }
    public void setLikeState(boolean like){
        isLiked = like;
        invalidate();
    }
    public void setCmtState(boolean is){
        isCommend = is;
        invalidate();
    }
}
