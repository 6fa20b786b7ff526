/*
 * Shows the confirmation screen after a relative has been invited. The relation key passed as the
 * "who" extra picks the relation icon and label and fills the first tip, and the second tip names
 * the current baby from BabyProvider. A "new_user" extra switches the screen into a mode where the
 * enter button is shown, the up arrow is hidden and back opens the home screen instead of
 * returning to the previous one. launchActivity builds the intent with the "key_name" and "who"
 * extras.
 */
package com.seltanex.soltefen.views.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.repository.provider.BabyProvider;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite_succeed);
        // Binding must come after setContentView, because the annotated views are looked up in the
        // layout it inflated.
        ButterKnife.bind(this);

        enterSoltefen.setOnClickListener(this);
        relativeKey = getIntent().getStringExtra("who");
        // A missing "new_user" extra reads as false, so the screen then behaves as an ordinary
        // page that back closes.
        isNewUser = getIntent().getBooleanExtra("new_user", false);
        if(isNewUser) {
            enterSoltefen.setVisibility(View.VISIBLE);
        }
        ViewHelper.setRelationIcon(iconRelative, relativeKey, true);
        tvInvitedRelative.setText(StringHelper.getRelationVisibleByKey(relativeKey));
        ((TextView)findViewById(R.id.invite_succeed_tipsTV)).setText(Global.getString(R.string.invitationTips2, StringHelper.getRelationVisibleByKey(relativeKey)));
        ((TextView)findViewById(R.id.invite_succeed_tipsTV2)).setText(Global.getString(R.string.invitationTips3, BabyProvider.getInstance().getCurrentBaby().getDisplayName()));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if(isNewUser) {
            getActionbarBase().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        if(isNewUser) {
            // A new user is sent to the home screen and this activity is finished, rather than
            // popping back to whatever launched it.
            Global.startHome(InviteSucceedActivity.this);
            finish();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_soltefen:
                // The enter button shares the back path, so for a new user both lead to the home
                // screen.
                onBackPressed();
                break;
        }
    }

    public static void launchActivity(Context context, String keyName, String who)
    {
        Intent intent = new Intent(context, InviteSucceedActivity.class);
        intent.putExtra("key_name", keyName);
        intent.putExtra("who", who);
        context.startActivity(intent);
    }
}
