/*
 * Edits one family member's avatar, name, birthday, gender and relation label, and sends each
 * change to the server as soon as it is made. The member arrives as a sticky MemberHolder posted
 * by start(), which is read once in getIntentDataInActivityBase and then removed. After the
 * activity is recreated, the member is looked up in FamilyMemberCache by the id that
 * onSaveInstanceState stored. Click handlers open pickers, dialogs or other screens, and their
 * results update member, refresh the matching view and call FamilyServerFactory; a successful
 * reply posts MemberUpdateEvent. The activity subscribes to that event on the main thread, so
 * updates for the same member id refresh its relation, name and avatar. Avatar, name, birthday and
 * gender edits need member.isAdmin(), and for non-admins loadDataOnCreate hides those rows.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import aiface.AiFaceHelper;
import analytics.EventTracker;
import babycache.BabyTimestampCache;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.UrlHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.circle.widget.InputDialog;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.my_info.edit.InputActivity;

import ui.dialog.UpdateTimezoneDialog;

import app.member3.MemberUpdateEvent;

import app.imageloader.ImageLoader2;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.babies.FamilyMemberCache;

import app.network.ServerCallback;
import app.network.ServerConfig;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;

import org.greenrobot.eventbus.ThreadMode;

import app.dialog.DateTimePickerDialog;
import app.dialog.ToastUtils;

public class MemberEditActivity extends ActivityBase {
    /**
     * Working member for this screen, taken from getClone() of the posted member or from the cache
     * after a restore. Handlers write edits here as they send them, and some server errors roll
     * the change back.
     */
    public IMember member;

    /**
     * These view fields are assigned by MemberEditActivity_ViewBinding and set back to null by its
     * unbind(), so they can only be used while the layout is bound.
     */
    @BindView(2131365963)
    TextView tvAvatarTip;
    @BindView(2131362291)
    ImageView mAvatarIV;
    @BindView(2131362294)
    TextView mNameET;
    @BindView(2131362289)
    TextView mBirthdayTV;
    @BindView(2131362298)
    TextView mSexTV;
    @BindView(2131362296)
    TextView mRelationshipTV;

    /**
     * Wraps the member so it can travel as a sticky EventBus event keyed by this class. EventBus
     * keeps one sticky event per class, so a second start() before the first screen reads it
     * replaces the earlier holder.
     */
    public static class MemberHolder{
        public IMember member;

        public MemberHolder(IMember member) {
            this.member = member;
        }
    }
    /**
     * Index 0 is the male label and index 1 the female label. clickSex preselects by index and
     * onSexPicked maps the chosen index back through this same array, so the order must stay
     * fixed.
     */
    public final String[] sexOptions = {
            Global.getStringResource(R.string.male),
            Global.getStringResource(R.string.female)};

    public static void start(Context context, IMember member) {
        Intent intent = new Intent(context, MemberEditActivity.class);
        // The holder is posted before the activity starts, so it is already waiting when the new
        // instance reads it in getIntentDataInActivityBase.
        EventBus.getDefault().postSticky(new MemberHolder(member));
        context.startActivity(intent);
    }

    /**
     * Local file of a newly picked avatar. While it is non-null, updateAvatar shows this file
     * instead of the member's stored avatar. A failed upload sets it back to null.
     */
    public String avatarPath;
    /**
     * Child members get a different avatar tip text. The image comes from avatarPath when it is
     * set, otherwise from the member.
     */
    private void updateAvatar() {
        if(member != null && member.isChild()) {
            tvAvatarTip.setText(R.string.tips_member_edit_avatar_admin);
        }
        if(avatarPath == null) {
            if(member != null)
                member.showMemberAvatar(mAvatarIV);
        } else {
            ImageLoader2.getInstance().displayDefault(avatarPath, mAvatarIV);
        }
    }

    /**
     * Created on the first changeBirthday and reused after that. Cancelling sets it to null, so
     * the next open rebuilds it from the member's current birthday. A confirmed pick only
     * dismisses it, so the same instance and its last date come back.
     */
    public DateTimePickerDialog birthdayDialog;

    private void updateBirthday() {
        if(member != null)
            mBirthdayTV.setText(member.getMDisplayBirthdayYYYYMMDD());
    }

    private void updateSex() {
        if (member != null) {
            mSexTV.setText(member.getGender());
        }
    }

    @OnClick(2131362292)
    public void addAvatar() {
        // The admin flag is logged as a string: "true", "false", or "null" when there is no
        // member.
        EventTracker.trackFailureEvent("A_member_edit_avatar_click", (member != null ? member.isAdmin() : null)+"");
        if(member != null && member.isAdmin()){
            // Admins take one of two paths. In server-avatar mode they get the web avatar page for
            // this relation id; otherwise they get the square media picker.
            if (AiFaceHelper.isAvatarFromServer()) {
                Intent intent = new Intent(this, WebSafeBaseActivity.class);
                String url = UrlHelper.joinPath(ServerConfig.getWebUrl(false), "vh5", ServerConfig.getServerName());
                // The URL is the web base URL followed by the segments vh5, the server name and
                // avatar, then the query family_relation_id=<relation id>&__th_hides_top_bar=true.
                url = UrlHelper.joinPath(url, "avatar") + "/?family_relation_id=" + member.getRelationId() + "&__th_hides_top_bar=true";
                intent.putExtra("url", url).putExtra("action", true).putExtra("title", true);
                this.startActivity(intent);
            } else {
                GetMediaActivity.launchGetMediaSquare(this, 9101, getString(R.string.upload), "member_edit_avatar");
            }
        }
    }

    @OnClick(2131362290)
    public void changeBirthday() {
        if(member == null || !member.isAdmin())
        {
            return;
        }
        // Reads the timestamp cached for this baby id. If less than 120 000 ms have passed since
        // then, UpdateTimezoneDialog is shown with the elapsed whole seconds instead of the
        // picker. For example, 30 500 ms elapsed passes 30.
        long millis = BabyTimestampCache.getTimestamp(String.valueOf(member.getBabyId()));
        long elapseTime = System.currentTimeMillis() - millis;
        if(elapseTime < 120*1000){
            UpdateTimezoneDialog.newInstance(getSupportFragmentManager(), (int) ((elapseTime)/ 1000));
            return;
        }

        // The keyboard is hidden from the name view first so it does not cover the picker.
        ActivityBaseHelper.hideKeyboard(this, mNameET);
        if(birthdayDialog == null){
            // With no stored birthday, the picker starts at the current time.
            long time = System.currentTimeMillis();
            if(member != null && member.getMBirthday() != null)
                time = member.getMBirthday();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(time));
            birthdayDialog = new DateTimePickerDialog(this, R.style.alert_dialog, calendar, this::onBirthdayPicked, false, -1L);
        }
        birthdayDialog.show();
    }

    /**
     * Called for the dialog's buttons. btnLeft closes and discards the dialog. Any other button
     * saves the picked date.
     */
    public final void onBirthdayPicked(View view){
        if(view.getId() == R.id.btnLeft){
            birthdayDialog.dismiss();
            birthdayDialog = null;
            return;
        }

        long time = birthdayDialog.getDate().getTime();
        if(member != null) {
            // The stored birthday is unboxed and compared to the millisecond, so a different time
            // on the same day still counts as a change. An identical value returns without
            // dismissing, which leaves the dialog open.
            if(member.getMBirthday() != null && member.getMBirthday() == time) {
                return;
            }
            // A date that fails checkBirthdayLegality shows a toast and also keeps the dialog
            // open.
            if(!member.checkBirthdayLegality(time)) {
                ToastUtils.showToastRes(R.string.baby_at_birth_time);
                return;
            }

            member.setMBirthday(time);
            // saveBirthday reads the date from birthdayDialog, so it must run while that field is
            // still set. dismiss() does not clear the field.
            saveBirthday();
        }
        birthdayDialog.dismiss();
    }

    /**
     * Admin only. In server-avatar mode it opens the same web avatar page as addAvatar. Otherwise
     * InputActivity edits the name under request code 20120, which onActivityResult handles.
     */
    @OnClick(2131362293)
    public void clickName() {
        if (member == null || !member.isAdmin())
        {
            return;
        }
        if (AiFaceHelper.isAvatarFromServer()) {
            Intent intent = new Intent(this, WebSafeBaseActivity.class);
            String url = UrlHelper.joinPath(ServerConfig.getWebUrl(false), "vh5", ServerConfig.getServerName());
            url = UrlHelper.joinPath(url, "avatar") + "/?family_relation_id=" + member.getRelationId() + "&__th_hides_top_bar=true";
            intent.putExtra("url", url).putExtra("action", true).putExtra("title", true);
            this.startActivity(intent);
        } else {
            InputActivity.start(this, 20120, getString(R.string.my_info_name), member.getMName());
        }
    }

    /**
     * Pets get free text from InputDialog and other members get NewSelectRelationDialog. Both
     * paths end in saveRelation, and neither checks isAdmin.
     */
    @OnClick(2131362295)
    public void clickRelation() {
        if (member != null && member.isPet()) {
            showNameDialog();
        } else {
            showRelationDialog();
        }
    }

    @OnClick(2131362297)
    public void clickSex() {
        if (member == null || !member.isAdmin()) {
            return;
        }
        String content = mSexTV.getText().toString();
        // Preselection: an empty label gives index 1. Otherwise the label is compared
        // case-insensitively with a string resource, giving 0 on a match and 1 otherwise.
        int index = 1;
        if(!TextUtils.isEmpty(content)){
            index = content.equalsIgnoreCase(Global.getStringResource(2131953455)) ? 0 : 1;
        }
        new AlertDialog.Builder(this).setSingleChoiceItems(sexOptions, index, this::onSexPicked).show();
    }

    /**
     * The chosen option is shown right away, then the label is mapped back to a server value. Only
     * an exact match with the female string gives "female"; anything else gives "male".
     */
    public final void onSexPicked(DialogInterface dialog, int which){
        mSexTV.setText(sexOptions[which]);
        dialog.dismiss();

        String content = mSexTV.getText().toString();
        String value = "male";
        if(getString(R.string.female).equals(content)){
            value = "female";
        }
        // member is updated before the request. SexUpdateCallback's onError does nothing, so the
        // new value stays on screen whatever the reply.
        member.setMGender(value);
        FamilyServerFactory.updateMemberAttribute(member.getMId(), value, new SexUpdateCallback(this, value));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter while the name view has focus is consumed and runs changeBirthday with all its
        // checks. All other keys get default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && getCurrentFocus() == mNameET) {
            changeBirthday();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    public final void showRelationDialog() {
        if (null == member) {
            return;
        }

        // The title and description are both formatted with the member's name. The current gender
        // and relationship are handed to the dialog along with them.
        String title = Global.getFormattedString(R.string.member_show_name, member.getMName(), Global.getStringResource(R.string.member_display_relation));
        String desc = Global.getFormattedString(R.string.edit_relationship_desc, member.getMName(), Global.getStringResource(R.string.baby_display_relation));
        NewSelectRelationDialog.show(
                getSupportFragmentManager(),
                title,
                desc,
                member.getMGender(),
                member.getMRelationship(),
                this::onRelationPicked
        );
    }

    public final void onRelationPicked(String relation){
        saveRelation(relation);
    }

    /**
     * For pets, the typed name is what gets stored as the relation value.
     */
    public final void onNamePicked(String name){
        saveRelation(name);
    }

    public final void showNameDialog() {
        if (null == member) {
            return;
        }

        String modifyName = member.getMName();
        // The title reuses the relationship description string. The input starts empty because
        // null is passed as the initial text.
        String title = Global.getFormattedString(R.string.edit_relationship_desc, modifyName, Global.getStringResource(R.string.baby_display_relation));
        InputDialog.show(getSupportFragmentManager(), title, null, this::onNamePicked);
    }

    public final void updateName() {
        if(member != null)
            mNameET.setText(member.getMName());
    }

    public final void updateRelationship(){
        if(member != null)
            mRelationshipTV.setText(member.getDisplayRelation());
    }

    public final void saveBirthday(){
        String id = member.getMId();
        // The date is formatted as yyyy-MM-dd in the device's time zone, for example 2020-03-05.
        String birthday = DateFormat.format("yyyy-MM-dd", birthdayDialog.getDate()).toString();
        FamilyServerFactory.updateMemberField(id, birthday, new ServerCallback<UserRelation>(){
            @Override
            public void onSuccess(int code, UserRelation relation) {
                // On success the cached timestamp for this baby id is cleared, so the 120-second
                // check in changeBirthday stops applying. UpdateTimezoneDialog is then shown with
                // 0 and the event is posted. On error only a toast is shown.
                EventTracker.trackFailureReasons("update_family_info", member.getBabyId() + "", "avatar:0 " + "name:(null) " + "birthday:"+birthday+" " + "sex:(null)");
                BabyTimestampCache.clearTimestamp(member.getBabyId() + "");
                UpdateTimezoneDialog.newInstance(getSupportFragmentManager(), 0);
                EventBus.getDefault().post(new MemberUpdateEvent(relation));
            }
            @Override
            public void onError(int code, ServerError error) {
                ToastUtils.showToastRes(2131954044);
            }
        });
    }

    /**
     * 修改关系值
     */
    public final void saveRelation(String relation) {
        if (member == null) {
            return;
        }

        // The non-cancelable progress dialog is hidden in both callbacks. A success whose body is
        // null still hides it but leaves the relation unchanged.
        showWaitingUncancelDialog();
        FamilyServerFactory.changeMemberRelation(member.getMId(), null, relation, null, new ServerCallback<UserRelation>() {
            @Override
            public void onSuccess(int code, UserRelation relation) {
                if(relation != null) {
                    // The relation is taken from the server's reply, not from the argument, so the
                    // screen shows whatever the server stored.
                    member.setMRelationship(relation.getMRelationship());
                    EventBus.getDefault().post(new MemberUpdateEvent(relation));
                    mRelationshipTV.setText(member.getDisplayRelation());
                }
                hideProgressDialog();
            }
            @Override
            public void onError(int code, ServerError error) {
                ToastUtils.showToastRes(R.string.nw_member_update_error);
                hideProgressDialog();
            }
        });
    }

    @Override
    public void initActivityBaseView() {
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. Keep the two calls matched.
        EventBus.getDefault().register(this);

        resetHeaderOffset();
        setTitle(R.string.my_info_user_info);
    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_member_edit;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The holder is removed after reading so that a later instance is not fed a stale member.
        // If there is no member, the activity finishes.
        MemberHolder memberHolder = EventBus.getDefault().getStickyEvent(MemberHolder.class);
        if(memberHolder != null){
            member = memberHolder.member.getClone();
            EventBus.getDefault().removeStickyEvent(MemberHolder.class);
        }
        if(member == null)
            finish();
    }

    @Override
    public void loadDataOnCreate() {
        EventTracker.trackFailureEvent("A_member_edit_enter", null);
        updateAvatar();
        updateBirthday();
        updateSex();
        updateRelationship();
        updateName();
        // Non-admins see the data read-only. The divider is shown, and the avatar, name, birthday
        // and gender rows are hidden.
        if(member == null || !member.isAdmin()) {
            findViewById(R.id.name_head_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_admin_avatar).setVisibility(View.GONE);
            findViewById(R.id.rl_admin_name).setVisibility(View.GONE);
            findViewById(R.id.rl_admin_birthday).setVisibility(View.GONE);
            findViewById(R.id.rl_admin_sex).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 8000 returns an avatar image path in the "output" extra. Request 20120 returns a
        // new name in the "Content" extra.
        switch (requestCode) {
            case 8000: {
                if (null != data) {
                    String path = data.getStringExtra("output");
                    if (path != null) {
                        File f = new File(path);
                        // Only an existing, non-empty file is used. It is displayed before
                        // uploading, so the user sees it at once.
                        if (f.exists() && f.length() > 0) {
                            avatarPath = path;
                            updateAvatar();
                            EventTracker.trackFailureEvent("A_member_edit_avatar_result", (member != null ? member.isAdmin() : null)+"");

                            // Non-admins keep the local preview, but nothing is uploaded.
                            if(member == null || !member.isAdmin()) {
                                return;
                            }
                            EventTracker.trackFailureReasons("A_update_user_info", "TAG7", avatarPath);
                            FamilyServerFactory.updateMemberAvatar(member.getMId(), avatarPath, new ServerCallback<UserRelation>() {

                                @Override
                                public void onSuccess(int code, UserRelation relation) {
                                    EventTracker.trackFailureReasons("update_family_info", member.getBabyId() + "", "avatar:1 " + "name:(null) " + "birthday:(null) " + "sex:(null)");
                                    EventBus.getDefault().post(new MemberUpdateEvent(relation));
                                }

                                @Override
                                public void onError(int code, ServerError error) {
                                    // On upload failure the local path is dropped and the stored
                                    // avatar is shown again.
                                    avatarPath = null;
                                    updateAvatar();
                                    ToastUtils.showToastRes(R.string.nw_member_update_error);
                                }
                            });
                        }
                    }
                }
            }
            // falls through to the name result check
            case 20120:
                // Only RESULT_OK with a non-empty name is applied. The name is set and shown
                // first, and onError restores oldName.
                if (resultCode == Activity.RESULT_OK) {
                    String name = data.getStringExtra("Content");
                    if(!TextUtils.isEmpty(name) && member != null) {
                        String oldName = member.getMName();
                        member.setMName(name);
                        updateName();
                        EventTracker.trackFailureEvent("A_member_edit_name", oldName+"-"+name);
                        FamilyServerFactory.updateMemberDetail(member.getMId(), name, new ServerCallback<UserRelation>() {
                            @Override
                            public void onSuccess(int code, UserRelation relation) {
                                EventTracker.trackFailureReasons("update_family_info", member.getBabyId() + "", "avatar:0 " + "name:"+name+" " + "birthday:(null) " + "sex:(null)");
                                EventBus.getDefault().post(new MemberUpdateEvent(relation));
                            }

                            @Override
                            public void onError(int code, ServerError error) {
                                member.setMName(oldName);
                                updateName();
                                ToastUtils.showToastRes(R.string.nw_member_update_error);
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initActivityBaseView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent e) {
        if(member == null) {
            return;
        }

        // Only events for this member's id apply. Relation, name, cartoon avatar and avatar are
        // copied; birthday and gender are not. If avatarPath is still set, updateAvatar keeps
        // showing the local file.
        if(member.getMId().equals(e.member.getMId())) {
            member.setMRelationship(e.member.getMRelationship());
            mRelationshipTV.setText(member.getDisplayRelation());
            member.setMName(e.member.getMName());
            member.setCartoonAvatar(e.member.getCartoonAvatar());
            member.setMAvatar(e.member.getMAvatar());

            updateAvatar();
            updateName();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        String mid = savedInstanceState.getString("member_id");
        // The member is replaced by the cache's entry for the id saved under "member_id". If there
        // is none, the activity finishes.
        member = FamilyMemberCache.getInstance().getMember(mid);
        if(member == null){
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the member id is stored, under the key that onRestoreInstanceState reads.
        outState.putString("member_id", member.getMId());

        super.onSaveInstanceState(outState);
    }
}
