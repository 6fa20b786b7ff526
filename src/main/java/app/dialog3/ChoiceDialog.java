/*
 * Builds and shows a dismissable dialog with an icon, two options, a title formatted with a
 * nickname and a subtitle formatted with a relationship, and passes option clicks to the caller's
 * listener.
 */
package app.dialog3;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

import app.ui.dialog.OptionDialog;

public class ChoiceDialog extends OptionDialog {
    public static OptionDialog createChoiceDialog(FragmentManager fm, String nickName, String relationship, OnOptionClickListener listener) {
        return new ChoiceDialog()
                .setIconRes(R.drawable.icon_dialog_astronaut)
                .setTitleText(Global.getFormattedString(R.string.dialog_deactivate_title, nickName), R.color.text_dark_gray)
                .setSubtitle(Global.getFormattedString(R.string.dialog_deactivate_subtitle, relationship, relationship, relationship, relationship), R.color.text_dark_gray)
                .setDismissable(true)
                .setOptions(new String[]{Global.getStringResource(R.string.action_close), Global.getStringResource(R.string.action_confirm)},
                        new boolean[]{true, true},
                        new int[]{R.color.bg_black_0D, R.color.bg_black_0D})
                .setOnOptionClickListener(listener)
                .display(fm);
    }
}
