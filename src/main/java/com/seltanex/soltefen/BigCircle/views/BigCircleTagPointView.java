/*
 * Runs an endless three-step pulse across the three icons of its inflated layout: blackIcon1
 * animates, then blackIcon2, then brandIcon, then blackIcon1 again. Each start method attaches an
 * end listener to its Animation and starts it. If isShow is still true, that listener posts a 10
 * ms delayed step on mHandler, which clears and resets the finished animation and calls the next
 * start method. show() raises the flag and starts the first step. hide() and clearAnim() lower the
 * flag and drop any pending step, which ends the loop.
 */
package com.seltanex.soltefen.BigCircle.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltanex.soltefen.R;

public class BigCircleTagPointView extends FrameLayout {
    private Context mContext;

    // 动画
    public Animation blackAnimation1;
    /**
     * Loaded separately from the same resource as blackAnimation1, so each icon has its own
     * Animation object and its own listener; one shared object would let the second
     * setAnimationListener replace the first.
     */
    public Animation blackAnimation2;
    public Animation whiteAnimation;

    private ImageView blackIcon1;
    private ImageView blackIcon2;
    private ImageView brandIcon;

    private boolean isShow;
    /**
     * Bound to the Looper of the thread that builds the view; every pending chain step is posted
     * here, so removeCallbacksAndMessages(null) in clearAnim cancels them all.
     */
    private Handler mHandler = new Handler();

    public BigCircleTagPointView(Context context) {
        this(context, null);
    }

    public BigCircleTagPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.bigcircle_tagpoint_view, this);

        // 加载动画
        blackAnimation1 = AnimationUtils.loadAnimation(mContext, R.anim.black_bigcircle_tag_anim);
        blackAnimation2 = AnimationUtils.loadAnimation(mContext, R.anim.black_bigcircle_tag_anim);
        whiteAnimation = AnimationUtils.loadAnimation(mContext, R.anim.white_bigcircle_tag_anim);

        blackIcon1 = (ImageView) findViewById(R.id.bigcircle_tagpoint_blackIcon1);
        blackIcon2 = (ImageView) findViewById(R.id.bigcircle_tagpoint_blackIcon2);
        brandIcon = (ImageView) findViewById(R.id.bigcircle_tagpoint_brandIcon);
    }

    public final void startBlackAnimation1(final ImageView imageView) {

        // setAnimationListener replaces any earlier listener, so each call rebinds the end step to
        // the view passed in this time.
        blackAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Checked when the animation ends, not when it starts, so a hide() during playback
                // lets the current animation finish but schedules nothing after it.
                if (isShow) {
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Clearing and resetting the finished animation lets the same
                            // Animation object start again from its beginning on the next lap.
                            imageView.clearAnimation();
                            blackAnimation1.reset();

                            startBlackAnimation2(blackIcon2);
                        }
                    }, 10);
                }

            }
        });

        imageView.clearAnimation();
        imageView.startAnimation(blackAnimation1);
    }

    public final void startBlackAnimation2(final ImageView imageView) {

        blackAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isShow) {
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            imageView.clearAnimation();
                            blackAnimation2.reset();

                            startWhiteAnimation(brandIcon);
                        }
                    }, 10);
                }

            }
        });

        imageView.clearAnimation();
        imageView.startAnimation(blackAnimation2);
    }

    public final void startWhiteAnimation(final ImageView imageView) {
        whiteAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isShow) {
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            imageView.clearAnimation();
                            whiteAnimation.reset();

                            // Closes the loop: brandIcon's end leads back to blackIcon1, so the
                            // cycle repeats until isShow is false.
                            startBlackAnimation1(blackIcon1);
                        }
                    }, 10);
                }

            }
        });

        imageView.clearAnimation();
        imageView.startAnimation(whiteAnimation);
    }

    public void show() {
        isShow = true;

        startBlackAnimation1(blackIcon1);
    }

    public void hide() {

        clearAnim();

    }

    /**
     * The chain is stopped by the isShow flag and by dropping pending steps; the icons'
     * animations are cleared here as well.
     */
    public final void clearAnim() {
        // The flag goes down before the icons are cleared, so any end callback that arrives after
        // this point posts no further step.
        isShow = false;
        mHandler.removeCallbacksAndMessages(null);

        blackIcon1.clearAnimation();
        blackIcon2.clearAnimation();
        brandIcon.clearAnimation();
    }

}
