/*
 * Lets the user choose which members receive new content and what privacy it carries, then either
 * hands a diary on to the diary editor or starts a photo upload. Each launcher posts an EnterBean
 * as a sticky EventBus event before starting the screen, and getIntentDataInActivityBase removes
 * it, so the screen runs in diary mode or photo mode, or finishes when it gets neither.
 * loadDataOnCreate builds the member list and the privacy list, and checkUploadBtnEnable keeps the
 * upload button and privacy options in step with each change. Tapping upload checks the selected
 * babies on an IO thread, then postUpload records statistics, saves the privacy and passes the
 * work on.
 */
package com.seltanex.soltefen.views.ImageTag.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.RateHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.uploader.upload.event.SimpleUploadEvent;
import com.seltanex.soltefen.views.ImageTag.upload.adapter.AddTagUploaderAdapter;
import com.seltanex.soltefen.views.ImageTag.upload.event.FinishPhotoGridEvent;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.diary.UploadDiaryActivity;
import com.seltanex.soltefen.views.diary.events.DiaryPostEvent;
import com.seltanex.soltefen.views.home.MainHome.event.ChoosePhotoUploadEvent;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019AIHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.PigUploadPermissionAdapter;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.ai.SolteFenAI;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传设置页面：选择上传对象和隐私
 */
public class UploadSettingActivity extends ActivityBase {

    /**
     * Fallback privacy, used when the stored value is missing, empty or the text "null".
     */
    private static final String DEFAULT_PRIVACY = "public";

    /**
     * Sticky-event payload that carries the screen's input; each constructor fills only one field,
     * and a non-null diary selects diary mode.
     */
    public static class EnterBean {
        public List<NMoment> moments;
        public DiaryPostEvent diary;
        public EnterBean(List<NMoment> list) {
            moments = list;
        }
        public EnterBean(DiaryPostEvent diary) {
            this.diary = diary;
        }
    }

    @BindView(R.id.upload_btn)
    TextView uploadBtn;

    @BindView(R.id.num_tv)
    TextView numTv;

    @BindView(R.id.RVMembers)
    RecyclerView mUploaderRV;

    @BindView(R.id.upload_to_tv)
    TextView mUploadTitle;

    @BindView(R.id.show_more_tv)
    TextView showMoreTv;

    @BindView(R.id.upload_setting_privacy_rv)
    RecyclerView mPrivacyRV;

    /**
     * Members preselected when the uploader adapter is built; orderMemberList adds the current
     * user here, so it must run before setSelectedMember in initUploaderView.
     */
    HashSet<IMember> initSelected = new HashSet<>();

    AddTagUploaderAdapter mUploaderAdapter;
    PigUploadPermissionAdapter mPrivacyAdapter;
    /**
     * Resolved lazily in orderMemberList and stays null if no default or latest member id matches
     * a member; initPrivacyView reads it for the family flag.
     */
    IMember currentUser;

    DiaryPostEvent diary;//空=发普通图片 否=发日记
    List<NMoment> moments;
    /**
     * Taken from the diary when one arrives, otherwise built on first use by getFamilyPrivacy.
     */
    PigUploadPermissionActivity.EnterBean familyPrivacy;
    /**
     * Passed into the upload event and used to pick which finish statistic is recorded; only the
     * overload of launchActivity that takes a "from" argument sets it.
     */
    private String mFrom;

    @Override
    public int onCreateBase() {
        return R.layout.activity_upload_setting;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if(getIntent() != null) {
            mFrom = getIntent().getStringExtra("from");
        }
        // Removing the sticky event rather than just reading it means a later opening without a
        // fresh EnterBean finds nothing and closes.
        EnterBean bean = EventBus.getDefault().removeStickyEvent(EnterBean.class);
        if(bean == null || (bean.diary == null && bean.moments == null)) {
            finish();
            return;
        }
        if(bean.diary != null) {
            diary = bean.diary;
            familyPrivacy = bean.diary.mFamilyPrivacy;
        }
        else {
            moments = bean.moments;
        }
    }

    /**
     * Builds the privacy once from the user's stored "PrivacySpinner_privacy" string: "public"
     * gives type 0, "private" 1, "myself" 2 and any other string 3, so a stored "private" yields
     * type 1. postUpload writes the choice back, so the next visit starts from it.
     */
    public PigUploadPermissionActivity.EnterBean getFamilyPrivacy() {
        if(familyPrivacy == null) {
            familyPrivacy = new PigUploadPermissionActivity.EnterBean(String.valueOf(UserProvider.getUserId()));
            String privacy = SoltefenKVProvider.getInstance().getUserKVString("PrivacySpinner_privacy", DEFAULT_PRIVACY);
            if(TextUtils.isEmpty(privacy) || "null".equalsIgnoreCase(privacy)) {
                privacy = DEFAULT_PRIVACY;
            }
            switch(privacy) {
                case "public":
                    familyPrivacy.type = 0;
                    break;
                case "private":
                    familyPrivacy.type = 1;
                    break;
                case "myself":
                    familyPrivacy.type = 2;
                    break;
                default:
                    familyPrivacy.type = 3;
                    break;
            }
        }

        return familyPrivacy;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.setting);
    }

    @Override
    protected void loadDataOnCreate() {
        // initUploaderView must come first: it sets currentUser through orderMemberList, and
        // initPrivacyView reads currentUser; checkUploadBtnEnable then needs both adapters.
        initUploaderView();
        initPrivacyView();
        checkUploadBtnEnable(false);
        if(diary != null) {
            mUploadTitle.setText(R.string.diary_for_sb);
            uploadBtn.setText(R.string.post_right_now);
            numTv.setText(R.string.header_detail_diary);
        }
        else {
            mUploadTitle.setText(R.string.upload_to_which_baby);
            uploadBtn.setText(R.string.upload_now);
            // A null moments list shows a count of 0.
            numTv.setText(Global.getString(R.string.picture_num, moments != null ? moments.size() : 0));
        }
    }

    private void initUploaderView() {
        // When no member can upload, mUploaderAdapter stays null and checkUploadBtnEnable keeps
        // the button disabled.
        MemberProvider.getInstance().checkCache();
        Collection<IMember> members = MemberProvider.getInstance().getCanUploadMembers();
        if(members != null && members.size() != 0) {
            mUploaderRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
            mUploaderAdapter = new AddTagUploaderAdapter(orderMemberList(members),true);
            // Diary mode allows a single member, matching postUpload's use of the first selected
            // member's baby id.
            if(diary != null) {
                ViewHelper.removeRecyclerViewAnim(mUploaderRV);
                mUploaderAdapter.setSingleSelect(true);
            }
            mUploaderAdapter.setSelectedMember(new ArrayList<>(initSelected));
            mUploaderRV.setAdapter(mUploaderAdapter);

            // isAdd is forwarded as isOnlySelectOverFive, so with custom privacy adding a member
            // runs searchFamily while removing one runs refreshMember.
            mUploaderAdapter.setChangeListener((member, isAdd, selected) -> checkUploadBtnEnable(isAdd));
        }
    }

    private void initPrivacyView() {
        mPrivacyRV.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created once; later calls only attach it again.
        if(mPrivacyAdapter == null) {
            mPrivacyAdapter = new PigUploadPermissionAdapter(getFamilyPrivacy(), currentUser != null && currentUser.isOurFamily());
            mPrivacyAdapter.setOnChangeStatusListener(new PigUploadPermissionAdapter.OnChangeStatusListener() {
                @Override
                public void changeStatus() {
                    // If either adapter is missing, the whole screen setup runs again; otherwise
                    // custom privacy reloads family members for the current selection.
                    if (mPrivacyAdapter == null || mUploaderAdapter == null) {
                        loadDataOnCreate();
                    } else {
                        if ("custom".equals(mPrivacyAdapter.getPrivacyType())) {
                            mPrivacyAdapter.searchFamily(mUploaderAdapter.getSelectedMember(), mUploaderAdapter.getSelectedId(mPrivacyAdapter));
                        }
                    }
                }

                @Override
                public void selectChange() {
                    checkUploadBtnEnable(false);
                }
            });
        }
        mPrivacyRV.setAdapter(mPrivacyAdapter);
    }

    /**
     * The button is enabled only when a member is selected and, for type 3, at least one visible
     * id is chosen. When enabled, any selected member who is adopted and not the user sets
     * setMyselfPrivacyJustMyself(false) and returns early; every other path falls through to
     * setting it true.
     */
    private void checkUploadBtnEnable(boolean isOnlySelectOverFive) {
        if(mUploaderAdapter == null || mPrivacyAdapter == null || mUploaderAdapter.isSelectEmpty()) {
            uploadBtn.setEnabled(false);
        }
        else {
            if("custom".equals(mPrivacyAdapter.getPrivacyType())) {
                if(isOnlySelectOverFive){
                    mPrivacyAdapter.searchFamily(mUploaderAdapter.getSelectedMember(), mUploaderAdapter.getSelectedId(mPrivacyAdapter));
                }else{
                    mPrivacyAdapter.refreshMember(mUploaderAdapter.getSelectedMember(), mPrivacyAdapter.getSelectFamily(mUploaderAdapter.getSelectedMember()));
                }
            }
            // 3 = 指定可见，但未选中任何人
            if(3 == mPrivacyAdapter.getBean().type && TextUtils.isEmpty(mPrivacyAdapter.getBean().getVisible4Ids())) {
                uploadBtn.setEnabled(false);
            }
            else {
                uploadBtn.setEnabled(true);
                for (IMember member : mUploaderAdapter.getSelectedMember()) {
                    if (member != null && !member.isMyself() && member.isAdopted()) {
                        mPrivacyAdapter.setMyselfPrivacyJustMyself(false);
                        return;
                    }
                }
            }
        }
        if(mPrivacyAdapter != null) {
            mPrivacyAdapter.setMyselfPrivacyJustMyself(true);
        }
    }

    /**
     * Returns true as soon as a member is selected; with none selected it refuses only in photo
     * mode with zero moments, and in diary mode postUpload then reports the empty selection.
     */
    private boolean checkPost() {
        boolean canPost = true;
        if(mUploaderAdapter == null || mUploaderAdapter.getSelectedMember().isEmpty()){
        }else{
            return true;
        }
        if(diary == null && moments.size() == 0){
            canPost = false;
        }
        return canPost;
    }

    /**
     * Orders members by putting the current user first when it can upload, then ids in server
     * timeline order, skipping repeats and members that cannot upload. Example: current user A and
     * server order [B, A, C], where C cannot upload, gives [A, B]. With no current user the given
     * collection order is kept; members absent from the server order are left out.
     */
    private List<IMember> orderMemberList(Collection<IMember> members) {
        if(currentUser == null) {
            currentUser = MemberProvider.getInstance().getMemberById(GlobalData.gDefaultToUploaderMemberId);
        }
        Set<String> idsSet = new HashSet<>();
        if(currentUser == null) {
            String latest = MemberProvider.getInstance().getLatestCurrentMemberId();
            if(latest != null) {
                currentUser = MemberProvider.getInstance().getMemberById(latest);
            }
        }
        if(currentUser == null) {
            // The show-more link appears only when there are more than three entries.
            showMoreTv.setVisibility(members.size() <= 3 ? View.GONE : View.VISIBLE);
            return new ArrayList<>(members);
        }
        List<IMember> list = new ArrayList<>();
        if(currentUser != null && currentUser.canUpload()) {
            initSelected.add(currentUser);
            list.add(currentUser);
            idsSet.add(currentUser.getMId());
        }
        List<String> serverTimelineSort = MemberProvider.getInstance().getServerTimelineSort();
        if(serverTimelineSort != null) {
            for (String id : serverTimelineSort) {
                if (idsSet.contains(id)) {
                    continue;
                }
                IMember memberById = MemberProvider.getInstance().getMemberById(id);
                if(memberById != null && memberById.canUpload()) {
                    list.add(memberById);
                    idsSet.add(memberById.getMId());
                }
            }
        }
        showMoreTv.setVisibility(list.size() <= 3 ? View.GONE : View.VISIBLE);

        return list;
    }

    @OnClick({R.id.show_more_tv, R.id.upload_btn})
    public void onClick(View v){
        if(v.getId() == R.id.show_more_tv){
            showMoreTv.setVisibility(View.GONE);
            mUploaderAdapter.expandList();
        }else if( v.getId() == R.id.upload_btn){
            // Repeated quick taps are ignored.
            if (AntiShakeUtils.isInvalidClick(v)) {
                return;
            }
            if(!checkPost()){
                return;
            }
            v.performHapticFeedback(6);
            showDataLoadProgressDialog();
            // The selected-baby check runs off the UI thread, so postUpload also runs there and
            // sends screen changes through ThreadHelper.runOnUI.
            ThreadHelper.runOnIO(() ->  {
                boolean babiesOk = mUploaderAdapter.checkSelectedBabiesInBG();
                hideProgressDialog();
                if(!babiesOk) {
                    THToast.show(R.string.label_state_no_network);
                    return;
                }
                SolteFenAI.getInstance().stopScan();

                postUpload();
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the custom member picks every time the screen pauses, building the privacy first
        // if it does not exist yet.
        getFamilyPrivacy().saveCustomMembers();
    }

    /**
     * 检查所选成员后发日记或开始上传
     */
    public void postUpload(){
        List<IMember> list = mUploaderAdapter.getSelectedMember();
        if(CollectionUtils.isEmpty(list)){
            THToast.show(R.string.no_selected);
            return;
        }

        // The first selected member whose baby needs payment opens the policy screen and stops the
        // whole post.
        for (IMember member:list){
            if (member !=  null && member.getBaby() != null && member.getBaby().isNeedMoney()) {
                ThreadHelper.runOnUI(() ->
                        CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(UploadSettingActivity.this,
                        member.getBaby().getId(),"post_photos"));
                return;
            }
        }

        THStatisticsUtils.recordEventOnlyToOurServer("upload_set_click_upload",
                "" + list.size(), mPrivacyAdapter.getPrivacyType());
        if(diary == null && GlobalData.isFromMyselfTimeAIGuide) {
            THStatisticsUtils.recordEvent("upload_self_preview_set_click_upload");
        }
        // Stores the privacy string that getFamilyPrivacy maps back to a type on the next visit.
        SoltefenKVProvider.getInstance().putUserKVString("PrivacySpinner_privacy", getFamilyPrivacy().getPrivacy());
        RateHelper.incrementUploadCount();

        // The result is set before either branch, so a caller that launched this screen for a
        // result sees success in both modes.
        setResult(Activity.RESULT_OK);

        if(diary != null){
            diary.toMembers = list;
            if(diary.moment != null) {//发日记的时候，需要同步一下diary中的acv的id和选中的宝宝的ID相同
                long baby_id = diary.toMembers.get(0).getBabyId();
                diary.moment.baby_id = baby_id;
                if(diary.moment.fields != null && diary.moment.fields.moments != null) {
                    for(RichMetaDataModel md : diary.moment.fields.moments) {
                        md.baby_id = baby_id;
                    }
                }
            }
            diary.mFamilyPrivacy = getFamilyPrivacy();
            // The diary goes to UploadDiaryActivity as a sticky event, the same handoff used to
            // enter this screen.
            EventBus.getDefault().postSticky(diary);
            // Cleared so the next orderMemberList does not reuse this default uploader.
            GlobalData.gDefaultToUploaderMemberId = null;

            ThreadHelper.runOnUI(() -> {
                Intent intent = new Intent(UploadSettingActivity.this, UploadDiaryActivity.class);
                intent.putExtra("action_from", getIntent().getBooleanExtra("action_from", false));
                startActivity(intent);
                finish();
            });
        }else{
            for (IMember member:list){
                // Clears the read flag in Pig2019AIHelper for each selected baby id.
                Pig2019AIHelper.setAIReaded(member.getBabyId(), false);
            }

            // Listeners learn the chosen photos, then THUploadService2 gets the moments, selected
            // baby ids, privacy bean and mFrom.
            EventBus.getDefault().post(new ChoosePhotoUploadEvent(list, moments));
            com.seltanex.soltefen.uploader.THUploadService2.upload(new SimpleUploadEvent(moments,null,
                    mUploaderAdapter.getSelectBabyId(), mPrivacyAdapter.getBean(), mFrom));

            // -1 marks a null moments list, distinct from 0 for an empty one.
            final int momentCount = moments != null ? moments.size() : -1;
            ThreadHelper.runOnBG(()-> {
                // "ai" records upload_finish_ai, "ai_scan" records upload_finish_scan, and any
                // other value, null included, records upload_finish_common.
                if (TextUtils.equals("ai", mFrom)) {
                    THStatisticsUtils.recordEventOnlyToOurServer("upload_finish_ai", "" + momentCount);
                } else if (TextUtils.equals("ai_scan", mFrom)) {
                    THStatisticsUtils.recordEventOnlyToOurServer("upload_finish_scan", "" + momentCount);
                } else {
                    THStatisticsUtils.recordEventOnlyToOurServer("upload_finish_common", "" + momentCount);
                }
            });

            // The photo grid is told to finish before this screen closes.
            EventBus.getDefault().post(new FinishPhotoGridEvent());
            ThreadHelper.runOnUI(()-> finish());
        }
    }

    /**
     * The EnterBean is posted before the start, because getIntentDataInActivityBase finishes the
     * screen without it. Only an AppCompatBaseActivity starts it for a result; any other context
     * starts it plainly.
     */
    public static void launchActivity(Context c, List<NMoment> moments, String from) {
        Intent intent = new Intent(c, UploadSettingActivity.class);
        intent.putExtra("from", from);
        EventBus.getDefault().postSticky(new EnterBean(moments));
        if(c instanceof AppCompatBaseActivity) {
            ((AppCompatBaseActivity)c).startActivityForResult(intent, 8003);
        }
        else {
            c.startActivity(intent);
        }
    }
    /**
     * Leaves "from" unset, so mFrom is null; any Activity, not only AppCompatBaseActivity, starts
     * it for a result.
     */
    public static void launchActivity(Context c, List<NMoment> moments) {
        Intent intent = new Intent(c, UploadSettingActivity.class);
        EventBus.getDefault().postSticky(new EnterBean(moments));
        if(c instanceof Activity) {
            ((Activity)c).startActivityForResult(intent, 8003);
        }
        else {
            c.startActivity(intent);
        }
    }

    /**
     * Enters diary mode; the diary's own privacy becomes familyPrivacy.
     */
    public static void launchActivity(Context c, DiaryPostEvent event) {
        Intent intent = new Intent(c, UploadSettingActivity.class);
        EventBus.getDefault().postSticky(new EnterBean(event));
        if(c instanceof AppCompatBaseActivity) {
            ((AppCompatBaseActivity)c).startActivityForResult(intent, 8003);
        }
        else {
            c.startActivity(intent);
        }
    }
}
