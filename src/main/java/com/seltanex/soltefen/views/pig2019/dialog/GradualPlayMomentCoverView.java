/*
 * A view that cycles through an array of moment pictures, cross-fading between two stacked round
 * images. setData stores the moments, and onAttachedToWindow starts the cycle only if moments is
 * already non-empty at that point. The cycle shows the last moment first and then steps backward
 * through the array, wrapping around. Every 6000 ms, switchTask loads the next picture into
 * whichever image showingFirst selects, then reposts itself. onDetachedFromWindow removes the
 * pending task, which stops the cycle.
 */
package com.seltanex.soltefen.views.pig2019.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.soltefen.th_base.thread.ThreadHelper;

import app.imageloader.ImageLoader2;

public class GradualPlayMomentCoverView extends FrameLayout {
    public final int pictureSize = ImageLoader2.MAX_SIZE;
    public final int spacing = DensityUtils.dpToPx(6);
    /**
     * Milliseconds between switches; each 2000 ms fade runs at the start of this interval.
     */
    public final int displayDuration = 6000;
    public final int fadeDuration = 2000;
    public Context context;
    public RoundImageView firstImage;
    public RoundImageView secondImage;
    public View emptyView;
    public NMoment[] moments;
    /**
     * Selects which image receives the next picture; it flips on every switch.
     */
    public boolean showingFirst = true;
    /**
     * Position of the next moment to show. It decreases by one per switch and wraps from 0 to
     * moments.length - 1.
     */
    public int index;
    public ObjectAnimator fadeInAnimator;
    public ObjectAnimator fadeOutAnimator;

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    // Shows the current moment's picture, steps back to the previous moment and cross-fades the two images.
    public final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            ImageLoader2.getInstance().displaySizedDefault(moments[index].getPicture(pictureSize),ImageLoader2.BASE_SIZE,showingFirst ? firstImage : secondImage,null);
            index--;
            if (index < 0) {
                index = moments.length - 1;
            }
            // Loads the picture for the new index on an IO thread, ahead of the switch that will
            // display it.
            ThreadHelper.runOnIO(() -> playCurrentService());
            // Reposting here keeps the cycle running until onDetachedFromWindow removes the
            // callback.
            uiHandler.postDelayed(switchTask, displayDuration);

            // With 3 moments: attach shows moments[2] on firstImage and leaves index at 1. The
            // first run loads moments[1] into secondImage and fades it in. The next run loads
            // moments[0] into firstImage and fades secondImage out. The index then wraps to 2.
            if(showingFirst){
                startChange();
                showingFirst = false;
            }
            else{
                backChange();
                showingFirst=true;
            }
        }

        public final void playCurrentService() {
            ImageLoader2.getInstance().loadBitmapSync(
                    moments[index].service,
                    moments[index].getPicture(pictureSize));
        }
    };

    public GradualPlayMomentCoverView(Context context) {
        super(context);
        initView(context);
    }

    public GradualPlayMomentCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GradualPlayMomentCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void startChange(){
        // Each animator is built on first use and reused afterwards. Only secondImage's alpha is
        // animated, and firstImage's alpha is never changed here.
        if(fadeOutAnimator==null){
            fadeOutAnimator = ObjectAnimator.ofFloat(secondImage,"alpha",1f,0f);
            fadeOutAnimator.setInterpolator(new LinearInterpolator());
            fadeOutAnimator.setDuration(fadeDuration);
        }
        fadeOutAnimator.start();
    }

    private void backChange(){
        if(fadeInAnimator==null){
            fadeInAnimator =ObjectAnimator.ofFloat(secondImage,"alpha",0f,1f);
            fadeInAnimator.setInterpolator(new LinearInterpolator());
            fadeInAnimator.setDuration(fadeDuration);
        }
        fadeInAnimator.start();
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_gradual_play_moment_cover,this);
        firstImage = findViewById(R.id.first_image);
        secondImage = findViewById(R.id.second_image);
        // Screens taller than 16:9 get a corner radius of 20 instead of 10.
        if(!Global.isScreenTallerThan16By9()){
            firstImage.setCornerRadius(10);
            secondImage.setCornerRadius(10);
        }else{
            firstImage.setCornerRadius(20);
            secondImage.setCornerRadius(20);
        }
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // For example, with 4 moments, index starts at 3 and moments[3] goes on firstImage. Index
        // then becomes 2, and the first switch comes 6000 ms later.
        if (moments != null && moments.length > 0) {
            index = moments.length - 1;
            showingFirst = true;
            ImageLoader2.getInstance().displaySizedDefault(moments[index].getPicture(pictureSize),ImageLoader2.BASE_SIZE,showingFirst ? firstImage : secondImage,null);
            showingFirst = false;
            index--;
            if (index < 0) {
                index = moments.length - 1;
            }
            uiHandler.postDelayed(switchTask, displayDuration);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this removal, the self-reposting task would keep running on the main looper
        // after the view leaves the window.
        uiHandler.removeCallbacks(switchTask);
    }

    public void setData(NMoment[] moments) {
        // Null or empty input hides both images, shows the empty view, and keeps the previous moments
        // array.
        if (moments == null || moments.length == 0) {
            firstImage.setImageBitmap(null);
            firstImage.setVisibility(View.GONE);

            secondImage.setImageBitmap(null);
            secondImage.setVisibility(View.GONE);

            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        firstImage.setVisibility(View.VISIBLE);
        secondImage.setVisibility(View.VISIBLE);
        // The index is clamped so the running cycle never reads past a shorter array. For example,
        // index 5 with 3 new moments becomes 2. A smaller index is kept as it is.
        if (index >= moments.length) {
            index = moments.length - 1;
        }
        this.moments = moments;
        emptyView.setVisibility(View.GONE);
    }
}
