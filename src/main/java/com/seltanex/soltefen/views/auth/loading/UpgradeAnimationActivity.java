/*
 * Plays a one-shot upgrade GIF, shows a button when it ends, and on tap waits briefly for baby
 * data before opening the home screen. launchActivity marks the animation as shown in shared
 * preferences as soon as it starts the screen. getUpgradeAnimationShowed reads that flag back and
 * defaults to false. The back key is routed through the same button, so both paths share one
 * guarded handler.
 */
package com.seltanex.soltefen.views.auth.loading;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.repository.provider.BabyProvider;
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

public class UpgradeAnimationActivity extends ActivityBase implements AnimationListener
{
    @BindView(R.id.upgrade_animation_btn)
    TextView mBtn;

    @BindView(R.id.upgrade_animation_iv)
    GifImageView mBGIV;


    GifDrawable mDrawable;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle)
    {

    }

    @Override
    protected void loadDataOnCreate()
    {

    }

    @Override
    protected void initActivityBaseView()
    {
        getSupportActionBar().hide();
        try {
            mDrawable = new GifDrawable( getResources(), R.drawable.upgrade_animation_bg);
            // With one loop, onAnimationCompleted fires after a single play, and that callback is
            // what makes the button visible.
            mDrawable.setLoopCount(1);
            mDrawable.addAnimationListener(this);
            mBGIV.setImageDrawable(mDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.upgrade_animation_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDrawable.removeAnimationListener(this);
        mDrawable.recycle();
    }

    @OnClick(R.id.upgrade_animation_btn)
    void toDone()
    {
        // isClicked lets the handoff run only once, even if back and the button are both pressed.
        if(isClicked)
            return;
        isClicked = true;
        Single.just(this).map(new Func1<Context, Context>() {
            @Override
            public Context call(Context context) {
                // Polls BabyProvider on a computation thread. counter passes the check at 5, 4, 3,
                // 2 and 1, so there are at most five one-second sleeps, about five seconds, before
                // it continues whether the data is loaded or not.
                int counter = 5;
                while(!BabyProvider.getInstance().isLoaded() && counter-- > 0)
                {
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
                com.seltanex.soltefen.loadingAndLogin.views.LoadingActivity.startHomeActivity(context, null, true, true, "VK2");
            }
        });
    }

    @Override
    public void onAnimationCompleted(int loopNumber) {
        mBtn.setVisibility(View.VISIBLE);
    }

    boolean isClicked;

    @Override
    public void onBackPressed()
    {
        // Back does not close the screen; it triggers the button's click handler instead.
        mBtn.performClick();
    }

    public static boolean launchActivity(Context context)
    {
        // The flag is set as soon as the screen is started, not when the animation finishes, and
        // the method returns true in every case.
        context.startActivity(new Intent(context, UpgradeAnimationActivity.class));
        setUpgradeAnimationShowed();
        return true;
    }

    public static void setUpgradeAnimationShowed()
    {
        SharedPreferenceProvider.getInstance().putAppSPBoolean("UPGRADE_ANIMATION_SHOWED", true);
    }
    public static boolean getUpgradeAnimationShowed()
    {
        SharedPreferences sp = SharedPreferenceProvider.getInstance().getAppSP();
        return sp.getBoolean("UPGRADE_ANIMATION_SHOWED", false);
    }
}
