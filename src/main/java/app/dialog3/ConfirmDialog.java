/*
 * Builds and shows a dismissable dialog with a fixed icon, title and subtitle and two options,
 * back then next, and passes option clicks to the given listener.
 */
package app.dialog3;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

import app.ui.dialog.OptionDialog;

public class ConfirmDialog extends OptionDialog {
    public static OptionDialog createConfirmDialog(FragmentManager fm, OnOptionClickListener listener) {
        return new ConfirmDialog()
                .setIconRes(R.drawable.icon_account_delete_success)
                .setTitleText(Global.getStringResource(R.string.dialog_confirm_title), R.color.text_dark_gray)
                .setSubtitle(Global.getStringResource(R.string.dialog_confirm_subtitle), R.color.text_dark_gray)
                .setDismissable(true)
                .setOptions(new String[]{Global.getStringResource(R.string.action_back), Global.getStringResource(R.string.action_next)},
                        new boolean[]{true, true},
                        new int[]{R.color.bg_black_0D, R.color.bg_black_0D})
                .setOnOptionClickListener(listener)
                .display(fm);
    }
}
