/*
 * Callback that hands the Dialog whose button was clicked to the caller.
 */
package com.seltanex.soltefen.dialog;

import android.app.Dialog;

public interface DialogClickListener {
    void onClick(Dialog dialog);
}
