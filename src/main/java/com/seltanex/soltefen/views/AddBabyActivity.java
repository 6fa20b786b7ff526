/*
 * Collects a new baby's nickname, birthday, gender and relationship, lets the user pick and rotate
 * an avatar, and creates the baby on the server. Each text edit or date pick runs getBasicInfo
 * silently, which enables or disables the submit button through canCreateBaby. On submit,
 * createBabyFromServer writes any pending rotation into a temporary JPEG on an IO thread. It then
 * hands mBaby to BabyServerFactory.create, whose createHandler registers the baby locally, uploads
 * the avatar, may accept a friend invitation and picks the next screen. When the user has no
 * babies yet, a pending invitation may add an accept toggle. EventBus registration in
 * loadDataOnCreate and unregistration in onDestroy let the raw avatar path arrive as a sticky
 * event.
 */
package com.seltanex.soltefen.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.DateSelectDialog;
import com.seltanex.soltefen.controls.LayoutGetGender;
import com.seltanex.soltefen.controls.LayoutGetRelationship;
import com.seltanex.soltefen.events.AvatarRawStickEvent;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.invite.beans.CreateFriendNewBabyEvent;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.views.GuideDialog.InviteConfirmDialog;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.views.inviteAfterCreate.InviteAfterCreateActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.RetrofitError;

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
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.layoutGetGender)
    LayoutGetGender layoutGetGender;
    @BindView(R.id.layoutGetRelationship)
    LayoutGetRelationship layoutGetRelationship;
    @BindView(R.id.btn_create_baby)
    TextView tvCreateBaby;
    @BindView(R.id.btnRotateClock)
    View btnRotateClock;
    @BindView(R.id.addBaby_bindBabyLL)
    View bindBabyLL;

    /**
     * Built on the first birthday click and reused afterwards, so its starting date is fixed at
     * that moment.
     */
    private DateSelectDialog dlgBirthday;

    /**
     * Baby under construction: created in loadDataOnCreate and filled by getBasicInfo, then
     * replaced by the server's copy in createHandler. Its id feeds the statistics events before
     * the baby exists on the server.
     */
    private Baby mBaby;
    private Invitations mInvitations;

    private Calendar birthday;

    /**
     * Null until an unprocessed invitation is found, then true, and flipped by tapping the tip;
     * createHandler treats null as not accepting.
     */
    private Boolean isInviteFromFriend;
    private FrameLayout toFriendTipsRoot;
    private TextView toFriendTipsTV;
    /**
     * Avatar file chosen in onActivityResult; on submit it is replaced by the rotated temp file
     * when the rotation is nonzero. mAvatarRawPath comes only from the sticky AvatarRawStickEvent.
     */
    private String avatarSrcPath;
    private String mAvatarRawPath;
    /**
     * Cumulative degrees, plus 90 per tap and never wrapped, so four taps give 360, which still
     * counts as nonzero at submit. showPhoto resets it to 0.
     */
    private int rotate = 0;
    private boolean justFinish = false;
    private boolean friendCreate = false;
    /**
     * Makes the avatar-after-sign-up analytics event fire at most once per activity instance.
     */
    private boolean mAddAvatarEventRecorded;

    @OnClick(R.id.add_baby_tobindBaby)
    void clickBindBaby() {
        // Switches to linking an existing baby, passing on the same "from" source this screen was
        // opened with.
        THStatisticsUtils.recordEvent(mBaby.id, "baby_connect", "from", getIntent().getStringExtra("from"));
        AddOldBabyActivity.launchActivity(AddBabyActivity.this, getIntent().getStringExtra("from"));
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Both flags default to false when the caller did not set them.
        justFinish = getIntent().getBooleanExtra("JustFinish", false);
        friendCreate =  getIntent().getBooleanExtra("FriendCreate", false);
    }

    @OnClick({R.id.addBaby_layout_header, R.id.rootView})
    void hideKeyboardClick(View view) {
        ActivityBaseHelper.hideSoftInput(this, view);
    }

    @OnClick(R.id.layoutAvatar)
    void addAvatar() {
        THStatisticsUtils.recordEvent(mBaby.id, "baby_create_add_avatar", "from", getIntent().getStringExtra("from"));
        GetMediaActivity.launchToSquareActivity(this);
    }

    @OnClick(R.id.btnRotateClock)
    void rotateAvatar() {
        // Nothing to rotate before an avatar is chosen.
        if (TextUtils.isEmpty(avatarSrcPath)) {
            return;
        }
        rotate += 90;
        // Only the preview is rotated here; the image file is untouched until
        // createBabyFromServer.
        ImageLoaderHelper.getInstance().rotateCircle(avatarSrcPath, imgAvatar, rotate);
    }

    @OnClick(R.id.txtNickname_hint)
    void clickName() {
        THStatisticsUtils.recordEvent(mBaby.id, "baby_create_input_name", "from", getIntent().getStringExtra("from"));
        // The hint view forwards its tap to the real nickname field.
        txtNickname.performClick();
    }

    @OnClick(R.id.tvBirthday)
    void changeBirthday() {
        THStatisticsUtils.recordEvent(mBaby.id, "baby_create_set_birth", "from", getIntent().getStringExtra("from"));
        // Keyboard is hidden first so it does not cover the date dialog.
        ActivityBaseHelper.hideSoftInput(this, txtNickname);

        if (dlgBirthday == null) {
            Calendar c = Calendar.getInstance();
            // Starts the dialog on the baby's birthday, or on today when none is set.
            c.setTime(mBaby.getBirthday() == null ? new Date() : mBaby.getBirthday());
            dlgBirthday = new DateSelectDialog(this, R.style.theme_dialog_transparent2, c, onDateSet, false, mBaby.getId());
        }
        dlgBirthday.show();
    }

    @OnClick(R.id.btn_create_baby)
    void createBaby() {
        THStatisticsUtils.recordEvent(mBaby.id, "baby_create_click_next", "from", getIntent().getStringExtra("from"));
        createBabyFromServer();
    }

    private void toBabyPhotosRecognize(){
        createBaby();
    }

    @OnClick(R.id.title_bar_btn_back)
    void backClick() {
        onBackPressed();
    }

    @Override
    public int onCreateBase() {
        return R.layout.add_baby;
    }

    @Override
    protected void initActivityBaseView() {
        // The birthday tip text is HTML, so it goes through Html.fromHtml.
        setStatusBarTransparent();
        hideToolbar();
        ((TextView)findViewById(R.id.tipBirthday)).setText(Html.fromHtml(Global.getString(R.string.tip_birthday_edit)));

        // Nicknames are capped at 25 characters as typed.
        txtNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        txtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validates silently on every edit, with no toasts, just to toggle the submit
                // button.
                canCreateBaby(getBasicInfo(false));
            }
        });

        // The button starts disabled because no field is filled yet.
        canCreateBaby(false);
    }

    @Override
    protected void loadDataOnCreate() {
        // Created before anything else reads mBaby.id, including the page-view event on the next
        // line.
        mBaby = new Baby();
        THStatisticsUtils.recordEvent(mBaby.id, "baby_add_page", "from", getIntent().getStringExtra("from"));
        // Invitations are only checked when the user has no babies yet.
        if(BabyProvider.getInstance().getBabyCount() == 0){
            checkIsInvite();
        }
        // Registering here delivers any pending sticky AvatarRawStickEvent to onEvent.
        EventBus.getDefault().register(this);
    }

    private void refreshBirthdayTip(){
        // Shows the tip only for a date strictly after now and on a different day. A later time
        // today passes the first check but fails the same-day check, so the tip stays hidden.
        if (birthday.after(Calendar.getInstance()) && !DateHelper.compareByYMD(birthday.getTime(), new Date())) {
            findViewById(R.id.tipBirthday).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.tipBirthday).setVisibility(View.GONE);
        }

        // Disables the button unconditionally; onDateSet re-enables it afterwards via
        // getBasicInfo, so that order of calls matters.
        canCreateBaby(false);
    }

    /*
     * 初次创建宝宝的时候，需要判断当前用户是否是被邀请的
     * 如果是则显示邀请dialog
     * */
    private void checkIsInvite() {
        NormalServerFactory
                .getInviteAndApplyFromServer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<InviteAndApplyServerBean>() {
                    @Override
                    public void onNext(InviteAndApplyServerBean bean) {
                        if (bean != null) {
                            mInvitations = bean.getUnprocessInvitation();
                            // Only an unprocessed invitation triggers the dialog and the accept
                            // tip.
                            if (mInvitations != null) {
                                InviteConfirmDialog.showDialog(getSupportFragmentManager(), mInvitations);
                                // Accepting starts preselected; the tip's click listener toggles
                                // it.
                                isInviteFromFriend = true;
                                toFriendTipsRoot = (FrameLayout) findViewById(R.id.add_baby_to_friend_Root);
                                toFriendTipsRoot.setOnClickListener(onBtnDoneClicked);
                                toFriendTipsRoot.setVisibility(View.VISIBLE);

                                toFriendTipsTV = (TextView) findViewById(R.id.add_baby_to_friend_TV);
                                // Falls back to an empty name when the invitation carries no baby.
                                toFriendTipsTV.setText(Global.getString(R.string.to_sb_friend, mInvitations.baby != null ? mInvitations.baby.getDisplayName() : ""));

                                // The option to bind an existing baby is hidden while an
                                // invitation is shown.
                                bindBabyLL.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup only hides the progress dialog and shows a
                        // loading-failed toast; the form stays usable.
                        hideProgressDialog();
                        THToast.show(R.string.prompt_loading_failed);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(AvatarRawStickEvent event){
        mAvatarRawPath = event.path;
        // Removing the sticky event keeps a later registration from receiving this stale path
        // again.
        EventBus.getDefault().removeStickyEvent(AvatarRawStickEvent.class);
    }

    private View.OnClickListener onBtnDoneClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_baby_to_friend_Root: {
                    // isInviteFromFriend is already true here, because this listener is only
                    // attached after it is set, so the unboxing has a value.
                    isInviteFromFriend = !isInviteFromFriend;
                    if (isInviteFromFriend) {
                        ViewHelper.setTextViewDrawable(toFriendTipsTV, R.drawable.chk_selected, 0, 0, 0);
                    } else {
                        ViewHelper.setTextViewDrawable(toFriendTipsTV, R.drawable.chk_unselect, 0, 0, 0);
                    }
                }
                break;
            }
        }
    };

    private DataCallback<Baby> createHandler = new DataCallback<Baby>() {
        @Override
        public void dataLoadSuccess(Baby newBaby, Object... obj) {
            THStatisticsUtils.recordEvent(newBaby.id, "new_baby", "from", getIntent().getStringExtra("from"));
            mBaby.getLocalAvatar();
            // From here on mBaby is the server's baby, so later steps use the server id.
            mBaby = newBaby;
            BabyProvider.getInstance().addBaby(newBaby);
            // Resets the new baby's last events update time to 0.
            NEventsFactory.getInstance().setEventsLastUpdateSinceByBabyId(mBaby.id, 0);

            // Uploads the avatar using both the raw path from the sticky event and the processed
            // source path.
            BabyServerFactory.uploadAvatarToMoment(newBaby.id, mAvatarRawPath, avatarSrcPath);

            if (isInviteFromFriend != null && isInviteFromFriend) {
                // Accepts the invitation and links it to the newly created baby.
                NormalServerFactory.replyFriendInvitation(mInvitations.id, "accept", newBaby.id, null);
            }
            // When created for a friend, this only posts the new id and closes. Otherwise it goes
            // to the normal follow-up screens.
            if(friendCreate){
                EventBus.getDefault().post(new CreateFriendNewBabyEvent(newBaby.id));
                finish();
            }else
                processWhenBabyCreated(newBaby);
        }

        @Override
        public void dataLoadFail(Object... obj) {
            // Releasing the guard lets the user submit again. The first argument is assumed to be
            // a RetrofitError.
            isCreating = false;
            hideProgressDialog();
            NetworkUtils.toastRequestError((RetrofitError) obj[0]);
        }
    };

    /**
     * Guard against double submits, set at the start of createBabyFromServer and cleared on every
     * early return or failure.
     */
    private Boolean isCreating = false;

    private void createBabyFromServer() {
        // Check and set are done together, so a second tap while a request is in flight returns at
        // once.
        synchronized (isCreating) {
            if (isCreating) {
                return;
            }
            isCreating = true;
        }

        // Empty nickname is rejected with its own prompt before the general validation.
        if (TextUtils.isEmpty(txtNickname.getText())) {
            THToast.show(R.string.prompt_first_name_empty);

            isCreating = false;
            return;
        }
        // With showTip true, only the first missing field is reported in a toast.
        if (getBasicInfo(true)) {
            if (friendCreate) {
                // In friend mode the request is sent with the avatar unprocessed and the activity
                // finishes at once; the result still reaches createHandler.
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
        // Rotation is captured before showPhoto resets the field to 0.
        int angle = rotate;
        showPhoto(avatarSrcPath);

        Single.just(angle)
                .map(new Func1<Integer, Baby>() {
                    @Override
                    public Baby call(Integer integer) {
                        // A nonzero angle means decoding the file, rotating the bitmap and saving
                        // it to a temp JPEG named after the current millisecond time; that file
                        // becomes the avatar.
                        if(integer != 0) {
                            String out = SC.getTmpFilePath(String.format("%s.jpg", String.valueOf(System.currentTimeMillis())));
                            Bitmap bm = BitmapFactory.decodeFile(avatarSrcPath);
                            bm = app.imageload.ImageUtils.Companion.rotateBitmap(integer, bm, true);

                            ImageHelper.saveBitmapToFile(bm, out);
                            avatarSrcPath = out;
                            mBaby.avatar_rounded = out;
                            mBaby.setLocalAvatar(out);
                        }else {
                            // With no rotation the original file is used as is.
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
                        // The progress dialog appears only once the avatar is ready. dataLoadFail
                        // or getFamilies hides it again.
                        showDataLoadProgressDialog();
                        BabyServerFactory.create(baby, createHandler);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an error in avatar processing resets the guard here; success relies
                        // on createHandler.
                        isCreating = false;
                    }
                });
    }

    private View.OnClickListener onDateSet = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The Calendar is created on the first pick and reused for later picks.
            if (birthday == null) {
                birthday = Calendar.getInstance();
            }
            birthday.setTime(dlgBirthday.getDateSelected());
            ViewHelper.refreshBtnBirthday(birthday, tvBirthday);
            refreshBirthdayTip();
            dlgBirthday.dismiss();

            // Runs after refreshBirthdayTip disabled the button, so the final button state comes
            // from full validation.
            canCreateBaby(getBasicInfo(false));
        }
    };

    @Override
    public void onBackPressed() {
        // Unless the caller asked to just finish, the home screen is opened before this one
        // closes.
        if (!justFinish) {
            Global.startHome(this);
        }
        finish();
    }

    /**
     * Checks fields in order: nickname, birthday, gender, relationship. It returns false at the
     * first gap, for example a name without a birthday only reports the birthday. Only when every
     * field passes are the values copied into mBaby.
     */
    private boolean getBasicInfo(boolean showTip) {
        String nickname = txtNickname.getText().toString();
        String strGender = layoutGetGender.getSelected();
        String relationship = layoutGetRelationship.getSelected();

        if(TextUtils.isEmpty(nickname)) {
            if(showTip) {
                THToast.show(R.string.prompt_add_baby_nickname);
            }
            return false;
        }
        else if (birthday == null) {
            if (showTip) {
                THToast.show(R.string.prompt_add_baby_birthday);
            }
            return false;
        }
        else if(TextUtils.isEmpty(strGender)) {
            if(showTip) {
                THToast.show(R.string.prompt_add_baby_gender);
            }
            return false;
        }
        else if(TextUtils.isEmpty(relationship)) {
            if(showTip) {
                THToast.show(R.string.prompt_add_baby_relationship);
            }
            return false;
        }

        mBaby.setNickname(nickname);
        mBaby.setBirthday(birthday.getTime());
        mBaby.setGender(strGender);
        mBaby.setRelation(relationship);

        return true;
    }

    private void canCreateBaby(boolean on) {
        // The background and the enabled state always change together.
        tvCreateBaby.setBackgroundResource(on ? R.drawable.round_yellow_normal : R.drawable.round_lightgray_normal);
        tvCreateBaby.setEnabled(on);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 8000 and non-null data are handled.
        if (requestCode == 8000
                && data != null) {
            String path = data.getStringExtra("outRes");
            // Each path is accepted only if the file exists and is non-empty. "output" is read
            // after "outRes", so it wins when both are valid, and only it refreshes the preview.
            if(path != null) {
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    avatarSrcPath = path;
                }
            }
            path = data.getStringExtra("output");
            if (path != null) {
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                        avatarSrcPath = path;
                        showPhoto(avatarSrcPath);
                }
            }

            // Counted only for users with no babies yet, once per instance.
            if (BabyProvider.getInstance().getBabyCount() == 0 && !mAddAvatarEventRecorded) {
                UmengCommitHelper.onEvent(this, "ADD_BABY_AVATAR_AFTER_SIGN_UP");
                mAddAvatarEventRecorded = true;
            }
        }
    }

    private void showPhoto(String path){
        // An empty path restores the placeholder and hides the rotate button.
        if(TextUtils.isEmpty(path)){
            imgAvatar.setImageBitmap(null);
            btnRotateClock.setVisibility(View.GONE);
            imgAvatarAdd.setVisibility(View.VISIBLE);
        }else{
            // A newly shown image starts unrotated.
            rotate = 0;
            ImageLoaderHelper.getInstance().showCircle(path, imgAvatar, R.drawable.image_head_baby_rounded);
            btnRotateClock.setVisibility(View.VISIBLE);
            imgAvatarAdd.setVisibility(View.GONE);
        }
    }

    private void processWhenBabyCreated(Baby newBaby){
        // The new baby was already added, so a count of one or less means this is the first baby
        // and the family lookup is skipped.
        if (BabyProvider.getInstance().getBabyCount() <= 1) {
            InviteAfterCreateActivity.launchActivity(AddBabyActivity.this, false, newBaby.relation, getIntent().getStringExtra("from"));
            finish();
        } else {
            getFamilies(BabyProvider.getInstance().getBabies());
        }
    }

    private void getFamilies(Collection<Baby> mBabies) {
        Observable.from(mBabies)
                .subscribeOn(Schedulers.io())
                .map(((baby) -> {
                    // Fetches each baby's family synchronously on the IO scheduler, one baby at a
                    // time.
                    RelationshipsAndInvitations mRelationshipsAndInvitations = NormalServerFactory.getAllFamily(baby.getId());
                    if (mRelationshipsAndInvitations != null && mRelationshipsAndInvitations.relations != null && mRelationshipsAndInvitations.relations.size() != 0) {
                        List<RelationshipModel> modelList = new ArrayList<>();
                        // Only babies owned by the current user contribute, and the user's own
                        // relation is left out. Each kept model is tagged with its baby.
                        if(baby.getUserId() == UserProvider.getUserId()) {
                            for (RelationshipModel model : mRelationshipsAndInvitations.relations) {
                                if (!String.valueOf(UserProvider.getUserId()).equalsIgnoreCase(model.getUserId())) {
                                    model.baby = baby;
                                    modelList.add(model);
                                }
                            }
                        }
                        return modelList;
                    }
                    // Babies without relations contribute an empty list, so onNext still fires for
                    // them.
                    return new ArrayList<RelationshipModel>();
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<RelationshipModel>>() {
                    // Collects relations across all babies; the next screen is chosen only when
                    // the stream completes.
                    List<RelationshipModel> result = new ArrayList<>();

                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                        // More than one collected relation, for example two relatives spread over
                        // two babies, opens the family invite screen. Zero or one falls back to
                        // the generic invite screen.
                        if (result.size() > 1) {
                            InviteFamilyForBabyCreateActivity.launchActivity(AddBabyActivity.this, mBaby.getId(), result);
                        } else {
                            InviteAfterCreateActivity.launchActivity(AddBabyActivity.this, false, mBaby.relation, getIntent().getStringExtra("from"));
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the dialog is hidden but no screen is opened and the activity
                        // stays open.
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(List<RelationshipModel> friendModelList) {
                        result.addAll(friendModelList);
                    }
                });
    }

    /**
     * isLogin adds NEW_TASK and dataEntry adds CLEAR_TASK. Android only applies CLEAR_TASK
     * together with NEW_TASK, so dataEntry alone has no clearing effect.
     */
    public static void launchActivity(Context mContext, boolean isLogin, boolean dataEntry, boolean justFinish, boolean friendCreate, String from) {
        Intent intent = new Intent(mContext, AddBabyActivity.class);
        intent.putExtra("JustFinish", justFinish);
        intent.putExtra("FriendCreate", friendCreate);
        intent.putExtra("from", from);
        if (isLogin) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (dataEntry) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        mContext.startActivity(intent);
    }
}
