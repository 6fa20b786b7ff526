/*
 * Binds a Baby model into an inflated info layout: avatar, display name with an optional nickname,
 * HTML-formatted address, birthday with age, and an optional moments-total line. The constructor
 * inflates the layout into this LinearLayout and wires the address tap. setBabyInfo then fills the
 * views and stores the address in url, which the shared click listener reads later, so a tap
 * before setBabyInfo does nothing.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityFlurry;
import com.seltanex.soltefen.models.Baby;

import java.util.Date;

public class SimpleBabyInfoInvitationResponse extends LinearLayout {

	private String url;
	private Context context;

	public SimpleBabyInfoInvitationResponse(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.simple_baby_info,
				this, true);
		
		this.setGravity(Gravity.CENTER_VERTICAL);
		
		// The listener field is already assigned here because instance field initializers run
		// right after super(...), before the constructor calls init.
		findViewById(R.id.tvAddress).setOnClickListener(OnClickListener);
	}
	
	public void setBabyInfo(ActivityFlurry pActivity, Baby baby) {
		setBabyInfo(pActivity, baby, false);
	}

	public void setBabyInfo(ActivityFlurry pActivity, Baby baby, boolean renderTotalMoments){

		ImagePlus imgAvatar = ((ImagePlus) findViewById(R.id.imgAvatar));
		// url keeps the raw full address without a scheme; the click handler adds one.
		url = baby.getFullAddress();

		// A non-empty avatar key is loaded through ImagePlus with the activity's local class name
		// and avatar_rounded. Otherwise the rounded placeholder bitmap is set directly.
		if( !TextUtils.isEmpty(baby.getAvatar()) ) {
			imgAvatar.setImageDrawableAvatar(pActivity.getLocalClassName(), baby.getAvatar(), R.drawable.avatar_rounded);
		}
		else {
			imgAvatar.setImageBitmap(ImageHelper.readBitmap(R.drawable.avatar_rounded));
		}

		String nickName = baby.getNickname();
		// Example: full name "Ana Lee" with nickname "Bee" shows "Ana Lee (Bee)"; a null or empty
		// nickname shows just "Ana Lee".
		if( TextUtils.isEmpty(nickName) ) {
			ViewHelper.setNameBySex(baby, (TextView)findViewById(R.id.tvBabyName), baby.getFullName(), true );
		}
		else {
			ViewHelper.setNameBySex(baby, (TextView)findViewById(R.id.tvBabyName), baby.getFullName()+" ("+nickName+")", true );
		}

		((TextView) findViewById(R.id.tvAddress)).setText(Html.fromHtml(getResources().getString(R.string.label_soltefen_address,baby.getFullAddress())));

		((TextView)findViewById(R.id.tvBirthday)).setText(DateHelper.prettifyDate(baby.getBirthday())+" ("+ DateHelper.ymddayFromBirthday(baby.getBirthday(), new Date())+")");


		// The flag can only make the moments line visible; false leaves whatever visibility the
		// layout or an earlier call set.
		if( renderTotalMoments ) {
			findViewById(R.id.tvMomentsTotal).setVisibility(View.VISIBLE);
		}
	}
	
	// Opens the baby's address page in a browser
	OnClickListener OnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if( !TextUtils.isEmpty(url) ) {
				Uri uri = Uri.parse("http://"+url); 
				Intent it = new Intent(Intent.ACTION_VIEW, uri); 
				context.startActivity(it);
			}
		}
	};
}
