/*
 * Person row with an avatar, a name, an optional relationship label, a detail line and a
 * right-side status text, inflated into this LinearLayout. Each setSimplePeopleInfo overload fills
 * the row from one model type: a selectable person, a relationship or invitation, a recent visit,
 * or a follow request. setSimplePeopleDetailInfo and setRightState hide their view when given
 * empty text, so a caller can fill the row and then overwrite or hide the detail line; the last
 * call wins.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.FollowRequestModel;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.PeopleSelectModel;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;

public class SimplePeopleControl extends LinearLayout {

	protected TextView tvRelationship;
	protected ImagePlus imgAvatar;
	protected TextView tvName;
	protected TextView tvInfo;
	protected ImageView imgIconSmall;

	/**
	 * Right-side status text: shown for invitations or through setRightState, hidden otherwise.
	 */
	private TextView tvInvitationStatus;

	public SimplePeopleControl(Context context) {
		// Passes null attributes so code and XML construction share init.
		this(context, null);
	}
	
	public SimplePeopleControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Attaching to this control makes the layout's views its children, which the findViewById
		// calls below rely on.
		LayoutInflater.from(context).inflate(R.layout.simple_people_info, this, true);
		setGravity(Gravity.CENTER_VERTICAL);

		tvRelationship = (TextView)findViewById(R.id.tvRelationship);
		imgAvatar = (ImagePlus)findViewById(R.id.imgAvatar);
		tvName = (TextView)findViewById(R.id.tvName);
		tvInfo = (TextView)findViewById(R.id.tvInfo);
		imgIconSmall = (ImageView)findViewById(R.id.imgIconSmall);

		tvInvitationStatus = (TextView) findViewById(R.id.invitation_status);
	}

	public void setSimplePeopleInfo(PeopleSelectModel model){
		// An empty avatar string falls back to the numeric avatar id; the email becomes the detail
		// line.
		if(TextUtils.isEmpty(model.getAvatar())) {
			setSimplePeopleAvatar(model.getAvatarId());
		}else{
			setSimplePeopleAvatar(model.getAvatar());
		}
		setSimplePeopleDetailInfo(model.email);
		tvName.setText(model.getName());
	}
	
	public void setSimplePeopleInfo(RelationshipModel model) {
		// Without a picture, family members get the icon for their relation and others a default
		// head image.
		if(model.user.profile_picture==null) {
			if(model.family)
				ViewHelper.setRelationIcon(imgAvatar, model.relation, true);
			else
				imgAvatar.setImageResource(R.drawable.image_head_user_rounded);
		}else {
			setSimplePeopleAvatar(model.user.profile_picture);
		}
		
		// With a relation, the relation label leads and the name follows in parentheses, falling
		// back to the email; without one, the label hides and the name shows plainly. The name
		// view hides when both name and email are empty.
		if(!TextUtils.isEmpty(model.relation)) {
			tvRelationship.setVisibility(VISIBLE);
			setByTv(tvRelationship, model.relation);
			// setByTv has just set size 14; this line must come after it for the label to show at
			// 16.
			tvRelationship.setTextSize(16);
			
			if(TextUtils.isEmpty(((User) model.user).display_name)) {
				if(!TextUtils.isEmpty(model.user.email)) {
					tvName.setVisibility(VISIBLE);
					tvName.setText("("+model.user.email+")");
				}else {
					tvName.setVisibility(GONE);
				}
			}else {
				tvName.setVisibility(VISIBLE);
				tvName.setText("("+((User) model.user).display_name+")");
			}
		}else {
			tvRelationship.setVisibility(GONE);
			if(TextUtils.isEmpty(((User) model.user).display_name)) {
				if(!TextUtils.isEmpty(model.user.email)) {
					tvName.setVisibility(VISIBLE);
					tvName.setText(model.user.email);
				}else {
					tvName.setVisibility(GONE);
				}
			}else {
				tvName.setVisibility(VISIBLE);
				tvName.setText(((User) model.user).display_name);
			}
		}

		// Only an Invitation shows the status view: status "pending" shows the requested text, any
		// other value, null included, the reject text.
		if (model instanceof Invitation) {
			tvInvitationStatus.setVisibility(VISIBLE);
			if ("pending".equals(((Invitation) model).status)) {
				tvInvitationStatus.setText(R.string.btn_requested);
			} else {
				tvInvitationStatus.setText(R.string.btn_reject);
			}
		} else {
			tvInvitationStatus.setVisibility(GONE);
		}
	}

	public void setRightState(String status) {
		// Empty or null hides the view and leaves its previous text unchanged.
		if (!TextUtils.isEmpty(status)) {
			tvInvitationStatus.setText(status);
			tvInvitationStatus.setVisibility(VISIBLE);
		} else {
			tvInvitationStatus.setVisibility(GONE);
		}
	}
	
	public void setSimplePeopleInfo(RecentVisitBean model) {
		setSimplePeopleAvatar(model.visitor_avatar);
		tvName.setText(model.visitor_name);
		// The detail line shows the visit time as prettified by DateHelper.
		setSimplePeopleDetailInfo(DateHelper.prettifyDate(model.updated_at, true));
	}
	
	public void setSimplePeopleInfo(FollowRequestModel model) {
		tvName.setText(((User) model.user).display_name);
		// The follow-request text is smaller; family requests also name the relation, turned from
		// its key into display text.
		tvInfo.setTextSize(12);
		if(model.family) {
			setSimplePeopleDetailInfo(Global.getString(R.string.label_follow_request_content2, model.getBabyName(), StringHelper.getRelationVisibleByKey(model.relation)));
		}else {
			setSimplePeopleDetailInfo(Global.getString(R.string.label_follow_request_content, model.getBabyName()));
		}
		setSimplePeopleAvatar(model.user.profile_picture);
	}
	
	private void setSimplePeopleAvatar(String avatar) {
		// The default head image is passed for when the avatar string cannot be shown.
		imgAvatar.setImageDrawableAvatar(avatar, R.drawable.image_head_user_rounded);
		imgAvatar.setVisibility(View.VISIBLE);
	}

	public void setSimplePeopleAvatar(long avatarId) {
		imgAvatar.setImageDrawableAvatar(avatarId);
		imgAvatar.setVisibility(View.VISIBLE);
	}
	
	public void setSimplePeopleDetailInfo(String info) {
		// Empty text hides the line and still clears it; other text is parsed as HTML, so markup
		// in the strings passed in renders.
		if(TextUtils.isEmpty(info)) {
			tvInfo.setVisibility(View.GONE);
			tvInfo.setText(info);
		} else {
			tvInfo.setText(Html.fromHtml(info));
			tvInfo.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Converts a relation key to its display text and fixes the size at 14; callers may override
	 * the size afterwards.
	 */
	public void setByTv(TextView tv, String relationship) {
		tv.setTextSize(14);
		tv.setText(StringHelper.getRelationVisibleByKey(relationship));
	}
}
