/*
 * Cross-fades through a tag's cover images, moving backwards through the given URL array on a
 * main-thread Handler loop. setData or onAttachedToWindow shows the last cover and schedules
 * autoAnimRunnable. Each tick loads the current cover into whichever of the two ImageViews is due,
 * steps the index down with wrap-around, and preloads the next URL on an IO thread. It then
 * reposts itself and animates imageView2's alpha. setData and onDetachedFromWindow remove pending
 * ticks, so at most one loop is queued per view.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.soltefen.th_base.thread.ThreadHelper;

import me.garvanor.foundation.helper.LogHelper;

public class GradualPlayTagCoverView extends FrameLayout {

    /**
     * Cover URLs for the current tag; null means no loop should run, and the runnable returns
     * early on it.
     */
    private String[] data;
    private final int mSize = ImageLoaderHelper.IMG_WIDTH_SMALL;
    private ImageView imageView1, imageView2;
    private ObjectAnimator startChangeAnimator, backChangeAnimator;
    private int position;
    private String tagId;
    private View mask;

    /**
     * Index of the cover the next tick will show; it counts down from data.length - 1 and wraps to
     * the end after 0.
     */
    private int autoPlayCoverIndex;
    private final int showDuration = 6000;
    private final int switchDuration = 2000;
    /**
     * Chooses the target ImageView for the next load and whether the next tick fades imageView2
     * out or back in.
     */
    private boolean currentShowFirst = true;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Trace with 3 covers after setData: the first tick, 6000 ms later, puts data[2] into
     * imageView2 again, moves the index to 1, then fades imageView2 in; the next puts data[1] into
     * imageView1 and fades imageView2 out.
     */
    private final Runnable autoAnimRunnable = new Runnable() {
        @Override
        public void run() {
            if(data == null || data.length == 0)
                return;

            ImageLoaderHelper.getInstance().showWithAnim(ImageLoaderHelper.getFullUrlFromWith(data[autoPlayCoverIndex], mSize), currentShowFirst ? imageView1 : imageView2);
            --autoPlayCoverIndex;
            // Wraps from 0 back to the last cover, so with 3 covers the shown order is 2, 1, 0, 2,
            // and so on.
            if(autoPlayCoverIndex < 0) {
                autoPlayCoverIndex = data.length - 1;
            }
            // Preload the next cover in the background
            ThreadHelper.runOnIO(()->{
                try{
                    ImageLoaderHelper.getInstance().syncGetBmp(ImageLoaderHelper.getFullUrlFromWith(data[autoPlayCoverIndex], mSize));
                }catch (Throwable ignored) {}
            });
            // Reposting before the fade keeps the loop going every showDuration; the fade itself
            // lasts switchDuration, so 2000 of the 6000 ms are spent switching.
            mHandler.postDelayed(autoAnimRunnable, showDuration);

            if(currentShowFirst) {
                startChange();
                currentShowFirst = false;
            }else {
                backChange();
                currentShowFirst = true;
            }
        }
    };

    /**
     * The mask and position arguments are stored or ignored as shown; only tagId and data drive
     * what is displayed.
     */
    public void setData(String tagId, String[] data, boolean mask, int position) {
        LogHelper.d("tags....", this + tagId + "---" + (new Gson()).toJson(data));
        // Every bind stops the pending tick; rebinding the same non-empty tag id also drops the
        // old covers and inflates the layout again before binding.
        mHandler.removeCallbacks(autoAnimRunnable);
        if(!TextUtils.isEmpty(tagId) && TextUtils.equals(this.tagId, tagId)) {
            this.data = null;
            removeAllViews();
            initView(getContext());
            startChangeAnimator = null;
            backChangeAnimator = null;
        }

        // An empty or null cover list hides both images and the mask and clears data, so a later
        // attach or a stray tick shows nothing.
        if(data == null || data.length == 0) {
            this.data = null;
            imageView1.setImageBitmap(null);
            imageView1.setVisibility(GONE);
            imageView2.setImageBitmap(null);
            imageView2.setVisibility(GONE);
            this.mask.setVisibility(GONE);
            return;
        }
        // The tag id is remembered only for a non-empty list, so an empty bind keeps the previous
        // id for the same-tag check.
        this.tagId = tagId;
        imageView1.setVisibility(VISIBLE);
        imageView2.setVisibility(VISIBLE);
        this.position = position;
        this.data = data;

        this.mask.setVisibility(GONE);

        // With 3 covers this shows data[2] at once on imageView1 and leaves the index at 2 for the
        // first tick.
        autoPlayCoverIndex = data.length - 1;
        currentShowFirst = true;
        ImageLoaderHelper.getInstance().showWithAnim(ImageLoaderHelper.getFullUrlFromWith(data[autoPlayCoverIndex], mSize), currentShowFirst ? imageView1 : imageView2);
        currentShowFirst = false;
        mHandler.postDelayed(autoAnimRunnable, showDuration);
    }

    public GradualPlayTagCoverView(Context context) {
        super(context);
        initView(context);
    }

    public GradualPlayTagCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GradualPlayTagCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // Each reattach restarts from the last cover, since the detach step dropped the pending
        // tick and does not keep its place.
        super.onAttachedToWindow();
        if(data != null && data.length > 0) {
            autoPlayCoverIndex = data.length - 1;
            currentShowFirst = true;
            ImageLoaderHelper.getInstance().showWithAnim(ImageLoaderHelper.getFullUrlFromWith(data[autoPlayCoverIndex], mSize), currentShowFirst ? imageView1 : imageView2);
            currentShowFirst = false;
            // Removing before posting avoids a second loop if a tick was already queued by
            // setData.
            mHandler.removeCallbacks(autoAnimRunnable);
            mHandler.postDelayed(autoAnimRunnable, showDuration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop while the view is off screen; the URLs in data are kept for the next
        // attach.
        mHandler.removeCallbacks(autoAnimRunnable);
    }


    /**
     * Both animators target only imageView2's alpha, so the switch is done by fading imageView2
     * out (here) and back in (backChange); imageView1's alpha is never changed.
     */
    private void startChange(){
        // Animators are built lazily and reused; setData nulls them after reinflating so they are
        // rebuilt against the new imageView2.
        if(startChangeAnimator ==null){
            startChangeAnimator = ObjectAnimator.ofFloat(imageView2,"alpha",1f,0f);
            startChangeAnimator.setInterpolator(new LinearInterpolator());
            startChangeAnimator.setDuration(switchDuration);
        }
        startChangeAnimator.start();
    }

    private void backChange(){
        if(backChangeAnimator ==null){
            backChangeAnimator =  ObjectAnimator.ofFloat(imageView2,"alpha", 0f, 1f);
            backChangeAnimator.setInterpolator(new LinearInterpolator());
            backChangeAnimator.setDuration(switchDuration);
        }
        backChangeAnimator.start();
    }

    /**
     * Inflates into this FrameLayout itself, so removeAllViews must run first on a rebind or the
     * layout would be stacked twice.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_tag_list_cover_item, this);
        imageView1 = findViewById(R.id.iv_main_photo1);
        imageView2 = findViewById(R.id.iv_main_photo2);
        mask = findViewById(R.id.n_tag_list_tag_item_mask);
    }


}
