/*
 * Shows a content dialog that starts out non-cancelable and becomes cancelable through a delayed
 * task set when it is shown. The task is cancelled if the fragment is destroyed first.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.soltefen.th_base.thread.DebounceExecutor;
import com.soltefen.th_base.thread.ThreadHelper;

import app.base.BaseContentDialogFragment;

public class ContentDialogFragment extends BaseContentDialogFragment {

	public DebounceExecutor timeoutTask;

	public static ContentDialogFragment newInstance(String content) {
		ContentDialogFragment dialog = new ContentDialogFragment();
		// Null or empty content leaves the arguments unset, so no "content" key is stored.
		if (!TextUtils.isEmpty(content)) {
			Bundle args = new Bundle();
			args.putString("content", content);
			dialog.setArguments(args);
		}
		return dialog;
	}

	@Override
	public void onDialogCreated(Dialog dialog) {
		super.onDialogCreated(dialog);
		setCancelable(false);
	}

	@Override
	public void showDialog(FragmentManager fragmentManager) {
		super.showDialog(fragmentManager);
		timeoutTask = ThreadHelper.debounce(this::enableCancel, 5000);
	}

	public final void enableCancel() {
		setCancelable(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops enableCancel from running on a destroyed fragment.
		if (timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
	}
}
