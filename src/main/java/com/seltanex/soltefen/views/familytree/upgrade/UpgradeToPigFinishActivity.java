/*
 * Waiting screen shown while the family upgrade completes on the server. The views scale a mask
 * in, play bg_upgrade_to_pig_end once, then hide the mask and keep bg_upgrade_to_pig_start
 * playing. Meanwhile loadDataOnCreate runs pollUpgradeStatus on a background scheduler, and each
 * checkUpgradeStatus call tests Global.isUpgradedFamily and requests the auth user. Either path
 * ends in finishOnce, which refreshes family data, opens the main screen and closes this one. Back
 * is ignored until polling gives up and sets canExit.
 */
package com.seltanex.soltefen.views.familytree.upgrade;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.SimpleSubscriber;

import app.network.ServerCallback;

import app.babies.FamilyMemberCache;

import app.babies.UserSession;

import app.member3.FamilyMemberUpdateEvent;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

import pl.droidsonroids.gif.GifImageView;

import rx.Single;

import schedulers.ThreadPools;

public class UpgradeToPigFinishActivity extends ActivityBase {
    @BindView(R.id.maskView)
    View maskView;
    @BindView(R.id.giv)
    GifImageView giv;

    public GifDrawable startGif, endGif;
    /**
     * The poll thread sets canExit and onBackPressed reads it; finishing stops finishOnce from
     * running more than once.
     */
    public boolean canExit = false, finishing;

    @Override
    public int onCreateBase() {
        return R.layout.activity_upgrade_to_pig_finish;
    }
    public static void start(Context context) {
        context.startActivity(new Intent(context, UpgradeToPigFinishActivity.class));
    }
    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        UserApi.fetchMyInfo(null);
    }

    @Override
    public void initActivityBaseView() {
        setStatusBarTransparent();
        hideActionBar();
        // The end GIF is created only once the 500 ms scale completes, and its loop listener swaps
        // in the start GIF, so the two play in sequence.
        maskView.animate().setDuration(500).scaleX(1.0f).scaleY(1.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    endGif = new GifDrawable(getResources(), R.drawable.bg_upgrade_to_pig_end);
                    // With one loop, onLoopFinished fires once, after the single playback.
                    endGif.setLoopCount(1);
                    endGif.addAnimationListener(this::onLoopFinished);
                    giv.setImageDrawable(endGif);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            private void onLoopFinished(int loop) {
                // Hiding the mask here also cuts the finish delay chosen in handleUserInfo from
                // 4000 to 2000.
                maskView.setVisibility(View.INVISIBLE);
                try {
                    startGif = new GifDrawable(getResources(), R.drawable.bg_upgrade_to_pig_start);
                    startGif.setLoopCount(65535);
                    giv.setImageDrawable(startGif);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either GIF may still be null if the animation never reached its stage or decoding threw,
        // hence the checks.
        if (startGif != null)
            startGif.recycle();
        if (endGif != null)
            endGif.recycle();
    }

    @Override
    public void loadDataOnCreate() {
        // subscribeOn moves the blocking sleeps of pollUpgradeStatus off the main thread. The 0
        // only seeds the chain, and SimpleSubscriber discards the result.
        Single.just(0).map(this::pollUpgradeStatus)
                .subscribeOn(ThreadPools.otherScheduler())
                .subscribe(new SimpleSubscriber());
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while canExit is false, which holds until polling runs out.
        if (canExit)
            super.onBackPressed();
    }

    public final Object pollUpgradeStatus(Integer integer) {
        // polls every 2 seconds, at most 45 times
        int count = 45;
        // checkUpgradeStatus runs before the count test. With no upgrade it runs 46 times with 45
        // sleeps of 2000 ms (about 90 s) between them, count ends at -1 and canExit becomes true.
        // If the upgrade is seen on any check before the 46th, count stays at 1 or more and
        // canExit stays false while finishOnce closes the screen.
        while (checkUpgradeStatus() && count-- > 0) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (count <= 0)
            canExit = true;
        return null;
    }

    public final void finishOnMain() {
        this.finish();
    }

    /**
     * Returns false only when the upgrade is already recorded locally. Otherwise it sends an
     * asynchronous request and returns true at once, so the loop keeps waiting while the response
     * is pending.
     */
    public final boolean checkUpgradeStatus() {
        if (Global.isUpgradedFamily()) {
            finishOnce();
            return false;
        }
        UserApi.fetchDefaultAuthUser(new ServerCallback<AuthUserModel>() {

            @Override
            public void onSuccess(int code, AuthUserModel data) {
                handleUserInfo(code, data);
            }

            // Errors are ignored, and the next poll sends a new request.
            @Override
            public void onError(int code, ServerError err) {
            }

            private void handleUserInfo(int code, AuthUserModel data) {
                if ("upgraded".equals(UserSession.getCurrentUser().family_version)) {
                    // Acts only when the refreshed current user reports family_version "upgraded".
                    // The delay passed is 2000 once the mask is hidden and the start GIF is
                    // showing, and 4000 while the first animation still runs.
                    ThreadHelper.debounce(this::finishActivityNow, maskView.getVisibility() == View.INVISIBLE ? 2000 : 4000);
                }
            }

            private void finishActivityNow() {
                finishActivity(UpgradeToPigFinishActivity.this);
            }
        });
        return true;
    }

    public static void finishActivity(UpgradeToPigFinishActivity activity) {
        activity.finishOnce();
    }

    /**
     * Reached from the poll thread and from the network callback, so it is synchronized, and the
     * finishing flag lets its body run only once.
     */
    public final synchronized void finishOnce() {
        if (finishing) return;
        finishing = true;
        FamilyMemberCache.getInstance().requestRefresh(getClass().getSimpleName(), null);
        // The members changed with the upgrade; the screens opened next reload them.
        eventbus.EventBus.getDefault().postSticky(new FamilyMemberUpdateEvent());
        Global.openPig2019Main(this);
        // Posted to the UI thread because callers may be on a background thread.
        ThreadHelper.runOnUI(this::finishOnMain);
    }
}
