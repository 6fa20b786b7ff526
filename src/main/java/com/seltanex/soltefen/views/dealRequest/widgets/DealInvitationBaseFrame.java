/*
 * Renders an invitation: baby name, avatar, tip text, optional message and a horizontal strip of
 * moment pictures. showMoments reuses the ImagePlus children of layoutMoments, adds views only
 * when there are too few and hides any extras. Because of this, calling setRequest again does not
 * keep growing the strip. The bottom divider is shown only when there are no moments to show.
 */
package com.seltanex.soltefen.views.dealRequest.widgets;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class DealInvitationBaseFrame extends DealAllRequestBaseFrame<Invitations> {

	public DealInvitationBaseFrame(Activity context) {
		super(context);
	}
	@Override
    public void setRequest(Invitations req) {
		super.setRequest(req);
		String invitorStr = StringHelper.getRelationVisibleByKey( req.invitor.relation );
		String inviteeStr = req.getInviteeRelationship();
		// With no full name, only the nickname is shown; otherwise nickname X and full name Y
		// appear as "X (Y)".
		if(TextUtils.isEmpty(req.baby.getFullName())){
			tvName.setText(req.baby.getNickname());
		}else {
			tvName.setText(req.baby.getNickname()+" ("+req.baby.getFullName()+")");
		}
		ViewHelper.showBabyCircleAvatar(req.baby, imgAvatar);

		// Family invitations use the template that also names the invitee's relation.
		if( req.family ) {
			((TextView) findViewById(R.id.tvTip)).setText(Global.getString(R.string.label_deal_request_invitation_tip, req.baby.getDisplayName(), invitorStr, req.baby.hisOrHer(false), inviteeStr));
		} else {
			((TextView) findViewById(R.id.tvTip)).setText(Global.getString(R.string.label_deal_request_apply_tip, req.baby.getDisplayName(), invitorStr, req.baby.hisOrHer(false)));
		}

		if( !TextUtils.isEmpty( req.message ) ){
			tvReason.setVisibility(View.VISIBLE);
			tvReason.setText(req.message);
		} else {
			tvReason.setVisibility(View.GONE);
		}

		// A null or empty moment list hides the strip and shows the divider in its place.
		if(req.moments!=null && req.moments.size()>0){
			scrollView.setVisibility(View.VISIBLE);
			dvdBottom.setVisibility(View.GONE);
			showMoments(req.moments);
		}else {
			scrollView.setVisibility(View.GONE);
			dvdBottom.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * moments must not be null, because its size is read right away.
	 */
	public void showMoments( List<NMoment> moments ){
		//如果需要加载的图片列表大于LinearLayout上的布局，需要补充
		while(layoutMoments.getChildCount()< moments.size()){
			ImagePlus imgMoment = new ImagePlus( getContext() );
			imgMoment.setMaxHeight(DeviceUtils.dpToPx(100));
			imgMoment.setMinimumHeight(DeviceUtils.dpToPx(100));
			imgMoment.setScaleType(ImageView.ScaleType.FIT_START);
			layoutMoments.addView( imgMoment );
		}
		// Goes over every child, including older ones beyond the list, so that extras from an
		// earlier, longer list get hidden.
		for(int i=0;i<layoutMoments.getChildCount();i++){
			ImagePlus momentView = (ImagePlus) layoutMoments.getChildAt(i);

			if(i>=moments.size()){
				momentView.setVisibility(View.GONE);
				continue;
			}

			momentView.setVisibility(View.VISIBLE);
			NMoment m = moments.get(i);
			String smallPath = m.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL);

			int newWidth = 0; //newWidth = 总的layout宽 / 图片高 * 图片宽
			// The width keeps the picture's aspect ratio at a fixed 100dp height. For example, a
			// 400x200 picture with 100dp = 300px gives 400*300/200 = 600px. Multiplying before
			// dividing keeps integer precision. A height of 0 skips resizing, which avoids
			// dividing by zero and keeps the view's previous size.
			if(m.picture_height>0){
				newWidth = (m.picture_width*DeviceUtils.dpToPx(100))/m.picture_height; //newWidth = 总的layout宽 / 图片高 * 图片宽
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)momentView.getLayoutParams();
				params.width = newWidth;
				params.height = DeviceUtils.dpToPx(100);
				momentView.setLayoutParams(params);
			}

			// Loads the small-width version of the picture into the reused view.
			ImageLoaderHelper.getInstance().show(smallPath, momentView);
		}
	}
}
