/*
 * A prompt inviting the user to add friends, built on the shared confirm/cancel dialog. Confirming
 * marks the prompt as shown, opens AddFriendActivity and logs a click event. Cancelling stores a
 * later time instead of marking it shown.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.views.AddFriendActivity;

public class DialogRecommendGuide extends DialogForSolteFen {

    /**
     * The context is final because both listeners capture it.
     */
    public DialogRecommendGuide(final Context context) {
        super(context, R.style.theme_dialog_transparent_3);

        setConfirmContent(context.getString(R.string.dlg_do_it_now));
        setCancelContent(context.getString(R.string.dlg_next_time));

        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.setRecommendGuideShown();
                Intent intent = new Intent(context, AddFriendActivity.class);
                context.startActivity(intent);
                UmengCommitHelper.onEvent(context, "INVITE_FRIENDS_DIALOG_CLICK");
                dismiss();
            }
        });
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ask again in one week
                Global.setRecommendGuideTimeMillis(System.currentTimeMillis()+604800000L);
                dismiss();
            }
        });
        // The show event is logged when the dialog is constructed, not when it appears, so an
        // instance that is built but never shown still counts.
        UmengCommitHelper.onEvent(context, "INVITE_FRIENDS_DIALOG_SHOW");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommend_guide);
    }
}
