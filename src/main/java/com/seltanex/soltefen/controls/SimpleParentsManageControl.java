/*
 * Row content for managing a parent: avatar, the name in parentheses, a pending badge for open
 * invitations, the relationship text, and one info line. The info line's wording depends on
 * invitation state and on whether an email is known. The baby is used only to supply the
 * possessive word in the invitation strings.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.PeopleParentsModel;

public class SimpleParentsManageControl extends SimplePeopleControl {

	protected TextView tvPending;
	protected TextView tvRelationship;
	
	@Override
	protected void initLayout() {
		setInitLayoutId(R.layout.simple_people_parent_info);
	}

	public SimpleParentsManageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	private void init(Context context) {
		tvPending = (TextView) findViewById(R.id.tvPending);
		tvRelationship = (TextView) findViewById(R.id.tvRelationship);


	}
	
	public void setSimpleParentsInfo(String clzName, Baby baby, PeopleParentsModel parent) {
		setSimplePeopleAvatar(clzName, parent.getAvatar(false));
        if (TextUtils.isEmpty(parent.getName())) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            // Example: the name "Sam" displays as "(Sam)".
            tvName.setText("("+parent.getName()+")");
        }
        if (parent.isInvitation()) {
            tvPending.setVisibility(View.VISIBLE);
        } else {
            tvPending.setVisibility(View.GONE);
        }
        // ViewHelper fills the relationship label from the parent model.
        ViewHelper.setByTv(tvRelationship, parent);

        // Three cases: an invitation with an email uses the email invitation string with
        // possessive, relative key and email; an invitation without one uses the facebook string
        // with possessive and relative key; an accepted parent shows only their email.
        if (parent.isInvitation()) {
            if (!TextUtils.isEmpty(parent.getEmail()))
                tvInfo.setText(getResources().getString(R.string.setting_manage_perents_full_email_invitation,
                		baby.hisOrHer(false), parent.getRelativeKey(), parent.getEmail()));
            else
                tvInfo.setText(getResources().getString(R.string.setting_manage_perents_facebook_invitation,
                		baby.hisOrHer(false), parent.getRelativeKey()));
        } else {
            tvInfo.setText(getResources().getString(R.string.setting_manage_perents_full_email, parent.getEmail()));
        }
	}
}
