/*
 * Shows a non-dimming progress dialog that advances one step per second from a start index up to
 * 119 and then closes itself. newInstance sets the index and shows the dialog; onViewInflated
 * binds the view and makes the text dismiss it; onViewCreated starts runProgress on a background
 * thread, which posts each step to the UI thread and stops once the fragment is no longer resumed.
 * UI updates and the final dismiss both check isResumed first.
 */
package ui.dialog;

import com.seltanex.soltefen.R;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.soltefen.th_base.thread.ThreadHelper;

import app.support.BaseDialogFragment;

import app.ui.binding.ProgressCardBinding;

public class ChangeAllPrivacyDialog extends BaseDialogFragment {
    public ProgressCardBinding binding;
    public int startIndex = 0;

    public static ChangeAllPrivacyDialog newInstance(FragmentManager fragmentManager, int startIndex) {
        ChangeAllPrivacyDialog changeAllPrivacyDialog = new ChangeAllPrivacyDialog();
        // The index is set before showDialog so it is in place when the view is created.
        changeAllPrivacyDialog.setStartIndex(startIndex).showDialog(fragmentManager);
        return changeAllPrivacyDialog;
    }

    @Override // app.support.BaseDialogFragment
    public int getLayoutId() {
        return R.layout.progress_card;
    }

    @Override // app.support.BaseDialogFragment
    public boolean isDimEnabled() {
        return false;
    }

    @Override // app.support.BaseDialogFragment
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        ProgressCardBinding bind = ProgressCardBinding.bind(view);
        this.binding = bind;
        bind.pressText.setOnClickListener(view2 -> onCancelClick(view2));
    }

    public final void onCancelClick(View view) {
        dismiss();
    }

    public final ChangeAllPrivacyDialog setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Relies on the binding set in onViewInflated.
        this.binding.progressBar.setProgressCompat(this.startIndex, true);
        ThreadHelper.runOnBG(() -> runProgress());
    }

    public final void runProgress() {
        // Example: start 100 gives 20 steps, about 20 seconds; 120 or more skips the loop and
        // dismisses at once.
        for (int i = this.startIndex; i < 120; i++) {
            int progress = i;
            // A copy of i, because the lambda needs an effectively final value.
            ThreadHelper.runOnUI(() -> updateProgress(progress));
            Log.d("ChangeAllPrivacyDialog", String.format("onViewCreated: i=%d", Integer.valueOf(i)));
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Checked after the sleep, so one update may be posted after the fragment leaves;
            // updateProgress ignores it.
            if (!isResumed()) {
                break;
            }
        }
        ThreadHelper.runOnUI(() -> dismissIfResumed());
    }

    /**
     * Runs on the UI thread and does nothing once the fragment is no longer resumed.
     */
    public final void updateProgress(int i) {
        if (!isResumed()) {
            return;
        }
        this.binding.progressBar.setProgressCompat(i, true);
    }

    public final void dismissIfResumed() {
        if (!isResumed()) {
            return;
        }
        dismiss();
    }
}
