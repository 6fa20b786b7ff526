/*
 * Asks the user to confirm a suggested relation to a family member and sends the answer to the
 * server. The constructor turns the relation code into display text once. onCreate fills the
 * avatar, name, description, tip and button views from the member and that text. onClick then
 * either records or declines the relation, and dismisses the dialog in both cases.
 */
package com.seltanex.soltefen.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;

public class ConfirmRelationDialog extends Dialog implements View.OnClickListener {
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvDesc;
    private TextView tvTip;
    private TextView btnYes;
    private TextView btnNo;

    private String relation;
    private IMember member;
    private String relationStr;

    public ConfirmRelationDialog(Context context, IMember member, String relation){
        super(context, R.style.theme_dialog_transparent2);
        this.member = member;
        this.relation = relation;
        relationStr = StringHelper.getMemberInternationalizingRelation(null, null, relation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm_relation);
        // A tap outside dismisses the dialog without making either server call.
        setCanceledOnTouchOutside(true);

        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        member.showMemberAvatar(ivAvatar);

        tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText(relationStr);

        tvDesc = (TextView) findViewById(R.id.tvDesc);
        // A known age of 14 or less shows the birthday and age line; an older member, or one with
        // no age, shows the phone instead. For example, age 14 shows the birthday line and age 15
        // shows the phone.
        if(member.getMAge() != null && member.getMAge() <= 14)
            tvDesc.setText(member.getMDisplayBirthdayAge());
        else
            tvDesc.setText(member.getMPhone());

        tvTip = (TextView) findViewById(R.id.tvTip);
        tvTip.setText(ResourceUtils.getString(R.string.confirm_relation_tip, member.getPronoun(), relationStr, member.getPronoun()));

        btnYes = (TextView) findViewById(R.id.btnYes);
        btnYes.setText(ResourceUtils.getString(R.string.confirm_relation_yes, member.getPronoun(), relationStr));
        btnYes.setOnClickListener(this);
        btnNo = (TextView) findViewById(R.id.btnNo);
        btnNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnYes:
                // With no phone number, the relation is saved on the member record itself. With
                // one, an invitation carrying the relation goes to that phone number and phone
                // code.
                if(TextUtils.isEmpty(member.getMPhone())){
                    member.setMRelationship(relation);
                    // The callback is null, so the result of the request is never reported back to
                    // this dialog.
                    FamilyServerFactory.update(member, null);
                } else
                    FamilyServerFactory.invite(null, member.getMPhone(), member.getMPhoneCode(), relation, null, null);

                dismiss();
                break;

            case R.id.btnNo:
                // Declining reports the recommendation as "unchecked" for the current user id,
                // which is turned into a string by concatenation.
                FamilyServerFactory.replayFamilyRecommend(member.getMId(), UserProvider.getUserId()+"", "unchecked", relation, null);
                dismiss();
                break;
        }
    }
}
