/*
 * Lets the user choose which family members a batch of photos and videos, or a diary post, is
 * tagged to and who may see it, then either dispatches the upload or passes the diary request back
 * to the diary screen. Callers post an UploadSelection as a sticky EventBus event before
 * launching, and getIntentDataInActivityBase reads it to pick diary mode (momentHolder) or batch
 * mode (selectedMoments). loadDataOnCreate builds the member list adapter and the visibility
 * adapter. Every selection or visibility change goes back through updateUploadState, which enables
 * or disables the upload button. Tapping upload runs uploadInBackground on an IO thread, which
 * ends in submitUpload, and the chosen visibility is saved so that buildPermission restores it
 * next time.
 */
package com.seltanex.soltefen.views.image_tag.upload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.RateHelper;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.diary.UploadDiaryActivity;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.image_tag.upload.adapter.AddTagUploaderAdapter;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.seltanex.soltefen.views.upload.local_gallery.adapter.PigUploadPermissionAdapter;
import com.seltanex.soltefen.views.video_space.vip_detail.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.vipplus.data.UploadQuality;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.soltefen.ai.SolteFenAI;
import com.soltefen.th_base.thread.ThreadHelper;

import app.dialog.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import aiface.AiFaceHelper;
import aievent.UploadAiAllEvent;
import analytics.EventTracker;
import eventbus.EventBus;
import app.network.ServerCallback;
import app.model.MomentUploadRequest;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import imagetag.FinishEvent;
import app.model4.ListPair;
import prefs.PreferenceStore;
import tagging.ListTagRequest;
import tagging.TagRequest;
import click.ClickUtils;
import collection.CollectionUtils2;
import permission.BabyPermissionUtils;
import quality.UploadQualityResolver;

/**
 * 给上传的图片设置标签
 */
public class UploadSettingActivity extends ActivityBase {
	@BindView(R.id.uploadBtn)
	TextView uploadBtn;

	@BindView(R.id.numTv)
	TextView numTv;

	@BindView(R.id.countTextView)
	TextView countTextView;

	@BindView(R.id.imageVideoCountsTextView)
	TextView imageVideoCountsTextView;

	@BindView(R.id.uploaderRV)
	RecyclerView mUploaderRV;

	@BindView(R.id.uploadTitle)
	TextView mUploadTitle;

	@BindView(R.id.showMoreTv)
	TextView showMoreTv;

	@BindView(R.id.privacyRV)
	RecyclerView mPrivacyRV;

	/**
	 * Member the list is centred on, filled lazily by buildMemberList from
	 * AppState.pendingMemberId or the cache's current member; it also decides the defaults in
	 * buildPermission, and while it is null no member is preselected.
	 */
	public IMember currentMember;

	public String fromSource;

	public AddTagUploaderAdapter uploaderAdapter;

	public PigUploadPermissionAdapter permissionAdapter;

	/**
	 * Sticky payload read by getIntentDataInActivityBase; each constructor sets exactly one field.
	 * members holds NMoment items, as buildCountText casts them, not IMember.
	 */
	public static class UploadSelection {
		public UploadSelection(List members) {
			this.members = members;
		}
		public UploadSelection(MomentUploadRequest moment) {
			this.moment = moment;
		}
		public List members;
		public MomentUploadRequest moment;
	}

	/**
	 * NMoment items to upload in batch mode; null in diary mode.
	 */
	public List selectedMoments;
	/**
	 * Non-null only in diary mode, where it changes the screen texts and makes submitUpload write
	 * back into the request instead of uploading.
	 */
	public MomentUploadRequest momentHolder;
	/**
	 * Seeded by buildMemberList with currentMember when it can upload, then copied into the
	 * adapter as the initial selection.
	 */
	public HashSet selectedMembers = new HashSet();
	/**
	 * Built once by buildPermission, or taken over from the diary request in
	 * getIntentDataInActivityBase.
	 */
	public PigUploadPermissionActivity.UploadPermission permission;
	/**
	 * Read from the "quality" intent extra; -1 when the extra is absent.
	 */
	public int uploadQuality = -1;

	/**
	 * Counts videos, and counts every other moment as a photo.
	 */
	private String buildCountText() {
		int imageCount = 0;
		int videoCount = 0;
		if (selectedMoments != null) {
			for (Object m : selectedMoments) {
				if (((NMoment) m).isVideo()) {
					videoCount++;
				} else {
					imageCount++;
				}
			}
		}
		// The plural "s" is dropped only for a count of exactly 1: 1 image and 0 videos gives "(1
		// photo + 0 videos)". Other locales pass image count then video count to a format
		// resource.
		if (DensityUtils.isEnglishLocale()) {
			return "(" + imageCount + " photo" + (imageCount != 0 && imageCount <= 1 ? "" : "s") +
					" + " +
					videoCount + " video" + (videoCount != 0 && videoCount <= 1 ? "" : "s") + ")";
		} else {
			return String.format(getString(R.string.upload_summary_format), imageCount, videoCount);
		}
	}

	public static void startWithMoment(Context c, MomentUploadRequest moment) {
		Intent intent = new Intent(c, UploadSettingActivity.class);
		// The request travels as a sticky event, so it must be posted before the activity reads
		// it. Request code 8003 only applies when the caller is an AppCompatBaseActivity; other
		// contexts get no result.
		EventBus.getDefault().postSticky(new UploadSelection(moment));
		if (c instanceof AppCompatBaseActivity) {
			((AppCompatBaseActivity) c).startActivityForResult(intent, 8003);
		} else {
			c.startActivity(intent);
		}
	}

	public static void startWithMoments(Context c, List selectedMoments, String from) {
		start(c, selectedMoments, from, -1);
	}

	/**
	 * @param quality 上传质量取值，见 {@link UploadQuality}；默认 -1
	 */
	public static void start(Context c, List selectedMoments, String from, int quality) {
		Intent intent = new Intent(c, UploadSettingActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("quality", quality);
		// Only "from" and "quality" go as extras; the moment list goes by sticky event.
		EventBus.getDefault().postSticky(new UploadSelection(selectedMoments));
		if (c instanceof AppCompatBaseActivity) {
			((AppCompatBaseActivity) c).startActivityForResult(intent, 8003);
		} else {
			c.startActivity(intent);
		}
	}

	// —— 以下为上传可见性 / 布局管理 ——

	/**
	 * 是否有上传目标：已选成员，或有日记 / 待上传内容。
	 */
	public final boolean hasUploadTargets() {
		// When momentHolder is null, getIntentDataInActivityBase has already set selectedMoments
		// from the sticky event, or it finished the activity.
		if (uploaderAdapter != null && !uploaderAdapter.getSelectedMembers().isEmpty()) {
			return true;
		}
		return momentHolder != null || !selectedMoments.isEmpty();
	}

	/** 根据选人、可见性状态刷新上传按钮。 */
	public final void updateUploadState(boolean rebuildRelations) {
		// The relation and button logic runs only when both adapters exist and at least one member
		// is selected; otherwise the button is disabled. In custom mode, true reloads relations
		// from scratch, while false filters the relations already loaded.
		if (uploaderAdapter != null && permissionAdapter != null && !uploaderAdapter.isSelectionEmpty()) {
			if("custom".equals(permissionAdapter.getModeName())) {
				if(rebuildRelations) {
					permissionAdapter.loadAllRelations(uploaderAdapter.getSelectedMembers(),
							uploaderAdapter.getPermittedMemberIds(permissionAdapter));
				} else {
					List<List<IMember>> listeners = permissionAdapter.getRelationsForMembers(uploaderAdapter.getSelectedMembers());
					permissionAdapter.applyRelationFilter(uploaderAdapter.getSelectedMembers(), listeners);
				}
			}
			// Type 3 is custom visibility; with no custom member ids chosen, the upload button
			// stays disabled.
			if(3 == permissionAdapter.getHost().privacyType
					&& TextUtils.isEmpty(permissionAdapter.getHost().getCustomMemberIds())){
				uploadBtn.setEnabled(false);
			} else {
				uploadBtn.setEnabled(true);
				// A selected adopted member other than the user turns the group option off and
				// returns early, which skips the re-enable below.
				for (Object m : uploaderAdapter.getSelectedMembers()) {
					if (m != null && !((IMember) m).isMyself() && ((IMember) m).isAdopted()) {
						permissionAdapter.setGroupEnabled(false);
						return;
					}
				}
			}
		} else {
			uploadBtn.setEnabled(false);
		}

		// Every other path, including an empty selection and an empty custom list, ends by
		// re-enabling the group option.
		if(permissionAdapter != null) {
			permissionAdapter.setGroupEnabled(true);
		}
	}

	// —— 权限状态构建 ——

	/**
	 * 从持久化偏好中恢复用户上次的可见性选择。
	 * mode：0 公开，1 私密，2 仅自己，3 自定义，4 父母。
	 */
	public PigUploadPermissionActivity.UploadPermission buildPermission() {
		// Preferences are read only on the first call, while permission is null; after that, the
		// cached value is only clamped to the current member. Example: a non-family member with
		// saved "public" gets 0, which is below 2, so it becomes 2.
		boolean hasOurFamily = currentMember != null && currentMember.isOurFamily();
		boolean hasParent = currentMember != null && currentMember.isParent();

		if (permission == null) {
			permission = new PigUploadPermissionActivity.UploadPermission(String.valueOf(UserSession.getUserId()));
			// Family members default to "private" on the US build and "public" elsewhere; everyone
			// else defaults to "custom".
			String defaultPolicy = hasOurFamily ? (Global.isUsVersion() ? "private" : "public") : "custom";
			String policy = PreferenceStore.getDefault().getString("PrivacySpinner_privacy", defaultPolicy);
			// An empty value, the literal "null", or "public" on the US build falls back to the
			// default.
			if (TextUtils.isEmpty(policy) || "null".equalsIgnoreCase(policy)
					|| (Global.isUsVersion() && "public".equals(policy))) {
				policy = defaultPolicy;
			}
			switch (policy) {
				case "public":
					permission.privacyType = 0;
					break;
				case "private":
					permission.privacyType = 1;
					break;
				case "myself":
					permission.privacyType = 2;
					break;
				case "parents":
					permission.privacyType = 4;
					break;
				case "custom":
				// Unknown strings map to custom (3) too.
				default:
					permission.privacyType = 3;
					break;
			}
		}
		if (hasOurFamily && Global.isUsVersion()
				&& permission.privacyType == 0) {
			permission.privacyType = 1;
		} else if (!hasOurFamily && (permission.privacyType < 2
				|| permission.privacyType > 3)) {
			permission.privacyType = 2;
		} else if (!hasParent && permission.privacyType == 4) {
			permission.privacyType = Global.isUsVersion() ? 1 : 0;
		}
		// Guards values that arrive with a diary request's permission, which skip the preference
		// mapping.
		if (permission.privacyType < 0 ||
				permission.privacyType > 4) {
			permission.privacyType = Global.isUsVersion() ? 1 : 0;
		}

		return permission;
	}

	public final void setupPermissionAdapter() {
		mPrivacyRV.setLayoutManager(new LinearLayoutManager(this));

		// The adapter is created only once, so a later call reattaches the existing adapter with
		// its state kept.
		if (permissionAdapter == null) {
			boolean isOurFamily = currentMember != null && currentMember.isOurFamily();
			boolean isParent = currentMember != null && currentMember.isParent();
			permissionAdapter = new PigUploadPermissionAdapter(buildPermission(), isOurFamily, isParent);
			permissionAdapter.setListener(new PigUploadPermissionAdapter.OnPermissionChangeListener() {
				@Override
				public void onPermissionChanged() {
					// If either adapter is missing, the whole screen load runs again; in custom
					// mode, relations are reloaded for the current selection.
					if(null == permissionAdapter || null == uploaderAdapter) {
						loadDataOnCreate();
					} else if("custom".equals(permissionAdapter.getModeName())) {
						permissionAdapter.loadAllRelations(uploaderAdapter.getSelectedMembers(),
								uploaderAdapter.getPermittedMemberIds(permissionAdapter));
					}
				}

				@Override
				public void onDataLoaded() {
					// Passing false makes updateUploadState filter the loaded relations instead of
					// calling loadAllRelations again.
					UploadSettingActivity.refreshUploadState(UploadSettingActivity.this, false);
				}
			});
		}

		mPrivacyRV.setAdapter(permissionAdapter);
	}

	public final void loadMembers() {
		FamilyMemberCache.getInstance().ensureLoaded();
		Collection memberList = FamilyMemberCache.getInstance().getUploadMembers();

		// An empty cache triggers a server fetch. Success and error both reread the cache rather
		// than using the response, and if it is still empty, uploaderAdapter stays null and the
		// button stays disabled.
		if (memberList == null || memberList.isEmpty()) {
			EventTracker.trackFailureEvent("upload_members_null", "refresh members.");
			FamilyServerFactory.fetchUserRelations(String.valueOf(UserSession.getUserId()), null, true, new ServerCallback<UserRelationsServerModel>() {
				@Override
				public void onSuccess(int type, UserRelationsServerModel model) {
					handleMembers(type, model);
				}

				@Override
				public void onError(int errorType, ServerError error) {
					handleMembers(errorType, null);
				}

				public void handleMembers(int type, UserRelationsServerModel model) {
					Collection members = FamilyMemberCache.getInstance().getUploadMembers();
					if (members != null && !members.isEmpty()) {
						UploadSettingActivity.refillUploaderList(UploadSettingActivity.this, members);
						UploadSettingActivity.refreshUploadState(UploadSettingActivity.this, false);
						return;
					}

					EventTracker.trackFailureEvent("upload_members_null", "always null");
				}
			});
		} else {
			setupUploaderList(memberList);
		}
	}

	public final void setupUploaderList(Collection memberList) {
		mUploaderRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		// Must run before the selection is copied below, because buildMemberList adds
		// currentMember to selectedMembers.
		List members = buildMemberList(memberList);
		// Original-quality mode needs both a member the user can manage or who is VIP Plus, and an
		// ORIGINAL quality value. The default -1 is passed to UploadQualityResolver.fromValue
		// unchanged.
		boolean isOurFamily = currentMember != null && (BabyPermissionUtils.canManageBaby(currentMember) || currentMember.isVipPlus());
		UploadQuality currentQuality = UploadQualityResolver.fromValue(uploadQuality);
		boolean isOriginalMode = isOurFamily && currentQuality == UploadQuality.ORIGINAL;
		uploaderAdapter = new AddTagUploaderAdapter(members, true, isOriginalMode);
		// In diary mode, item animations are turned off and the adapter is set to sync others.
		if(momentHolder != null) {
			ViewUtils.disableItemAnimations(mUploaderRV);
			uploaderAdapter.setSyncOthers(true);
		}
		uploaderAdapter.setSelectedMembers(new ArrayList(selectedMembers));
		mUploaderRV.setAdapter(uploaderAdapter);

		uploaderAdapter.setListener((changedMember, isSelected, allSelected) ->
				onMemberSelectionChanged(changedMember, isSelected, allSelected));
	}

	public final void onMemberSelectionChanged(IMember member, boolean isSelected, HashSet allSelected) {
		// Each flag stays true only while every selected member matches, and once false it stays
		// false; an empty selection leaves both true. Example: a family parent plus a family
		// non-parent gives true and false.
		boolean allOurMembers = true;
		boolean allParents = true;
		for (Object obj : allSelected) {
			IMember m = (IMember) obj;
			if (allOurMembers && m.isOurFamily()) {
				allOurMembers = true;
			} else {
				allOurMembers = false;
			}
			if (allParents && m.isParent()) {
				allParents = true;
			} else {
				allParents = false;
			}
		}

		if(permissionAdapter != null) {
			permissionAdapter.updatePermissions(allOurMembers, allParents);
		}

		// isSelected is used as rebuildRelations, so adding a member reloads relations, while
		// removing one only filters them.
		updateUploadState(isSelected);
	}

	// —— 上传 ——

	public final void uploadInBackground() {
		boolean allBabyIds = uploaderAdapter.hasAllBabyIds();
		// Runs on an IO thread after onClick showed the dialog; dismissing it first means every
		// exit leaves it closed.
		hideProgressDialog();

		if(!allBabyIds) {
			ToastUtils.showToastRes(R.string.ai_error_no_person);
			return;
		}

		SolteFenAI.get().configureDefault();

		submitUpload();
	}

	public final void showPaywall(IMember m) {
		CyteTro_PolicyV2_Activity.launch(UploadSettingActivity.this, m.getBaby().getId(),"post_photos");
	}

	/**
	 * 提交上传：日记场景把第一个成员的 baby 写回日记并跳转日记页，否则发起上传。
	 */
	public void submitUpload() {
		// This local list hides the selectedMembers field.
		List selectedMembers = uploaderAdapter.getSelectedMembers();
		if(CollectionUtils2.isEmpty(selectedMembers)) {
			ToastUtils.showToastRes(R.string.toast_text_mustSelectUploadPerson);
			return;
		}

		// The first member whose baby needs payment opens the paywall and ends the submit, before
		// anything is saved or a result is set.
		for (Object obj : selectedMembers) {
			IMember m = (IMember) obj;
			if (m != null && m.getBaby() != null) {
				if (m.getBaby().isNeedMoney()) {
					ThreadHelper.runOnUI(() -> UploadSettingActivity.this.showPaywall(m));
					return;
				}
			}
		}

		EventTracker.trackFailureReasons("upload_set_click_upload", String.valueOf(selectedMembers.size()), permissionAdapter.getModeName());
		if(null == momentHolder && GlobalData.isFromMyselfTimeAIGuide) {
			EventTracker.trackUserEvent("upload_self_preview_set_click_upload");
		}
		// Saved under the key buildPermission reads, so the next upload starts from this choice.
		PreferenceStore.getDefault().putString("PrivacySpinner_privacy", buildPermission().getPrivacyString());
		RateHelper.incrementUploadCount();

		// Set before branching so that a caller launched with code 8003 gets RESULT_OK on both
		// paths.
		setResult(Activity.RESULT_OK);
		if(momentHolder != null) {
			momentHolder.photos = selectedMembers;

			if(momentHolder.moment != null) {
				// Index 0 exists because the empty check above returned. The first member's baby
				// id is written to the moment and to each of its rich-text entries.
				long newBaby = ((IMember) selectedMembers.get(0)).getBabyId();
				momentHolder.moment.baby_id = newBaby;
				if(momentHolder.moment.fields != null && momentHolder.moment.fields.moments != null) {
					for(RichMetaDataModel m : momentHolder.moment.fields.moments) {
						m.baby_id = newBaby;
					}
				}
			}

			momentHolder.permission = buildPermission();

			// The edited request is posted as a sticky event before the diary screen is opened.
			EventBus.getDefault().postSticky(momentHolder);
			AppState.pendingMemberId = null;
			ThreadHelper.runOnUI(() -> UploadSettingActivity.this.openDiary());
		} else {
			for(IMember photo : (List<IMember>) selectedMembers) {
				AiFaceHelper.recordLatestAiWithClose(photo.getBabyId(), false);
			}
			EventBus.getDefault().post(new ListPair(selectedMembers, selectedMoments));
			PigUploadPermissionActivity.UploadPermission ps = permissionAdapter.getHost();
			
			// This is the host's own list, so removeAll below changes the permission sent in the
			// upload request.
			List<String> communities = ps.selectedMembers;
			if (uploaderAdapter.getSelectedMembers().size() > 1
					&& ps.privacyType == 3
					&& CollectionUtils2.isNotEmpty(communities)) {
				// 多个成员且为自定义可见时，只保留每个成员关系中都存在的 id
				List<List<IMember>> members = permissionAdapter.getRelationsForMembers(uploaderAdapter.getSelectedMembers());
				List<String> toRemove = new ArrayList<>();
				for(List<IMember> ls : members) {
					List<String> ids = ls.stream().map(IMember::getMId).collect(Collectors.toList());
					for(String mid : communities) {
						if(!ids.contains(mid)) {
							toRemove.add(mid);
						}
					}
				}
				communities.removeAll(toRemove);
			}

			TagRequest event = new ListTagRequest(selectedMoments, null, uploaderAdapter.getSelectedBabyIds(), ps, fromSource);
			THUploadService.dispatchUploadEvent(event);
			// -1 marks a missing moment list in the tracking count.
			final int count = selectedMoments != null ? selectedMoments.size() : -1;
			ThreadHelper.runOnBG(() -> UploadSettingActivity.this.trackUploadFinish(count));
			if(TextUtils.equals(fromSource, "ai_all")) {
				EventBus.getDefault().post(new UploadAiAllEvent());
			}
			// FinishEvent goes out before this screen closes on the UI thread.
			EventBus.getDefault().post(new FinishEvent());
			ThreadHelper.runOnUI(() -> UploadSettingActivity.this.finish());
		}
	}

	public final void openDiary() {
		Intent intent = new Intent(UploadSettingActivity.this, UploadDiaryActivity.class);
		// Forwards the caller's boolean "action_from" extra, then closes this screen.
		intent.putExtra("action_from", getIntent().getBooleanExtra("action_from", false));
		startActivity(intent);
		finish();
	}

	// —— Activity 基础设施 ——

	@Override
	public void getIntentDataInActivityBase(Bundle savedInstanceState) {
		if (getIntent() != null) {
			fromSource = getIntent().getStringExtra("from");
			uploadQuality = getIntent().getIntExtra("quality", -1);
		}
		// In diary mode, the request's own permission is adopted, so buildPermission skips the
		// preference read.
		UploadSelection sticky = EventBus.getDefault().getSticky(UploadSelection.class);
		if(null == sticky || (null == sticky.moment && sticky.members == null)) {
			finish();
		} else {
			if(null != sticky.moment) {
				momentHolder = sticky.moment;
				permission = momentHolder.permission;
			} else {
				selectedMoments = sticky.members;
			}
		}
	}

	public final void trackUploadFinish(int count) {
		// Picks one of three event names from fromSource and reports the moment count.
		if(TextUtils.equals("ai", fromSource)) {
			EventTracker.trackFailureEvent("upload_finish_ai", count + "");

		} else if(TextUtils.equals("ai_scan", fromSource)) {
			EventTracker.trackFailureEvent("upload_finish_scan", count + "");

		} else {
			EventTracker.trackFailureEvent("upload_finish_common", count + "");
		}
	}

	@Override
	public int onCreateBase() {
		return R.layout.activity_upload_setting;
	}

	@Override
	public void initActivityBaseView() {
		getHeaderHelper().setTitle(R.string.option_set_picture_tag);
	}

	@SuppressLint("NonConstantResourceId")
	@OnClick({R.id.uploadBtn, R.id.showMoreTv})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.uploadBtn:
				// Ignores rapid repeat taps.
				if(ClickUtils.isFastClick(v)) {
					return;
				}
				if(!hasUploadTargets()) {
					return;
				}
				v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
				// Shown here on the UI thread and hidden at the start of uploadInBackground.
				showDataLoadProgressDialog();
				ThreadHelper.runOnIO(() -> UploadSettingActivity.this.uploadInBackground());
				break;
			case R.id.showMoreTv:
				showMoreTv.setVisibility(View.GONE);
				// Expands the list to show all members; the link is shown only when more than
				// three members are listed.
				uploaderAdapter.expand();
				break;
		}
	}

	/**
	 * Looks up currentMember from the pending id, then from the cache's current id. Without one,
	 * the whole collection is returned with nothing preselected. Otherwise the list holds
	 * currentMember first and preselected if it can upload, then members in the cache's family-id
	 * order that can upload, with existIds dropping duplicates.
	 */
	public final List buildMemberList(Collection collection) {
		if (currentMember == null) {
			currentMember = FamilyMemberCache.getInstance().getMember(AppState.pendingMemberId);
		}

		HashSet existIds = new HashSet<>();
		if (currentMember == null) {
			String memberId = FamilyMemberCache.getInstance().getCurrentMemberId();
			if (memberId != null) {
				currentMember = FamilyMemberCache.getInstance().getMember(memberId);
			}
		}

		if (currentMember == null) {
			showMoreTv.setVisibility(collection.size() > 3 ? View.VISIBLE : View.GONE);
			return new ArrayList(collection);
		}

		List members = new ArrayList();
		if (currentMember != null && currentMember.canUpload()) {
			selectedMembers.add(currentMember);
			members.add(currentMember);
			existIds.add(currentMember.getMId());
		}

		List<String> familyIds = FamilyMemberCache.getInstance().getFamilyIds();
		if (familyIds != null) {
			for (Object obj : familyIds) {
				String id = (String) obj;
				if (!existIds.contains(id)) {
					IMember member = FamilyMemberCache.getInstance().getMember(id);
					if (member != null && member.canUpload()) {
						members.add(member);
						existIds.add(member.getMId());
					}
				}
			}
		}

		showMoreTv.setVisibility(members.size() > 3
				? View.VISIBLE
				: View.GONE);

		return members;
	}

	@Override
	public void loadDataOnCreate() {
		// Members load first, then the permission adapter. The button state check runs while
		// uploaderAdapter may still be null if members are being fetched, which leaves the button
		// disabled until the fetch callback refreshes it.
		loadMembers();
		setupPermissionAdapter();
		updateUploadState(false);

		if (momentHolder != null) {
			mUploadTitle.setText(R.string.diary_post_edit);
			uploadBtn.setText(R.string.diary_post_edit_next);
			numTv.setText(R.string.action_continue_upload);
			numTv.setVisibility(View.VISIBLE);
			countTextView.setVisibility(View.GONE);
			imageVideoCountsTextView.setVisibility(View.GONE);
		} else {
			mUploadTitle.setText(R.string.nickname_notice_content2);
			uploadBtn.setText(R.string.button_upload);
			countTextView.setText("" + (selectedMoments != null ? selectedMoments.size() : 0));
			imageVideoCountsTextView.setText(buildCountText());
			numTv.setVisibility(View.GONE);
			countTextView.setVisibility(View.VISIBLE);
			imageVideoCountsTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saves the member defaults of the permission each time the screen is paused.
		buildPermission().saveMemberDefaults();
	}

	/**
	 * Static forwarders used by the anonymous callbacks above.
	 */
	public static void refreshUploadState(UploadSettingActivity activity, boolean isSelected) {
		activity.updateUploadState(isSelected);
	}

	public static void refillUploaderList(UploadSettingActivity activity, Collection members) {
		activity.setupUploaderList(members);
	}
}
