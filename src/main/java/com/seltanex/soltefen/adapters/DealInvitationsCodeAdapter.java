/*
 * Lists invitations found for an invite code, showing one InvitationResponseForCodeFrame per row,
 * each built with the shared response listener and the code. When exactly one invitation arrives
 * and its baby is addable, it is marked checked up front.
 */
package com.seltanex.soltefen.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seltanex.soltefen.controls.InvitationResponseForCodeFrame;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;

import java.util.List;

public class DealInvitationsCodeAdapter extends BaseAdapter {
	
	private List<Invitations> invitationsList;
	private BoundActivity context;
	private InvitationResponseForCodeFrame.InvitationResponseDealListener mInvitationResponseDealListener;
	private String inviteCode;

	public DealInvitationsCodeAdapter(BoundActivity context,
									  List<Invitations> invitationsList,
									  InvitationResponseForCodeFrame.InvitationResponseDealListener mInvitationResponseDealListener,
									  String inviteCode) {
		this.invitationsList = invitationsList;
		this.mInvitationResponseDealListener = mInvitationResponseDealListener;
		this.inviteCode = inviteCode;
		// This sets isChecked on the caller's Invitations object itself.
		if(invitationsList != null
				&& invitationsList.size() == 1
				&& invitationsList.get(0).baby.isAddable())
			invitationsList.get(0).isChecked = true;
		this.context = context;
	}

	@Override
	public int getCount() {
		return invitationsList.size();
	}

	@Override
	public Object getItem(int position) {
		return invitationsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Invitations invitations = invitationsList.get(position);
		InvitationResponseForCodeFrame view = null;
        // A new frame stores itself as its own tag, so a recycled row is recovered through getTag,
        // and setInvitation then rebinds it to this position's data.
        if(convertView == null){
            view = new InvitationResponseForCodeFrame(context,mInvitationResponseDealListener,inviteCode);
            view.setTag(view);
        }
        else{
            view = (InvitationResponseForCodeFrame) convertView.getTag();
        }
        view.setInvitation(invitations);
		return view;
	}

}
