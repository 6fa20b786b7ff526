/*
 * Shows a dialog whose horizontal progress bar moves forward one step per second, from a start
 * value up to 119, and then closes itself. A background loop posts each step to the UI thread. It
 * stops early once the fragment is no longer resumed, for example after the confirm button
 * dismisses it. showIt sets initProgress before show. binding is assigned in initView and read in
 * onViewCreated, so initView has to run first.
 */
package com.seltanex.soltefen.views.familytree.memberlist;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.databinding.MemberUpdateTimezoneDialogBinding;
import com.soltefen.th_base.thread.ThreadHelper;

public class UpdateTimezoneDialog extends BaseDialog {
    public static final String TAG = "UpdateTimezoneDialog";
    private MemberUpdateTimezoneDialogBinding binding;
    /**
     * The starting progress value. It defaults to 0 and is set by showIt before the dialog is
     * shown.
     */
    private int initProgress = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.progressHorizontal.setProgressCompat(initProgress, true);
        ThreadHelper.runOnBG(() -> {
            // Runs one tick per second from initProgress to 119. For example, initProgress 100
            // gives 20 ticks, about 20 seconds.
            for (int i = initProgress; i < 120; i++) {
                // The lambda can only capture an effectively final value, so the loop index is
                // copied here.
                int finalI = i;
                ThreadHelper.runOnUI(() -> {
                    // Progress updates are skipped while the fragment is not resumed, because the
                    // view may already be gone.
                    if (!isResumed()) {
                        return;
                    }

                    binding.progressHorizontal.setProgressCompat(finalI, true);
                });
                Log.d(TAG, String.format("onViewCreated: i=%d", i));
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Once the dialog is paused or dismissed, the loop ends early instead of ticking
                // on in the background.
                if (!isResumed()) {
                    break;
                }
            }

            // The dialog closes on its own only if it is still resumed when the loop ends.
            ThreadHelper.runOnUI(() -> {
                if (!isResumed()) {
                    return;
                }

                dismiss();
            });
        });
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.member_update_timezone_dialog;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        binding = MemberUpdateTimezoneDialogBinding.bind(view);
        // Pressing confirm closes the dialog early. The background loop then sees it is no longer
        // resumed and stops.
        binding.btnConfirm.setOnClickListener(v -> dismiss());
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    public static UpdateTimezoneDialog showIt(FragmentManager fragmentManager, int initProgress) {
        UpdateTimezoneDialog fragment = new UpdateTimezoneDialog();
        fragment.setInitProgress(initProgress)
                .show(fragmentManager);
        return fragment;
    }

    private UpdateTimezoneDialog setInitProgress(int initProgress) {
        this.initProgress = initProgress;
        return this;
    }
}
