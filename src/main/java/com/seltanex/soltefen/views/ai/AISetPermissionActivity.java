/*
 * Lets the user pick one uploading member and a privacy setting for the AI helper, then returns
 * the chosen member id to the caller. The incoming member id becomes currentUser. loadDataOnCreate
 * builds the member list first and the privacy list second. The order matters because
 * orderMemberList may replace a missing currentUser with a fallback, and initPrivacyView reads
 * currentUser. The two adapters are shared state. checkUploadBtnEnable reads both to keep the
 * privacy choices and the Next button in step with the member selection.
 */
package com.seltanex.soltefen.views.ai;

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
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.upload.adapter.AddTagUploaderAdapter;
import com.seltanex.soltefen.views.ai.util.AIUtil;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.PigUploadPermissionAdapter;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AISetPermissionActivity extends BaseActivityV2 {

    @BindView(R.id.btnNext)
    TextView btnNext;
    @BindView(R.id.show_more_tv)
    TextView showMoreTv;
    @BindView(R.id.RVMembers)
    RecyclerView mUploaderRV;
    @BindView(R.id.upload_setting_privacy_rv)
    RecyclerView mPrivacyRV;

    AddTagUploaderAdapter mUploaderAdapter;
    PigUploadPermissionAdapter mPrivacyAdapter;
    IMember currentUser;

    /**
     * Loaded lazily by getFamilyPrivacy. The instance given to the privacy adapter is the same one
     * saved when Next is tapped.
     */
    PigUploadPermissionActivity.EnterBean familyPrivacy;

    public PigUploadPermissionActivity.EnterBean getFamilyPrivacy() {
        if (familyPrivacy == null) {
            familyPrivacy = AIUtil.getPrivacy();
        }

        return familyPrivacy;
    }

    /**
     * orderMemberList adds the resolved currentUser here, so it starts out selected. It stays
     * empty when no user can be resolved.
     */
    HashSet<IMember> initSelected = new HashSet<>();

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // If no member matches, currentUser stays null and orderMemberList later tries its
        // fallbacks.
        String memberId = getIntent().getStringExtra("member_id");
        currentUser = MemberProvider.getInstance().getMemberById(memberId);
    }

    @Override
    public int onCreateBase() {
        return R.layout.ai_set_permission_activity;
    }

    @Override
    protected void initActivityBaseView() {
        hideActionBarShadow();
        setTitle(R.string.title_ai_helper_permission);
    }

    @Override
    protected void loadDataOnCreate() {
        initUploaderView();
        initPrivacyView();
        // Passing false means a custom privacy list is refreshed from the current selection rather
        // than searched again.
        checkUploadBtnEnable(false);
    }

    private void initUploaderView() {
        Collection<IMember> members = MemberProvider.getInstance().getCanUploadMembers();
        // With no uploadable members the uploader adapter stays null, so Next stays disabled and
        // changeStatus rebuilds the screen.
        if (members != null && members.size() != 0) {
            mUploaderRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mUploaderAdapter = new AddTagUploaderAdapter(orderMemberList(members), true);
            // Single selection means getSelectedMember holds at most one member, which onClick
            // reads at index 0.
            mUploaderAdapter.setSingleSelect(true);
            mUploaderAdapter.setSelectedMember(new ArrayList<>(initSelected));
            mUploaderRV.setAdapter(mUploaderAdapter);

            mUploaderAdapter.setChangeListener((item, isCheck, selectIds) -> {
                checkUploadBtnEnable(isCheck);
            });
        }
    }

    private void initPrivacyView() {
        mPrivacyRV.setLayoutManager(new LinearLayoutManager(this));

        // The second argument is false when no current user was resolved.
        mPrivacyAdapter = new PigUploadPermissionAdapter(getFamilyPrivacy(), currentUser != null && currentUser.isOurFamily());
        mPrivacyAdapter.setOnChangeStatusListener(new PigUploadPermissionAdapter.OnChangeStatusListener() {
            @Override
            public void changeStatus() {
                // If either adapter is missing, the whole screen is built again, creating new
                // adapters.
                if (mPrivacyAdapter == null || mUploaderAdapter == null) {
                    loadDataOnCreate();
                } else if ("custom".equals(mPrivacyAdapter.getPrivacyType())) {
                    mPrivacyAdapter.searchFamily(mUploaderAdapter.getSelectedMember(), mUploaderAdapter.getSelectedId(mPrivacyAdapter));
                }
            }

            @Override
            public void selectChange() {
                checkUploadBtnEnable(false);
            }
        });
        mPrivacyRV.setAdapter(mPrivacyAdapter);
    }

    private void checkUploadBtnEnable(boolean isCheck) {
        // Under custom privacy, a newly checked member triggers searchFamily. Any other change
        // keeps the family already chosen for the current selection and refreshes it.
        if (mUploaderAdapter != null && "custom".equals(mPrivacyAdapter.getPrivacyType())) {
            if (isCheck) {
                mPrivacyAdapter.searchFamily(mUploaderAdapter.getSelectedMember(), mUploaderAdapter.getSelectedId(mPrivacyAdapter));
            } else {
                mPrivacyAdapter.refreshMember(mUploaderAdapter.getSelectedMember(), mPrivacyAdapter.getSelectFamily(mUploaderAdapter.getSelectedMember()));
            }
        }
        if (mUploaderAdapter != null && !mUploaderAdapter.isSelectEmpty()) {
            // Privacy type 3 with no getVisible4Ids leaves nothing to share with, so Next is
            // disabled and the privacy is limited to "just myself".
            if (3 == mPrivacyAdapter.getBean().type && TextUtils.isEmpty(mPrivacyAdapter.getBean().getVisible4Ids())) {
                btnNext.setEnabled(false);
                mPrivacyAdapter.setMyselfPrivacyJustMyself(true);
            } else {
                btnNext.setEnabled(true);
                // "just myself" unless another adopted member is selected
                boolean justMe = true;
                if (justMe) {
                    // Example: a single selected member who is not myself and is adopted makes
                    // justMe false. Selecting myself keeps it true.
                    for (IMember member : mUploaderAdapter.getSelectedMember()) {
                        if (member != null && !member.isMyself() && member.isAdopted()) {
                            justMe = false;
                            break;
                        }
                    }
                }
                mPrivacyAdapter.setMyselfPrivacyJustMyself(justMe);
            }
        } else {
            // Reached when there is no uploader adapter or nothing is selected.
            btnNext.setEnabled(false);
            mPrivacyAdapter.setMyselfPrivacyJustMyself(true);
        }
    }

    private boolean checkPost() {
        return mUploaderAdapter != null && !mUploaderAdapter.getSelectedMember().isEmpty();
    }

    /**
     * Resolves currentUser in this order: the intent id, then GlobalData's default uploader, then
     * the stored LATEST_UPLOAD_MEMBER_ID. If none resolves, members is returned in its own order.
     * Otherwise currentUser comes first, followed by the server timeline order. For example,
     * currentUser A with timeline [B, A, C], where C cannot upload, gives [A, B].
     */
    private List<IMember> orderMemberList(Collection<IMember> members) {
        if (currentUser == null) {
            currentUser = MemberProvider.getInstance().getMemberById(GlobalData.gDefaultToUploaderMemberId);
        }
        Set<String> selectedIds = new HashSet<>();

        if (currentUser == null) {
            String selectMember = SoltefenKVProvider.getInstance().getUserKVString("LATEST_UPLOAD_MEMBER_ID", null);
            if (selectMember != null) {
                currentUser = MemberProvider.getInstance().getMemberById(selectMember);
            }
        }

        if (currentUser == null) {
            return new ArrayList<>(members);
        }

        List<IMember> mDatas = new ArrayList<>();
        initSelected.add(currentUser);
        mDatas.add(currentUser);
        selectedIds.add(currentUser.getMId());
        List<String> timelineSort = MemberProvider.getInstance().getServerTimelineSort();
        if (timelineSort != null) {
            for (String mId : timelineSort) {
                // selectedIds stops a member from being added twice, including currentUser.
                if (!selectedIds.contains(mId)) {
                    IMember member = MemberProvider.getInstance().getMemberById(mId);
                    if (member != null && member.canUpload()) {
                        mDatas.add(member);
                        selectedIds.add(member.getMId());
                    }
                }
            }
        }
        // The fallback return above leaves the show-more visibility as it was.
        showMoreTv.setVisibility(mDatas.size() > 3 ? View.VISIBLE : View.GONE);
        return mDatas;
    }

    @OnClick({R.id.btnNext,
            R.id.show_more_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext: {
                // Rapid repeat taps are ignored.
                if (AntiShakeUtils.isInvalidClick(v)) return;

                AIUtil.savePrivacy(familyPrivacy);
                Intent intent = new Intent();
                // Next is only enabled with a non-empty selection, so index 0 exists.
                intent.putExtra("member_id", mUploaderAdapter.getSelectedMember().get(0).getMId());
                setResult(RESULT_OK, intent);
                // Leaves the screen carrying the RESULT_OK intent set just above.
                onBackPressed();
            }
            break;

            case R.id.show_more_tv: {
                showMoreTv.setVisibility(View.GONE);
                // The link hides itself because the list is now fully shown.
                mUploaderAdapter.expandList();
            }
            break;
        }
    }

    public static void launchActivity(Context ctx, String memberId) {
        Intent intent = new Intent(ctx, AISetPermissionActivity.class);
        intent.putExtra("member_id", memberId);

        // Only an Activity context can receive the result for request code 8003. Other contexts
        // start the screen without a result.
        if (ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(intent, 8003);
        } else {
            ctx.startActivity(intent);
        }
    }
}
