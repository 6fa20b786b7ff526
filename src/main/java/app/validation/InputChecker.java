/*
 * Offers one static check that rejects text for which StringFormatUtils.containsHyphen is true,
 * and can show an invalid-input toast when it does.
 */
package app.validation;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringFormatUtils;

import dialog.ToastHelper;

public abstract class InputChecker {
    public static boolean validateNotEmpty(String msg, boolean showToast) {
        if (StringFormatUtils.containsHyphen(msg)) {
            if (showToast)
                ToastHelper.showToastRes(R.string.invalid_input);
            return false;
        }

        return true;
    }
}
