/*
 * Runs a screen where the user enters a new baby's nickname, birthday, gender and relationship,
 * can pick and rotate an avatar, and then submits the baby to the server. On load it asks the
 * server whether another baby may be created and keeps that answer for the create button. The
 * nickname watcher and the date dialog re-run validation after each change, which turns the create
 * button on or greys it out. Creation first rotates the avatar on an IO thread if needed, then
 * sends the baby through createHandler. On success the baby is stored locally, and the screen
 * either finishes for the friend-create flow or routes to an invite screen, fetching every local
 * baby's relationships when more than one baby exists.
 */
package com.seltanex.soltefen.views.baby;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.BabyCanCreateModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.events.AvatarRawStickEvent;
import com.seltanex.soltefen.views.invite.InviteAfterCreateActivity;
import com.seltanex.soltefen.views.invite.InviteFamilyForBabyCreateActivity;
import com.seltanex.soltefen.views.invite.beans.CreateFriendNewBabyEvent;
import com.seltanex.soltefen.widgets.DateSelectDialog;
import com.seltanex.soltefen.widgets.LayoutGetGender;
import com.seltanex.soltefen.widgets.LayoutGetRelationship;
import com.seltanex.soltefen.views.GuideDialog.THSystemDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;
import velvenor.freedom.os.io.IOHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddBabyActivity extends ActivityBase {
    @BindView(R.id.imgAvatar)
    ImageView imgAvatar;
    @BindView(R.id.imgAvatarAdd)
    ImageView imgAvatarAdd;
    @BindView(R.id.txtNickname)
    EditText txtNickname;
    @BindView(R.id.layoutGetGender)
    LayoutGetGender layoutGetGender;
    @BindView(R.id.layoutGetRelationship)
    LayoutGetRelationship layoutGetRelationship;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.addBaby_bindBabyLL)
    TextView bindBabyLL;
    @BindView(R.id.btnRotateClock)
    View btnRotateClock;
    @BindView(R.id.btn_create_baby)
    TextView tvCreateBaby;

    /**
     * Path of the chosen square avatar. It is set in onActivityResult and replaced by a rotated
     * temporary copy during creation. While empty, rotation and avatar upload are skipped.
     */
    private String avatarSrcPath;
    /**
     * Raw image path taken from the sticky AvatarRawStickEvent and passed along with avatarSrcPath
     * to uploadAvatarToMoment. It stays null if no such event arrived.
     */
    private String mAvatarRawPath;
    private boolean mAddAvatarEventRecorded;
    private DateSelectDialog dlgBirthday;
    /**
     * Stays null until the user confirms a date in the dialog; getBasicInfo rejects the form while
     * it is null.
     */
    private Calendar birthday;
    /**
     * Server answer on whether a baby may be created. It stays null while the query is pending or
     * after it failed, and createBaby then reports a load failure.
     */
    private BabyCanCreateModel mCanCreateBaby;
    /**
     * Starts as an empty placeholder whose id tags statistics events before creation. It collects
     * the form values and is replaced by the baby the server returns.
     */
    private Baby mBaby;

    // connect to friend
    private Boolean isInviteFromFriend;
    /**
     * Invitation whose id is accepted with the new baby's id when isInviteFromFriend is true.
     */
    private Invitations mInvitations;
    /**
     * Running clockwise angle for the preview, growing by 90 on each tap without wrapping, so five
     * taps give 450. showPhoto resets it to 0 for each new photo.
     */
    private int rotate = 0;

    /**
     * When false, going back opens the home screen before this one finishes.
     */
    private boolean justFinish = false;
    /**
     * Friend-create mode fires the create request and finishes at once; on success it posts
     * CreateFriendNewBabyEvent instead of routing to the invite screens.
     */
    private boolean friendCreate = false;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Both extras default to false when the launcher did not set them.
        justFinish = getIntent().getBooleanExtra("JustFinish", false);
        friendCreate = getIntent().getBooleanExtra("FriendCreate", false);
    }

    @Override
    public int onCreateBase() {
        return R.layout.add_baby;
    }

    @Override
    protected void initActivityBaseView() {
        getSupportActionBar().setTitle(R.string.setting_add_baby);

        bindBabyLL.setText(Html.fromHtml(ResourceUtils.getString(R.string.otherHasCreatedTips)));

        ((TextView) findViewById(R.id.tipBirthday)).setText(Html.fromHtml(Global.getString(R.string.tip_birthday_edit)));

        // Caps the nickname at 25 characters; the filter also cuts longer pasted text.
        txtNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        txtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Revalidates without toasts on every edit; a valid form also copies the fields
                // into mBaby.
                canCreateBaby(getBasicInfo(false));
            }
        });

        // The button starts disabled because no field has been filled yet.
        canCreateBaby(false);
    }

    @Override
    protected void loadDataOnCreate() {
        mBaby = new Baby();
        // The event name depends on family-tree mode, and the id is the fresh placeholder's.
        THStatisticsUtils.recordEvent(mBaby.id, Global.isFamilyTree() ? "baby_new_page" : "baby_add_page", "from", getIntent().getStringExtra("from"));

        // Registering here delivers any AvatarRawStickEvent posted before this screen existed
        // right away; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The permission check runs on an IO thread and its result is delivered on the main
        // thread. Errors are ignored, which leaves mCanCreateBaby null.
        BabyServerFactory.queryBabyCanCreate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<BabyCanCreateModel>() {
                    @Override
                    public void onNext(BabyCanCreateModel canCreateBabyModel) {
                        mCanCreateBaby = canCreateBabyModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Shows the future-birthday tip only if the date is after now and not on today's date. Today
     * at a later hour is after now but on the same day, so the tip stays hidden. It then disables
     * the button; onDateSet re-enables it afterwards through getBasicInfo, so that call order sets
     * the final state.
     */
    private void refreshBirthdayTip() {
        if (birthday.after(Calendar.getInstance()) && !DateHelper.compareByYMD(birthday.getTime(), new Date()))
            findViewById(R.id.tipBirthday).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.tipBirthday).setVisibility(View.GONE);
        canCreateBaby(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open progress dialog so it does not outlive the activity.
        hideProgressDialog();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(AvatarRawStickEvent event) {
        mAvatarRawPath = event.path;
        // Sticky events stay until removed; clearing it here keeps a later instance from reading
        // the same path.
        EventBus.getDefault().removeStickyEvent(AvatarRawStickEvent.class);
    }

    @OnClick(R.id.addBaby_bindBabyLL)
    void clickBindBaby() {
        THStatisticsUtils.recordEvent(mBaby.id, "baby_connect", "from", getIntent().getStringExtra("from"));
        AddOldBabyActivity.launchActivity(this, getIntent().getStringExtra("from"));
    }

    @OnClick({R.id.layoutParent, R.id.layoutAll})
    void hideKeyboardClick(View v) {
        ActivityBaseHelper.hideSoftInput(this, v);
    }

    @OnClick(R.id.imgAvatarAdd)
    void addAvatar() {
        THStatisticsUtils.recordEvent(mBaby.id, "baby_create_add_avatar", "from", getIntent().getStringExtra("from"));
        GetMediaActivity.launchToSquareActivity(this);
    }

    @OnClick(R.id.btnRotateClock)
    void rotateAvatar() {
        // Rotation does nothing until a photo has been chosen.
        if (TextUtils.isEmpty(avatarSrcPath)) {
            return;
        }

        rotate += 90;

        // Passes the total angle rather than the 90-degree step, so the preview matches what
        // creation will save.
        ImageLoaderHelper.getInstance().rotateCircle(avatarSrcPath, imgAvatar, rotate);
    }

    @OnClick(R.id.txtNickname)
    void clickName() {
        THStatisticsUtils.recordEvent(mBaby.id, "baby_create_input_name", "from", getIntent().getStringExtra("from"));
        txtNickname.performClick();
    }

    @OnClick(R.id.tvBirthday)
    void changeBirthday() {
        THStatisticsUtils.recordEvent(mBaby.id, "baby_create_set_birth", "from", getIntent().getStringExtra("from"));
        ActivityBaseHelper.hideSoftInput(this, txtNickname);

        // The dialog is built once and reused. Its first date comes from mBaby's birthday, or
        // today if there is none, and later opens keep the dialog's own state.
        if (dlgBirthday == null) {
            final Calendar birthday = Calendar.getInstance();
            birthday.setTime(mBaby.getBirthday() == null ? new Date() : mBaby.getBirthday());
            dlgBirthday = new DateSelectDialog(this,
                    R.style.theme_dialog_transparent2,
                    birthday,
                    onDateSet,
                    false,
                    mBaby.getId());
        }
        dlgBirthday.show();
    }

    @OnClick(R.id.btn_create_baby)
    void createBaby() {
        // The checks run in order: network, server permission, then the server's refusal message.
        // A null answer, because the query is pending or failed, falls through to load_failed.
        if (!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.prompt_network_off);
            return;
        } else if (mCanCreateBaby != null && mCanCreateBaby.can_be_created) {
            THStatisticsUtils.recordEvent(mBaby.id, "baby_create_click_next", "from", getIntent().getStringExtra("from"));
            createBabyFromServer();
        } else if (mCanCreateBaby != null && mCanCreateBaby.message != null) {
            // Shows the server's own reason for refusing.
            THSystemDialog.launch(mCanCreateBaby.message, getSupportFragmentManager());
        } else {
            THToast.show(R.string.load_failed);
        }
    }

    @OnClick(R.id.back_arrow)
    void backClick() {
        onBackPressed();
    }

    /**
     * Checks nickname, birthday, gender and relationship in that order and stops at the first
     * missing one. With needTip it toasts only that one. Fields are copied into mBaby only when
     * all four pass, so mBaby can still hold values from an earlier valid pass.
     */
    private boolean getBasicInfo(boolean needTip) {
        String nickname = txtNickname.getText().toString();
        String gender = layoutGetGender.getSelected();
        String relationship = layoutGetRelationship.getSelected();

        if (TextUtils.isEmpty(nickname)) {
            if (needTip) {
                THToast.show(R.string.prompt_add_baby_nickname);
            }

            return false;
        } else if (birthday == null) {
            if (needTip) {
                THToast.show(R.string.prompt_add_baby_birthday);
            }

            return false;
        } else if (TextUtils.isEmpty(gender)) {
            if (needTip) {
                THToast.show(R.string.prompt_add_baby_gender);
            }

            return false;
        } else if (TextUtils.isEmpty(relationship)) {
            if (needTip) {
                THToast.show(R.string.prompt_add_baby_relationship);
            }

            return false;
        }

        mBaby.setNickname(nickname);
        mBaby.setBirthday(birthday.getTime());
        mBaby.setGender(gender);
        mBaby.setRelation(relationship);
        return true;
    }

    /**
     * Handles a confirmed date: it creates or updates the single reused Calendar, refreshes the
     * label and tip, closes the dialog and revalidates the form.
     */
    private View.OnClickListener onDateSet = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (birthday == null)
                birthday = Calendar.getInstance();
            birthday.setTime(dlgBirthday.getDateSelected());

            ViewHelper.refreshBtnBirthday(birthday, tvBirthday);
            refreshBirthdayTip();
            dlgBirthday.dismiss();

            canCreateBaby(getBasicInfo(false));
        }
    };

    /**
     * The background and the enabled state change together, so a grey button cannot be tapped.
     */
    private void canCreateBaby(boolean canCreate) {
        tvCreateBaby.setBackgroundResource(canCreate
                ? R.drawable.round_yellow_normal
                : R.drawable.round_lightgray_normal);
        tvCreateBaby.setEnabled(canCreate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Handles the result for request code 8000, coming back from the media picker.
        if (requestCode == 8000) {
            if (intent != null) {
                String outSquare = intent.getStringExtra("outRes");
                // An "outRes" file only sets avatarSrcPath. A non-empty "output" file overrides it
                // and also updates the preview. Missing or zero-length files are ignored and the
                // previous avatar is kept.
                if (outSquare != null) {
                    File outFile = new File(outSquare);
                    if (outFile.exists() && outFile.length() > 0) {
                        avatarSrcPath = outSquare;
                    }
                }

                String out = intent.getStringExtra("output");
                if (out != null) {
                    File outFile = new File(out);
                    if (outFile.exists() && outFile.length() > 0) {
                        avatarSrcPath = out;
                        showPhoto(out);
                    }
                }

                if (BabyProvider.getInstance().getBabyCount() == 0 && !mAddAvatarEventRecorded) {
                    mAddAvatarEventRecorded = true;
                }
            }
        }
    }

    private void showPhoto(String path) {
        if (TextUtils.isEmpty(path)) {
            imgAvatar.setImageBitmap(null);

            btnRotateClock.setVisibility(View.GONE);
            imgAvatarAdd.setVisibility(View.VISIBLE);
        } else {
            rotate = 0;
            ImageLoaderHelper.getInstance().showCircle(path, imgAvatar, R.drawable.image_head_baby_rounded);

            btnRotateClock.setVisibility(View.VISIBLE);
            imgAvatarAdd.setVisibility(View.GONE);
        }
    }

    /**
     * On success the baby is stored, extras are sent and the screen routes on; on failure the
     * guard and the dialog are reset so the user can retry.
     */
    private THDataCallback<Baby> createHandler = new THDataCallback<Baby>() {
        @Override
        public void dataLoadSuccess(int code, Baby baby) {
            // 统计宝宝相关信息
            THStatisticsUtils.recordEvent(baby.id, "new_baby", "from", getIntent().getStringExtra("from"));
            mBaby = baby;
            // The baby is added locally before branching, so the count in processWhenBabyCreated
            // already includes it.
            BabyProvider.getInstance().addBaby(baby);
            // Records the creation time under the key CREATE_BABY_<id>.
            SoltefenKVProvider.getInstance().putUserKVLong("CREATE_BABY_" + baby.id, System.currentTimeMillis());
            //set moment page last update to 0, need load all moments from server
            NEventsFactory.getInstance().setEventsLastUpdateSinceByBabyId(mBaby.id, 0);

            if (!TextUtils.isEmpty(avatarSrcPath)) {
                // The avatar upload starts only now because it needs the server-assigned baby id.
                BabyServerFactory.uploadAvatarToMoment(baby.id, mAvatarRawPath, avatarSrcPath);
            }

            if (isInviteFromFriend != null && isInviteFromFriend) {
                com.seltanex.soltefen.server.factory.NormalServerFactory.replyFriendInvitation(mInvitations.id, "accept", baby.id, null);
            }

            if (friendCreate) {
                EventBus.getDefault().post(new CreateFriendNewBabyEvent(baby.id));
                finish();
            } else {
                processWhenBabyCreated(baby);
            }
        }

        @Override
        public void dataLoadFail(int code, ServerError error) {
            // Clears the guard so another tap can retry creation.
            isCreating = false;
            hideProgressDialog();
            THToast.show(R.string.load_failed);
        }
    };

    private void processWhenBabyCreated(Baby baby) {
        // The count includes the new baby, so a value of 1 or less means it is the first one and
        // goes straight to the generic invite screen. Otherwise the family members of all babies
        // are gathered first.
        if (BabyProvider.getInstance().getBabyCount() <= 1) {
            InviteAfterCreateActivity.launchActivity(this, false, baby.relation, getIntent().getStringExtra("from"));

            finish();
        } else {
            List<Baby> siblingBabyList = new ArrayList<>(BabyProvider.getInstance().getBabies());
            getFamilies(siblingBabyList);
        }
    }

    private Boolean isCreating = false;

    /**
     * Creation has two phases: validation runs on the main thread, then the avatar is prepared on
     * an IO thread before the create request is sent.
     */
    private void createBabyFromServer() {
        // Only one create runs at a time; a second tap while one is in flight returns here. The
        // flag goes back to false on the empty-name and missing-field exits, in the friend-create
        // path, when the avatar step errors and in createHandler.dataLoadFail.
        synchronized (isCreating) {
            if (isCreating) {
                return;
            }

            isCreating = true;
        }

        //单名验证
        if (TextUtils.isEmpty(txtNickname.getText())) {
            // The toast fires only when the field is empty; getBasicInfo below repeats the
            // nickname check with its own prompt.
            THToast.show(R.string.prompt_first_name_empty);
            isCreating = false;
            return;
        }

        if (getBasicInfo(true)) {
            if (friendCreate) {
                // In friend-create mode the request is sent and the screen closes without waiting;
                // createHandler still runs when the reply arrives.
                BabyServerFactory.create(mBaby, createHandler);
                finish();

                isCreating = false;
                return;
            }

            ActivityBaseHelper.hideSoftInput(this, txtNickname);
        } else {
            isCreating = false;
            return;
        }

        // Single.just takes the angle at this moment, so taps after this point do not change the
        // saved avatar.
        addRxTask(Single.just(rotate).map(new Func1<Integer, Baby>() {
            @Override
            public Baby call(Integer integer) {
                // A non-zero angle decodes the source, rotates it, saves it as a millisecond-named
                // temp JPEG and points avatarSrcPath at that copy, so the upload uses the rotated
                // image. With zero the source path is used as is, and it may be null when no
                // avatar was picked.
                if (integer != 0) {
                    String saveBabyAavatar = IOHelper.getTmpFilePath(String.format("%s.jpg", String.valueOf(System.currentTimeMillis())));
                    ImageHelper.saveBitmapToFile(ViewHelper.rotateBitmap(integer, BitmapFactory.decodeFile(avatarSrcPath)), saveBabyAavatar);
                    avatarSrcPath = saveBabyAavatar;
                    mBaby.avatar_rounded = saveBabyAavatar;
                    mBaby.setLocalAvatar(saveBabyAavatar);
                } else {
                    mBaby.avatar_rounded = avatarSrcPath;
                    mBaby.setLocalAvatar(avatarSrcPath);
                }

                return mBaby;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Baby>() {
                    @Override
                    public void onNext(Baby baby) {
                        // The progress dialog appears only after the avatar is ready;
                        // dataLoadFail, getFamilies or onDestroy hides it.
                        showDataLoadProgressDialog();
                        BabyServerFactory.create(baby, createHandler);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isCreating = false;
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // When justFinish is false, back opens home and then closes this screen.
        if (!justFinish) {
            Global.startHome(this);
        }
        finish();
    }

    /**
     * Fetches each baby's relationships on an IO thread. Babies with no relations map to null. For
     * babies owned by the current user, relations of other users are kept and tagged with that
     * baby. Babies owned by someone else yield an empty list.
     */
    private void getFamilies(Collection<Baby> babies) {
        addRxTask(Observable.from(babies)
                .subscribeOn(Schedulers.io())
                .map(baby -> {
                    RelationshipsAndInvitations relationships = NormalServerFactory.getAllFamily(baby.getId());
                    if (relationships == null || relationships.relations == null || relationships.relations.size() == 0) {
                        return null;
                    }

                    List<RelationshipModel> remlist = new ArrayList<>();
                    if (baby.getUserId() == UserProvider.getUserId())
                        for (RelationshipModel rem : relationships.relations) {
                            if (!String.valueOf(UserProvider.getUserId()).equalsIgnoreCase(rem.getUserId())) {
                                rem.baby = baby;
                                remlist.add(rem);
                            }
                        }

                    return remlist;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<RelationshipModel>>() {
                    // HashSet merges entries that are equal by RelationshipModel's equals and
                    // hashCode across siblings.
                    Set<RelationshipModel> result = new HashSet<>();

                    @Override
                    public void onCompleted() {
                        hideProgressDialog();

                        // More than one distinct relative opens the family invite screen; for
                        // example, two relatives across the siblings go there, while one or none
                        // go to the generic invite screen.
                        if (result.size() > 1) {
                            InviteFamilyForBabyCreateActivity.launchActivity(AddBabyActivity.this, mBaby.getId(), new ArrayList<>(result));
                        } else {
                            InviteAfterCreateActivity.launchActivity(AddBabyActivity.this, false, mBaby.relation, getIntent().getStringExtra("from"));
                        }

                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the dialog is hidden, and the screen stays open without
                        // navigating.
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(List<RelationshipModel> relationshipModels) {
                        // babies without family data map to null
                        if (relationshipModels != null) {
                            result.addAll(relationshipModels);
                        }
                    }
                }));
    }

    /**
     * In family-tree mode it opens home instead of this screen. Otherwise it passes the flags and
     * source as extras.
     */
    public static void launchActivity(Context context, boolean isNewTask, boolean isClear, boolean justFinish, boolean friendCreate, String from) {
        UserProvider.getUser();

        if (Global.isFamilyTree()) {
            Global.startHome(SolteFenApplication.getInstance());
            return;
        }

        Intent intent = new Intent(context, AddBabyActivity.class);
        intent.putExtra("JustFinish", justFinish);
        intent.putExtra("FriendCreate", friendCreate);
        intent.putExtra("from", from);
        if (isNewTask) {
            // Needed when the context is not an Activity, for example the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (isClear) {
            // On Android, CLEAR_TASK takes effect only together with NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }
}
