/*
 * Shows a baby's avatar, name, address and birthday from a Baby. A tap on the address opens it as
 * an http link. setBabyInfo stores the address used by that tap. Until it runs the URL is null, so
 * tapping does nothing.
 */
package com.seltanex.soltefen.widgets;

import android.app.Activity;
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
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;

import java.util.Date;

public class SimpleBabyInfoInvitationFrame extends LinearLayout {
	
	private Context context;
	private String url;
	public SimpleBabyInfoInvitationFrame(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		
		LayoutInflater.from(context).inflate(R.layout.simple_baby_info_for_invitations, this, true);
		setGravity(Gravity.CENTER_VERTICAL);
		
		// The listener field is already set here, because field initializers run right after super
		// returns and before the rest of the constructor.
		findViewById(R.id.tvAddress).setOnClickListener(OnClickListener);
	}
	
	View.OnClickListener OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(url)) {
				Uri uri = Uri.parse("http://" + url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}
		}
	};

	public void setBabyInfo(Activity context, Baby baby) {
		setBabyInfo(context, baby, false);
	}
	
	/**
	 * isHasMoments only makes the total visible; false leaves its visibility as it was.
	 */
	public void setBabyInfo(Activity context, Baby baby, boolean isHasMoments) {
		ImagePlus imgAvatar = (ImagePlus) findViewById(R.id.imgAvatar);
		url = baby.getFullAddress();
		imgAvatar.setImageDrawableAvatar(context.getLocalClassName(), baby.getAvatar(), R.drawable.image_head_baby_rounded);
		
		String fullname = baby.getFullName();
		// With no full name only the nickname is shown; otherwise it reads "nickname (full name)".
		if(TextUtils.isEmpty(fullname)) {
			ViewHelper.setNameBySex(baby, (TextView)findViewById(R.id.tvBabyName), baby.getNickname(), true);
		} else {
			ViewHelper.setNameBySex(baby, (TextView)findViewById(R.id.tvBabyName), baby.getNickname() + " (" + fullname + ")", true);
		}
		
		((TextView)findViewById(R.id.tvAddress)).setText(Html.fromHtml(
				getResources().getString(R.string.label_soltefen_address, baby.getFullAddress())
			));
		((TextView)findViewById(R.id.tvBirthday)).setText(DateHelper.prettifyDate(baby.getBirthday()) 
				+ " (" + DateHelper.ymddayFromBirthday(baby.getBirthday(), new Date()) + ")");
		
		if(isHasMoments) {
            findViewById(R.id.tvMomentsTotal).setVisibility(View.VISIBLE);
        }
	}
}
