/*
 * Full-screen guide that fades its root layout in when it opens and fades it out before it closes.
 * The base activity hooks supply the layout, hide the action bar and start the fade-in.
 * initActivityBaseView makes the root fully transparent, and the fade-in sets it back to opaque as
 * it starts. Back presses and okClick share one path, which plays the fade-out once and only then
 * runs the normal back handling.
 */
package com.seltanex.soltefen.views.milestone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseBoundActivity;

public class MilestoneGuideActivity extends ActivityBaseBoundActivity {

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @BindView(R.id.ll_root)
    public LinearLayout root;

    @Override
    public int onCreateBase() {
        return R.layout.activity_milestone_guide;
    }

    @Override
    protected void initActivityBaseView() {
        // The root starts invisible so it is not seen before the fade-in plays.
        root.setAlpha(0f);
        getActionbarBase().hide();
    }

    @Override
    protected void loadDataOnCreate() {
        showLaunchAnim();
    }

    public static void startMilestoneGuideActivity(Context context) {
        Intent i = new Intent(context, MilestoneGuideActivity.class);
        context.startActivity(i);
    }

    /**
     * Goes through onBackPressed so the OK action gets the same fade-out.
     */
    public void okClick(View view) {
        onBackPressed();
    }

    @Override
    protected PendingTransitionStyle getPendingTransitionStyle() {
        return PendingTransitionStyle.AnimFade;
    }

    private void showLaunchAnim() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // A view's own alpha multiplies the animation's alpha, so it must return to 1 or
                // the fade-in stays invisible.
                root.setAlpha(1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                root.clearAnimation();
            }
        });

        root.startAnimation(anim);
    }

    /**
     * Blocks repeated back presses while the fade-out runs; it is never reset, so any later press
     * does nothing.
     */
    private boolean isBacking = false;
    @Override
    public void onBackPressed() {
        if(!isBacking) {
            isBacking = true;

            Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            // Keeps the root transparent after the fade ends, so it does not flash back before the
            // activity closes.
            anim.setFillAfter(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The qualified super call reaches the base back handling from inside the
                    // listener and skips this override.
                    MilestoneGuideActivity.super.onBackPressed();
                }
            });
            root.startAnimation(anim);
        }
    }
}
