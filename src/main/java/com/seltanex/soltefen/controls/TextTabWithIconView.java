package com.seltanex.soltefen.controls;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.skin.SkinUtils;

import velvenor.freedom.tools.AnimVisibilityController;
import me.garvanor.foundation.helper.LogHelper;

import skin.support.widget.SkinCompatTextView;

public class TextTabWithIconView extends RelativeLayout {
    private SkinCompatTextView mTextView;
    private ImageView mImageView;
    private Bitmap mStatusBitmap;
    private TAB_STATUS mStatus;
    private TextView tvUnread;
    private Space mSpace;

    public enum TAB_STATUS{
        UPLOADING,
        NEW_TIP,
        NORMAL
    }
    public TextTabWithIconView(Context context, int textRes, int iconRes, int color) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_home_tab, this, true);

        mTextView = (SkinCompatTextView) findViewById(R.id.tvTitle);
        tvUnread = (TextView) findViewById(R.id.tvUnread);
        mImageView = (ImageView) findViewById(R.id.imageView);
        mSpace = (Space) findViewById(R.id.layout_home_tab_space);
        mTextView.setText(textRes);
        mTextView.setTextColor(androidx.core.content.ContextCompat.getColorStateList(getContext(), color));
        mImageView.setImageResource(iconRes);

        setWillNotDraw(false);
    }

    public void resizeHeight() {
        if (SkinUtils.isNowZoomHomeTab()) {
            mSpace.getLayoutParams().height = DeviceUtils.dpToPx(24);
        } else {
            mSpace.getLayoutParams().height = DeviceUtils.dpToPx(4);
        }
        mSpace.invalidate();
    }

    public void setTabTextVisiable(int visiable){
        mTextView.setVisibility(visiable);
    }

    public void showPlus(boolean bShow, boolean animation){
        if(animation){
            showPlusWithAnimation(bShow);
        }else{
            showPlusWithoutAnimation(bShow);
        }
    }

    private void showPlusWithAnimation(boolean bShow) {
        View viewHide = null;
        View viewShow = null;
        if(bShow && mImageView.getVisibility() == View.INVISIBLE){
            viewHide = mTextView;
            viewShow = mImageView;
        }else if(!bShow && mImageView.getVisibility() == View.VISIBLE){
            viewHide = mImageView;
            viewShow = mTextView;
        }

        if(viewHide != null && viewShow != null){
            AnimVisibilityController controller = new AnimVisibilityController(viewHide, R.anim.scale_in, R.anim.scale_out);
            controller.setVisibilityWhenHide(View.INVISIBLE);
            final AnimVisibilityController controller2 = new AnimVisibilityController(viewShow, R.anim.scale_in, R.anim.scale_out);
            controller2.setVisibilityWhenHide(View.INVISIBLE);
            controller.addAnimationOutListener(new AnimVisibilityController.OnSolteFenAnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    controller2.show();
                }
            });
            controller.hide();
        }
    }

    private void showPlusWithoutAnimation(boolean bShow) {
        mImageView.setVisibility(bShow ? View.VISIBLE:View.GONE);
        mTextView.setVisibility(bShow ? View.GONE:View.VISIBLE);

        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mTextView.setSelected(selected);
        if (SkinUtils.isNowZoomHomeTab() && selected) {
            setIconScale();
        } else {
            resetIconScale();
        }
    }

    private void setIconScale() {
        mImageView.animate().translationY(-DeviceUtils.dpToPx(12))
                .scaleX(1.6f).scaleY(1.6f).setDuration(150).setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mImageView.animate().translationY(-DeviceUtils.dpToPx(10))
                                .scaleX(1.5f).scaleY(1.5f).setDuration(150).
                                setListener(null).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }


    private void resetIconScale() {
        mImageView.setTranslationY(0);
        mImageView.setScaleX(1f);
        mImageView.setScaleY(1f);
    }

    public synchronized void setTabStatus(TAB_STATUS status){
        switch (status){
            case UPLOADING:
                mStatus = status;
                recycleStatusBitmap();
                mStatusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_tab_tips_uploading);
                invalidate();
                break;
            case NEW_TIP:
                if(mStatus == TAB_STATUS.UPLOADING)
                    return;
                mStatus = status;
                recycleStatusBitmap();
                mStatusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.point_red);
                invalidate();
                break;
            case NORMAL:
                mStatus = status;
                recycleStatusBitmap();
                invalidate();
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(mStatus == TAB_STATUS.NORMAL)
            return;

        if(mStatusBitmap != null && !mStatusBitmap.isRecycled()){
            int screenWidth = canvas.getWidth();

            try{
                canvas.drawBitmap(mStatusBitmap, screenWidth / 2 + DeviceUtils.dpToPx(13), DeviceUtils.dpToPx(28), null);
            }catch (Exception ex){
                LogHelper.e("velvenor", "msg = " + ex.getMessage());
            }
        }
    }

    private void recycleStatusBitmap(){
        if(mStatusBitmap != null)
            mStatusBitmap.recycle();
        mStatusBitmap = null;
    }

    public void setUnread(int unread){
        if(unread > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvUnread.getLayoutParams();
            params.width = DeviceUtils.dpToPx(15);params.height = DeviceUtils.dpToPx(15);
            tvUnread.setLayoutParams(params);
            tvUnread.setText(String.valueOf(unread));
            tvUnread.setVisibility(View.VISIBLE);
        }else if(unread < 0){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvUnread.getLayoutParams();
            params.width = DeviceUtils.dpToPx(8);params.height = DeviceUtils.dpToPx(8);
            tvUnread.setLayoutParams(params);
            tvUnread.setText(null);
            tvUnread.setVisibility(View.VISIBLE);
        }else{
            tvUnread.setVisibility(View.GONE);
        }
    }

    public void setIcon(@DrawableRes int iconId) {
        if (mImageView != null) {
            mImageView.setImageResource(iconId);
        }
    }

    public void setTextColor(@ColorRes int colorRes) {
        if (mTextView != null) {
            mTextView.setTextColor(androidx.core.content.ContextCompat.getColorStateList(getContext(), colorRes));
        }
    }
}
