package invitedialog;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

import app.ui.dialog.OptionDialog;

/**
 * Shown on the invite screen when the family member has no WeChat: says so and offers to invite
 * them by phone instead (the second option).
 */
public class NoWechatDialog extends OptionDialog {

    /** Builds the dialog, shows it and returns it. */
    public static OptionDialog create(FragmentManager fm, OnOptionClickListener listener) {
        return new NoWechatDialog()
                .setIconRes(R.drawable.wechat_buling)
                .setTitleText(Global.getString(R.string.family_have_not_wechat2), R.color.soltefen_txt_darkGray)
                .setSubtitle(Global.getString(R.string.family_have_not_wechat_tips), R.color.soltefen_txt_darkGray)
                .setDismissable(true)
                .setOptions(new String[]{Global.getString(R.string.audioToTextDisable), Global.getString(R.string.invite_with_phone)},
                        new boolean[]{true, true},
                        new int[]{R.color.btn_blue, R.color.btn_blue})
                .setOnOptionClickListener(listener)
                .display(fm);
    }
}
