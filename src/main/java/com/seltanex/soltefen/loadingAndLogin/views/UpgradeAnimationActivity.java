/*
 * Plays a one-time upgrade animation and then takes the user to the home screen. The GIF is set to
 * a single loop, and when it completes the listener reveals the continue button. Tapping the
 * button, or pressing back, waits on a worker thread for the baby list to finish loading before
 * starting home. The static helpers record in shared preferences that the animation was shown, so
 * callers can check that flag before launching it again.
 */
package com.seltanex.soltefen.loadingAndLogin.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpgradeAnimationActivity extends ActivityBase implements AnimationListener{
    @BindView(R.id.upgrade_animation_iv)
    GifImageView mBGIV;
    @BindView(R.id.upgrade_animation_btn)
    TextView mBtn;
    GifDrawable mDrawable;
    /**
     * Set on the first tap so that repeated taps or back presses start the home screen at most
     * once.
     */
    boolean isClicked;

    @Override
    public int onCreateBase() {
        return R.layout.upgrade_animation_activity;
    }

    @Override
    protected void initActivityBaseView() {

        getSupportActionBar().hide();

        try {
            mDrawable = new GifDrawable(getResources(), R.drawable.upgrade_animation_bg);
            // One loop makes onAnimationCompleted fire once, when the single playback ends.
            mDrawable.setLoopCount(1);
            mDrawable.addAnimationListener(this);
            mBGIV.setImageDrawable(mDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle data) {

    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches this activity from the drawable and frees the drawable's decoded frames.
        mDrawable.removeAnimationListener(this);
        mDrawable.recycle();
    }

    @OnClick(R.id.upgrade_animation_btn)
    void toDone() {
        if(isClicked) return;
        isClicked = true;

        // The activity itself travels down the chain as the Context, and the home screen is
        // started from it on the main thread.
        Single.just(this)
                .map(new Func1<Context, Context>() {
                    @Override
                    public Context call(Context context) {
                        // Wait up to 5 seconds for the babies to be loaded
                        int i=5;
                        // Polls once a second and gives up after five sleeps: with i = 5 the loop
                        // sleeps at most five times, so home opens after about five seconds even
                        // if the babies never load.
                        while (!BabyProvider.getInstance().isLoaded() && i-- > 0) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        return context;
                    }
                }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Context>() {
                    @Override
                    public void onNext(Context context) {
                        LoadingActivity.startHomeActivity(context, null, true, true, "VK2");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same click handler as the button, so it cannot simply leave and is
        // covered by the same single-run guard.
        mBtn.performClick();
    }

    //Helper methods
    public static boolean launchActivity(Context context) {
        context.startActivity(new Intent(context, UpgradeAnimationActivity.class));

        setUpgradeAnimationShowed();
        return true;
    }

    public static void setUpgradeAnimationShowed() {
        SharedPreferenceProvider.getInstance().putAppSPBoolean("UPGRADE_ANIMATION_SHOWED", true);
    }

    public static boolean getUpgradeAnimationShowed() {
        // Defaults to false, so a fresh install reads the animation as not yet shown.
        return SharedPreferenceProvider.getInstance().getAppSP().getBoolean("UPGRADE_ANIMATION_SHOWED", false);
    }

    @Override
    public void onAnimationCompleted(int loopNumber) {
        mBtn.setVisibility(View.VISIBLE);
    }
}
