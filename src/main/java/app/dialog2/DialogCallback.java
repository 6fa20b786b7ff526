/*
 * Callback receiving the dialog when a bound button is clicked.
 */
package app.dialog2;

import android.app.Dialog;

public interface DialogCallback{
    void onShow(Dialog dialog);
}
