/*
 * Lets the user edit the relation text that fromMember holds toward toMember and saves it to the
 * server. start26 posts a RemarkArgs sticky event and opens the screen.
 * getIntentDataInActivityBase reads the event, initActivityBaseView fills the tip and the input,
 * and the save menu item calls updateRemark. On success the server's relation is broadcast as a
 * MemberHolder and the screen closes. onDestroy then drops the sticky args.
 */
package com.seltanex.soltefen.views.my_info.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.noober.background.view.BLEditText;

import app.holder2.MemberHolder;
import eventbus.EventBus;
import app.network.ServerCallback;
import app.dialog.TextLengthWatcher;
import app.dialog.ToastUtils;

public class ChangeFansRemarkActivity extends BaseActivityV2 {

    @BindView(R.id.et_name)
    BLEditText etName;
    @BindView(R.id.tv_change_fans_remark_tip)
    TextView tvChangeFansRemarkTip;
    @BindView(R.id.btn_clear_all)
    ImageView btnClearAll;
    /**
     * Replaced by the UserRelation the server returns after a successful save, so the posted
     * MemberHolder carries the server's copy.
     */
    private IMember fromMember;
    private IMember toMember;
    /**
     * Kept so onDestroy can remove the same sticky event object that was read.
     */
    private RemarkArgs args;

    @Override
    public int onCreateBase() {
        return R.layout.activity_edit_user_remark;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Picks up the RemarkArgs handed over by start26. They are read, not removed, so the screen
        // recreated after a rotation finds them again; onDestroy removes them once the screen
        // finishes. If none arrive (the process was restored), both members stay null, the view
        // setup below returns early and the screen closes.
        args = EventBus.getDefault().getStickyEvent(RemarkArgs.class);
        if (args != null){
            fromMember = args.fromMember;
            toMember = args.toMember;
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // args is null when no event arrived, so there is nothing to remove.
        if (isFinishing() && args != null) {
            EventBus.getDefault().removeStickyEvent(args);
        }
    }

    @Override
    public void initActivityBaseView() {
        setTitle(R.string.setting_remark);
        hideActionBarShadow();
        if (fromMember == null) return;

        // The tip wording depends on whether fromMember is the current user. Both variants put
        // toMember's display name into the string.
        if (fromMember.isMyself()) {
            tvChangeFansRemarkTip.setText(Global.getFormattedString(R.string.tips_how_to_call_me, toMember.getMDisplayName()));
        } else {
            tvChangeFansRemarkTip.setText(Global.getFormattedString(R.string.tips_how_to_call_fans, toMember.getMDisplayName()));
        }
        // A family member starts with an empty field. Any other member is cast to UserRelation and
        // its current relation text is prefilled, so this path requires such members to be
        // UserRelation instances.
        etName.setText(fromMember.isOurFamily() ? null : ((UserRelation) fromMember).relation, TextView.BufferType.EDITABLE);

        // Puts the cursor after the prefilled text. For an empty field the position is 0.
        etName.setSelection(etName.length());

        TextLengthWatcher textLengthWatcher = new TextLengthWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // The watcher is attached only after the prefill above, so it reacts only to later
                // edits. Until the first edit, the button's visibility comes from the layout.
                btnClearAll.setVisibility(TextUtils.isEmpty(s) ? View.GONE :View.VISIBLE);
            }
        };

        etName.addTextChangedListener(textLengthWatcher);
    }

    @OnClick(R.id.btn_clear_all)
    public void clearAll(){
        etName.setText(null);
        btnClearAll.setVisibility(View.GONE);
    }

    @Override
    public void loadDataOnCreate() {
        // Focus and keyboard are requested 100 ms later through the input's message queue, not
        // directly during creation.
        etName.postDelayed(this::focusNameInput, 100);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            String content = etName.getText().toString();
            // Only an empty string is rejected. A remark of a single space passes and is sent as
            // is.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToastRes(R.string.tips_remark_empty);
                return super.onOptionsItemSelected(item);
            }
            updateRemark(content);
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateRemark(String remark) {
        // The user cannot dismiss this dialog, so no second save starts while this request is
        // pending. Each callback hides it.
        showWaitingUncancelDialog();
        FamilyServerFactory.changeMemberRelation(fromMember.getMId(), toMember.getMId(), remark, false, new ServerCallback<UserRelation>() {
            @Override
            public void onSuccess(int tag, UserRelation data) {
                // A null body hides the dialog but leaves the screen open with the typed text.
                if (data != null) {
                    fromMember = data;
                    EventBus.getDefault().post(new MemberHolder(fromMember));
                    finish();
                }
                hideProgressDialog();
            }

            @Override
            public void onError(int tag, ServerError error) {
                // Every failure shows the no-network message, whatever the ServerError holds.
                ToastUtils.showToastRes(R.string.tips_without_network);
                hideProgressDialog();
            }
        });
    }

    public static void start26(Context context, IMember fromMember, IMember toMember) {
        // The members are handed over as a sticky event
        EventBus.getDefault().postSticky(new RemarkArgs(fromMember, toMember));

        Intent intent = new Intent(context, ChangeFansRemarkActivity.class);
        context.startActivity(intent);
    }

    private void focusNameInput() {
        etName.requestFocus();
        etName.setFocusable(true);
        showSoftInput(etName);
    }

    /**
     * Carries both members from start26 to the new activity instance through the event bus instead
     * of the Intent.
     */
    public static class RemarkArgs{
        public IMember fromMember;
        public IMember toMember;

        public RemarkArgs(IMember fromMember, IMember toMember) {
            this.fromMember = fromMember;
            this.toMember = toMember;
        }
    }
}
