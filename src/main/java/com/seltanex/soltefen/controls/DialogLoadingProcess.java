/*
 * Shows a waiting indicator that starts with a given cancelable flag and becomes cancelable five
 * seconds after show(FragmentManager). The no-argument and newInstance paths leave the flag false
 * and may put an optional content string into the arguments. The two-argument constructor takes
 * the flag from the caller. A static runnable reaches this dialog through BaseThreadInnerClass,
 * and it does nothing if getReference returns null when the delay ends.
 */
package com.seltanex.soltefen.controls;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;

import com.seltanex.soltefen.base.BaseThreadInnerClass;
import com.soltefen.thcommon.thread.ThreadHelper;

import velvenor.freedom.controller.WaitingCircleView;

public class DialogLoadingProcess extends WaitingCircleView {

    /** Set by ViewHelper.getDialog: back may close the dialog from the start. */
    private boolean cancelableAtOnce;

    public DialogLoadingProcess() {
    }

    /** A dialog for this activity, shown with show() (see ViewHelper.getDialog). */
    public DialogLoadingProcess(Context context, boolean cancelable) {
        super(context);
        cancelableAtOnce = cancelable;
    }

    public static DialogLoadingProcess newInstance() {
        return newInstance(null);
    }

    public static DialogLoadingProcess newInstance(String content) {
        DialogLoadingProcess dialog = new DialogLoadingProcess();
        // Null or empty content leaves the arguments unset instead of storing an empty string.
        if (!TextUtils.isEmpty(content)) {
            Bundle bundle = new Bundle();
            bundle.putString("content", content);
            dialog.setArguments(bundle);
        }
        return dialog;
    }

    @Override
    public void customSetting(Dialog dialog) {
        super.customSetting(dialog);
        // Applies the flag from the two-argument constructor; the other paths leave it false.
        setCancelable(cancelableAtOnce);
    }

    /** True from show() until the dialog is dismissed (also while its add is still pending). */
    public boolean isShowing() {
        return isAdded() || getFragmentManager() != null;
    }

    @Override
    public void show(FragmentManager fm) {
        super.show(fm);
        // The delay is 5 * 1000 ms. After five seconds setCancelable(true) runs, whatever flag the
        // dialog started with.
        ThreadHelper.postUIThreadDelayed(new ProcessLoadingRunnable(this), 5 * 1000);
    }

    private static class ProcessLoadingRunnable extends BaseThreadInnerClass<DialogLoadingProcess> {

        public ProcessLoadingRunnable(DialogLoadingProcess ref) {
            super(ref);
        }

        @Override
        public void run() {
            if (getReference() == null) {
                return;
            }
            getReference().setCancelable(true);
        }
    }
}
