/*
 * Lets the user edit the remark that one member carries relative to a baby member, and saves it to
 * the server. launchActivity posts an EnterBean as a sticky EventBus event and then starts the
 * screen. getIntentDataInActivityBase copies both members out of that event, and
 * initActivityBaseView uses them to fill in the tip and the input field. The save menu item sends
 * the typed text through FamilyServerFactory.updateRelation. On success the returned UserRelation
 * is posted as a ChangeFansRemarkEvent and the screen closes; on failure a toast appears and the
 * screen stays open.
 */
package com.seltanex.soltefen.views.MyInfo.edit;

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
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.event.ChangeFansRemarkEvent;
import com.seltanex.soltefen.widgets.SimpleTextWatcher;
import com.seltanex.soltefen.widgets.THToast;
import com.noober.background.view.BLEditText;

import org.greenrobot.eventbus.EventBus;

public class ChangeFansRemarkActivity extends BaseActivityV2 {

    /**
     * The field holds the remark; the clear button is shown only while it has text, and the tip
     * names the baby member.
     */
    @BindView(R.id.et_name)
    BLEditText etName;
    @BindView(R.id.tv_change_fans_remark_tip)
    TextView tvChangeFansRemarkTip;
    @BindView(R.id.btn_clear_all)
    ImageView btnClearAll;

    @OnClick(R.id.btn_clear_all)
    void clearAll(){
        etName.setText(null);
        btnClearAll.setVisibility(View.GONE);
    }

    /**
     * The member whose remark is edited; after a save it is replaced by the relation the server
     * returns.
     */
    private IMember member;
    /**
     * The member the remark refers to: its display name goes into the tip and its id into the
     * update request.
     */
    private IMember babyMember;
    /**
     * Kept so that onDestroy removes exactly the sticky event this screen read.
     */
    private EnterBean bean;

    @Override
    protected void getIntentDataInActivityBase(Bundle saveInstanceState) {
        // Arguments arrive as a sticky event posted by launchActivity. It is read, not removed, so
        // the screen recreated after a rotation finds it again; onDestroy removes it once the
        // screen finishes. Without it (the process was restored) the screen closes.
        bean = EventBus.getDefault().getStickyEvent(EnterBean.class);
        if (bean!=null){
            this.member = bean.member;
            this.babyMember = bean.babyMember;
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the screen is only recreated, so the sticky event survives
        // that and is removed once the screen really closes.
        if (isFinishing() && bean != null) {
            EventBus.getDefault().removeStickyEvent(bean);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_change_fans_remark;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.complete_change_fans_remark, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Empty text shows a hint toast and sends nothing, but any non-empty text is sent as
        // typed, so "  " (two spaces) passes the check.
        if (id == R.id.btn_menu_save) {
            String name = etName.getText().toString();
            if (TextUtils.isEmpty(name)){
                THToast.show(R.string.family_todo_create_hint);
            }else {
                updateUserRelation(name);
            }
        }
        // Both branches fall through to the superclass, so its handling of the other items still
        // runs.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.title_fans_remark);
        hideActionBarShadow();
        // With no member there is nothing to prefill; the title and shadow are set already.
        if (member == null) return;

        // isMyself picks one of two tip strings, and both take the baby member's display name.
        if (member.isMyself()) {
            tvChangeFansRemarkTip.setText(Global.getString(R.string.label_set_fans_remark_with_me_tip, babyMember.getMDisplayName()));
        }else
            tvChangeFansRemarkTip.setText(Global.getString(R.string.label_set_fans_remark_tip, babyMember.getMDisplayName()));
        // Our-family members start with an empty field, and any other member is read as a
        // UserRelation so its current relation text is prefilled; the cursor is then moved to the
        // end of the text.
        etName.setText(member.isOurFamily() ? null :((UserRelation)member).relation, TextView.BufferType.EDITABLE);
        etName.setSelection(etName.length());

        // Added after the prefill, so the prefilled text does not reach it; the clear button keeps
        // its layout visibility until the first edit. Typing "a" shows the button and deleting it
        // hides it again.
        etName.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                btnClearAll.setVisibility(TextUtils.isEmpty(s)?View.GONE:View.VISIBLE);
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        // Runs 100 ms after posting, so focus and the keyboard request come after the screen has
        // been set up rather than during creation.
        etName.postDelayed(() -> {
            etName.requestFocus();
            etName.setFocusable(true);
            showSoftInput(etName);
        }, 100);
    }



    private void updateUserRelation(final String newName) {
        // The dialog cannot be dismissed, which blocks further saves until a callback hides it.
        showWaitingUncancelDialog();
        FamilyServerFactory.updateRelation(member.getMId(), babyMember.getMId(), newName, false, new THDataCallback<UserRelation>() {
            @Override
            public void dataLoadSuccess(int opertion, UserRelation t) {
                // A null result hides the dialog but leaves the screen open with no message.
                if (t != null) {
                    member = t;
                    // Posted before finishing so that listeners receive the updated relation.
                    EventBus.getDefault().post(new ChangeFansRemarkEvent(member));
                    ChangeFansRemarkActivity.this.finish();
                }
                hideProgressDialog();
            }

            @Override
            public void dataLoadFail(int operation, ServerError t) {
                THToast.show(R.string.prompt_modify_fail);
                hideProgressDialog();
            }
        });
    }

    public static void launchActivity(Context context, IMember member, IMember babyMember) {
        // Posted before startActivity so the new screen finds it; EventBus keeps one sticky event
        // per class, so a later launch replaces it.
        EventBus.getDefault().postSticky(new EnterBean(member, babyMember));
        Intent intent = new Intent(context, ChangeFansRemarkActivity.class);
        context.startActivity(intent);
    }

    /**
     * Carries both members to the screen through the sticky event; its fields are read directly.
     */
    public static class EnterBean{
        public IMember member;
        public IMember babyMember;

        public EnterBean(IMember member, IMember babyMember) {
            this.member = member;
            this.babyMember = babyMember;
        }
    }
}
