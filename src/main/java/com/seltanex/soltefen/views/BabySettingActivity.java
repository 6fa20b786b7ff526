/*
 * Shows the settings screen for one baby, whose id comes from the "id" intent extra. It reads that
 * Baby from BabyProvider's cache and renders the header, the family avatars, the two privacy
 * labels and the feature entries, then routes taps to other screens or dialogs. Each onResume
 * fetches the baby from the server through babyHandler, which stores it and re-runs
 * initialize(true), so the header is rebuilt with fresh data and a VIP quota request. Removal
 * branches on the manager role into a delete or a move-to-buddy server call, and mMBM carries the
 * move result into the BabyDeleteEvent handler, which finishes the screen. Avatar and background
 * uploads return through onActivityResult and post BabyEditEvent, which this screen also handles.
 */
package com.seltanex.soltefen.views;

import android.animation.ArgbEvaluator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.MyInfo.BabyRecommendSettingActivity;
import com.seltanex.soltefen.VaccinesNotify.VaccinesMainActivity;
import com.seltanex.soltefen.baby.views.BabyCircleActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.BabyQRCodeInfoDialog;
import com.seltanex.soltefen.controls.ChangeAvatarCoverTipDialog;
import com.seltanex.soltefen.controls.DialogRemoveBaby;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.db.dba.CircleMessageDBA;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.BabyVideoQuotaModel;
import com.seltanex.soltefen.server.model.MoveBabyModel;
import com.seltanex.soltefen.views.baby.skin.SkinCustomActivity;
import com.seltanex.soltefen.views.GuideDialog.TimelineVisibilitySettingDialog;
import com.seltanex.soltefen.views.VideoSpace.RedEnvelopeActivity;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.slidingActivity.ColorGradientUtil;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;
import velvenor.freedom.tools.ScrollViewX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.client.Response;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the scroll listener so that the header's colors follow the scroll position in
 * onScrollChanged.
 */
public class BabySettingActivity extends ActivityBase implements ScrollViewX.OnScrollViewListener{
    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    /**
     * Its alpha is set from 0 to 255 in onScrollChanged as the page scrolls.
     */
    private final ColorDrawable actionBarBackground = new ColorDrawable(ResourceUtils.getColorResource(R.color.white));
    /**
     * Maps a fraction from 0 to 1 onto a color between white and colorPrimary; onScrollChanged
     * uses it for the back icon and the title text.
     */
    private ColorGradientUtil mColorGradientUtil = new ColorGradientUtil(ResourceUtils.getColorResource(R.color.white),
            ResourceUtils.getColorResource(R.color.colorPrimary));
    private ImageView userBGIV;
    private ScrollViewX scrollView;
    private TextView titleTV;
    private TextView editBabyTV;
    private TextView myDomainUrlTV;
    private TextView tvChangeAddress;
    private MoveBabyModel mMBM;//转移宝宝时，临时使用，删除宝宝之后，使用该模型创建一个Buddy
    private LinearLayout mDomainUrlLL;
    private LinearLayout mBatchDownloadLL;
    /**
     * ButterKnife injects these header views, so they must stay non-private and non-static for the
     * generated binding to assign them.
     */
    @BindView(R.id.baby_setting_headerAvatarIV)
    public ImageView mAvatarIV;
    @BindView(R.id.baby_setting_headerNameTV)
    public TextView mNameTV;
    @BindView(R.id.baby_setting_headerNameSexIV)
    public ImageView mSexIV;
    @BindView(R.id.baby_setting_headerBirthdayTV)
    public TextView mBirthdayTV;
    @BindView(R.id.baby_setting_headerIDTV)
    public TextView mIDTV;
    @BindView(R.id.baby_setting_headerCrownIV)
    public ImageView mCrownIV;
    @BindView(R.id.baby_setting_headerChangeAvatarBtn)
    ImageView mChangeAvatarBtn;
    @BindView(R.id.baby_setting_headerChangeBGBtn)
    TextView mChangeBGBtn;
    @BindView(R.id.baby_setting_familyBtnTV)
    TextView mFamilyBtn;
    @BindView(R.id.baby_setting_familyBtnIV1)
    ImageView mFamilyIV1;
    @BindView(R.id.baby_setting_familyBtnIV2)
    ImageView mFamilyIV2;
    @BindView(R.id.baby_setting_familyBtnIV3)
    ImageView mFamilyIV3;
    @BindView(R.id.baby_setting_privateBtn)
    LinearLayout privacyBtn1;
    @BindView(R.id.baby_setting_private2Btn)
    LinearLayout privacyBtn2;
    @BindView(R.id.myInfo_setting_baby_recommendBtn)
    LinearLayout mRecommendLL;

    /**
     * Replaced by initialize and by the BabyEditEvent handler; a null lookup makes initialize and
     * initBabyInfo finish the activity.
     */
    private Baby baby;
    /**
     * Holds -1 when the launching intent has no "id" extra.
     */
    private long babyId;
    public static final int EDIT_AVATAR_FLAG = 10;
    /**
     * Read from the "tag" extra; when true, initialize leaves the Global baby-setting space flag
     * untouched.
     */
    private boolean isFromScrapBook;
    /**
     * Both removal dialogs are built on the first tap of the remove entry and reused on later
     * taps.
     */
    private DialogRemoveBaby dlgDeleteWithPsd;
    private SimpleDialogTwoBtn dlgMoveToBuddy;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Extras are read here, before initActivityBaseView, which already needs babyId.
        babyId = getIntent().getLongExtra("id", -1);
        isFromScrapBook = getIntent().getBooleanExtra("tag", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy keep both @Subscribe handlers active
        // only for the activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onCreateBase() {
        return R.layout.baby_setting;
    }

    @Override
    protected void initActivityBaseView() {
        // The toolbar is hidden because the header provides its own back button, handled in
        // onHeaderCLick.
        setStatusBarTransparent();

        hideToolbar();
        userBGIV = (ImageView) findViewById(R.id.layoutInfoWhole);
        scrollView = (ScrollViewX) findViewById(R.id.babySetting_scrollView);
        editBabyTV = (TextView) findViewById(R.id.baby_setting_editInfo);
        tvChangeAddress = (TextView) findViewById(R.id.baby_setting_domain_titleTV);

        myDomainUrlTV = (TextView) findViewById(R.id.baby_setting_domain_urlTV);
        mDomainUrlLL = (LinearLayout)findViewById(R.id.tvChangeAddress);

        mBatchDownloadLL = (LinearLayout)findViewById(R.id.tvBatchDownload);
        // The vaccines entry is made visible only when Global reports a Chinese locale.
        if(Global.isChinese()) {
            findViewById(R.id.babySetting_vaccines).setVisibility(View.VISIBLE);
        }

        // The red envelope entry is made visible only for accounts that are not overseas.
        if (!Global.isOverseaAccount()) {
            findViewById(R.id.tvRedEnvelope).setVisibility(View.VISIBLE);
        }

        bindClickListener(R.id.layoutInfoWhole);
        bindClickListener(R.id.tvChangeAddress);
        bindClickListener(R.id.tvAddShortCut);
        bindClickListener(R.id.tvBackUp);
        bindClickListener(R.id.tvRubbishBin);
        bindClickListener(R.id.tvVideoSpace);
        bindClickListener(R.id.tvBatchDownload);
        bindClickListener(R.id.tvBook);
        bindClickListener(R.id.babySetting_vaccines);
        bindClickListener(R.id.baby_setting_editInfoBtn);
        bindClickListener(R.id.tvRedEnvelope);
        bindClickListener(R.id.baby_setting_privateBtn);
        bindClickListener(R.id.baby_setting_private2Btn);

        if (Global.isShowAddShortcut()) {
            findViewById(R.id.tvAddShortCut).setVisibility(View.VISIBLE);
        }

        // Uses the cached baby with no VIP request. It may call finish() when the cache has no
        // such baby, but the lines below still run, so they check baby for null.
        initialize(false);

        needShowBatchDownload();

        loadFamilyData(babyId);

        // The skin entry and its click handling exist only for VIP babies; otherwise the view is
        // left with no listener.
        if (null != baby && baby.isVipAccount()) {
            findViewById(R.id.tvSkinCustom).setVisibility(View.VISIBLE);
            bindClickListener(R.id.tvSkinCustom);
        }

        mRecommendLL.setOnClickListener(onTextViewClicked);
        if (baby != null && (StringHelper.RELATION_MOM.contains(baby.getRelation()) || StringHelper.RELATION_DAD.contains(baby.getRelation()))) {
            mRecommendLL.setVisibility(View.GONE);
        } else {
            mRecommendLL.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否需要显示批量下载入口
     */
    private void needShowBatchDownload(){
        // Single.just(0) only starts the chain and its value is ignored. The copywriting map is
        // fetched on the io scheduler, and the visibility is applied on the main thread.
        Single.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                HashMap<String, String> hashMap = NormalServerFactory.getSharCopywritings();
                // A null map from the server counts as "do not show", which hides the entry.
                if (hashMap != null) {
                    return hashMap.containsKey("batch_download_tips");
                }
                return false;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean needShow) {
                // The entry is shown when the map contains "batch_download_tips" and hidden when
                // it does not.
                mBatchDownloadLL.setVisibility(needShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Left empty because loading starts in initActivityBaseView and onResume instead.
     */
    @Override
    protected void loadDataOnCreate() {}

    /**
     * subscribeOn applies to the upstream map, so getAllFamily runs on an io thread while
     * onFamilyDataGet runs on the main thread. On error the failure is only logged and the three
     * family icons keep their current state.
     */
    public void loadFamilyData(long baby_id){
        Single.just(baby_id)
                .map(new Func1<Long, RelationshipsAndInvitations>() {
                    @Override
                    public RelationshipsAndInvitations call(Long id) {
                        return NormalServerFactory.getAllFamily(id);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<RelationshipsAndInvitations>() {
                    @Override
                    public void onNext(RelationshipsAndInvitations rsapi) {
                        onFamilyDataGet(rsapi);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取家人失败:" + e);
                    }
                });
    }

    /**
     * Puts the avatar of the first mom-type relation into IV1 and the first dad-type relation into
     * IV2. Any other relation turns on the third icon. For example, with relations [mom, grandma],
     * IV1 shows the mom's avatar, IV2 is hidden and IV3 is shown.
     */
    private void onFamilyDataGet(RelationshipsAndInvitations rsapi){
        boolean has_third_family = false;
        // With no data, the mom and dad icons are hidden; has_third_family stays false, so the
        // third icon is hidden too.
        if (rsapi == null || rsapi.relations == null) {
            mFamilyIV1.setVisibility(View.GONE);
            mFamilyIV2.setVisibility(View.GONE);
        } else {
            RelationshipModel rml_mom = null;
            RelationshipModel rml_dad = null;
            // After a mom has been taken, a later relation that matches only RELATION_MOM falls to
            // the else branch and counts as a third family member. The same holds for a second
            // dad.
            for (RelationshipModel rm : rsapi.relations) {
                if (rml_mom == null && StringHelper.RELATION_MOM.contains(rm.relation)) {
                    rml_mom = rm;
                } else if (rml_dad == null && StringHelper.RELATION_DAD.contains(rm.relation)) {
                    rml_dad = rm;
                } else {
                    has_third_family = true;
                }
            }
            // A relation without a user object hides its icon, as if the relation were absent.
            if (rml_mom != null && rml_mom.user != null) {
                ImageLoaderHelper.getInstance().showCircle(rml_mom.user.getAvatar(), mFamilyIV1, R.drawable.image_head_user_rounded);
                mFamilyIV1.setVisibility(View.VISIBLE);
            }else {
                mFamilyIV1.setVisibility(View.GONE);
            }
            if (rml_dad != null && rml_dad.user != null) {
                ImageLoaderHelper.getInstance().showCircle(rml_dad.user.getAvatar(), mFamilyIV2, R.drawable.image_head_user_rounded);
                mFamilyIV2.setVisibility(View.VISIBLE);
            }else {
                mFamilyIV2.setVisibility(View.GONE);
            }
        }

        // The third icon carries no avatar; it only marks that more family members exist.
        if (has_third_family) {
            mFamilyIV3.setVisibility(View.VISIBLE);
        } else {
            mFamilyIV3.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads the cache without a VIP request. The onResume that follows then starts the server
     * refresh.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initialize(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The babyHandler callbacks re-run initialize(true) on both success and failure, so the
        // VIP quota request is made either way.
        BabyServerFactory.getBabyById(babyId, babyHandler);
    }

    private void bindClickListener(int id) {
        findViewById(id).setOnClickListener(onTextViewClicked);
    }

    /**
     * Loads the baby from BabyProvider and finishes when it is absent. It sets the family and edit
     * titles, sets the Global space flag the first time it is needed, then renders the header
     * through initBabyInfo.
     */
    private void initialize(boolean includeVip) {
        baby = BabyProvider.getInstance().getBabyById(babyId);

        if(baby==null){
            finish();
            return;
        }
        mFamilyBtn.setText(Global.getString(R.string.familyAndFriends, baby.getDisplayName()));
        editBabyTV.setText(Global.getString(R.string.modifyBabysInfo, baby.getDisplayName()));

        // When not opened from the scrapbook and the flag is still false, it is set to true once.
        // If the activity is already finishing, this returns before the flag is set and before
        // initBabyInfo runs.
        if(!isFromScrapBook && !Global.getBabySettingGetSpace()) {
            if (isFinishing()) {
                return;
            }
            Global.setBabySettingGetSpace(true);
        }
        initBabyInfo(includeVip);
    }

    /**
     * Falls back to the bundled sample background when the baby has no background URL.
     */
    private void refreshBackground() {
        if (baby != null && !TextUtils.isEmpty(baby.getBackground())) {
            ImageLoaderHelper.getInstance().show(baby.getBackground(), userBGIV);
        } else {
            userBGIV.setImageResource(R.drawable.bg_sample_define);
        }
    }

    /**
     * Fills every header field from the current baby. When includeVip is true it also requests the
     * VIP video quota, whose result is handled by videoHandler.
     */
    public void initBabyInfo(boolean includeVip) {
        if (baby == null) {
            finish();
            return;
        }

        ViewHelper.setBabyCrown(baby,mCrownIV,true);
        ViewHelper.showBabyCircleAvatar(baby,mAvatarIV);

        mNameTV.setText(baby.getNickname());
        if (baby.isBoy()) {
            mSexIV.setImageResource(R.drawable.male_white);
        } else {
            mSexIV.setImageResource(R.drawable.female_white);
        }

        // Shows the prettified birthday followed by the age computed against the current time in
        // parentheses, as in "<date> (<age>)".
        mBirthdayTV.setText(DateHelper.prettifyDate(baby.getBirthday()) + " ("
                + DateHelper.ymddayFromBirthday(baby.getBirthday(), new Date()) + ")");
        mIDTV.setText("ID: " +baby.getDisplayId());

        // Only the initialize(true) path and BabyEditEvent request the quota; the first
        // initialize(false) after creation does not.
        if (includeVip)
            BabyServerFactory.getBabyVip(babyId, videoHandler);
        // The remove entry is always shown. Managers get the remove-baby label and the rubbish
        // bin, while others get the move-to-buddy label and no rubbish bin, matching the branch
        // taken on tap.
        findViewById(R.id.tvRemove).setVisibility(View.VISIBLE);
        bindClickListener(R.id.tvRemove);
        if (baby.isManager()) {
            ((TextView) findViewById(R.id.tvRemove)).setText(getResources().getString(R.string.btn_remove_baby, baby.getDisplayName()));
            findViewById(R.id.tvRubbishBin).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.tvRemove)).setText(getResources().getString(R.string.dlg_confirm_move_baby_to_buddy_title, baby.getDisplayName()));
            findViewById(R.id.tvRubbishBin).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.baby_setting_bravaVanTV)).setText(Global.getString(R.string.babyScrapbook, baby.getDisplayName()));

        // The "new" badge on the book entry stays visible until the stored tip flag becomes true.
        if(!HomeSharePreferenceHelper.getBabyNewBookTip()) {
            findViewById(R.id.imgBookNew).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.imgBookNew).setVisibility(View.GONE);
        }

        // The domain row is shown only when the baby has an address; it then shows the full
        // address and hides its "new" badge.
        if(TextUtils.isEmpty(baby.getAddress())) {
            mDomainUrlLL.setVisibility(View.GONE);
        }else {
            findViewById(R.id.imgChangeAddressNew).setVisibility(View.GONE);
            tvChangeAddress.setText(Global.getString(R.string.setting_baby_info_change_domain, baby.getDisplayName()));
            myDomainUrlTV.setText(Global.getString(R.string.setting_baby_info_change_domain_content, baby.getFullAddress()));
            mDomainUrlLL.setVisibility(View.VISIBLE);
        }
        // The timeline visibility fills the first privacy label and the friend visibility fills
        // the second.
        refreshTimelineVisibility(baby.timeline_visibility, false);
        refreshTimelineVisibility(baby.friend_visibility, true);
        refreshBackground();
        freshViewByRole();
    }

    /**
     * Non-managers lose the avatar and background buttons and cannot tap the background, the
     * avatar or the privacy rows. The edit label set here overrides the one set in initialize.
     */
    private void freshViewByRole() {
        boolean manager = baby.isManager();
        mChangeAvatarBtn.setVisibility(manager ? View.VISIBLE : View.GONE);
        mChangeBGBtn.setVisibility(manager ? View.VISIBLE : View.GONE);
        // This runs after bindClickListener in initActivityBaseView; setOnClickListener makes a
        // view clickable, so the false value set here would not survive a later rebind.
        userBGIV.setClickable(manager);
        mAvatarIV.setClickable(manager);
        privacyBtn1.setClickable(manager);
        privacyBtn2.setClickable(manager);
        editBabyTV.setText(Global.getString(manager ? R.string.modifyBabysInfo : R.string.baby_info, baby.getDisplayName()));
    }

    /**
     * A negative value shows the "all" text and zero shows the "none" text. Any positive count N
     * uses the days plural with N as both the quantity and the argument; for example, 7 selects
     * the plural form for 7 and formats it with 7.
     */
    private void refreshTimelineVisibility(int visibility, boolean isAllFriend) {
        int id = isAllFriend ? R.id.baby_setting_private2TV : R.id.baby_setting_privateTV;
        if (visibility < 0) {
            ((TextView) findViewById(id)).setText(R.string.fans_and_friend_private_all);
        } else if (visibility == 0) {
            ((TextView) findViewById(id)).setText(R.string.fans_and_friend_private_none);
        } else {
            ((TextView) findViewById(id)).setText(Global.getQuantityString(R.plurals.days, visibility, visibility));
        }
    }

    /**
     * Shared handler for the entries bound with bindClickListener and for the recommend entry.
     * Cases that set intent fall through to one startActivity at the end; cases that return start
     * their own screen or dialog.
     */
    private View.OnClickListener onTextViewClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.layoutFollowers:
                    BabyCircleActivity.launchActivity(BabySettingActivity.this, babyId, "timeline_family");
                    break;
                case R.id.layoutInfoWhole: {
                    ChangeAvatarCoverTipDialog dialog = new ChangeAvatarCoverTipDialog(BabySettingActivity.this, false);
                    dialog.show();
                }
                break;
                case R.id.myInfo_setting_baby_recommendBtn:
                    intent = new Intent(BabySettingActivity.this, BabyRecommendSettingActivity.class);
                    break;
                case R.id.tvAddShortCut: {
                    Baby.addShortCutNow(baby);
                }
                break;

                case R.id.tvSkinCustom:
                    intent = new Intent(BabySettingActivity.this, SkinCustomActivity.class);
                    // Request code 2002 is checked first in onActivityResult, where RESULT_OK from
                    // the skin screen finishes this activity.
                    startActivityForResult(intent, 2002);
                    return;

                case R.id.baby_setting_privateBtn:
                case R.id.baby_setting_private2Btn:
                    // b is true for the second row, which edits friend visibility. The dialog
                    // callback redraws the matching label with the chosen value.
                    final boolean b = v.getId() == R.id.baby_setting_private2Btn;
                    TimelineVisibilitySettingDialog.showDialog(getSupportFragmentManager(),
                            baby, b, new TimelineVisibilitySettingDialog.TimelineVisibilitySettingChange() {
                                @Override
                                public void onTimelineVisibilitySettingChanged(int idx, boolean isAllFriendVisible) {
                                    refreshTimelineVisibility(idx, isAllFriendVisible);
                                }
                            });
                    return;
                case R.id.layoutParents: {
                    BabyCircleActivity.launchActivity(BabySettingActivity.this, babyId, "timeline_family");
                    break;
                }
                case R.id.layoutRecentView:
                    intent = new Intent(BabySettingActivity.this, RecentViewActivity.class);
                    intent.putExtra("id", babyId);
                    break;
                case R.id.baby_setting_editInfoBtn:
                    intent = new Intent(BabySettingActivity.this, EditBabyInfoDetailActivity.class);
                    intent.putExtra("id", babyId);
                    break;
                case R.id.tvChangeAddress: {
                    if (baby == null) {
                        return;
                    }
                    intent = new Intent(BabySettingActivity.this, ChangeAddressActivity.class);
                    intent.putExtra("id", babyId);
                }
                break;
                case R.id.tvBackUp: {
                    intent = new Intent(BabySettingActivity.this, BackUpActivity.class);
                    intent.putExtra("id", babyId);
                }
                break;
                case R.id.tvRubbishBin: {
                    intent = new Intent(BabySettingActivity.this, RubbishBinActivity.class);
                    intent.putExtra("id", babyId);
                }
                break;
                case R.id.tvVideoSpace: {
                    CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(BabySettingActivity.this, babyId, "baby_setting");
                    return;
                }
                case R.id.tvRemove:
                    // Managers confirm deletion in a dialog that reads a typed password; other
                    // members confirm a move to buddy, handled by listenerToMove.
                    if (baby.isManager()) {
                        if (dlgDeleteWithPsd == null) {
                            dlgDeleteWithPsd = new DialogRemoveBaby(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The text typed into the dialog's password field is
                                        // passed unchanged to deleteBaby, which checks it.
                                        EditText et_password = (EditText) dlgDeleteWithPsd.findViewById(R.id.txtPassword);
                                        String password = et_password.getText().toString();
                                        deleteBaby(password);
                                    } catch (Exception e) {
                                    }
                                }
                            }, baby.getDisplayName(), BabySettingActivity.this, R.style.theme_dialog_transparent2);
                        }
                        dlgDeleteWithPsd.show();
                    } else {
                        if (dlgMoveToBuddy == null) {
                            dlgMoveToBuddy = new SimpleDialogTwoBtn(BabySettingActivity.this, listenerToMove);
                            dlgMoveToBuddy.setDefMsgContent(Global.getString(R.string.dlg_confirm_move_baby_to_buddy, baby.getDisplayName()));
                        }
                        dlgMoveToBuddy.show();
                    }
                    break;
                case R.id.tvBatchDownload:
                    // Uses baby.id directly, so a baby must have been loaded by this point.
                    WebSafeBaseActivity.startMultiDownloadGiudePage(BabySettingActivity.this, baby.id);
                    return;
                case R.id.babySetting_vaccines: {
                    intent = new Intent(BabySettingActivity.this, VaccinesMainActivity.class);
                    intent.putExtra("baby_id", babyId);
                }
                break;
                case R.id.tvRedEnvelope:
                    intent = new Intent(BabySettingActivity.this,RedEnvelopeActivity.class);
                    break;
                default:
                    break;
            }
            // Only cases that assigned an intent reach this point with one; the others end with
            // intent still null.
            if (null != intent) {
                startActivity(intent);
            }
        }
    };

    /**
     * The server copy, once fetched, replaces the cached baby before the screen is rebuilt. A
     * failed fetch rebuilds from the existing cache.
     */
    private DataCallback<Baby> babyHandler = new DataCallback<Baby>() {
        @Override
        public void dataLoadSuccess(Baby command, Object... eArray) {
            BabyProvider.getInstance().updateBaby(command);
            initialize(true);
        }

        @Override
        public void dataLoadFail(Object... eArray) {
            initialize(true);
        }
    };
    /**
     * Stores the quota on the in-memory baby and writes it back to the cache; a failure leaves the
     * screen unchanged.
     */
    private DataCallback<BabyVideoQuotaModel> videoHandler = new DataCallback<BabyVideoQuotaModel>() {
        @Override
        public void dataLoadSuccess(BabyVideoQuotaModel command, Object... eArray) {
            baby.setVideoQuotaTime(command);

            BabyProvider.getInstance().updateBaby(baby);
        }

        @Override
        public void dataLoadFail(Object... eArray) {

        }

    };

    /**
     * Blocks the screen with an uncancelable wait dialog while the relationship is moved on the
     * server.
     */
    private View.OnClickListener listenerToMove = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showWaitingUncancelDialog();
            NormalServerFactory.moveRelationshipToBuddy(babyId, moveHandler);
            // The circle messages for this baby are deleted right away, before moveHandler reports
            // whether the move succeeded.
            CircleMessageDBA.getInstance().deleteDataById(babyId);
        }
    };


    /**
     * Keeps the move result in mMBM so the BabyDeleteEvent handler takes the move branch. It then
     * reloads the baby list and removes this baby from the provider whether or not the reload
     * succeeded.
     */
    private DataCallback<MoveBabyModel> moveHandler = new DataCallback<MoveBabyModel>() {
        @Override
        public void dataLoadSuccess(MoveBabyModel command, Object... eArray) {
            mMBM = command;
            BabyServerFactory.getBabies(new DataCallback<List<Baby>>() {
                @Override
                public void dataLoadSuccess(List<Baby> command, Object... eArray) {
                    BabyProvider.getInstance().resetBabiesAndBuddiesFromServer(command, 4);
                    processMoveBaby();
                }

                @Override
                public void dataLoadFail(Object... eArray) {
                    processMoveBaby();
                }
            });
        }

        // On failure the wait dialog is closed and mMBM stays null, so the screen remains open.
        @Override
        public void dataLoadFail(Object... eArray) {
            THToast.show(R.string.prompt_modify_fail);
            hideProgressDialog();
        }
    };

    /**
     * Unlike the move flow, the circle messages are deleted only after the server confirms the
     * deletion. Removal from the provider still happens when the list reload fails.
     */
    private DataCallback<Response> deleteHandler = new DataCallback<Response>() {
        @Override
        public void dataLoadSuccess(Response command, Object... eArray) {
            CircleMessageDBA.getInstance().deleteDataById(babyId);
            BabyServerFactory.getBabies(new DataCallback<List<Baby>>() {
                @Override
                public void dataLoadSuccess(List<Baby> command, Object... eArray) {
                    BabyProvider.getInstance().resetBabiesAndBuddiesFromServer(command, 5);
                    processDeleteBaby();
                }

                @Override
                public void dataLoadFail(Object... eArray) {
                    processDeleteBaby();
                }
            });
        }

        @Override
        public void dataLoadFail(Object... eArray) {
            THToast.show(R.string.prompt_deleted_fail);
            hideProgressDialog();
        }
    };

    /**
     * Only the exact, case-sensitive text "DELETE" starts the server call; for example, "delete"
     * shows the input-error toast and sends nothing.
     */
    public void deleteBaby(String password) {
        if ("DELETE".equals(password)) {
            showWaitingUncancelDialog();
            BabyServerFactory.delete(babyId, password, deleteHandler);
        } else {
            THToast.show(R.string.prompt_input_error);
        }
    }

    /**
     * Removes the baby from the provider but, unlike processDeleteBaby, keeps its desktop
     * shortcut.
     */
    private void processMoveBaby() {
        BabyProvider.getInstance().deleteBaby(babyId);
    }

    /**
     * Uses the baby object this activity still holds to remove the desktop shortcut after the
     * provider entry is gone.
     */
    private void processDeleteBaby() {
        BabyProvider.getInstance().deleteBaby(babyId);
        Baby.delShortcutFromDesktop(baby, this);
    }

    /**
     * Header clicks bound by ButterKnife. The avatar button and the avatar image open the tip
     * dialog with true, while the cover and background views pass false.
     */
    @OnClick({R.id.baby_setting_familyBtn, R.id.baby_setting_headerAvatarIV, R.id.baby_setting_headerBackBtn, R.id.baby_setting_headerChangeBGBtn, R.id.baby_setting_headerQRCodeBtn, R.id.baby_setting_headerChangeAvatarBtn, R.id.layoutInfoWhole})
    public void onHeaderCLick(View view) {
        switch (view.getId()) {
            case R.id.baby_setting_headerBackBtn:
                onBackPressed();
                break;
            case R.id.baby_setting_headerChangeAvatarBtn:
            case R.id.baby_setting_headerAvatarIV:{
                ChangeAvatarCoverTipDialog dialog = new ChangeAvatarCoverTipDialog(BabySettingActivity.this, true);
                dialog.show();
            }
            break;
            case R.id.layoutInfoWhole:{
                ChangeAvatarCoverTipDialog dialog = new ChangeAvatarCoverTipDialog(BabySettingActivity.this, false);
                dialog.show();
            }
            break;
            case R.id.baby_setting_familyBtn:
                UmengCommitHelper.onEvent(BabySettingActivity.this,"click_bbmainpage_familymanage");
                BabyCircleActivity.launchActivity(BabySettingActivity.this, babyId, "timeline_family");
                break;
            case R.id.baby_setting_headerQRCodeBtn:
                new BabyQRCodeInfoDialog(BabySettingActivity.this, baby).show();
                break;
            case R.id.baby_setting_headerChangeBGBtn:{
                ChangeAvatarCoverTipDialog dialog = new ChangeAvatarCoverTipDialog(BabySettingActivity.this, false);
                dialog.show();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Dismisses the delete dialog only when it exists and is showing, so calling it with no dialog
     * does nothing.
     */
    public void dlgDismiss() {
        if (dlgDeleteWithPsd != null && dlgDeleteWithPsd.isShowing()) {
            dlgDeleteWithPsd.dismiss();
        }
    }

    /**
     * Turns the scroll offset into an alpha from 0 to 255 and then into a fraction from 0 to 1.
     * That fraction drives the back icon and title colors, the header background alpha and the
     * status bar color.
     */
    @Override
    public void onScrollChanged(ScrollViewX scrollView, int l, int t, int oldl, int oldt) {
        int alpha = this.scrollView.getAlphaforActionBar(scrollView.getScrollY());
        // For example, an alpha of 128 gives about 0.502, which picks a color about halfway from
        // white to colorPrimary.
        float faction = alpha / 255.0f;
        int color = mColorGradientUtil.getColor(faction);
        getActionbarBase().setHomeAsUpIndicator(ResourceUtils.getDrawableWithColor(R.drawable.btn_header_back_normal, color));
        titleTV.setTextColor(color);
        actionBarBackground.setAlpha(alpha);
        // The status bar moves from black at the top of the page toward the default status bar
        // color as the fraction reaches 1.
        int statusBarColor = (int) (new ArgbEvaluator().evaluate(faction,
                ResourceUtils.getColorResource(R.color.black), ResourceUtils.getColorResource(R.color.status_bar_default_color)));
        setPrimaryDarkColor(statusBarColor);
    }

    /**
     * Request code 2002 returns before any data checks. Other requests need RESULT_OK, a
     * MediaStore.EXTRA_OUTPUT path and an existing non-empty file, after which 8000 uploads the
     * avatar and 26 uploads the background.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 皮肤选择页返回
        if (requestCode == 2002) {
            if (resultCode == RESULT_OK) {
                finish();
            }
            return;
        }

        // A cancelled picker or a missing result intent ends handling here.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        String mPath = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
        if (mPath == null) {
            return;
        }
        File file = new File(mPath);
        if (!file.exists() || file.length() <= 0) {
            return;
        }
        // Any other request code that gets this far has a valid file but starts no upload.
        if (requestCode == 8000) {
            this.showDataLoadProgressDialog();
            BabyServerFactory.updateAvatar(babyId, mPath, new DataCallback<Baby>() {
                @Override
                public void dataLoadSuccess(Baby command, Object... eArray) {
                    BabyProvider.getInstance().updateBaby(command);
                    EventBus.getDefault().post(new BabyEditEvent(command.id));
                    hideProgressDialog();
                    THToast.show(R.string.prompt_update_successfully);
                }

                @Override
                public void dataLoadFail(Object... eArray) {
                    hideProgressDialog();
                    THToast.show(R.string.shop_upload_photos_failed);
                }
            });
        } else if (requestCode == 26) {
            this.showDataLoadProgressDialog();
            BabyServerFactory.updateBackground(babyId, mPath, new DataCallback<Baby>() {
                @Override
                public void dataLoadSuccess(Baby command, Object... eArray) {
                    // A new background turns off the skin cover flag for this screen's baby id.
                    Global.setShowSkinCover(babyId, false);
                    BabyProvider.getInstance().updateBaby(command);
                    EventBus.getDefault().post(new BabyEditEvent(command.id));
                    hideProgressDialog();
                    THToast.show(R.string.prompt_update_successfully);
                }

                @Override
                public void dataLoadFail(Object... eArray) {
                    hideProgressDialog();
                    THToast.show(R.string.shop_upload_photos_failed);
                }
            });
        }
    }

    /**
     * Copies baby.identifier, not the display id shown in the header, to the clipboard under the
     * label "babyId".
     */
    @OnClick(R.id.baby_setting_idLinearLayout)
    void copyBabyId() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData babyId = ClipData.newPlainText("babyId", baby.identifier);
        cm.setPrimaryClip(babyId);
        THToast.show(R.string.copyToClipboardDone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyEditEvent event){
        // Only edits of this screen's baby are handled. The cached baby is reloaded and the header
        // is rebuilt, including the VIP quota request.
        if (event.babyId != babyId) {
            return;
        }
        baby = BabyProvider.getInstance().getBabyById(event.babyId);
        initBabyInfo(true);
    }

    /**
     * The delete dialog is dismissed for a deletion of any baby. Only this screen's baby leads to
     * either the move branch or the delete branch, and both end by closing the wait dialog and
     * finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent event){
        dlgDismiss();
        if (event.babyId == babyId) {
            // In the move branch, the held baby object gets the relation fields returned by the
            // server and is re-added to the provider as a buddy. Clearing mMBM keeps a later event
            // from repeating this.
            if (mMBM != null) { // 移动宝宝
                baby.relation_type = mMBM.relation_type;
                baby.relation = mMBM.relation;
                mMBM = null;
                BabyProvider.getInstance().addBaby(baby);
                EventBus.getDefault().post(new BabyEditEvent(babyId));
                THToast.show(R.string.prompt_edited);
            } else {
                // After a real deletion no current baby remains, so -1 is stored and broadcast
                // through BabySwitchEvent.
                BabyProvider.getInstance().setCurrentBabyId(-1L);
                EventBus.getDefault().post(new BabySwitchEvent(-1L));
                THToast.show(Global.getString(R.string.prompt_deleted_baby, baby.getDisplayName()));
            }
            hideProgressDialog();
            finish();
        }
    }

    /**
     * Passes only "id", so a screen opened this way always has isFromScrapBook set to false.
     */
    public static void launchActivity(Context context, long babyId) {
        Intent intent = new Intent(context, BabySettingActivity.class);
        intent.putExtra("id", babyId);
        context.startActivity(intent);
    }
}
