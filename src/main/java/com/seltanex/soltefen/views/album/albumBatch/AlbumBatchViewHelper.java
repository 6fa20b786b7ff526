/*
 * Runs the album batch screen for one event: it binds the activity's views, fills the title,
 * caption, tag and social bars from the event, and switches the photo grid between browsing, batch
 * selection, tag adding, milestone and cover-picking modes. The helper shares one display model
 * with the activity, mData, and that model holds the event, the stacked and flat moment lists, the
 * set of selected ids and the mode flags. Clicks are routed through onClick, onItemClick and
 * onPrivacySelected, which change the selection set, start server calls through factories or the
 * activity's data helper, and then leave batch mode through finishBatch or showBatchMode(false).
 * Async work runs on the io scheduler and reports back on the main thread, where mActivity is
 * checked for null because onDestroy clears it.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import android.app.ActivityOptions;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.share.widget.ShareDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.events.PullDownToRefreshEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentDownloadActivity;
import com.seltanex.soltefen.server.factory.NEventServerFactory;
import com.seltanex.soltefen.server.model.LikesModel;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.GrowthDaoOfflineDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.GrowthServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.views.album.ActivitySocialHelper;
import com.seltanex.soltefen.views.album.albumBatch.recyclerView.AlbumBatchAdapter;
import com.seltanex.soltefen.views.album.albumBatch.recyclerView.AlbumBatchViewHolder;
import com.seltanex.soltefen.views.album.albumComment.ATCommentDialog;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailActivity;
import com.seltanex.soltefen.views.album.dataHelper.DataProcessHelper;
import com.seltanex.soltefen.views.album.event.NEventDisplayModelChangeEvent;
import com.seltanex.soltefen.views.album.singleDetail.AlbumSingleDetailActivity;
import com.seltanex.soltefen.views.baby.redBag.RedBagLikeDialog;
import com.seltanex.soltefen.views.bravavan.event.AlbumEventsChangeEvent;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.event.ModifyNEvent;
import com.seltanex.soltefen.views.milestone.view.GrowthListDialog;
import com.seltanex.soltefen.widgets.DateSelectDialog;
import com.seltanex.soltefen.widgets.EditCaptionDialog;
import com.seltanex.soltefen.widgets.EventCoverSettingView;
import com.seltanex.soltefen.controls.MarginDecoration;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.PrivacySpinner;
import com.seltanex.soltefen.views.pig2019.chat.share.ShareLauncher;
import com.seltanex.soltefen.views.pig2019.chat.share.receiver.SystemShareBroadcastReceiver;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.SimpleShareDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Handles the privacy spinner and grid item clicks itself, so the activity passes this one object
 * to both the spinner and the adapter.
 */
public class AlbumBatchViewHelper implements PrivacySpinner.PrivacySelectListener, AlbumBatchViewHolder.OnItemClickListener {
	/**
	 * Number of grid columns; it is used both by the grid layout manager and by the right-padding
	 * calculation below.
	 */
	private static final int ColunmCount = 3;
	/**
	 * Right padding for the grid: -dpToPx(2) when screen width minus the column-rounded usable
	 * width plus dpToPx(2) is above zero, otherwise 0. With a 1080-pixel screen and dpToPx(2) = 6,
	 * (1080 - 6) / 3 * 3 = 1074, and 1080 - 1074 + 6 = 12 > 0, so the padding is -6.
	 */
	private int paddingRight = DeviceUtils.screenWPixels - (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(2)) / ColunmCount * ColunmCount + DeviceUtils.dpToPx(2) > 0 ? -DeviceUtils.dpToPx(2) : 0;

	/**
	 * Owning activity; set to null by onDestroy, which is why async callbacks below test it before
	 * touching views.
	 */
	public AlbumBatchActivity mActivity;
	@BindView(R.id.dividerAlbumDetailBtnRoot)
    LinearLayout bottomBtnRoot;
	@BindView(R.id.btnDate)
    PressImageView btnDate;
	@BindView(R.id.btnDelete)
    PressImageView btnDelete;
	@BindView(R.id.btnStar)
    PressImageView btnStar;
	@BindView(R.id.btnDownload)
    PressImageView btnDownload;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.a_album_grid_cover_tips)
	TextView mSetCoverTips;
	@BindView(R.id.a_album_grid_cover_title)
	TextView mSetCoverTitle;
	@BindView(R.id.spinner_privacy_for_batch)
	PrivacySpinner spinnerPrivacyForBatch;
	@BindView(R.id.tvTextInTitleBar)
	TextView tvTextInTitleBar;
	@BindView(R.id.tvTitleInTitleBar)
	TextView tvTitleInTitleBar;
	@BindView(R.id.tvBatchSelectedAll)
	TextView mTVSelectedAll;
	@BindView(R.id.tvBatchSelected)
	TextView tvBatchSelected;
	@BindView(R.id.layoutActionbarInActivity)
	LinearLayout layoutActionbarInActivity;
	@BindView(R.id.layoutAlbumDetailBar)
	FrameLayout layoutAlbumDetailBar;
	@BindView(R.id.dividerAlbumDetail)
	View dividerAlbumDetail;
	@BindView(R.id.layoutBatchHeader)
	RelativeLayout layoutBatchHeader;
	@BindView(R.id.layoutBatchBar)
	RelativeLayout layoutBatchBar;
	@BindView(R.id.layoutDescription)
	View layoutDescription;
	@BindView(R.id.tvCaption)
	TextView tvCaption;
	@BindView(R.id.btnExpand)
	TextView tvExpand;
	@BindView(R.id.vCover)
	View vCover;
	@BindView(R.id.event_cover_settingVS)
	ViewStub mSetCoverVS;
	@BindView(R.id.btnBatchCancel)
    ImageButton btnBatchCancel;
	@BindView(R.id.view_flow)
    TagFlowView addTagListView;
	@BindView(R.id.add_tag_layout)
    LinearLayout addTagLayout;
	@BindView(R.id.stlv_tag)
    TagFlowView tagListView;
	@BindView(R.id.tv_delete_from_tag)
    LinearLayout delTagLayout;
	@BindView(R.id.tv_milestone_text)
	TextView mMilestoneTv;
	@BindView(R.id.tv_add_to_milestone)
    LinearLayout mAddMilestoneTv;
	@BindView(R.id.download_text_btn)
	PressTextView mDownloadBtn;
	@BindView(R.id.btnAddCaptionForDay)
	TextView mAddCaptionBtn;
	/**
	 * Cover picker view; it stays null until showSetCoverView(true) inflates the view stub for the
	 * first time.
	 */
	EventCoverSettingView mSetCoverView;

	@BindView(R.id.like_dialog)
	FrameLayout likeDialog;
	@BindView(R.id.like_dialog_likeBtn)
	TextView likeTV;
	@BindView(R.id.album_social_cmtTV)
	TextView btnCommentTV;
	@BindView(R.id.album_social_likeTV)
	TextView btnLike;
	@BindView(R.id.album_social_shareTV)
	View btnShare;
	@BindView(R.id.album_social_coverTV)
	View btnCover;
	@BindView(R.id.album_social_milestone)
	View btnMilestone;
	@BindView(R.id.album_social_tag)
	View btnTag;
	/**
	 * Grid adapter, taken from the activity in loadDataOnCreate; it is null before that call.
	 */
	AlbumBatchAdapter mAdapter;

    /**
     * Position and id of the tapped moment, stored just before the activity is finished so the
     * caller can read which item was chosen; -1 and null mean no item was tapped.
     */
    public int clickIndex = -1;
    public String clickId = null;
    /**
     * Whether the caption is shown in full; it is flipped by the expand button and reset by
     * collapseDes.
     */
    boolean isExpand = false;
	GridLayoutManager mGridLayoutManager;
	/**
	 * Adds up vertical scroll distance in scrollTotal and resets it to 0 each time scrolling comes
	 * to rest.
	 */
	RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
		int scrollTotal = 0;
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				scrollTotal = 0;
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			scrollTotal += dy;
		}
	};

	/**
	 * Dialogs are kept in fields so a new one can dismiss the old one before it is replaced.
	 */
	SimpleDialogTwoBtn delMsgDialog;
	DateSelectDialog dlgTakenAt;
	EditCaptionDialog dialogEdit;
	private SimpleDialogTwoBtn dlgDelete;
    private GrowthListDialog growthListDialog;
	/**
	 * Binds every annotated view from the activity's layout and takes the activity's display
	 * model, so later changes to that model object are seen by both.
	 */
	public AlbumBatchViewHelper(final AlbumBatchActivity mActivity) {
		this.mActivity = mActivity;
		ButterKnife.bind(this, mActivity);
		mData = mActivity.mData;
	}

	public AlbumBatchDisplayModel mData;
	/**
	 * Sets up the three-column grid with 1dp item margins and registers this helper as the privacy
	 * listener; the download button visibility is decided asynchronously at the end.
	 */
	public void initActivityBaseView() {
		recyclerView.addItemDecoration(new MarginDecoration(DeviceUtils.dpToPx(1)));
		spinnerPrivacyForBatch.setOnPrivacySelectListener(this);

		mGridLayoutManager = new GridLayoutManager(mActivity, ColunmCount);
		recyclerView.setLayoutManager(mGridLayoutManager);
		recyclerView.addOnScrollListener(onScrollListener);
		mSetCoverTips.setVisibility(View.GONE);
		needShowBatchDownload();
	}

	/**
	 * Attaches the activity's adapter and reports item clicks here; the title and tag setup in
	 * updateDateUI reads mData.mEvent and returns early if it is not loaded yet.
	 */
	public void loadDataOnCreate() {
		mAdapter = mActivity.mAdapter;
		mAdapter.setOnItemClickListener(this);
		recyclerView.setAdapter(mAdapter);
		updateDateUI();
	}

	/**
	 * Redraws everything that depends on the event: caption, relations line, like and comment
	 * counters, the tag strip and the bottom action buttons. It returns at once when the model or
	 * event is missing.
	 */
	public void updateUIDetail() {
		if (mData == null || mData.mEvent == null) return;
		freshExpand(mData.mEvent);
		freshViewByRole();
		tvTextInTitleBar.setVisibility(View.VISIBLE);
		List<String> relations = mData.mEvent.getRelations();
		// Without relations the relation text line is hidden; otherwise it is filled with relation
		// images.
		if (relations.size() < 1) {
			tvTextInTitleBar.setVisibility(View.GONE);
		} else {
			if(Global.isKorea()){
				tvTextInTitleBar.setPadding(0,0,0,0);
			}
			ViewHelper.setRelationsWithImage(tvTextInTitleBar, relations);
		}
		// The like count is shown like the comment count below; the button is selected when liked.
		if(mData.mEvent.likes_count > 0)
			btnLike.setText(" • "+String.valueOf(mData.mEvent.likes_count));
		else
			btnLike.setText(R.string.like);
		btnLike.setSelected(mData.mEvent.isLike);
		if(mData.mEvent.comments_count > 0 )
			btnCommentTV.setText(" • "+String.valueOf(mData.mEvent.comments_count));
		else
			btnCommentTV.setText(R.string.cmts_p);

		// The tag strip shows the union of tags on all stacked moments; it is only turned visible
		// here, and set into read-only mode.
		List<TagEntity> list=TagUtil.getAllTags(mData.mStackList);
		if (list!=null&&list.size()>0) {
			tagListView.setVisibility(View.VISIBLE);
		}
		tagListView.setMoment(mActivity,null);
		tagListView.setDatas(false,list);
		tagListView.setEditMode(false);

		// In buddy mode the cover tips, bottom buttons, divider and tag strip are all hidden,
		// whatever was decided above.
		if(mData.isBuddy()){
			mSetCoverTips.setVisibility(View.GONE);
			bottomBtnRoot.setVisibility(View.GONE);
			dividerAlbumDetail.setVisibility(View.GONE);
			tagListView.setVisibility(View.GONE);
		}
		refreshRVPadding();
		// Only a user who manages the event sees the cover button.
		btnCover.setVisibility(mData.mEvent != null && mData.mEvent.isUserManager() ? View.VISIBLE : View.GONE);
		// In family tree mode the button set depends on the member for the event's baby. Admins
		// get privacy, download, delete, star and date; the uploader gets privacy, download and
		// date; anyone else, or a baby that needs payment, or preview mode, only gets the text
		// download button.
		if(Global.isFamilyTree()){
			IMember member = MemberProvider.getInstance().getMemberByBabyId(mData.mEvent.baby_id);
			boolean isForbidden = member != null && member.getBaby() != null && member.getBaby().isNeedMoney();
			if(!isForbidden && !mActivity.mPreviewMode && member != null
					&& member.isAdmin()){
				mDownloadBtn.setVisibility(View.GONE);
				spinnerPrivacyForBatch.setVisibility(View.VISIBLE);
				btnDownload.setVisibility(View.VISIBLE);
				btnDelete.setVisibility(View.VISIBLE);
				btnStar.setVisibility(View.VISIBLE);
				btnDate.setVisibility(View.VISIBLE);
			}else if(!isForbidden && !mActivity.mPreviewMode && mData.mEvent.isMeUpload()){
				mDownloadBtn.setVisibility(View.GONE);
				spinnerPrivacyForBatch.setVisibility(View.VISIBLE);
				btnDownload.setVisibility(View.VISIBLE);
				btnDelete.setVisibility(View.GONE);
				btnStar.setVisibility(View.GONE);
				btnDate.setVisibility(View.VISIBLE);
			} else {
				mDownloadBtn.setVisibility(View.VISIBLE);
				spinnerPrivacyForBatch.setVisibility(View.GONE);
				btnDownload.setVisibility(View.GONE);
				btnDelete.setVisibility(View.GONE);
				btnStar.setVisibility(View.GONE);
				btnDate.setVisibility(View.GONE);
			}
		}else if(checkDataCanEdit() && mData.mEvent.canEditDescription()){
			mDownloadBtn.setVisibility(View.GONE);
			spinnerPrivacyForBatch.setVisibility(View.VISIBLE);
			btnDownload.setVisibility(View.VISIBLE);
			btnDelete.setVisibility(View.VISIBLE);
			btnStar.setVisibility(View.VISIBLE);
			btnDate.setVisibility(View.VISIBLE);
		}else{
			mDownloadBtn.setVisibility(View.VISIBLE);
			spinnerPrivacyForBatch.setVisibility(View.GONE);
			btnDownload.setVisibility(View.GONE);
			btnDelete.setVisibility(View.GONE);
			btnStar.setVisibility(View.GONE);
			btnDate.setVisibility(View.GONE);
		}
	}

	/**
	 * Chooses the grid's bottom padding so the last row clears the bars drawn over it. Buddy mode
	 * uses 5dp; mode 1 or cover mode uses 180dp for the cover picker. Otherwise it starts at
	 * 110dp, adds 25dp when any stacked moment has tags and 50dp when the event has a caption, so
	 * with both it is 185dp.
	 */
	private void refreshRVPadding() {
		if(mData != null && mData.isBuddy()){
			recyclerView.setPadding(0, 0, paddingRight, DeviceUtils.dpToPx(5));
		}else if(mActivity.mode == 1
				|| (mData!=null&&mData.setCoverMode))
		{
			recyclerView.setPadding(0, 0, paddingRight, DeviceUtils.dpToPx(180));
		}else {
			int bottomControlHeight = 0;
			List<TagEntity> list;
			if (mData!=null) {
				list=TagUtil.getAllTags(mData.mStackList);
			}else {
				list=null;
			}
			if(list!=null&&list.size()>0){
				bottomControlHeight+=DeviceUtils.dpToPx(25);
			}

			if (mData!=null&&mData.mEvent!=null&&!TextUtils.isEmpty(mData.mEvent.caption)) {
				bottomControlHeight+=DeviceUtils.dpToPx(50);
			}

			// The 110dp base is added in every case of this branch, even with no tags and no
			// caption.
			bottomControlHeight+=DeviceUtils.dpToPx(110);
			recyclerView.setPadding(0, 0, paddingRight, bottomControlHeight);
		}
	}

	/**
	 * Shows the caption or, when it is empty, the add-caption button with an edit icon, which only
	 * users who can edit the description see.
	 */
	private void freshExpand(NEvents moment) {
		String desc = moment.caption;
		if(TextUtils.isEmpty(desc)){
			tvExpand.setVisibility(View.GONE);
			tvCaption.setVisibility(View.GONE);
			mAddCaptionBtn.setVisibility(moment.canEditDescription() ? View.VISIBLE : View.GONE);
			mAddCaptionBtn.setText(new SpanUtils().appendImage(R.drawable.icon_edit_des_default,2)
					.appendSpace(5).append(Global.getString(R.string.label_add_daily_caption)).create());
		}else{
			mAddCaptionBtn.setVisibility(View.GONE);
			// Captions store line breaks as the two characters backslash and n; they are turned
			// into real newlines before measuring and display.
			desc = desc.replace("\\n", "\n");
			tvCaption.setVisibility(View.VISIBLE);
			// Line count is measured at 14sp across the screen width minus 50dp, with a short
			// suffix added to the text so a last line that is nearly full counts as wrapping.
			int lineCount = ViewHelper.measureTextViewlineCount(desc+"占位", DeviceUtils.spToPx(14), DeviceUtils.screenWPixels - DeviceUtils.dpToPx(50));
			if (lineCount > 3) {//可收起和展开，默认收起
				tvExpand.setVisibility(View.VISIBLE);
				tvCaption.setMaxLines(2);
				tvExpand.setText(isExpand ? R.string.collapse : R.string.photoFromSoltefen);
				tvCaption.setText(desc);
			} else {
				tvCaption.setMaxLines(Integer.MAX_VALUE);
				tvExpand.setVisibility(View.GONE);
				if(moment.canEditDescription())
					tvCaption.setText(new SpanUtils().append(desc).appendSpace(5).appendImage(R.drawable.icon_edit_des_default,2).create());
				else
					tvCaption.setText(desc);
			}
		}
	}

	/**
	 * Makes the caption area, the caption text and the add-caption button clickable only when the
	 * event's description can be edited; with an empty caption a non-editor gets an invisible,
	 * rather than gone, add button.
	 */
	private void freshViewByRole() {
		if(mData.mEvent == null)
			return;
		if(TextUtils.isEmpty(mData.mEvent.caption)){
			mAddCaptionBtn.setVisibility(mData.mEvent.canEditDescription() ? View.VISIBLE : View.INVISIBLE);
		}
		tvCaption.setClickable(mData.mEvent.canEditDescription());
		mAddCaptionBtn.setClickable(mData.mEvent.canEditDescription());
		layoutDescription.setClickable(mData.mEvent.canEditDescription());
	}

	/**
	 * Sets the batch privacy spinner to the most open privacy among the selected moments, in the
	 * order public, private, (parents outside family tree), myself. With nothing selected the
	 * index stays 0, public. Selecting one private and one myself moment gives index 1, private.
	 */
	public void updateBatchPrivacyUI() {
		List<String> privacys = new ArrayList<>();
		if(Global.isFamilyTree()){
			Collections.addAll(privacys, new String[]{"public", "private", "myself"});
		} else {
			Collections.addAll(privacys, new String[]{"public", "private", "parents", "myself"});
		}
		int index = 0;
		boolean hideMyself = false;
		if (mData.mSelectedSet!=null&&!mData.mSelectedSet.isEmpty()) {
			// pick the most open privacy among the selected moments
			index = Global.isFamilyTree() ? 2 : 3;
			for (String s : mData.mSelectedSet) {
				NMoment moment = NMomentFactory.getInstance().getMomentById(s);
				if(moment == null)
					continue;
				// The index of each moment's privacy in the list is compared, so a lower index
				// means a more open setting.
				int tempIndex = privacys.indexOf(moment.getPrivacy());
				if(tempIndex < index){
					index = tempIndex;
				}
				// Any selected moment uploaded by another user marks the selection as not owned;
				// the spinner adapter then handles the myself option for that case.
				if(!hideMyself && moment.user_id != UserProvider.getUserId()){
					hideMyself = true;
				}
			}
		}
		// The chosen privacy string is turned into a spinner position, and selectedPosition is set
		// alongside setSelection.
		spinnerPrivacyForBatch.adapter.setNotOwner(hideMyself);
		int position = spinnerPrivacyForBatch.adapter.getPositionByPrivacy(privacys.get(index));
		spinnerPrivacyForBatch.selectedPosition = position;
		spinnerPrivacyForBatch.setSelection(position);
	}

	/**
	 * Moves the caption block up by offset pixels with an animation and fades the divider by the
	 * resulting share of the block height, clamped to 0..1. For example, translation 0, offset -30
	 * and height 60 give target 30 and alpha 0.5. It does nothing before the block has been laid
	 * out.
	 */
	private void scrollCaption(float offset) {
		if(layoutDescription == null || layoutDescription.getHeight() == 0)
			return;
		float target = layoutDescription.getTranslationY() - offset;
		float percent = target / layoutDescription.getHeight();
		percent = Float.compare(percent, 1f) > 0 ? 1f : percent;
		percent = Float.compare(percent, 0f) < 0 ? 0f : percent;
		layoutDescription.animate().translationY(target).start();
		dividerAlbumDetail.animate().alpha(percent).start();
	}

	/**
	 * One handler serves every clickable control in the batch and social bars; the view id decides
	 * the action.
	 */
	@OnClick(value = {R.id.album_social_atBtn, R.id.tv_add_tag, R.id.album_social_tag,R.id.btnBatchCancel,R.id.btnDate, R.id.btnDelete, R.id.btnStar, R.id.btnDownload, R.id.download_text_btn, R.id.tvCaption, R.id.btnAddCaptionForDay, R.id.btnExpand, R.id.tvBatchSelectedAll,
		R.id.album_social_cmtTV,R.id.vCover,R.id.album_social_likeTV,R.id.album_social_shareTV,R.id.album_social_coverTV,
		R.id.tv_delete_from_tag, R.id.tv_add_to_milestone, R.id.album_social_milestone,
		R.id.like_dialog,R.id.like_dialog_redlikeBtn,R.id.like_dialog_likeBtn})
	public void onClick(View view) {
		// Actions that need a selection call checkBatchInvalid first, which toasts and stops when
		// batch mode is off or nothing is selected.
		switch (view.getId()){
			case R.id.album_social_atBtn:
				ATCommentDialog.launchAtCommentDialog(mActivity,true,mActivity.mData.eventId,mActivity.mData.mEvent.baby_id);
				break;
			case R.id.album_social_cmtTV:
				UmengCommitHelper.onEvent(mActivity,"CommentShow","BatchView");
				mActivity.mActivityHelper.startCommentActivity(true);
				break;
			case R.id.album_social_coverTV:
				setCoverMode();
				break;
			case R.id.album_social_likeTV:
				showMoreLikeDialog();
                break;
            case R.id.album_social_milestone:
                // Milestone adding needs an editable, uploaded event and a network connection.
                if(!checkDataCanEdit())
                    return;
                showAddMilestone();
                break;
			case R.id.album_social_tag:
				setTagMode();
				break;
			case R.id.album_social_shareTV:
				collapseDes();
				shareAlbum();
				break;
			case R.id.btnBatchCancel:
				// In tag mode the cancel button closes the screen; in other modes it only leaves
				// batch mode.
				if(mActivity.isTag){
					mActivity.finish();
				}else {
					showBatchMode(false);
				}
				break;
			case R.id.btnDate:
				if(checkBatchInvalid())
					return;
				editDate();
				break;
			case R.id.btnDelete:
				if(checkBatchInvalid())
					return;
				showDeleteDialog();
				break;
			case R.id.btnDownload:
			case R.id.download_text_btn:
				if(checkBatchInvalid())
					return;
				// Downloads use the event's moments, or its layout_detail list when moments is
				// null or empty, together with the selected ids; the count of selected items is
				// sent as an analytics event and batch mode ends.
				List<NMoment> moments = mData.mEvent.moments;
				if(moments == null || moments.isEmpty()){
					moments = mData.mEvent.layout_detail;
				}
				NMomentDownloadActivity.startWithIdsAndPayload(mActivity, mData.mSelectedSet, moments, 0);
				//committing umeng counts
				HashMap<String, String> downloadCounts = new HashMap<>();
				downloadCounts.put("counts", ""+mData.mSelectedSet.size());
				UmengCommitHelper.onEvent(mActivity, "album_batch_download", downloadCounts);
				showBatchMode(false);
				break;
			case R.id.tvCaption:
			case R.id.btnAddCaptionForDay:
				collapseDes();
				editCaptionListener();
				break;
			case R.id.btnExpand:
				isExpand = !isExpand;
				expandDes();
				break;
			case R.id.tvBatchSelectedAll:
				// Select-all toggles: when every flat item is already selected the set is cleared,
				// otherwise each non-null flat moment id is added, creating the set first if
				// needed.
				if(isSelectedAll()){
					if(mData!=null&&mData.mSelectedSet!=null){
                        mData.mSelectedSet.clear();
                        mAdapter.notifyDataSetChanged();
                    }
				}else{
					if(mData!=null&&mData.mFlatList!=null){
                        if(mData.mSelectedSet==null){
                            mData.mSelectedSet=new HashSet<>();
                        }

						for(NMoment nMoment:mData.mFlatList){
                            if(nMoment!=null)
                                mData.mSelectedSet.add(nMoment.id);
						}
						mAdapter.notifyDataSetChanged();
					}
				}
				updateSelectedUI();
				break;
			case R.id.btnStar:
				if(checkBatchInvalid())
					return;
				toStar();
				break;
			case R.id.tv_add_tag:
				if(checkBatchInvalid())
					return;
				addBatchTag();
				break;
			case R.id.tv_add_to_milestone:
				// Milestone actions need at least one selected image; on a milestone screen they
				// remove pictures from it, otherwise they open the list of growth events to add
				// to.
				if (mData.mSelectedSet == null || mData.mSelectedSet.size() == 0) {
					THToast.show(Global.getString(R.string.choose_image));
					return;
				}
				if(mActivity.isMilestone) {
					showDeletePicInMilestoneDialog();
				}else {
                    showGrowthListDialog(view.getContext());
                }
				break;
			case R.id.tv_delete_from_tag:
				if(checkBatchInvalid())
					return;
				deleteBatchFromTag();
                break;
			case R.id.vCover:
				collapseDes();
				break;
			case R.id.like_dialog:
				likeDialog.setVisibility(View.GONE);
				break;
			// The like option in the pop-up toggles the like and closes the pop-up; the red-bag
			// option opens its own dialog for the event and baby instead.
			case R.id.like_dialog_likeBtn:
				clickLike();
				likeDialog.setVisibility(View.GONE);
				break;
			case R.id.like_dialog_redlikeBtn:
				if(mData.mEvent == null)
					return;
				UmengCommitHelper.onEvent(mActivity,"Like_hongbao","BatchView");
				RedBagLikeDialog.show(mActivity.getSupportFragmentManager(), mData.mEvent.baby_id, 9, mData.mEvent.id);
				likeDialog.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Folds an expanded caption back; nothing happens when it is already collapsed.
	 */
	private void collapseDes() {
		if(isExpand){
			isExpand = !isExpand;
			expandDes();
		}
	}

	/**
	 * Applies isExpand to the caption: full lines with the collapse label, or two lines with the
	 * other label.
	 */
	private void expandDes() {
		if(isExpand){
			tvExpand.setText(R.string.collapse);
			tvCaption.setMaxLines(Integer.MAX_VALUE);
		} else {
			tvExpand.setText(R.string.photoFromSoltefen);
			tvCaption.setMaxLines(2);
		}
		// Runs after the next layout pass: it flips the dimming cover view between visible and
		// gone and resets the caption text, adding the edit icon for editors. Each call flips the
		// cover, so the expand and collapse calls have to alternate to keep it in step.
		layoutAlbumDetailBar.post(new Runnable() {
			@Override
			public void run() {
				if (vCover.getVisibility() == View.GONE) {
					vCover.setVisibility(View.VISIBLE);
				} else {
					vCover.setVisibility(View.GONE);
				}
				String caption = mData.mEvent.caption != null ? mData.mEvent.caption.replace("\\n", "\n") : null;
				if (mData.mEvent.canEditDescription())
					tvCaption.setText(new SpanUtils().append(caption).appendSpace(5).appendImage(R.drawable.icon_edit_des_default, 2).create());
				else
					tvCaption.setText(caption);
			}
		});
	}

	/**
	 * Cover picking needs an editable event; an expanded caption is folded first.
	 */
	public void setCoverMode() {
        if(!checkDataCanEdit())
        	return;
        collapseDes();
        showSetCoverView(true);
    }

	/**
	 * Tag mode needs an editable event; it opens the add-tag bar after folding the caption.
	 */
	public void setTagMode() {
		if(!checkDataCanEdit())
			return;
		collapseDes();
		showAddTag();
	}

	/**
	 * Confirms, then deletes all selected moments through the activity's data helper, showing a
	 * progress dialog meanwhile.
	 */
	private void showDeleteDialog() {
		if(dlgDelete != null)
			dlgDelete.dismiss();
		dlgDelete = new SimpleDialogTwoBtn(mActivity, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mActivity.showDataLoadProgressDialog();
				mActivity.mDataHelper.multiDelete(mData.mSelectedSet, new DataCallback() {
					@Override
					public void dataLoadSuccess(Object obj, Object... args) {
						// Other screens are told the event changed before the null check, so they
						// refresh even if this screen has been destroyed.
						EventBus.getDefault().post(new AlbumEventsChangeEvent(mData.eventId));
						if(mActivity == null)
							return;
						finishBatch(R.string.prompt_deleted);
					}

					@Override
					public void dataLoadFail(Object... args) {
						finishBatch(R.string.prompt_deleted_fail);
					}
				});
			}
		});
		dlgDelete.setTitle(Global.getString(R.string.dlg_delete));
		dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_multiMoment));
		dlgDelete.show();
	}

	/**
	 * Enters or leaves batch mode and updates the bars and grid to match. Entering clears the
	 * selection; leaving in mode 2 or 3 closes the activity.
	 */
	public void showBatchMode(boolean batchMode) {
		if(mActivity == null)
			return;
		// Compared before the flag is rewritten, so it records whether the request differs from
		// the current mode.
		boolean needChange = mData.batchMode != batchMode;
		// Batch mode can only be switched on for milestone screens or non-buddy data; in buddy
		// mode a request for true is stored as false.
		mData.batchMode = batchMode ? (mActivity.isMilestone || !mData.isBuddy()) : batchMode;
		if (mData.batchMode) {
			mData.mSelectedSet.clear();
			updateBatchPrivacyUI();
			layoutActionbarInActivity.setVisibility(View.GONE);
			mActivity.getActionbarBase().hide();
			layoutBatchHeader.setVisibility(View.VISIBLE);
			layoutBatchBar.setVisibility(View.VISIBLE);
			layoutAlbumDetailBar.setVisibility(View.GONE);

			// Milestone and tag screens replace the normal batch bar with their own bar; tag mode
			// also gives the grid 60dp of bottom padding.
			if(mActivity.isMilestone){
				layoutBatchBar.setVisibility(View.GONE);
				mMilestoneTv.setText(Global.getString(R.string.del_pic_from_milestone));
				mAddMilestoneTv.setVisibility(View.VISIBLE);
			}
			if (mActivity.isTag) {
				layoutBatchBar.setVisibility(View.GONE);
				delTagLayout.setVisibility(View.VISIBLE);
				recyclerView.setPadding(0, 0, paddingRight, DeviceUtils.dpToPx(60));
			}
		} else {
			if (mActivity.mode == 2 || mActivity.mode == 3) {
				mActivity.finish();
				return;
			}
			layoutActionbarInActivity.setVisibility(View.VISIBLE);
			mActivity.getActionbarBase().show();
			layoutBatchHeader.setVisibility(View.GONE);
			layoutBatchBar.setVisibility(View.GONE);
			layoutAlbumDetailBar.setVisibility(View.VISIBLE);

			delTagLayout.setVisibility(View.GONE);
			mAddMilestoneTv.setVisibility(View.GONE);
			addTagLayout.setVisibility(View.GONE);
			addTagListView.setDatas(null);
			recyclerView.setPadding(0, 0, paddingRight, DeviceUtils.dpToPx(124));
		}
		updateSelectedUI();
		// When the mode really changed, the grid is animated between the stacked and flat lists
		// with DiffUtil, matching items by identity; otherwise the whole list is rebound.
		if(needChange) {
			if(batchMode) {
				DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(mData.mStackList, mData.mFlatList), false);
				diffResult.dispatchUpdatesTo(mAdapter);
			} else {
				DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(mData.mFlatList, mData.mStackList), false);
				diffResult.dispatchUpdatesTo(mAdapter);
			}
		} else {
			mAdapter.notifyDataSetChanged();
		}
		freshMilestoneView();
	}
	
	/**
	 * Confirms, then removes the selected pictures from the milestone event on the io thread,
	 * refreshes the growth event from the server and stores it in the offline database.
	 */
	public void showDeletePicInMilestoneDialog() {
        if(delMsgDialog!=null)
            delMsgDialog.dismiss();
        delMsgDialog = new SimpleDialogTwoBtn(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.showWaitingUncancelDialog();
                Observable<Object> observable = Observable.just(0).subscribeOn(Schedulers.io())
                        .map(new Func1<Integer, Object>() {
                            @Override
                            public Object call(Integer integer) {
                            	GrowthEvent result;
                                // The selected ids are joined into one string and sent with the
                                // delete action for the event.
                                Response response = GrowthServiceFactory.batchMoveGrowthEvent(mData.mEvent.id, StringHelper.getStringFromSet(mData.mSelectedSet), "delete");
                                // Only a 204 response counts as success; then the event detail is
                                // fetched again, and a null detail returns null without a database
                                // update.
                                if (response != null && response.code() == 204) {
                                    result = GrowthServiceFactory.getGrowthEventDetail(mData.mEvent.id);
                                    if (result == null)
                                        return null;
                                    GrowthDaoOfflineDBA.getInstance().updateData(result);
                                } else {
                                    THToast.show(Global.getString(R.string.delete_milestone_pic_result));
                                    result = null;
                                }
                                return result;
                            }
                        });
                observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // On the main thread the selected moments are removed from the model
                        // whatever the server result was; a modify event is posted only when a
                        // refreshed growth event came back.
                        for (String id : mData.mSelectedSet) {
                            mData.removeMoment(id);
                        }
                        EventBus.getDefault().post(new NEventDisplayModelChangeEvent(mData));
                        if (object != null) {
                            GrowthEvent growthEvent = (GrowthEvent) object;
                            EventBus.getDefault().post(new ModifyNEvent(2, growthEvent));
                        }
                        finishBatch(0);
                    }
                });
            }
        });
        delMsgDialog.setDeleteDialog();
        delMsgDialog.setDefMsgContent(Global.getString(R.string.delete_event_msg));
        delMsgDialog.show();
    }

    /**
     * Opens the growth event list for the selected moments and leaves batch mode at once, so the
     * selection is cleared while the dialog stays open.
     */
    public void showGrowthListDialog(Context context) {
        if (growthListDialog != null) {
            growthListDialog.dismiss();
        }
        growthListDialog = new GrowthListDialog(context);
        growthListDialog.setMomentIds(mActivity, mData.mSelectedSet);
        growthListDialog.show();
        showBatchMode(false);
    }

    /**
     * Batch mode with the milestone bar in place of the normal batch bar, labelled for adding
     * pictures.
     */
    public void showAddMilestone() {
		showBatchMode(true);
		layoutBatchBar.setVisibility(View.GONE);
		mMilestoneTv.setText(Global.getString(R.string.add_pic_to_milestone));
		mAddMilestoneTv.setVisibility(View.VISIBLE);
	}

	/**
	 * Batch mode with the add-tag bar; outside mode 2 every moment starts selected, and the grid
	 * gets 225dp of padding for the larger bar.
	 */
	public void showAddTag() {
		showBatchMode(true);
		if(mActivity.mode != 2) {
			mData.setAllSelected(true);
		}
		updateSelectedUI();
		layoutActionbarInActivity.setVisibility(View.GONE);
		layoutBatchBar.setVisibility(View.GONE);
		addTagLayout.setVisibility(View.VISIBLE);
		addTagListView.setDatas(null);
		recyclerView.setPadding(0, 0, paddingRight, DeviceUtils.dpToPx(225));
	}

	/**
	 * Guards addBatchTag against a second run while a request is in flight; each exit path sets it
	 * back to true.
	 */
	boolean hasAddTagComplete=true;
	/**
	 * Sends, for each selected stacked moment that is not local, only the tags from the add bar
	 * that the moment does not already carry. If no moment needs any tag, the bar closes and batch
	 * mode ends without a request.
	 */
	private void addBatchTag() {
		if (!hasAddTagComplete) {
			return;
		}
		hasAddTagComplete=false;
		mActivity.showDataLoadProgressDialog();
		List<AddTagForServerBean> list=new ArrayList<>();
		List<TagEntity> tags = addTagListView.getTags();
		for(NMoment moment : mData.mStackList) {
			if (!mData.isSelected(moment) || moment.isLocal()) {
				continue;
			}
			// The first selected moment supplies the baby id when the model has none yet.
			if (mData.babyId <= 0) {
				mData.babyId = moment.baby_id;
			}
			List<TagEntity> subTags = new ArrayList<>();
			Map<String, TagEntity> needUpdateTags = new HashMap<>();
			for (TagEntity tag : tags) {
				// Tags that have no server id are matched by name. For example, with tag A (id 7)
				// and tag B (no id, name park) on a moment that already has A, only B is added.
				String compareId = TextUtils.isEmpty(tag.tag_id) ? tag.tag_name : tag.tag_id;
				int tagIndex = moment.traverseList(compareId);
				if (tagIndex < 0) {
					subTags.add(tag);
					needUpdateTags.put(tag.tag_name, tag);
				}
			}
			if (subTags.size() > 0) {
				moment.setNeedAddTags(needUpdateTags);
				// The pending tags are stored on the moment before the request, and the taken time
				// is sent in seconds.
				list.add(new AddTagForServerBean(moment.getId(), moment.taken_at_gmt / 1000, subTags, moment.type));
			}
		}
		if (list.size() == 0) {
			mActivity.hideProgressDialog();
			addTagLayout.setVisibility(View.GONE);
			recyclerView.setPadding(0, 0, paddingRight, DeviceUtils.dpToPx(124));
			mData.mSelectedSet.clear();
			showBatchMode(false);
			hasAddTagComplete=true;
			return;
		}

		// The add request runs on io; an error clears the pending tags on the selected moments and
		// shows a failure toast.
		ImageTagServiceFactory.addTagToMoments(new AddTagForServer(mData.babyId, list)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<AddTagRspForServer>() {
			@Override
			public void onError(Throwable e) {
				if (mActivity != null) {
					mActivity.hideProgressDialog();
					THToast.show(R.string.prompt_add_fail);
					freshMoments(false, null);
					hasAddTagComplete=true;
				}
			}

			@Override
			public void onNext(AddTagRspForServer server) {
				mActivity.hideProgressDialog();
				// Only a non-empty list of tagging records counts as success. Then the new tags
				// are added to the strip, the add bar closes and an event with the distinct tags
				// is posted before batch mode ends.
				if (server != null && server.tagging_records != null && server.tagging_records.size() > 0) {
					tagListView.addData(freshMoments(true, server));
					addTagListView.setDatas(null);
					addTagLayout.setVisibility(View.GONE);
					recyclerView.setPadding(0, 0, paddingRight, DeviceUtils.dpToPx(124));
					mData.mSelectedSet.clear();
					HashSet<TagEntity> tagSet = new HashSet<>();
					for (AddTagRspForServer.AddTagRspForServerBean momentAddTagRspBean : server.tagging_records) {
						tagSet.add(momentAddTagRspBean.tag);
					}

					EventBus.getDefault().post(new AddNewTagEvent(mData.eventId,new ArrayList<>(tagSet)));
					showBatchMode(false);
				}
				hasAddTagComplete=true;
			}
		});
	}

	/**
	 * Removes the selected moments from the current tag. Each selected moment gives the record id
	 * of its first tag, and the tag id comes from the last moment that had one.
	 */
	private void deleteBatchFromTag() {
		HashSet<String> recordList = new HashSet<>();
		String recordId,tagId = "";
		List<NMoment> needRemoveMoments = new ArrayList<>();
		long baby_id = 0;
		for (NMoment moment : mData.mStackList) {
			if (!mData.isSelected(moment)) {continue;}
			baby_id = moment.baby_id;
			TagEntity tag = moment.getTags() != null && moment.getTags().size() > 0 ? moment.getTags().get(0) : null;
			if (tag != null) {
				recordId = tag.tag_record_id;
				recordList.add(recordId);
				tagId = tag.tag_id;
			}
			needRemoveMoments.add(moment);
		}
		// Duplicate record ids fold together in the set. For example, 5 stacked moments with 5
		// distinct records all selected give 5 == 5, which counts as removing everything.
		boolean isRemoveAll = recordList.size() == mData.mStackList.size();
		TagUtil.toDelete(mActivity, mActivity.position, recordList, tagId, baby_id, isRemoveAll,needRemoveMoments);
	}

	/**
	 * With isTagSuccess false it only clears the pending tags on selected moments and returns
	 * null. Otherwise it attaches each returned record to its selected moment and returns the
	 * distinct tags, keyed by tag name.
	 */
	private List<TagEntity> freshMoments(boolean isTagSuccess, AddTagRspForServer server) {
		if (!isTagSuccess) {
			for(NMoment moment : mData.mStackList) {
				if (mData.isSelected(moment)) {
					moment.clearNeedTags();
				}
			}
			return null;
		}
		Map<String, TagEntity> tags = new HashMap<>();
		for (NMoment moment : mData.mStackList) {
			Map<String, TagEntity> added = new HashMap<>();
			if (mData.isSelected(moment))
			for (AddTagRspForServer.AddTagRspForServerBean tagRspForServerBean : server.tagging_records) {
				// Moment ids are compared ignoring case, and each record's id is copied onto its
				// tag so the tag can be deleted later.
				if (moment.getId().equalsIgnoreCase(tagRspForServerBean.moment_id) && tagRspForServerBean.tag != null) {
					tagRspForServerBean.tag.tag_record_id = tagRspForServerBean.tag_record_id;
					added.put(tagRspForServerBean.tag.tag_name, tagRspForServerBean.tag);
					tags.put(tagRspForServerBean.tag.tag_name, tagRspForServerBean.tag);
				}
			}
			// The tags are already on the server: they join the moment's tags and are not kept
			// as pending uploads.
			if (!added.isEmpty()) {
				moment.setNeedAddTags(added);
				moment.clearNeedTags();
			}
		}
		// Tags returned for several moments under the same name appear once in the result.
		List<TagEntity> newData = new ArrayList<>();
		newData.addAll(tags.values());
		return newData;
	}

	/**
	 * Shows or hides the cover picker. Showing replaces the selection with the current covers;
	 * hiding expects the picker to have been inflated by an earlier call with true.
	 */
	public void showSetCoverView(boolean show){
		if(show) {
			mSetCoverTips.setVisibility(View.GONE);
			// The view stub is inflated only once; its listener is attached at the same time.
			if(mSetCoverView == null){
				mSetCoverVS.inflate();
				mSetCoverView = (EventCoverSettingView) mActivity.findViewById(R.id.event_cover_settingView);
				mSetCoverView.setListener(new EventCoverSettingView.EventCoverSettingListener() {
					@Override
					public void onEventCoverSettingConfirm(List<NMoment> moments) {
						// The chosen moments become the covers, and the selected ids are sent as
						// one comma-joined string, for example a and b become "a,b".
						mData.mCovers = new ArrayList<>(moments);
						// change event's cover
						HashSet<String> momentIds = new HashSet<>(mData.mSelectedSet);
						mActivity.showWaitingUncancelDialog();
						StringBuilder idStr = new StringBuilder();
						for(String id : momentIds) {
							idStr.append(id).append(",");
						}
						// The trailing comma is removed; with no ids the string stays empty.
						if(idStr.length() > 0) {
							idStr.deleteCharAt(idStr.length() - 1);
						}
						NEventServerFactory.changeEventCover(mData.eventId, idStr.toString())
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new BaseRxSubscriber<NEvents>() {
							@Override
							public void onError(Throwable e) {
								LogHelper.e("QE:"+e);
								if(mActivity != null) {
									mActivity.hideProgressDialog();
								}
							}

                            @Override
                            public void onNext(NEvents events) {
								// On success the event's layout uses the new covers, the changed
								// event is kept in global data for other screens, and a refresh is
								// posted; the screen then finishes in mode 1 or goes back to home.
								mData.mEvent.layout_detail = mData.mCovers;
                                GlobalData.changeCoverEvent = mData.mEvent;
                                // refresh activity list
                                EventBus.getDefault().post(new PullDownToRefreshEvent());
                                if(mActivity != null) {
                                    mActivity.hideProgressDialog();

                                    if(mActivity.mode == 1) {
										mActivity.finish();
									} else {
										Global.backToHome(mActivity);
									}
                                }
                            }
                        });
					}

					@Override
					public void onEventCoverSettingDismiss() {
						// Dismissing clears the selection and then hides the picker through the
						// same method.
						mData.mSelectedSet.clear();
						showSetCoverView(false);
					}

					@Override
					public void onCoverRemove(NMoment moment) {
						// Removing a cover from the picker also deselects its grid item and
						// redraws only that item.
						mData.setSelected(moment, false);
						mActivity.mAdapter.notifyItemChanged(mData.indexOf(moment.getSelectedId(),false));
					}
				});
			}
			// While picking, the action bar is hidden and cover mode is set on the model, which
			// the adapter and item clicks read.
			mActivity.getActionbarBase().hide();
			mSetCoverTitle.setVisibility(View.VISIBLE);
			mSetCoverView.setVisibility(View.VISIBLE);
			mData.setCoverMode = true;
			mData.mSelectedSet.clear();
			// Existing covers are pushed into the picker and preselected in the grid.
			if(mData.mCovers != null){
				for (NMoment tempMmt : mData.mCovers) {
					mSetCoverView.setData(tempMmt, true);
					mData.mSelectedSet.add(tempMmt.id);
				}
				mAdapter.notifyDataSetChanged();
			}
		} else {
			// Leaving cover mode restores the action bar; in mode 1 the screen was opened just for
			// picking and closes.
			mData.setCoverMode = false;
			mActivity.getActionbarBase().show();
			mSetCoverTitle.setVisibility(View.GONE);
			mSetCoverView.setVisibility(View.GONE);
			if(mActivity.mode == 1) {
				mActivity.finish();
			}
		}
		mAdapter.notifyDataSetChanged();
		refreshRVPadding();
	}

	/**
	 * Switches the select-all label between select and deselect using isSelectedAll.
	 */
	private void refreshSelectedAllState() {
		if(isSelectedAll()){
			mTVSelectedAll.setText(R.string.deselectAll);
		}else{
			mTVSelectedAll.setText(R.string.selectAll);
		}
	}

	/**
	 * True only when the select-all view is bound, the model and set exist, and the set is
	 * non-empty with exactly as many ids as the flat list has moments.
	 */
	private boolean isSelectedAll() {
		if(mTVSelectedAll!=null
				&&mData!=null
                &&mData.mSelectedSet!=null){
            if(mData.mSelectedSet.size()>0&&mData.mSelectedSet.size()==mData.mFlatList.size()){
                return true;
            }else {
                return false;
            }
        }else{
            return false;
        }
	}

	/**
	 * Applies the chosen privacy to every selected moment; the value is read back from the
	 * spinner's selected position, and batch mode ends on success or failure.
	 */
	@Override
	public void onPrivacySelected(String privacy) {
		if(checkBatchInvalid())
			return;
		mActivity.showDataLoadProgressDialog();
		mActivity.mDataHelper.multiPrivate(spinnerPrivacyForBatch.adapter.getPrivacy(spinnerPrivacyForBatch.getSelectedItemPosition()), mData.mSelectedSet, new DataCallback() {
			@Override
			public void dataLoadSuccess(Object obj, Object... args) {
				finishBatch(0);
			}

			@Override
			public void dataLoadFail(Object... args) {
				finishBatch(R.string.prompt_modify_fail);
			}
		});
	}

	/**
	 * Handles a tap on a grid item according to the current mode: selection, cover picking,
	 * opening a detail page, or returning the tapped item to the caller.
	 */
	@Override
	public void onItemClick(AlbumBatchViewHolder holder, final NMoment moment, boolean selected, boolean isSelectedEv) {
		// The index is looked up in the stacked list for a normal tap and in the flat list for a
		// selection tap; an id that is not found ignores the tap.
		int index = mData.indexOf(moment.getSelectedId(), !isSelectedEv);
        if(index < 0)
            return;
        if(isSelectedEv) {
			mData.setSelected(moment, !selected);
			holder.bindData(moment, mData.isSelected(moment), mData.batchMode, mData.setCoverMode, holder.mOnItemClickListener);
			updateBatchPrivacyUI();
            updateSelectedUI();
        }else if(mData.setCoverMode){
            // In cover mode at most 3 moments can be picked: a tap selects while fewer than 3 are
            // selected and always allows deselecting. With 3 selected, a tap on an unselected item
            // is ignored.
            if(mData.mSelectedSet == null || mData.mSelectedSet.size() < 3 || selected) {
				mData.setSelected(moment, !selected);
				mSetCoverView.setData(moment, !selected);
				holder.bindData(moment, mData.isSelected(moment), mData.batchMode, mData.setCoverMode, holder.mOnItemClickListener);
            }
        }else if(mActivity.mIsDirectIn){
			// Direct entry opens the event detail on the tapped moment with the stacked list; a
			// milestone screen opens a single detail page at the flat index, with a shared-element
			// transition on API 21 and above when the image has a transition name.
			if (!mActivity.isMilestone) {
				Bundle bundle = null;
				List<NMoment> remoteList = mData.mStackList;
				if (Build.VERSION.SDK_INT >= 21) {
					View itemView = holder.itemView;
					View view = null;
					if (itemView!=null) {
						view=itemView.findViewById(R.id.imageView);
					}
					if (view!=null && !TextUtils.isEmpty(view.getTransitionName())) {
						bundle = ActivityOptions.makeSceneTransitionAnimation(mActivity, view, view.getTransitionName()).toBundle();
					}
				}
				AlbumDetailActivity.startAlbumDetailActivity(mActivity, mData.eventId, moment.id, BabyProvider.getInstance().getCurrentBabyId(), mData.mEvent, remoteList, null);
			} else {
				Bundle bundle = null;
				if (Build.VERSION.SDK_INT >= 21) {
					View itemView = holder.itemView;
					View view = null;
					if (itemView!=null) {
						view=itemView.findViewById(R.id.imageView);
					}
					if (view!=null && !TextUtils.isEmpty(view.getTransitionName())) {
						bundle = ActivityOptions.makeSceneTransitionAnimation(mActivity, view, view.getTransitionName()).toBundle();
					}
				}

				AlbumSingleDetailActivity.startAlbumSingleDetailActivity(mActivity,mActivity.mData,mActivity.mData.mFlatList, index, bundle);
			}
		}else {
			// Otherwise the tap chooses an item for the caller, which is recorded before the
			// activity is closed.
			clickIndex = index;
			clickId = moment.getSelectedId();
			ActivityBaseHelper.finishActivity(mActivity);
		}
	}

    /**
     * Flips one moment's selection, redraws its grid item and updates the privacy spinner and the
     * selected-count label.
     */
    private void selectMoment(NMoment moment, boolean selected) {
	    mData.setSelected(moment, !selected);
        mActivity.mAdapter.notifyItemChanged(mData.indexOf(moment.getSelectedId(), false));
		updateBatchPrivacyUI();
        updateSelectedUI();
    }

    /**
     * Opens the caption editor only for an editable, uploaded, non-buddy event; the dialog is
     * created once and reused with the current event id.
     */
    private void editCaptionListener(){
        if(!mData.mEvent.canEditDescription())
        	return;
		if(!checkDataCanEdit())
        	return;
        NEvents event = mData.mEvent;
        if(mData.isBuddy())
            return;

        if(dialogEdit==null){
            dialogEdit = new EditCaptionDialog(mActivity, R.style.theme_dialog_transparent2, mData.eventId, 2, checkEditResultHandler);
        }else{
            dialogEdit.setContentId(mData.eventId);
        }

		// Stored escaped newlines are turned into real ones before the caption is shown in the
		// editor.
		if (!TextUtils.isEmpty(event.caption)) {
			dialogEdit.setCaptionSet(event.caption.replace("\\n", "\n"));
		} else {
			dialogEdit.setCaptionSet(null);
		}
        dialogEdit.show();
    }

    /**
     * Long presses on grid items do nothing on this screen.
     */
    @Override
	public void onItemLongClick(AlbumBatchViewHolder holder, NMoment moment, boolean selected, boolean isSelectedEv) {

	}

	/** Shares the album through the app's share sheet, as the album page does. */
	private void shareAlbum() {
		// Nothing is shared without moments or without a member for the event's baby; the first
		// moment gives the small preview picture, and the member's display name fills the title.
		NEvents event = mData.mEvent;
		if (event == null || event.moments == null || event.moments.isEmpty())
			return;
		IMember member = MemberProvider.getInstance().getMemberByBabyId(event.baby_id);
		if (member == null)
			return;
		String title = Global.getFormattedString(R.string.share_album_info, member.getMDisplayName());
		String picture = event.moments.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL);
		SystemShareBroadcastReceiver.SharedState.setMomentEdit(false);
		ShareLauncher.launchAlbum(mActivity, title, "", picture, event.getMomentCount(), event.id);
	}

	/** Platform-specific share of the album link; the share sheet above is what the screen offers. */
	public void onShareSelected(final String platformName) {
		// In family tree mode sharing needs a selection and a non-null first stacked moment; the
		// other mode has no such check. A WX_FRIEND platform first asks for text, any other
		// platform shares at once, and isWeBo only picks the text dialog style.
		if (Global.isFamilyTree()) {
			if (mData.mSelectedSet != null && mData.mSelectedSet.size() > 0 && mData.mStackList.get(0)!=null) {
				boolean isWeBo = platformName.equalsIgnoreCase("weixin") || platformName.equalsIgnoreCase("facebook");
				if(!platformName.equalsIgnoreCase("WX_FRIEND")) {
					shareEvent(platformName, null);
				} else {
					ActivitySocialHelper.showShareTextDialog(mActivity, isWeBo ? 1 : 0, mData.mStackList.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), new SimpleShareDialog.OnShareClickListener() {
						@Override
						public void onShareClick(String text) {
							shareEvent(platformName, text);
						}
					});
				}
			}
		} else {
			boolean isWeBo = platformName.equalsIgnoreCase("weixin") || platformName.equalsIgnoreCase("facebook");
			if(!platformName.equalsIgnoreCase("WX_FRIEND")) {
				shareEvent(platformName, null);
			} else {
				ActivitySocialHelper.showShareTextDialog(mActivity, isWeBo ? 1 : 0, mData.mStackList.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), new SimpleShareDialog.OnShareClickListener() {
					@Override
					public void onShareClick(String text) {
						shareEvent(platformName, text);
					}
				});
			}
		}
	}

	/**
	 * Returns false when neither the event nor the model has an id. Otherwise it starts the link
	 * request and returns true before any result arrives.
	 */
	public boolean shareEvent(final String platFrom, final String content) {
		String id = mData.mEvent != null ? mData.mEvent.id :
				(!TextUtils.isEmpty(mData.eventId) ? mData.eventId : null);
		if (TextUtils.isEmpty(id))
			return false;

		final String photoUrl ;
		// The first flat moment supplies the small image, or none when the flat list is empty.
		Iterator<NMoment> iterator = mData.mFlatList.iterator();
		if(iterator.hasNext()){
			photoUrl = iterator.next().getLoadPicturePath(ImageLoaderHelper.IMG_WIDTH_SMALL);
		}else {
			photoUrl = null;
		}
		NEventsFactory.getInstance().getNEventsShareUrl(id,null, platFrom,new THDataCallback<NEventsShareUrl>() {
			@Override
			public void dataLoadSuccess(int result, NEventsShareUrl nDayNewsLink) {
				// After the link comes back, the image is downloaded to a file on io and its path
				// is carried in the topic field, or null when no file exists.
				Single.just(nDayNewsLink).map(new Func1<NEventsShareUrl, NEventsShareUrl>() {
					@Override
					public NEventsShareUrl call(NEventsShareUrl nDayNewsLink) {
						File file = null;
						file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(photoUrl);
						nDayNewsLink.topic = file != null && file.exists() ?file.getPath() : null;
						return nDayNewsLink;
					}
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<NEventsShareUrl>() {
					@Override
					public void onNext(NEventsShareUrl nDayNewsLink) {
						if (mActivity != null){
							mActivity.hideProgressDialog();
						}
						String imagePath = nDayNewsLink.topic;
						String url = nDayNewsLink.url;
						String title = nDayNewsLink.app_message_title;
						String des = nDayNewsLink.app_message_description;
						// Text typed by the user replaces the link's description; for WX_FRIEND
						// the description also becomes the title.
						if (!TextUtils.isEmpty(content)) {
							des = content;
						}
						if ("WX_FRIEND".equalsIgnoreCase(platFrom)) {
							title = des;
						}
						dealShareFromHandler(imagePath, platFrom, url, title, des);
					}
				});

			}

			@Override
			public void dataLoadFail(int error, ServerError errorException) {
				THToast.show(R.string.prompt_share_failed);
				if (mActivity != null){
					mActivity.hideProgressDialog();
				}
			}
		});
		return true;
	}
	/**
	 * Shares only when editing is allowed and the link is non-empty; an empty link shows a share
	 * failure toast.
	 */
	public void dealShareFromHandler(String imagePath, String platFrom, String url, String title, String des) {
		if(!checkDataCanEdit())
			return;
		if (!TextUtils.isEmpty(url)) {
			if ("WX_FRIEND".equalsIgnoreCase(platFrom)) {
				title = des;
			}
			SNSShareHelper.dealShare(null, mActivity, mActivity, 2, platFrom, url, title, des, imagePath, url);
		}else {
			THToast.show(R.string.prompt_share_failed);
		}
	}
	/**
	 * Stars the selected moments through the events factory, then stores the returned event in the
	 * model, leaves batch mode and posts a list refresh.
	 */
	private void toStar() {
		if(!checkDataCanEdit())
			return;
		mActivity.showDataLoadProgressDialog();
		Single.just(mData).map(new Func1<AlbumBatchDisplayModel, NEvents>() {
			@Override
			public NEvents call(AlbumBatchDisplayModel nEvents) {
				// The star request always sets starred to true for the selected moments and leaves
				// the event's other moments as they are. It runs on the io scheduler.
				return NEventsFactory.getInstance().updateMultiStar(nEvents.eventId,nEvents.mSelectedSet,true,false);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<NEvents>() {
			@Override
			public void onError(Throwable e) {
				LogHelper.e("E:"+e);
				if (mActivity != null){
					mActivity.hideProgressDialog();
				}
			}

			@Override
			public void onNext(NEvents nEvents) {
				mData.setEvent(nEvents);
				showBatchMode(false);
				EventBus.getDefault().post(new PullDownToRefreshEvent());
				if (mActivity != null){
					mActivity.hideProgressDialog();
				}
			}
		});
	}

	/**
	 * Receives the caption editor's result on the thread that created this helper; a String or a
	 * moment's content becomes the event caption before the details are redrawn. Other message
	 * objects are ignored.
	 */
	public Handler checkEditResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(!checkDataCanEdit())
				return;
			if(msg.obj instanceof String){
				mData.mEvent.caption = (String) msg.obj;
				mActivity.mViewHelper.updateUIDetail();
			}else if(msg.obj instanceof NMoment){
				NMoment moment = (NMoment) msg.obj;
				mData.mEvent.caption = moment.content;
				mActivity.mViewHelper.updateUIDetail();
			}
		}
	};

    /**
     * Confirm action of the date dialog: the selected moments are given the new date only when it
     * differs from the event's taken time in milliseconds, and the dialog closes in both cases.
     */
    private View.OnClickListener onDateSet = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
			if(!checkDataCanEdit())
				return;
			Date date = dlgTakenAt.getDateSelected();
			// A date equal to the event's time sends no request, so batch mode stays on.
			if(mData.mEvent.taken_at_gmt != date.getTime()) {
				final Date finalDate = date;
				mActivity.mDataHelper.mulEditData(date, mData.mSelectedSet, new DataCallback() {
					@Override
					public void dataLoadSuccess(Object obj, Object... args) {
						EventBus.getDefault().post(new AlbumEventsChangeEvent(mData.eventId));
						if (mActivity != null) {
							finishBatch(0);
							showBatchMode(false);
							THToast.show(Global.getString(R.string.dateMultiDone, DateHelper.prettifyDate(finalDate)));
						}
					}

					@Override
					public void dataLoadFail(Object... args) {
						showBatchMode(false);
						THToast.show(R.string.prompt_modify_fail);
					}
				});
			}
			dlgTakenAt.dismiss();
			dlgTakenAt = null;
		}
	};

    /**
     * Opens the date picker set to the event's taken time, closing an earlier picker first.
     */
    private void editDate() {
		if(!checkDataCanEdit())
			return;
        NEvents event = mData.mEvent;
        if(dlgTakenAt!=null){
            dlgTakenAt.dismiss();
            dlgTakenAt = null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(event.taken_at_gmt));
        dlgTakenAt = new DateSelectDialog(mActivity, R.style.theme_dialog_transparent2, cal, onDateSet, event.baby_id);
        dlgTakenAt.show();
    }

    /**
     * Mainland accounts that are not overseas get the like pop-up, labelled like or unlike from
     * the current state; other accounts toggle the like at once.
     */
    public void showMoreLikeDialog(){
		if(Global.isMainland()&&!Global.isOverseaAccount()){
			if(mData.mEvent != null && mData.mEvent.isLike){
				likeTV.setText(R.string.unlike);
			}else{
				likeTV.setText(R.string.like);
			}
			likeDialog.setVisibility(View.VISIBLE);
		}else{
			clickLike();
		}
	}

	/**
	 * Toggles the like locally first, then sends it to the server, saves the event on io and
	 * redraws; the server's reply is not used.
	 */
	public void clickLike(){
		if(!checkDataCanEdit())
			return;
		UmengCommitHelper.onEvent(mActivity,"Like_Normal","BatchView");
		NEvents events = mData.mEvent;
		events.isLike = !events.isLike;

		// Counts are clamped so a like gives at least 1 and an unlike never drops below 0; for
		// example, unliking with a count of 0 leaves 0.
		if(events.isLike){
			events.likes_count++;
			if(events.likes_count<1)
				events.likes_count=1;
		}else{
			events.likes_count--;
			if(events.likes_count<0)
				events.likes_count=0;
		}

		NEventServerFactory.postEventLikeOrDislike(events.id, events.isLike, new retrofit.Callback<LikesModel>() {
			@Override
			public void success(LikesModel likesModel, retrofit.client.Response response) {
			}

			@Override
			public void failure(retrofit.RetrofitError error) {
			}
		});
		Observable.just(events).observeOn(Schedulers.io()).map(new Func1<NEvents, Object>() {
			@Override
			public Object call(NEvents nEvents) {
				NEventsFactory.getInstance().saveEventLocal(nEvents);
				return null;
			}
		}).subscribe(new BaseRxSubscriber<>());
		updateUIDetail();
	}

	/**
	 * Shows the message unless it is 0, hides the progress dialog at once and leaves batch mode on
	 * the main thread afterwards, if the activity still exists then.
	 */
	public void finishBatch(int message) {
		if(message != 0)
			THToast.show(message);
		if(mActivity == null)
			return;
		Single.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
			@Override
			public void call(Object o) {
				if (mActivity != null)
					showBatchMode(false);
			}
		});
		mActivity.hideProgressDialog();
	}

	/**
	 * True, with a choose-image toast, when batch mode is off or nothing is selected; callers
	 * return when it is true.
	 */
	public boolean checkBatchInvalid() {
		if (!mData.batchMode || mData.mSelectedSet.size() == 0) {
			THToast.show(Global.getString(R.string.choose_image));
			return true;
		}
		return false;
	}

	/**
	 * Without network it toasts and returns false; the other failing conditions return false
	 * without a message.
	 */
	public boolean checkDataCanEdit(){
		if (!NetworkUtils.isNetAvailable()) {
			THToast.show(R.string.offline_edit_tip);
			return false;
		}
		// Editing also needs the activity, model, event and data helper, no tag mode, and an event
		// that is already uploaded.
		return mActivity != null && mData != null && mData.mEvent != null && mActivity.mDataHelper != null
				&& !mActivity.isTag && DataProcessHelper.isUploaded(mData.eventId, true);
	}

	/**
	 * Refreshes the select-all label and the selected count; it does nothing before the views or
	 * the selection set exist.
	 */
	private void updateSelectedUI() {
		if(tvBatchSelected != null && mData != null && mData.mSelectedSet != null) {
			refreshSelectedAllState();
			tvBatchSelected.setText(Global.getString(R.string.selected_count, mData.mSelectedSet.size()));
		}
	}

	/**
	 * Sets the title to the event date plus an age suffix and prepares the add-caption label and
	 * the tag views; it returns when the event is missing.
	 */
	public void updateDateUI() {
		if (mData.mEvent == null)
			return;
        // Milestone screens compute the age from the baby's birthday and today's date, dropping
        // the suffix when it comes back empty; other screens use the event's stored months and
        // days when the baby's birthday is known.
        if(mActivity.isMilestone){
			String ymdDay = DateHelper.ymddayFromBirthday(mData.mEvent.baby_id, new Date());
			if (TextUtils.isEmpty(ymdDay)) {
				tvTitleInTitleBar.setText(DateHelper.prettifyDate(new Date(mData.mEvent.taken_at_gmt)));
			} else {
				tvTitleInTitleBar.setText(DateHelper.prettifyDate(new Date(mData.mEvent.taken_at_gmt)) + "(" + ymdDay + ")");
			}
		} else {
			Baby baby = BabyProvider.getInstance().getBabyById(mData.mEvent.baby_id);
			if(baby == null || baby.getBirthday() == null){
				tvTitleInTitleBar.setText(DateHelper.prettifyDate(new Date(mData.mEvent.taken_at_gmt)));
			}else{
				tvTitleInTitleBar.setText(DateHelper.prettifyDate(new Date(mData.mEvent.taken_at_gmt))+"("+ DateHelper.ymddayFromMD(mData.mEvent.months, mData.mEvent.days)+")");
			}
        }

		mAddCaptionBtn.setText(new SpanUtils().appendImage(R.drawable.icon_edit_des_default,2)
				.appendSpace(5).append(ResourceUtils.getString(R.string.label_add_daily_caption)).create());

		freshMilestoneView();

		tagListView.setMoment(mActivity,null);
		addTagListView.setMoment(mActivity,null);
		addTagListView.setDatas(null);
		addTagListView.setTagForBatch(true);
		// New tags are dated from the first stacked moment when something is selected, or the
		// current time if that entry is null, and from the event otherwise.
		if (mData.mSelectedSet != null && mData.mSelectedSet.size() > 0) {
			addTagListView.setTaken((mData.mStackList.get(0) !=null ?mData.mStackList.get(0).taken_at_gmt : System.currentTimeMillis()));
		} else {
			addTagListView.setTaken(mData.mEvent.taken_at_gmt);
		}
	}

	/**
	 * Milestone screens hide the detail bar, cover tips and relation line; other screens only show
	 * the relation line again.
	 */
	private void freshMilestoneView() {
		if(mActivity.isMilestone){
			layoutAlbumDetailBar.setVisibility(View.GONE);
			mSetCoverTips.setVisibility(View.GONE);
			tvTextInTitleBar.setVisibility(View.GONE);
		}
		else{
			tvTextInTitleBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Decides on io whether to hide the icon download button, based on shared copy text fetched
	 * from the server. A returned true hides the button and false shows it.
	 */
	private void needShowBatchDownload() {
		Single.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, Boolean>() {
			@Override
			public Boolean call(Integer integer) {
				boolean needShow = false;
				HashMap<String, String> sharCopywritings = NormalServerFactory.getSharCopywritings();
				if (sharCopywritings != null) {
					if (!Global.isFamilyTree()) {
						// Outside family tree mode a batch_download key hides the button; in
						// family tree mode admins and uploaders follow the key, and any other
						// member always hides it. A null map or missing member shows it.
						needShow = sharCopywritings.containsKey("batch_download");
					} else {
						IMember member = MemberProvider.getInstance().getMemberByBabyId(mData.mEvent.baby_id);
						if (member != null) {
							if (member.isAdmin() || mData.mEvent.isMeUpload()) {
								needShow = sharCopywritings.containsKey("batch_download");
							} else {
								needShow = true;
							}
						}
					}
				}
				return needShow;
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean needShow) {
				btnDownload.setVisibility(needShow ? View.GONE : View.VISIBLE);
			}
		});
	}

	/**
	 * Clears the activity so pending callbacks that test it for null stop touching the screen.
	 */
	public void onDestroy(){
		mActivity=null;
	}

	/**
	 * Lets DiffUtil animate between the stacked and flat lists of the same moments.
	 */
	public static class DiffCallback extends DiffUtil.Callback {
		List<NMoment> oldData;
		List<NMoment> newData;
		public DiffCallback(List<NMoment> oldData, List<NMoment> newData) {
			this.oldData = oldData;
			this.newData = newData;
		}

		@Override
		public int getOldListSize() {
			return oldData == null ? 0 : oldData.size();
		}

		@Override
		public int getNewListSize() {
			return newData == null ? 0 : newData.size();
		}

		@Override
		public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
			// Items match only when both lists hold the same object, not equal copies.
			return newData.get(newItemPosition) == oldData.get(oldItemPosition);
		}

		@Override
		public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
			// Contents are never reported equal, so each matched item is rebound.
			return false;
		}

		@Nullable
		@Override
		public Object getChangePayload(int oldItemPosition, int newItemPosition) {
			// A non-null payload makes each rebind a partial update of the existing holder instead
			// of a full replacement.
			return true;
        }
    }

	/**
	 * In buddy mode gives the like pop-up 160dp of right and 100dp of bottom padding.
	 */
	@Deprecated
	public void refreshAtFamilyCount() {
        if (mActivity.mData != null && mActivity.mData.isBuddy()) {
            likeDialog.setPadding(0, 0, DeviceUtils.dpToPx(160), DeviceUtils.dpToPx(100));
        }
    }
}
