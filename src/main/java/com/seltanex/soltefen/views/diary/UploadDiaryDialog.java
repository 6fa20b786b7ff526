package com.seltanex.soltefen.views.diary;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.widgets.THHorizontalProgressBar;

import app.dialog.BaseDialog;
import app.dialog.ToastUtils;
import ui.listener.SimpleAnimatorListener;
import view.Logger2;

/**
 * Full-screen dialog showing an upload percentage as text and a bar, with a looping
 * secondary-progress sweep and a double back press to cancel. setProgress writes the text and the
 * main bar and starts the sweep on its first call after binding; the sweep runs from 0 to the
 * current progress in 800 ms and restarts until dismissed is set. Any back press sets dismissed,
 * and a second press within 2000 ms closes the dialog only if the CancelCallback agrees.
 */
public class UploadDiaryDialog extends BaseDialog {
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.progress)
    THHorizontalProgressBar pb;

    /**
     * resetProgress does nothing until this is set through setMoment.
     */
    private NMoment moment;
    ValueAnimator progressAnimator;
    private long lastBackPressTime;
    private CancelCallback cancelCallback;
    private boolean closing = false;
    /**
     * Once true, the sweep stops restarting at its next end; completeAndDismiss and every back
     * press set it, and nothing here clears it.
     */
    boolean dismissed;

    public UploadDiaryDialog(Context context) {
        super(context, R.style.AppTheme_Dialog_Fullscreen);
    }

    public void completeAndDismiss(){
        // Marks dismissed first so the sweep does not restart, then shows 100 before closing.
        markDismissed();
        setProgress(100);
        dismiss();
    }

    private void applyProgressAnimation(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        pb.setSecondaryProgress(value);
    }

    private void resetProgress() {
        // Skips until the views are bound and a moment has been set.
        if (tvProgress == null || moment == null) return;
        tvProgress.setText(Global.getFormattedString(R.string.create_tips_progress, 0));
        pb.setProgress(0);
    }

    public void setMoment(NMoment moment) {
        this.moment = moment;
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void startProgressAnimation() {
        // The range is read once per run: progress 40 sweeps 0 to 40, and since the end listener
        // reads it again, a later 70 gives a 0 to 70 run.
        progressAnimator = ValueAnimator.ofInt(0, pb.getProgress());
        progressAnimator.setDuration(800);
        progressAnimator.addUpdateListener(animation -> applyProgressAnimation(animation));
        progressAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!dismissed) {
                    Logger2.logInfo("progress \uff1a " + pb.getProgress());
                    progressAnimator.setIntValues(0, pb.getProgress());
                    // animation is progressAnimator itself, so this restarts the same animator
                    // with the new range.
                    animation.start();
                }
            }
        });
        progressAnimator.start();
    }

    private void markDismissed() {
        dismissed = true;
    }

    public void setProgress(int progress) {
        if (tvProgress != null) {
            tvProgress.setText(Global.getFormattedString(R.string.create_tips_progress, progress));
            pb.setProgress(progress);
            // Only the first call after binding starts the sweep; later calls only change the
            // range it picks up on its next restart.
            if(progressAnimator == null)
                startProgressAnimation();
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press stops the sweep loop, including a first press that only shows the
        // toast.
        markDismissed();
        // closing blocks re-entry while a dismiss is under way; it is cleared when the callback
        // refuses and on each show.
        if (closing) return;
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            closing = true;
            // With no callback, or when canCancel returns false, the dialog stays open.
            if (cancelCallback != null && cancelCallback.canCancel()) {
                setProgress(0);
                dismiss();
            } else {
                closing = false;
            }
        } else {
            ToastUtils.showToastRes(R.string.press_back_to_cancel);
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_for_capsule);
        ButterKnife.bind(this);

        // Shows 0 right after binding even with no moment set, since resetProgress skips in that
        // case.
        tvProgress.setText(Global.getFormattedString(R.string.create_tips_progress, 0));
        pb.setProgress(0);
        resetProgress();
    }

    @Override
    public void show() {
        closing = false;
        resetProgress();
        super.show();
    }

    public interface CancelCallback {
        boolean canCancel();
    }
}
