package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Works like ContentDialogFragment, with the same "content" argument and the same delayed cancel.
 * The one difference is that isDimEnabled returns true.
 */
public class PersistentContentDialogFragment extends ContentDialogFragment {
	public static PersistentContentDialogFragment newInstance(String content) {
		PersistentContentDialogFragment dialog = new PersistentContentDialogFragment();
		if (!TextUtils.isEmpty(content)) {
			Bundle args = new Bundle();
			args.putString("content", content);
			dialog.setArguments(args);
		}
		return dialog;
	}

	@Override
	public boolean isDimEnabled() {
		return true;
	}
}
