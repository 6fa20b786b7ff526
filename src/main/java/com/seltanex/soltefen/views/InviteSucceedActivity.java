/*
 * Confirmation screen after a relative is invited. It shows the relation's icon, name and two tip
 * texts built from the "who" key and the current baby's name. When the "new_user" extra is true,
 * it logs an event, reveals an enter button and removes the up arrow. For such users, back and the
 * enter button both go to the home screen. launchActivity never sets "new_user", so screens opened
 * through it keep the ordinary back behaviour.
 */
package com.seltanex.soltefen.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity;

public class InviteSucceedActivity extends ExtraToolbarBoundActivity implements View.OnClickListener {

    @BindView(R.id.iconRelative)
    ImageView iconRelative;
    @BindView(R.id.tvInvitedRelative)
    TextView tvInvitedRelative;
    @BindView(R.id.enter_soltefen)
    TextView enterSoltefen;

    private String relativeKey;
    private boolean isNewUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite_succeed);
        // Binding must follow setContentView so the ids resolve; enterSoltefen is used right
        // after.
        ButterKnife.bind(this);

        enterSoltefen.setOnClickListener(this);

        relativeKey = getIntent().getStringExtra("who");
        isNewUser = getIntent().getBooleanExtra("new_user", false);
        if(isNewUser){
            UmengCommitHelper.onEvent(this, "INVITE_PARENT_SUCCEED");
            // The enter button is made visible only for new users.
            enterSoltefen.setVisibility(View.VISIBLE);
        }

        ViewHelper.setRelationIcon(iconRelative, relativeKey, true);
        tvInvitedRelative.setText(StringHelper.getRelationVisibleByKey(relativeKey));

        TextView tipsTV = (TextView) findViewById(R.id.invite_succeed_tipsTV);
        // The same visible relation name is inserted into the first tip.
        tipsTV.setText(Global.getString(R.string.invitationTips2, StringHelper.getRelationVisibleByKey(relativeKey)));

        TextView tipsTV2 = (TextView) findViewById(R.id.invite_succeed_tipsTV2);
        tipsTV2.setText(Global.getString(R.string.invitationTips3, BabyProvider.getInstance().getCurrentBaby().getDisplayName()));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(isNewUser){
            // New users lose the up arrow and can leave only through back or the enter button,
            // both of which go home.
            getActionbarBase().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        if(isNewUser){
            Global.startHome(this);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.enter_soltefen){
            // The enter button reuses the back handling, so for a new user it opens home.
            onBackPressed();
        }
    }

    public static void launchActivity(Context context, String keyName, String who){
        Intent i = new Intent(context, InviteSucceedActivity.class);
        i.putExtra("key_name", keyName);
        // "who" is the relation key this screen reads back in onCreate.
        i.putExtra("who", who);
        context.startActivity(i);
    }
}
