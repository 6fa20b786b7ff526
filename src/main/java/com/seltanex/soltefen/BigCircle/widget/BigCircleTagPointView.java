/*
 * Plays a looping three-step pulse on three icons: the first dark icon, then the second, then the
 * brand icon, then back to the first. Each step's end listener posts the next step 10 ms later on
 * mHandler, but only while isShow is true. show() sets the flag and starts the chain. hide()
 * clears the flag, drops pending steps and stops whatever is running, so show() must be called
 * again to restart.
 */
package com.seltanex.soltefen.BigCircle.widget;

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
    private boolean isShow;
    /**
     * Handler bound to the looper of the thread that constructs the view; every loop step runs
     * there.
     */
    private Handler mHandler = new Handler();

    private ImageView blackIcon1;
    private ImageView blackIcon2;
    private ImageView brandIcon;

    /**
     * Each step owns its own Animation object, so resetting one step never touches another.
     */
    public Animation blackAnimation1;
    public Animation blackAnimation2;
    public Animation whiteAnimation;

    public BigCircleTagPointView(Context context) {
        this(context, null);
    }

    public BigCircleTagPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.bigcircle_tagpoint_view, this);

        blackAnimation1 = AnimationUtils.loadAnimation(mContext, R.anim.black_bigcircle_tag_anim);
        blackAnimation2 = AnimationUtils.loadAnimation(mContext, R.anim.black_bigcircle_tag_anim);
        whiteAnimation = AnimationUtils.loadAnimation(mContext, R.anim.white_bigcircle_tag_anim);
        blackIcon1 = (ImageView) findViewById(R.id.bigcircle_tagpoint_blackIcon1);
        blackIcon2 = (ImageView) findViewById(R.id.bigcircle_tagpoint_blackIcon2);
        brandIcon = (ImageView) findViewById(R.id.bigcircle_tagpoint_brandIcon);
    }

    /**
     * Replaces the listener on each call, so only the latest start decides the next step. The
     * view's current animation is cleared before the reused animation starts.
     */
    public final void startBlackAnimation1(final ImageView imageView) {
        blackAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isShow) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Clears and resets this step's animation before chaining, so it is
                            // ready for the next loop.
                            imageView.clearAnimation();
                            blackAnimation1.reset();
                            startBlackAnimation2(blackIcon2);
                        }
                    }, 10);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        imageView.clearAnimation();
        imageView.startAnimation(blackAnimation1);
    }

    /**
     * Second step of the cycle; its end starts the brand icon step.
     */
    public final void startBlackAnimation2(final ImageView imageView) {
        blackAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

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

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        imageView.clearAnimation();
        imageView.startAnimation(blackAnimation2);
    }

    /**
     * Closes the loop by restarting the first step, so the cycle continues until isShow becomes
     * false.
     */
    public final void startWhiteAnimation(final ImageView imageView) {
        whiteAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isShow) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageView.clearAnimation();
                            whiteAnimation.reset();
                            startBlackAnimation1(blackIcon1);
                        }
                    }, 10);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        imageView.clearAnimation();
        imageView.startAnimation(whiteAnimation);
    }

    public void show() {
        // Sets the flag before starting so that the first step's end listener continues the chain.
        isShow = true;
        startBlackAnimation1(blackIcon1);
    }

    public void hide() {
        clearAnim();
    }

    /**
     * Stops the visible animations and ends the loop; steps already posted are dropped.
     */
    public final void clearAnim() {
        // isShow is cleared first so that an end callback arriving after this point posts no
        // further step.
        isShow = false;
        mHandler.removeCallbacksAndMessages(null);

        blackIcon1.clearAnimation();
        blackIcon2.clearAnimation();
        brandIcon.clearAnimation();
    }

}
