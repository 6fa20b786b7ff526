/*
 * Fills a fixed layout with a baby's avatar, name, address and birthday, and opens the address in
 * a browser when the address text is tapped. setBabyInfo stores the address in url. Until it runs,
 * url is null and tapping does nothing. The name line shows the nickname, followed by the full
 * name in parentheses when one exists.
 */
package com.seltanex.soltefen.controls;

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
    View.OnClickListener OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!TextUtils.isEmpty(url)){
                Uri uri = Uri.parse("http://"+url);
                Intent it   =   new Intent(Intent.ACTION_VIEW,uri);
                context.startActivity(it);
            }
        }
    };

    public SimpleBabyInfoInvitationFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.simple_baby_info_for_invitations, this, true);
        setGravity(Gravity.CENTER_VERTICAL);

        findViewById(R.id.tvAddress).setOnClickListener(OnClickListener);
    }

    /**
     * Shorthand for the capsule variant with isCapsule false, which leaves the moments total as
     * the layout defines it.
     */
    public void setBabyInfo(Activity activity, Baby baby){
        setBabyInfo(activity, baby, false);
    }

    public void setBabyInfo(Activity activity, Baby baby, boolean isCapsule){
        ImagePlus imgAvatar = (ImagePlus)this.findViewById(R.id.imgAvatar);
        url = baby.getFullAddress();
        // The avatar call receives the activity's local class name along with a rounded
        // placeholder drawable.
        imgAvatar.setImageDrawableAvatar(activity.getLocalClassName(), baby.getAvatar(), R.drawable.image_head_baby_rounded);

        String fullName = baby.getFullName();
        if(TextUtils.isEmpty(fullName)){
            ViewHelper.setNameBySex(baby,(TextView)this.findViewById(R.id.tvBabyName), baby.getNickname(),true);
        }
        else {
            // For nickname N and full name F, the label becomes "N (F)"; ViewHelper.setNameBySex
            // applies it using the baby's sex.
            ViewHelper.setNameBySex(baby,(TextView)this.findViewById(R.id.tvBabyName), baby.getNickname() + " (" + fullName + ")",true);
        }

        TextView tvAddress = (TextView) this.findViewById(R.id.tvAddress);
        // The address is placed into a string resource and parsed as HTML, so markup in that
        // resource affects how it looks.
        tvAddress.setText(Html.fromHtml(getResources().getString(R.string.label_soltefen_address, baby.getFullAddress())));

        ((TextView) this.findViewById(R.id.tvBirthday)).setText(
                DateHelper.prettifyDate(baby.getBirthday()) + " (" + DateHelper.ymddayFromBirthday(baby.getBirthday(), new Date()) + ")"
        );

        // This only ever shows the moments total; a later call with isCapsule false does not hide
        // it again.
        if(isCapsule) {
            this.findViewById(R.id.tvMomentsTotal).setVisibility(View.VISIBLE);
        }
    }
}
