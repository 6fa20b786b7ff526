/*
 * Shows and edits the settings of one baby, whose id comes from the launching intent. The record
 * is read from BabyProvider when the screen is built and on restart, and fetched again from the
 * server on each resume, after which initBabyInfo redraws the header, role-dependent rows and
 * privacy labels. Row clicks go through one shared listener that opens other screens or starts the
 * remove flow: a manager deletes after typing a confirmation word, while anyone else moves their
 * relation to a buddy. Both flows reload the baby list before finishing. EventBus events for edits
 * and deletes keep the cached baby in step, and image results from other screens are uploaded as
 * the new avatar or background.
 */
package com.seltanex.soltefen.views.baby;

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

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.CircleMessageDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.BabyVideoQuotaModel;
import com.seltanex.soltefen.server.model.MoveBabyModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.VideoSpace.RedEnvelopeActivity;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.baby.RubbishBin.RubbishBinActivity;
import com.seltanex.soltefen.views.baby.backup.BackUpActivity;
import com.seltanex.soltefen.baby.views.BabyCircleActivity;
import com.seltanex.soltefen.views.baby.skin.SkinCustomActivity;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesMainActivity;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.seltanex.soltefen.views.notification.view.RecentViewActivity;
import com.seltanex.soltefen.widgets.BabyQRCodeInfoDialog;
import com.seltanex.soltefen.widgets.ChangeAvatarCoverTipDialog;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.views.GuideDialog.TimelineVisibilitySettingDialog;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.ColorGradientUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;
import velvenor.freedom.tools.ScrollViewX;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Registered with EventBus from onCreate until onDestroy, so the two onEvent subscribers only run
 * while the activity exists; the scroll callback tints the header as the page scrolls.
 */
public class BabySettingActivity extends ActivityBase implements ScrollViewX.OnScrollViewListener {

    public static final int EDIT_AVATAR_FLAG = 10;

    /**
     * Header views that initBabyInfo fills from the cached baby each time it redraws.
     */
    @BindView(R.id.baby_setting_headerNameTV)
    public TextView mNameTV;
    @BindView(R.id.baby_setting_headerBirthdayTV)
    public TextView mBirthdayTV;
    @BindView(R.id.baby_setting_headerIDTV)
    public TextView mIDTV;
    @BindView(R.id.baby_setting_headerCrownIV)
    public ImageView mCrownIV;
    @BindView(R.id.baby_setting_headerAvatarIV)
    public ImageView mAvatarIV;
    @BindView(R.id.baby_setting_headerNameSexIV)
    public ImageView mSexIV;
    /**
     * The first slot shows the first mother-type relation and the second the first father-type
     * one; the third is only an indicator that other relations exist, with no avatar set.
     */
    @BindView(R.id.baby_setting_familyBtnIV1)
    ImageView mFamilyIV1;
    @BindView(R.id.baby_setting_familyBtnIV2)
    ImageView mFamilyIV2;
    @BindView(R.id.baby_setting_familyBtnIV3)
    ImageView mFamilyIV3;
    @BindView(R.id.baby_setting_familyBtnTV)
    TextView mFamilyBtn;
    /**
     * The change-avatar and change-background controls are shown only to managers by
     * freshViewByRole.
     */
    @BindView(R.id.baby_setting_headerChangeAvatarBtn)
    ImageView mChangeAvatarBtn;
    @BindView(R.id.baby_setting_headerChangeBGBtn)
    TextView mChangeBGBtn;
    /**
     * Privacy rows stay visible for everyone, but freshViewByRole makes them clickable only for
     * managers.
     */
    @BindView(R.id.baby_setting_privateBtn)
    LinearLayout privacyBtn1;
    @BindView(R.id.baby_setting_private2Btn)
    LinearLayout privacyBtn2;

    /**
     * Views looked up by id in initActivityBaseView, not through BindView.
     */
    private LinearLayout mBatchDownloadLL;
    private TextView editBabyTV;

    /**
     * White drawable whose alpha onScrollChanged sets to the scroll alpha (0 to 255).
     */
    private final ColorDrawable cd = new ColorDrawable(ResourceUtils.getColorResource(R.color.white));
    /**
     * Two-colour gradient from white to the primary colour, sampled in onScrollChanged with a
     * fraction from 0 to 1.
     */
    private ColorGradientUtils mColorGradientUtil = new ColorGradientUtils(ResourceUtils.getColorResource(R.color.white), ResourceUtils.getColorResource(R.color.colorPrimary));
    private TextView myDomainUrlTV;
    private TextView tvChangeAddress;
    private LinearLayout mDomainUrlLL;
    private TextView titleTV;
    private ImageView userBGIV;
    private ScrollViewX scrollView;

    /**
     * Read from the "id" extra with -1 as the default; initialize finishes the screen when the
     * provider has no baby for this id.
     */
    private long babyId;
    /**
     * From the "tag" extra, false when absent; when false, initialize may set the global
     * baby-setting space flag.
     */
    private boolean isFromScrapBook;
    /**
     * Cached record that many click handlers and callbacks dereference; reloaded by initialize and
     * by the BabyEditEvent subscriber.
     */
    private Baby baby;
    /**
     * Both remove dialogs are built on the first tvRemove click and reused afterwards, so their
     * text keeps the name from that first build.
     */
    private DialogRemoveBaby dlgDeleteWithPsd;
    private SimpleDialogTwoBtn dlgMoveToBuddy;

    /**
     * Nothing is loaded here; loading happens in initActivityBaseView and onResume.
     */
    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        babyId = getIntent().getLongExtra("id", -1);
        isFromScrapBook = getIntent().getBooleanExtra("tag", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it neither @Subscribe method would
        // receive events.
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
        // The header is drawn over the status bar with the default toolbar hidden.
        setStatusBarTransparent();

        hideToolbar();

        this.userBGIV = findViewById(R.id.layoutInfoWhole);
        this.scrollView = findViewById(R.id.babySetting_scrollView);
        this.editBabyTV = findViewById(R.id.baby_setting_editInfo);
        this.tvChangeAddress = findViewById(R.id.baby_setting_domain_titleTV);
        this.myDomainUrlTV = findViewById(R.id.baby_setting_domain_urlTV);
        this.mDomainUrlLL = findViewById(R.id.tvChangeAddress);
        this.mBatchDownloadLL = findViewById(R.id.tvBatchDownload);

        // The vaccines row appears only for the Chinese locale and the red-envelope row only for
        // non-oversea accounts; otherwise they keep their layout visibility.
        if(Global.isChinese()){
            findViewById(R.id.babySetting_vaccines).setVisibility(View.VISIBLE);
        }
        if(!Global.isOverseaAccount()) {
            findViewById(R.id.tvRedEnvelope).setVisibility(View.VISIBLE);
        }

        // Every id here routes to onTextViewClicked; each must exist in the baby_setting layout,
        // or findViewById returns null and setting the listener throws.
        bindClick(R.id.layoutInfoWhole);
        bindClick(R.id.tvChangeAddress);
        bindClick(R.id.tvAddShortCut);
        bindClick(R.id.tvBackUp);
        bindClick(R.id.tvRubbishBin);
        bindClick(R.id.tvVideoSpace);
        bindClick(R.id.tvBatchDownload);
        bindClick(R.id.tvBook);
        bindClick(R.id.babySetting_vaccines);
        bindClick(R.id.baby_setting_editInfoBtn);
        bindClick(R.id.tvRedEnvelope);
        bindClick(R.id.baby_setting_privateBtn);
        bindClick(R.id.baby_setting_private2Btn);

        if (Global.isShowAddShortcut()) {
            findViewById(R.id.tvAddShortCut).setVisibility(View.VISIBLE);
        }
        // Must run before the VIP check below, because it is what loads the baby field; if the
        // provider has no such baby it calls finish and baby stays null.
        initialize(false);
        // Starts an asynchronous check; the batch-download row changes visibility later, on the
        // main thread.
        needShowBatchDownload();

        loadFamilyData(babyId);
        // Checked once at build time, so a VIP change seen later in onResume does not show or hide
        // the skin row.
        if (baby != null && baby.isVipAccount() && !Global.isFamilyTree()){

            findViewById(R.id.tvSkinCustom).setVisibility(View.VISIBLE);
            bindClick(R.id.tvSkinCustom);
        }
    }

    /**
     * The map is read on an io thread and the view is updated on the main thread. The
     * batch-download row is shown when the copywriting map has "batch_download_tips". It stays
     * hidden when the map is null or lacks that key.
     */
    private void needShowBatchDownload() {
        // The 0 passed to just is only a trigger; the map ignores it.
        addRxTask(Single.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer s) {
                        HashMap<String, String> tmp = NormalServerFactory.getSharCopywritings();
                        if (tmp != null) {
                            return tmp.containsKey("batch_download_tips");
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean exist) {
                        mBatchDownloadLL.setVisibility(exist ? View.VISIBLE : View.GONE);
                    }
                })
        );
    }

    /**
     * Fetches the family list for the given id on an io thread and hands it to onFamilyDataGet on
     * the main thread. A failure is only logged, so the family icons keep their previous
     * visibility.
     */
    public void loadFamilyData(long babyId) {
        addRxTask(Single.just(babyId)
                .map(new Func1<Long, RelationshipsAndInvitations>() {
                    @Override
                    public RelationshipsAndInvitations call(Long babyId) {
                        return NormalServerFactory.getAllFamily(babyId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<RelationshipsAndInvitations>() {
                    @Override
                    public void onNext(RelationshipsAndInvitations relationshipsAndInvitations) {
                        onFamilyDataGet(relationshipsAndInvitations);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取家人失败:" + e);
                    }
                })
        );
    }

    /**
     * Fills the family icons from the relation list. The first mother-type relation takes slot one
     * and the first father-type one slot two, and any relation that fills neither empty slot turns
     * on the third indicator. For example, relations ordered mother, mother, grandfather put the
     * first mother in slot one, and the second mother, finding that slot taken, sets flag3 unless
     * it also matches the father set.
     */
    private void onFamilyDataGet(RelationshipsAndInvitations result) {
        boolean flag3 = false;
        if (result != null && result.relations != null) {
            RelationshipModel model1 = null, model2 = null;
            for (RelationshipModel m : result.relations) {
                if (model1 == null && StringHelper.RELATION_MOM.contains(m.relation)) {
                    model1 = m;
                } else if (model2 == null && StringHelper.RELATION_DAD.contains(m.relation)) {
                    model2 = m;
                } else {
                    flag3 = true;
                }
            }

            // A slot is shown only when its relation carries a user; the male placeholder drawable
            // is passed to the loader for both slots.
            if (model1 != null && model1.user != null) {
                ImageLoaderHelper.getInstance().showCircle(model1.user.getAvatar(), mFamilyIV1, R.drawable.family_tree_avatar_male);
                mFamilyIV1.setVisibility(View.VISIBLE);
            } else {
                mFamilyIV1.setVisibility(View.GONE);
            }
            if (model2 != null && model2.user != null) {
                ImageLoaderHelper.getInstance().showCircle(model2.user.getAvatar(), mFamilyIV2, R.drawable.family_tree_avatar_male);
                mFamilyIV2.setVisibility(View.VISIBLE);
            } else {
                mFamilyIV2.setVisibility(View.GONE);
            }
        } else {
            // A null result or a null relation list hides all three icons.
            mFamilyIV1.setVisibility(View.GONE);
            mFamilyIV2.setVisibility(View.GONE);
            flag3 = false;
        }
        if (flag3) {
            mFamilyIV3.setVisibility(View.VISIBLE);
        } else {
            mFamilyIV3.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads from the provider without the VIP fetch, so edits made in screens opened from here
     * appear on return; onResume then triggers a second, server-backed refresh.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initialize(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // babyHandler calls initialize(true) whether the request succeeds or fails, so every
        // resume ends in a redraw that includes the VIP quota check.
        BabyServerFactory.getBabyById(babyId,babyHandler);
    }

    private void bindClick(int resid) {
        findViewById(resid).setOnClickListener(onTextViewClicked);
    }

    /**
     * When vipFresh is true, initBabyInfo also requests the VIP quota, but only for the user's own
     * baby.
     */
    private void initialize(boolean vipFresh) {
        this.baby = BabyProvider.getInstance().getBabyById(babyId);
        // A missing baby finishes the screen and returns at once, so nothing below runs with a
        // null baby.
        if (baby == null) {
            finish();
            return;
        } else {
            mFamilyBtn.setText(Global.getString(R.string.familyAndFriends, baby.getDisplayName()));
        }

        // Overwritten by freshViewByRole at the end of initBabyInfo, which picks the label by
        // role.
        this.editBabyTV.setText(Global.getString(R.string.modifyBabysInfo, baby.getDisplayName()));

        // Sets the global flag once per app state when opened outside the scrapbook; if the
        // activity is already finishing, it returns before both the flag and the redraw.
        if(!isFromScrapBook && !Global.getBabySettingGetSpace()) {
            if(isFinishing()) {
                return;
            }

            Global.setBabySettingGetSpace(true);
        }
        initBabyInfo(vipFresh);
    }

    /**
     * Shows the background URL when the baby has one, otherwise the bundled sample background.
     */
    private void refreshBackground() {
        if(baby != null && !TextUtils.isEmpty(baby.getBackground())){
            ImageLoaderHelper.getInstance().show(baby.getBackground(), userBGIV);
        }
        else{
            userBGIV.setImageResource(R.drawable.bg_sample_define);
        }
    }

    /**
     * Redraws the whole page from the baby field and finishes the screen when that field is null.
     * Callers reload the field first: initialize from the provider, and the BabyEditEvent
     * subscriber from the event id.
     */
    public void initBabyInfo(boolean vipFresh){
        if(baby != null) {
            ViewHelper.setBabyCrown(baby, mCrownIV, true);
            ViewHelper.showBabyCircleAvatar(baby, mAvatarIV);
            mNameTV.setText(baby.getNickname());
            if(baby.isBoy()) {
                mSexIV.setImageResource(R.drawable.ic_gender_male_symbol_white);
            } else {
                mSexIV.setImageResource(R.drawable.ic_gender_female_symbol_white);
            }
            // Shows the formatted birthday followed by the age counted up to the current date in
            // parentheses.
            mBirthdayTV.setText(DateHelper.prettifyDate(baby.getBirthday()) + " (" + DateHelper.ymddayFromBirthday(baby.getBirthday(), new Date()) + ")");
            mIDTV.setText("ID: " + baby.getDisplayId());

            // The quota result is stored on the baby by videoHandler; the page is not redrawn from
            // it here.
            if(vipFresh && BabyProvider.getInstance().isMyBaby(babyId)){
                BabyServerFactory.getBabyVip(babyId, videoHandler);
            }

            // tvRemove is bound on every redraw. Its label depends on role: managers see the
            // remove-baby text and the rubbish-bin row, while others see the move-to-buddy text
            // and no rubbish bin.
            findViewById(R.id.tvRemove).setVisibility(View.VISIBLE);
            bindClick(R.id.tvRemove);
            if(baby.isManager()) {
                ((TextView) findViewById(R.id.tvRemove)).setText(getResources().getString(R.string.btn_remove_baby, baby.getDisplayName()));
                findViewById(R.id.tvRubbishBin).setVisibility(View.VISIBLE);
            }
            else {
                ((TextView)findViewById(R.id.tvRemove)).setText(getResources().getString(R.string.dlg_confirm_move_baby_to_buddy_title, baby.getDisplayName()));
                findViewById(R.id.tvRubbishBin).setVisibility(View.GONE);
            }

            ((TextView)findViewById(R.id.baby_setting_bravaVanTV)).setText(Global.getString(R.string.babyScrapbook, baby.getDisplayName()));
            // The new-scrapbook badge stays visible until the home preference reports the tip as
            // seen.
            if(!com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper.getBabyNewBookTip()){
                findViewById(R.id.imgBookNew).setVisibility(View.VISIBLE);
            }
            else {
                findViewById(R.id.imgBookNew).setVisibility(View.GONE);
            }

            // An empty address hides the domain row; otherwise the row shows the full address and
            // hides its new badge.
            if (TextUtils.isEmpty(baby.getAddress())) {
                mDomainUrlLL.setVisibility(View.GONE);
            } else {
                findViewById(R.id.imgChangeAddressNew).setVisibility(View.GONE);
                tvChangeAddress.setText(Global.getString(R.string.setting_baby_info_change_domain, baby.getDisplayName()));
                myDomainUrlTV.setText(Global.getString(R.string.setting_baby_info_change_domain_content, baby.getFullAddress()));
                mDomainUrlLL.setVisibility(View.VISIBLE);
            }

            // timeline_visibility drives the first privacy row and friend_visibility the second
            // (is_fans true).
            refreshTimelineVisibility(baby.timeline_visibility, false);
            refreshTimelineVisibility(baby.friend_visibility, true);

            refreshBackground();

            freshViewByRole();
        }else{
            finish();
        }
    }

    /**
     * Applies manager-only controls; called only from initBabyInfo's non-null branch, so baby is
     * set here.
     */
    private void freshViewByRole(){
        boolean manager = baby.isManager();
        mChangeAvatarBtn.setVisibility(manager ? View.VISIBLE : View.GONE);
        mChangeBGBtn.setVisibility(manager ? View.VISIBLE : View.GONE);
        userBGIV.setClickable(manager);
        mAvatarIV.setClickable(manager);
        privacyBtn1.setClickable(manager);
        privacyBtn2.setClickable(manager);
        editBabyTV.setText(Global.getString(manager ? R.string.modifyBabysInfo : R.string.baby_info, baby.getDisplayName()));
    }

    /**
     * Maps a visibility value to its row label: a negative value means all, zero means none, and a
     * positive value n uses the days plural with n (7 gives the text for 7 days). It is also
     * called from the privacy dialog callback with the newly chosen mode.
     */
    private void refreshTimelineVisibility(int value, boolean is_fans){
        TextView tv;
        if (is_fans) {
            tv = findViewById(R.id.baby_setting_private2TV);
        } else {
            tv = findViewById(R.id.baby_setting_privateTV);
        }
        if(value < 0){
            tv.setText(R.string.fans_and_friend_private_all);
        }
        else if(value == 0){
            tv.setText(R.string.fans_and_friend_private_none);
        }
        else{
            tv.setText(Global.getQuantityString(R.plurals.days, value, value));
        }
    }

    /**
     * After the server moves the relation to a buddy, the returned model is kept in mMBM and the
     * baby list is fetched again. mMBM must be set before the BabyDeleteEvent below, because the
     * subscriber uses it to treat the event as a move rather than a delete.
     */
    private THDataCallback<MoveBabyModel> moveHandler = new THDataCallback<MoveBabyModel>() {
        @Override
        public void dataLoadSuccess(int code, MoveBabyModel bm) {
            mMBM = bm;

            BabyServerFactory.getBabies(new THDataCallback<List<Baby>>() {
                @Override
                public void dataLoadSuccess(int code, List<Baby> bs) {
                    BabyProvider.getInstance().resetBabiesAndBuddiesFromServer(bs, 4);
                    // The current baby becomes the first one in the refreshed list, since this
                    // baby is no longer one of the user's own.
                    BabyProvider.getInstance().setCurrentBabyId(BabyProvider.getInstance().getFirstBabyId());
                    EventBus.getDefault().post(new BabyDeleteEvent(babyId));
                    finish();
                }

                @Override
                public void dataLoadFail(int code, ServerError error) {
                    // If the list refresh fails, the screen just closes without posting the event.
                    finish();
                }
            });
        }

        @Override
        public void dataLoadFail(int errorCode, ServerError error) {
            // A failed move only hides the wait dialog; the screen and the cached baby stay
            // unchanged.
            hideProgressDialog();
        }
    };

    /**
     * On success the server copy replaces the provider entry before initialize rereads it; on
     * failure initialize still redraws from the provider copy.
     */
    private THDataCallback<Baby> babyHandler = new THDataCallback<Baby>() {
        @Override
        public void dataLoadSuccess(int code, Baby b) {
            BabyProvider.getInstance().updateBaby(b);
            initialize(true);
        }

        @Override
        public void dataLoadFail(int errorCode, ServerError error) {
            initialize(true);
        }
    };

    /**
     * After a successful delete, removes the desktop shortcut and the local circle messages, then
     * refreshes the baby list. The baby is removed from the provider whether or not that refresh
     * succeeds, and the screen finishes. This path posts no BabyDeleteEvent itself.
     */
    private THDataCallback<ResponseBody> deleteHandler = new THDataCallback<ResponseBody>() {
        @Override
        public void dataLoadSuccess(int code, ResponseBody responseBody) {
            Baby.delShortcutFromDesktop(baby, BabySettingActivity.this);
            //删除宝宝的时候同时把本地消息删除
            CircleMessageDBA.getInstance().deleteDataById(babyId);
            BabyServerFactory.getBabies(new THDataCallback<List<Baby>>() {
                @Override
                public void dataLoadSuccess(int code, List<Baby> result) {
                    BabyProvider.getInstance().resetBabiesAndBuddiesFromServer(result, 5);
                    BabyProvider.getInstance().deleteBaby(babyId);
                    finish();
                }

                @Override
                public void dataLoadFail(int errorCode, ServerError error) {
                    BabyProvider.getInstance().deleteBaby(babyId);
                    finish();
                }
            });
        }

        @Override
        public void dataLoadFail(int errorCode, ServerError error) {
            // A failed delete only hides the wait dialog, leaving the confirmation dialog open for
            // another try.
            hideProgressDialog();
        }
    };

    /**
     * Each case either builds an intent, which is started once at the end, or acts directly and
     * leaves intent null.
     */
    private View.OnClickListener onTextViewClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.babySetting_vaccines:
                    intent = new Intent(BabySettingActivity.this, VaccinesMainActivity.class);
                    intent.putExtra("baby_id", babyId);
                    break;
                case R.id.tvRubbishBin:
                    intent = new Intent(BabySettingActivity.this, RubbishBinActivity.class);
                    intent.putExtra("id", babyId);
                    break;
                case R.id.tvVideoSpace:
                    CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(BabySettingActivity.this, babyId, "baby_setting");
                    break;
                case R.id.tvBackUp:
                    intent = new Intent(BabySettingActivity.this, BackUpActivity.class);
                    intent.putExtra("id", babyId);
                    break;
                case R.id.tvBatchDownload:
                    // Dereferences baby, so this row assumes initialize has loaded it.
                    WebSafeBaseActivity.startMultiDownloadGiudePage(BabySettingActivity.this, baby.id);
                    break;
                case R.id.tvAddShortCut:
                    Baby.addShortCutNow(baby);
                    break;
                case R.id.tvRemove:
                    // The delete dialog's confirm reads the typed text from its password field and
                    // passes it to deleteBaby.
                    if (baby.isManager()) {// 删除宝宝部分
                        if (dlgDeleteWithPsd == null) {
                            View.OnClickListener listenerToDelete = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        EditText et = dlgDeleteWithPsd.findViewById(R.id.txtPassword);
                                        deleteBaby(et.getText().toString());
                                    } catch (Exception e) {
                                    }
                                }
                            };
                            dlgDeleteWithPsd = new DialogRemoveBaby(listenerToDelete, baby.getDisplayName(), BabySettingActivity.this, R.style.theme_dialog_transparent2);
                        }
                        dlgDeleteWithPsd.show();
                    } else {// 退出别人的宝宝
                        // For a non-manager, confirming runs listenerToMove, which starts the
                        // move-to-buddy request.
                        if (dlgMoveToBuddy == null) {
                            dlgMoveToBuddy = new SimpleDialogTwoBtn(BabySettingActivity.this, listenerToMove);
                            dlgMoveToBuddy.setDefMsgContent(Global.getString(R.string.dlg_confirm_move_baby_to_buddy, baby.getDisplayName()));
                        }
                        dlgMoveToBuddy.show();
                    }
                    break;
                case R.id.baby_setting_editInfoBtn:
                    intent = new Intent(BabySettingActivity.this, EditBabyInfoDetailActivity.class);
                    intent.putExtra("id", babyId);
                    break;
                case R.id.baby_setting_privateBtn:
                case R.id.baby_setting_private2Btn:
                    // True for the second row, matching the is_fans flag that
                    // refreshTimelineVisibility uses for the same row.
                    boolean privacyType = (v.getId() == R.id.baby_setting_private2Btn);
                    TimelineVisibilitySettingDialog.showDialog(getSupportFragmentManager(), baby, privacyType, new TimelineVisibilitySettingDialog.TimelineVisibilitySettingChange() {
                        @Override
                        public void onTimelineVisibilitySettingChanged(int mode, boolean is_fans) {
                            refreshTimelineVisibility(mode, is_fans);
                        }
                    });
                    break;
                case R.id.tvChangeAddress:
                    if (baby == null) {
                        return;
                    }
                    intent = new Intent(BabySettingActivity.this, ChangeAddressActivity.class);
                    intent.putExtra("id", babyId);
                    break;
                case R.id.layoutFollowers:
                    BabyCircleActivity.launchActivity(BabySettingActivity.this, babyId, "timeline_family");
                    break;
                case R.id.layoutParents:
                    BabyCircleActivity.launchActivity(BabySettingActivity.this, babyId, "timeline_family");
                    break;
                case R.id.layoutRecentView:
                    intent = new Intent(BabySettingActivity.this, RecentViewActivity.class);
                    intent.putExtra("id", babyId);
                    break;
                case R.id.tvSkinCustom:
                    intent = new Intent(BabySettingActivity.this, SkinCustomActivity.class);
                    // Started for result with request code 2002 and intent cleared, so the shared
                    // startActivity below does not open it a second time; onActivityResult
                    // finishes this screen when it returns RESULT_OK.
                    startActivityForResult(intent, 2002);
                    intent = null;
                    break;
                case R.id.layoutInfoWhole://点击封面
                    new ChangeAvatarCoverTipDialog(BabySettingActivity.this, false).show();
                    break;
                case R.id.tvRedEnvelope:
                    intent = new Intent(BabySettingActivity.this, RedEnvelopeActivity.class);
                    break;
            }

            if (intent != null) {
                startActivity(intent);
            }
        }
    };

    /**
     * Set by moveHandler and read and cleared by the BabyDeleteEvent subscriber: non-null means a
     * move, null means a delete.
     */
    private MoveBabyModel mMBM;
    private View.OnClickListener listenerToMove = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The wait dialog cannot be cancelled; it is hidden by moveHandler on failure or by
            // the BabyDeleteEvent subscriber.
            showWaitingUncancelDialog();
            NormalServerFactory.moveRelationshipToBuddy(babyId, moveHandler);
        }
    };

    /**
     * Sends the delete request only when the typed text is exactly "DELETE". The comparison is
     * case-sensitive and called on the literal, so null input shows the error toast. The same text
     * is sent to the server as the password argument.
     */
    public void deleteBaby(String psd){
        if("DELETE".equals(psd)){
            showWaitingUncancelDialog();
            BabyServerFactory.delete(babyId, psd, deleteHandler);
        }else
            THToast.show(R.string.prompt_input_error);
    }

    /**
     * Closes the delete dialog if it is open; called for every BabyDeleteEvent, whatever the baby
     * id.
     */
    public void dlgDismiss(){
        if(dlgDeleteWithPsd != null && dlgDeleteWithPsd.isShowing()){
            dlgDeleteWithPsd.dismiss();
        }
    }

    /**
     * The avatar controls open the tip dialog with true, and the background controls with false.
     */
    @OnClick({R.id.baby_setting_headerBackBtn, R.id.baby_setting_headerQRCodeBtn, R.id.baby_setting_familyBtn, R.id.baby_setting_headerAvatarIV, R.id.baby_setting_headerChangeAvatarBtn, R.id.baby_setting_headerChangeBGBtn, R.id.layoutInfoWhole})
    public void onHeaderCLick(View v){
        switch (v.getId()){
            case R.id.baby_setting_headerBackBtn:
                onBackPressed();
                break;
            case R.id.baby_setting_headerAvatarIV:
            case R.id.baby_setting_headerChangeAvatarBtn:
                new ChangeAvatarCoverTipDialog(BabySettingActivity.this, true).show();
                break;
            case R.id.baby_setting_headerQRCodeBtn:
                new BabyQRCodeInfoDialog(this, baby).show();
                break;
            case R.id.baby_setting_familyBtn:
                BabyCircleActivity.launchActivity(BabySettingActivity.this, babyId, "timeline_family");
                break;
            case R.id.baby_setting_headerChangeBGBtn:
            case R.id.layoutInfoWhole://点击封面
                new ChangeAvatarCoverTipDialog(this, false).show();
                break;
        }
    }

    @Override
    public void onScrollChanged(ScrollViewX scrollView, int x, int y, int oldx, int oldy) {
        // Converts the scroll offset into an alpha from 0 to 255; dividing by 255 gives the blend
        // fraction, so an alpha of 128 gives about 0.5.
        int height = this.scrollView.getAlphaforActionBar(scrollView.getScrollY());
        int toolbarAlphaColor = mColorGradientUtil.getColor(((float) height / 255));
        getActionbarBase().setHomeAsUpIndicator(ResourceUtils.getDrawableWithColor(R.drawable.btn_header_back_normal, toolbarAlphaColor));
        titleTV.setTextColor(toolbarAlphaColor);
        cd.setAlpha(height);
        // ArgbEvaluator goes from black at fraction 0 to the default status-bar colour at fraction
        // 1.
        int statusBarColor = (int) new ArgbEvaluator().evaluate(((float) height / 255), ResourceUtils.getColorResource(R.color.black), ResourceUtils.getColorResource(R.color.status_bar_default_color));
        setPrimaryDarkColor(statusBarColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The skin screen's result is handled first and never reaches the upload code, whatever
        // its result code.
        if (requestCode == 2002) {
            if (resultCode == RESULT_OK) {
                finish();
            }
            return;
        }

        // Upload results need RESULT_OK and data carrying a file path under EXTRA_OUTPUT. The file
        // must exist and be non-empty, or the result is ignored with no message.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
        if(path != null) {
            File outPutFile = new File(path);
            if (!outPutFile.exists() || outPutFile.length() <= 0) return;

            // Code 8000 uploads the file as the avatar and code 26 as the background; any other
            // code is ignored. On success each updates the provider and posts BabyEditEvent, which
            // triggers this screen's subscriber to redraw.
            if(requestCode == 8000) {
                showDataLoadProgressDialog();
                BabyServerFactory.updateAvatar(babyId, path, new THDataCallback<Baby>() {
                    @Override
                    public void dataLoadSuccess(int code, Baby result) {
                        BabyProvider.getInstance().updateBaby(result);
                        EventBus.getDefault().post(new BabyEditEvent(result.id));
                        hideProgressDialog();
                        THToast.show(R.string.prompt_update_successfully);
                    }

                    @Override
                    public void dataLoadFail(int errorCode, ServerError error) {
                        hideProgressDialog();
                        THToast.show(R.string.shop_upload_photos_failed);
                    }
                });
            } else if(requestCode == 26) {
                showDataLoadProgressDialog();
                BabyServerFactory.updateBackground(babyId, path, new THDataCallback<Baby>() {
                    @Override
                    public void dataLoadSuccess(int code, Baby result) {
                        // The skin cover flag is cleared for this screen's baby id.
                        Global.setShowSkinCover(babyId, false);
                        BabyProvider.getInstance().updateBaby(result);
                        EventBus.getDefault().post(new BabyEditEvent(result.id));
                        hideProgressDialog();
                        THToast.show(R.string.prompt_update_successfully);
                    }

                    @Override
                    public void dataLoadFail(int errorCode, ServerError error) {
                        hideProgressDialog();
                        THToast.show(R.string.shop_upload_photos_failed);
                    }
                });
            }
        }
    }

    @OnClick(R.id.btnBabyID)
    void copyBabyId() {
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies baby.identifier, not the display id shown in the ID label, under the clip label
        // "babyId".
        ClipData mClipData = ClipData.newPlainText("babyId", baby.identifier);
        cm.setPrimaryClip(mClipData);
        THToast.show(R.string.copyToClipboardDone);
    }

    private THDataCallback<BabyVideoQuotaModel> videoHandler = new THDataCallback<BabyVideoQuotaModel>() {
        @Override
        public void dataLoadSuccess(int code, BabyVideoQuotaModel result) {
            // Writes the quota into the cached baby and stores that object in the provider; a
            // failure leaves both unchanged.
            baby.setVideoQuotaTime(result);
            BabyProvider.getInstance().updateBaby(baby);
        }

        @Override
        public void dataLoadFail(int errorCode, ServerError error) {
        }
    };

    /**
     * Replaces the baby field with the baby of the event's id and redraws, including the VIP quota
     * fetch for the user's own baby. Only edits of this screen's baby are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyEditEvent event) {
        if (event.babyId != babyId) {
            return;
        }
        baby = BabyProvider.getInstance().getBabyById(event.babyId);
        initBabyInfo(true);
    }

    /**
     * Dismisses the delete dialog for any event, but acts only when the id is this screen's baby.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent event){
        dlgDismiss();
        if(event.babyId == babyId) {
            if (mMBM != null) {//move
                // Move branch: copies the new relation from the server model onto the cached baby
                // and clears mMBM. Outside family-tree mode it adds the baby back to the provider
                // and posts an edit event.
                baby.relation_type = mMBM.relation_type;
                baby.relation = mMBM.relation;
                mMBM = null;
                if (!Global.isFamilyTree()) {
                    BabyProvider.getInstance().addBaby(baby);
                    EventBus.getDefault().post(new BabyEditEvent(babyId));
                    THToast.show(R.string.prompt_edited);
                }
            }
            else{//delete
                // Delete branch: clears the current baby with -1 and broadcasts the same value as
                // a switch event.
                BabyProvider.getInstance().setCurrentBabyId(-1L);
                EventBus.getDefault().post(new BabySwitchEvent(-1L));
                THToast.show(Global.getString(R.string.prompt_deleted_baby, baby.getDisplayName()));
            }

            // Both branches hide the wait dialog and close the screen.
            hideProgressDialog();
            finish();
        }
    }

    /**
     * Sets only the "id" extra, so a screen opened this way has isFromScrapBook false.
     */
    public static void launchActivity(Context context, long babyId) {
        Intent intent = new Intent(context, BabySettingActivity.class);
        intent.putExtra("id", babyId);
        context.startActivity(intent);
    }
}
