/*
 * Base screen for composing a circle post that hands activity results and teardown to a shared UI
 * helper and guards the back key. While the helper is missing or uploading, back presses are
 * swallowed. Otherwise a confirmation dialog appears, and only its confirm button performs the
 * default back action. Subclasses must assign mUIHelper, or results are dropped and back does
 * nothing.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.content.Intent;
import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public abstract class CirclePostBaseActivity extends ActivityBase {
    public CirclePostBaseUIHelper mUIHelper;

    @Override
    public void onBackPressed() {
        // A null helper also blocks back, so a subclass that never sets mUIHelper cannot be left
        // with the back key.
        if (mUIHelper == null || mUIHelper.isUploading)
            return;

        showExitDialog();
    }

    public void showExitDialog() {
        final SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(
                 this,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The call goes through the outer class to super, so the default back handling
                    // runs and the override that opened this dialog is not re-entered.
                    CirclePostBaseActivity.super.onBackPressed();
                }
        });
        dialog.setDefMsgContent(Global.getString(R.string.dlg_confirm_exit_post));
        dialog.setTitle(Global.getString(R.string.confirm));
        dialog.setConfirmContent(Global.getString(R.string.btn_ok));
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mUIHelper != null)
            mUIHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The helper unregisters from the EventBus here, before the activity itself is torn down.
        if (mUIHelper != null)
            mUIHelper.destory();

        super.onDestroy();
    }
}
