/*
 * Shows a confirm sheet as its own activity and reports a delete choice through a callback. show()
 * posts the listener inside a sticky EventBus BottomBean and then starts the activity. On creation
 * the activity removes that sticky event, and it finishes at once if the bean or its listener is
 * missing. The root layout stays invisible until the enter animation starts. Every close path runs
 * the exit animation before handing off to the superclass back handling, and isBacking blocks
 * repeat closes and late delete taps.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBaseBoundActivity;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class DeleteInInsuranceConfirmDialog extends ActivityBaseBoundActivity {

    /**
     * Holder that moves the listener into the activity through EventBus instead of Intent extras.
     */
    static class BottomBean{
        BottomMenuListener bottomMenuListener;
        public BottomBean(BottomMenuListener bottomMenuListener) {
            this.bottomMenuListener = bottomMenuListener;
        }
    }

    @BindView(R.id.bottom_menu_root)
    LinearLayout root;

    /**
     * Set once the exit animation starts and never reset, so the close sequence runs at most once.
     */
    private boolean isBacking = false;

    BottomBean mBean;

    public interface BottomMenuListener{
        void onDelClick();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event keeps a later show() from finding a stale listener. EventBus
        // keeps one sticky event per type, so if show() ran twice before this point, only the
        // latest bean remains.
        mBean = EventBus.getDefault().removeStickyEvent(BottomBean.class);
        if(mBean == null || mBean.bottomMenuListener == null){
            finish();
        }
    }

    @Override
    protected void initActivityBaseView() {
        setScreenPortrait();
        setStatusBarTransparent();

        // Hidden until the enter animation's onAnimationStart sets alpha back to 1, so the sheet
        // does not appear before it animates.
        root.setAlpha(0.0f);
    }

    @Override
    protected void loadDataOnCreate() {
        showLaunchAnim();
    }

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @OnClick({R.id.bottom_menu_delBtn, R.id.bottom_menu_cancelBtn, R.id.bottom_menu_space})
    void close(View v) {
        // The isBacking check drops a delete tap that arrives while the exit animation is already
        // running. All three bound views then go through the same animated close.
        if (v.getId() == R.id.bottom_menu_delBtn && !isBacking){
            mBean.bottomMenuListener.onDelClick();
        }
        onBackPressed();
    }

    private void showLaunchAnim() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.at_comment_dialog_enter);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                root.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                root.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        root.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        if(isBacking)
            return;

        isBacking = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.at_comment_dialog_exit);
        // Holds the exit animation's last frame so the sheet does not reappear between the
        // animation's end and the activity closing.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real back handling is deferred to the animation's end so the exit animation
                // is seen in full.
                DeleteInInsuranceConfirmDialog.super.onBackPressed();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        root.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onCreateBase() {
        return R.layout.dialog_delete_in_insurance_confirm;
    }

    public static void show(Context context, BottomMenuListener bottomMenuListener) {
        Intent intent = new Intent(context, DeleteInInsuranceConfirmDialog.class);
        // Posted before the activity starts so the bean is already waiting when
        // getIntentDataInActivityBase removes it.
        EventBus.getDefault().postSticky(new BottomBean(bottomMenuListener));
        context.startActivity(intent);
    }
}
