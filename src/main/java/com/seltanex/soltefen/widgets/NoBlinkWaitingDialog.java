/*
 * Creates a waiting dialog that puts optional text in its arguments under "content". Null or empty
 * text leaves the arguments unset. It always answers true to the base class's removeDimAmount
 * query.
 */
package com.seltanex.soltefen.widgets;

import android.os.Bundle;
import android.text.TextUtils;

public class NoBlinkWaitingDialog extends DialogLoadingProcess {
    public static NoBlinkWaitingDialog newInstance() {
        return newInstance(null);
    }

    public static NoBlinkWaitingDialog newInstance(String content) {
        NoBlinkWaitingDialog dlg = new NoBlinkWaitingDialog();

        if (!TextUtils.isEmpty(content)) {
            Bundle bundle = new Bundle();
            bundle.putString("content", content);
            dlg.setArguments(bundle);
        }

        return dlg;
    }

    @Override
    public boolean removeDimAmount() {
        return true;
    }
}
