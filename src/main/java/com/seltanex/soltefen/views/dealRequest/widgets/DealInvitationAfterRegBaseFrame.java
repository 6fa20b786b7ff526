/*
 * Invitation row that shows the checkbox instead of the bottom buttons and keeps the given baby.
 * Its deal listener does nothing, so toggling the checkbox fires no request, and callers read
 * isChecked() instead. A click on a view with id tvCancel checks the box, but only if this object
 * has been registered as that view's click listener.
 */
package com.seltanex.soltefen.views.dealRequest.widgets;

import android.app.Activity;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;

public class DealInvitationAfterRegBaseFrame extends DealInvitationBaseFrame implements View.OnClickListener{
    /**
     * Replaces the parent's listener with an empty one, so the accept and reject clicks fired by
     * checkbox toggles have no effect.
     */
    public DealInvitationAfterRegBaseFrame(Activity context, final Baby baby) {
        super(context);
        setOnDealListener(insideListener);

        layoutBottomPart.setVisibility(View.GONE);
        checkBox.setVisibility(View.VISIBLE);
        this.baby = baby;
    }

    public Baby baby;

    OnDealClickListener insideListener = new OnDealClickListener() {
        @Override
        public void onDeal(DealAllRequestBaseFrame dialog, boolean accept) {
        }
        @Override
        public void onClickRightButton(DealAllRequestBaseFrame dialog) {
        }
    };

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tvCancel){
            checkBox.setChecked(true);
        }
    }
}
