/*
 * Shows the current user's avatar, name, address, birthday and sex and lets each be changed. Data
 * flows from the session user, then from the server through userCallback, into bindUserViews. Name
 * and address are edited in InputActivity and come back through onActivityResult; birthday and sex
 * come from dialogs, and the avatar from the media picker. Each change is written into the shared
 * user object before it is sent. In upgraded families name, birthday and sex use single-field
 * FamilyServerFactory calls and post a MemberUpdateEvent, and other edits go through
 * submitUserInfo. Every success callback stores a user in UserSession.
 */
package com.seltanex.soltefen.views.my_info.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.dialog.DateTimePickerDialog;
import com.seltanex.soltefen.views.MyInfo.event.UserInfoUpdatedEvent;
import app.member3.MemberUpdateEvent;
import app.network.ServerCallback;
import analytics.EventTracker;
import eventbus.EventBus;
import executor.BackgroundExecutor;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;

public class EditUserInfoActivity extends ActivityBase {
    @BindView(R.id.avatarIV) ImageView mAvatarIV;
    @BindView(R.id.sexTV) TextView mSexTV;
    @BindView(R.id.nameET) TextView nameET;
    @BindView(R.id.addressET) TextView addressET;
    @BindView(R.id.birthTV) TextView birthTV;
    /**
     * Shared by every handler. Edits are written into it before the server answers, and
     * userCallback replaces it with the server's copy.
     */
    User user;
    /**
     * Created on the first birthday click and reused afterwards, so its start date is read only
     * once.
     */
    DateTimePickerDialog birthdayDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public void initActivityBaseView() {
        setTitle(R.string.my_info);

        // Clears the global nickname flag off the main thread each time the views are set up.
        BackgroundExecutor.getInstance().execute(() -> resetGlobalFlag());

        // Records an analytics event for each entry to the screen.
        EventTracker.trackFailureEvent("EditUserInfoEnter", null);
    }

    private static void resetGlobalFlag(){
        Global.setNicknameSet(false);
    }

    @Override
    public void loadDataOnCreate() {
        // The session copy is shown at once. The request's result then arrives in userCallback as
        // a User and redraws the views.
        user = UserSession.getCurrentUser();
        bindUserViews();
        UserApi.fetchBannerList(userCallback);
    }

    private void showAvatar(){
        // Without a user the avatar falls back to a plain circle drawable.
        if(null != user) {
            user.showMineAvatar(mAvatarIV);
        }else {
            mAvatarIV.setImageResource(R.drawable.bg_circle);
        }
    }

    private void bindUserViews() {
        // With no user the views keep their layout defaults.
        if (null == user) {
            return;
        }

        // Avatar
        showAvatar();
        // name
        nameET.setText(user.getName());
        // address
        addressET.setText(user.location);
        // birthday
        birthTV.setText(DateUtils2.formatDateDefault(user.getBirthday()));

        //  sex
        if (user.isMale()) {
            mSexTV.setText(R.string.male);
        } else if (user.isFemale()) {
            mSexTV.setText(R.string.female);
        } else {
            // A gender that is neither male nor female is shown as other.
            mSexTV.setText(R.string.other);
        }
    }

    @OnClick(R.id.avatarFL)
    public void clickAvatar() {
        GetMediaActivity.launchGetMediaSquare(this, 9101, getString(R.string.choose_your_image),"edit_user_info_avatar");
    }

    @OnClick(R.id.nameFL)
    public void clickName() {
        // Opens the text editor with the name currently shown. The result returns under request
        // code 20120.
        InputActivity.start(this, 20120, getString(R.string.name), nameET.getText().toString());
    }

    @OnClick(R.id.addressFL)
    public void clickAddress() {
        if (null == user) {
            return;
        }
        // Opens the editor with the stored location under request code 20122.
        InputActivity.start(this, 20122, getString(R.string.label_address), user.location);
    }

    @OnClick(R.id.birthRL)
    public void changeBirthday() {
        if (null == birthdayDialog) {
            Calendar c = Calendar.getInstance();
            // The picker starts at the user's birthday, or at today when the user or the birthday
            // is missing.
            c.setTime((null != user && null != user.getBirthday())?user.getBirthday():(new Date()));
            birthdayDialog = new DateTimePickerDialog(this, R.style.date_dialog, c, birthdayPickListener, false, -1);
        }
        birthdayDialog.show();
    }

    /**
     * Resolved once when the activity object is built. Index 0 is male and index 1 is female,
     * matching the dialog's which value.
     */
    private final String[] sexOptions = { Global.getStringResource(R.string.male), Global.getStringResource(R.string.female) };
    @OnClick(R.id.sexTV)
    public void clickSex() {
        String str = mSexTV.getText().toString();
        // Male is preselected only when the label equals the male string, ignoring case. An empty,
        // female or other label preselects female, so a user shown as other opens with female
        // checked.
        int idx = (TextUtils.isEmpty(str) || !str.equalsIgnoreCase(Global.getStringResource(R.string.male)))?1:0;
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(sexOptions, idx, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSexTV.setText(sexOptions[which]);
                        dialog.dismiss();

                        String sexS = mSexTV.getText().toString();
                        // Female is recognised by the localised string or the literal word Female;
                        // any other label maps to male. So index 0 gives male and index 1 gives
                        // female.
                        String sex = (getString(R.string.female).equals(sexS)||"Female".equals(sexS))?"female":"male";
                        user.gender = sex;

                        // Upgraded families send only the gender with updateMemberAttribute.
                        // Otherwise the whole profile goes through submitUserInfo.
                        if(Global.isUpgradedFamily()) {
                            FamilyServerFactory.updateMemberAttribute("" + user.id, user.gender, new ServerCallback<UserRelation>() {
                                @Override
                                public void onSuccess(int tag, UserRelation data) {
                                    UserSession.setCurrentUser(user, "updateGender:172");
                                    EventBus.getDefault().post(new MemberUpdateEvent(data));
                                    hideProgressDialog();
                                }

                                @Override
                                public void onError(int tag, ServerError error) {
                                    hideProgressDialog();
                                }
                            });
                        }else{
                            submitUserInfo();
                        }
                    }
                })
                .show();
    }
    /**
     * A failed load hides the dialog and closes the screen.
     */
    private final ServerCallback userCallback = new ServerCallback<User>() {
        @Override
        public void onSuccess(int tag, User data) {
            user = data;
            bindUserViews();
            hideProgressDialog();
        }

        @Override
        public void onError(int tag, ServerError error) {
            hideProgressDialog();
            finish();
        }
    };

    private final View.OnClickListener birthdayPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The user object and the label change before the request, so they show the new date
            // even if the save fails.
            user.setBirthday(birthdayDialog.getDate());
            birthTV.setText(DateUtils2.formatDateDefault(user.getBirthday()));

            birthdayDialog.dismiss();
            // send data to server
            showWaitingUncancelDialog();
            // Upgraded families send only the birthday. Otherwise the full profile is sent.
            // Whichever callback runs hides the waiting dialog shown above.
            if(Global.isUpgradedFamily()) {
                FamilyServerFactory.updateMemberField("" + user.id, user.birthday, new ServerCallback<UserRelation>() {
                    @Override
                    public void onSuccess(int tag, UserRelation data) {
                        UserSession.setCurrentUser(user, "updateBirthday:220");
                        EventBus.getDefault().post(new MemberUpdateEvent(data));
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(int tag, ServerError error) {
                        hideProgressDialog();
                    }
                });
            }else{
                submitUserInfo();
            }
        }
    };

    /**
     * Sends the whole profile. Upgraded families post a UserEntity built from user; the other path
     * sends name, nickname, birthday, gender and location through UserApi.
     */
    private void submitUserInfo(){
        if(Global.isUpgradedFamily()){
            FamilyServerFactory.updateMemberProfile(new UserEntity(user), new ServerCallback<UserRelation>() {
                @Override
                public void onSuccess(int tag, UserRelation data) {
                    UserSession.setCurrentUser(user, "update:241");
                    EventBus.getDefault().post(new MemberUpdateEvent(data));
                    hideProgressDialog();
                }

                @Override
                public void onError(int tag, ServerError error) {
                    hideProgressDialog();
                }
            });
        }else{
            EventTracker.trackFailureEvent("A_update_user_info", "TAG3");
            UserApi.updateUserAvatarInfo(user.getName(), user.nickname, user.birthday, user.gender, user.location, null, new ServerCallback<User>() {
                @Override
                public void onSuccess(int tag, User user) {
                    // This user is the callback parameter, which hides the field, so the session
                    // stores the server's returned copy, not the local object.
                    UserSession.setCurrentUser(user, "updateUserInfo:256");
                    // This path announces the change with a UserInfoUpdatedEvent instead of a
                    // MemberUpdateEvent.
                    EventBus.getDefault().post(new UserInfoUpdatedEvent());
                    hideProgressDialog();
                }

                @Override
                public void onError(int tag, ServerError error) {
                    hideProgressDialog();
                }
            });
        }
    }


    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        // The screen opens and closes with a fade.
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches one editor: 20120 is the name, 20122 the address, 20123 the
        // nickname and 8000 the picked avatar image.
        switch (requestCode) {
            case 20120: {
                if (resultCode == RESULT_OK) {
                    // The edited text comes back in the Content extra. An empty or absent value
                    // leaves everything unchanged.
                    String newContent = data.getStringExtra("Content");
                    if (!TextUtils.isEmpty(newContent)) {
                        // Upgraded families store the text in name, others in display_name.
                        if(Global.isUpgradedFamily()){
                            user.name = newContent;
                        }else {
                            user.display_name = newContent;
                        }
                        // Update UI
                        nameET.setText(newContent);

                        // Update on server
                        if(Global.isUpgradedFamily()) {
                            FamilyServerFactory.updateMemberDetail("" + user.id, user.name, new ServerCallback<UserRelation>() {
                                @Override
                                public void onSuccess(int tag, UserRelation data) {
                                    UserSession.setCurrentUser(user, "updateName:315");
                                    EventBus.getDefault().post(new MemberUpdateEvent(data));
                                }

                                // Failures are ignored. The new name stays on screen and in user,
                                // but the session keeps the old one.
                                @Override
                                public void onError(int tag, ServerError error) {

                                }
                            });
                        }else{
                            submitUserInfo();
                        }
                    }
                } else {
                    // Results that are not OK go to the superclass.
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            case 20122: {
                if (resultCode == RESULT_OK) {
                    String newContent = data.getStringExtra("Content");
                    if (!TextUtils.isEmpty(newContent)) {
                        user.location = newContent;
                        addressET.setText(newContent);
                        submitUserInfo();
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            case 20123: {
                if (resultCode == RESULT_OK) {
                    String newContent = data.getStringExtra("Content");
                    if (!TextUtils.isEmpty(newContent)) {
                        // The nickname has no view on this screen, so only user and the server are
                        // updated.
                        user.nickname = newContent;
                        submitUserInfo();
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            case 8000: {
                // A result with no data, or with no output path, is ignored.
                if(null == data){
                    break;
                }
                String imagePath = data.getStringExtra("output");
                if(imagePath == null) {
                    return;
                }
                File img = new File(imagePath);
                // Only an existing, non-empty file is used. Its local path goes into
                // profile_picture so showAvatar previews it before the upload finishes.
                if(img.exists() && img.length() > 0) {
                    user.profile_picture = imagePath;

                    showAvatar();

                    EventTracker.trackFailureReasons("A_update_user_info", "TAG5", imagePath);
                    UserApi.uploadUserAvatar(imagePath, new ServerCallback<User>() {
                        @Override
                        public void onSuccess(int tag, User data) {
                            // The session takes the server's user. Upgraded families also copy its
                            // avatar into the cached member and broadcast that member.
                            UserSession.setCurrentUser(data, "updateAvatar:285");
                            if(Global.isUpgradedFamily()){
                                IMember member = FamilyMemberCache.getInstance().getMember(""+data.id);
                                member.setMAvatar(data.getAvatar());
                                EventBus.getDefault().post(new MemberUpdateEvent(member));
                            }

                        }

                        @Override
                        public void onError(int tag, ServerError error) {

                        }
                    });
                }
                break;
            }
            default: {
                // All other request codes go to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
