/*
 * Binds one timeline album event into a list row: the cover grid, its caption, a VIP notice for
 * events hidden by the account limit, and a live upload-progress strip. bindEventInfo starts the
 * cover and caption loads asynchronously, and each callback checks that the row still shows the
 * same event before touching views. Upload state is computed off the main thread as a Pair of
 * event id and summary, then drawn on the main thread, which polls again every second while the
 * row stays bound to that event. itemCountPair keeps the highest item count shown for an event so
 * the number shown does not drop, and cachedPair keeps the last resolved event name.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.support.SimpleSubscriber;

import app.cache.StringCache;

import app.babies.FamilyMemberCache;

import app.upload.UploadSummaryBuilder;

import upload.UploadTaskManager;

import app.network.ServerCallback;

import app.batch.EventBatchLauncher;

import click.ClickUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.UploadQueueLauncher;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumEventHolder;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayoutNew;
import com.seltanex.soltefen.views.video_space.vip_detail.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.widgets.blurkit.BlurLayout;

import analytics.EventTracker;

import schedulers.ThreadPools;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MemberTimelineAlbumVH extends MemberTimelineEventVH
								implements NEvents.GetCaptionListener,
											BlurLayout.LoadStateCallback
{
	/**
	 * Event id paired with the largest item count set during upload polling; it is used only while
	 * its first element equals the current event id.
	 */
	public Pair itemCountPair;
	/**
	 * Event id paired with its last non-empty resolved name, read by loadUploadPair.
	 */
	public Pair cachedPair;
	/**
	 * Current upload-state load; cancelSubscription unsubscribes it before a new load starts or
	 * when the row is cleared.
	 */
	public Subscription subscription;
	@BindView(2131364449)
	ViewGroup mRoot;
	@BindView(2131364447)
	public MainAlbumLayoutNew mMAL;
	@BindView(2131364444)
	TextView mCaptionTV;
	@BindView(2131364455)
	ViewGroup mVIPView;
	@BindView(2131364456)
	TextView mVIPTV;
	@BindView(2131364457)
	TextView mVIPUpgradeBtn;
	@BindView(2131364454)
	TextView mVIPEnterBtn;
	@BindView(2131364452)
	ViewGroup mUploadStateView;
	@BindView(2131364453)
	TextView mUploadStateTV;
	@BindView(2131364451)
	ProgressBar mUploadStatePB;
	@BindView(2131364450)
	ImageView mUploadStateIV;
	@BindView(2131364005)
	View ivRing;

	public MemberTimelineAlbumVH(View itemView) {
		super(itemView);
		// The item view carries this holder as its tag, so the holder can be reached from the
		// view.
		itemView.setTag(this);
	}

	@Override
	public boolean isLoadComplete() {
		// An unbound album layout counts as loaded.
		return mMAL == null || mMAL.loadComplete();
	}

	@OnClick()
	public void clickAlbum(View v) {
		// Rapid repeated clicks on the same view are dropped.
		if (ClickUtils.isFastClick(v)) {
			return;
		}

		// While the event is hidden by the VIP limit, only the two VIP buttons act, and a tap
		// anywhere else on the row does nothing.
		if(mData != null && isHiddenByVipLimit()) {
			if(v.getId() == R.id.btn_vip_upgrade) {
				CyteTro_PolicyV2_Activity.launch(v.getContext(), mData.getData().baby_id, "expire_no_show");
			}else if(v.getId() == R.id.btn_vip_enter) {
				new EventBatchLauncher().launchBatch(v.getContext(), mData.getData().id);
			}
			return;
		}

		// Rows without data, or marked as having no social feed, open nothing.
		if(mData == null || mData.isNoSocialFeedItem()) {
			return;
		}

		if(v.getId() == R.id.moments_root_click) {
			// Only the root click area starts a shared-element transition, which animates the
			// album layout into the album screen through its transition name.
			ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity)v.getContext(), v, mMAL.getTransitionName());
			Bundle bundle = options.toBundle();
			openAlbumSocial(v.getContext(), false, bundle);
		}else {
			openAlbumSocial(v.getContext(), false, null);
		}
	}

	@OnClick()
	public void clickToUploading(View v) {
		UploadQueueLauncher.openUploadQueue(v.getContext());
	}

	@Override
	public void bindData(MemberTimelineEvent data) {
		bindEventInfo(data);
	}

	@Override
	public void getEventCaption(String eventId, String caption) {
		// Captions arrive asynchronously, so one for an event the row no longer shows is ignored.
		if(eventId == null || !eventId.equals(mData.getData().id))
			return;
		
		if(!TextUtils.isEmpty(caption)) {
			// Escaped backslash-n sequences in the caption become real line breaks.
			mCaptionTV.setText(caption.replace("\\n", "\n"));
			mCaptionTV.setVisibility(View.VISIBLE);
		}else {
			mCaptionTV.setVisibility(View.GONE);
		}
	}

	public void openAlbumSocial(Context context, boolean autoScrollToNewest, Bundle bundle) {
		NEvents events = mData.getData();

		EventTracker.trackFailureEvent("timeline_click_event", events.id);
		// The album screen opens at this event inside the window of timeline events around it.
		AlbumEventHolder holder = new AlbumEventHolder(events).setEventWindow(events.indexInTimeline, timelineEvents);
		// The transition bundle, or null, travels with the holder as extras.
		holder.extras = bundle;
		AlbumSocialActivity.launchWithSource(context, holder, "timeline");
	}

	public void openAlbum(Context context, boolean autoScrollToNewest) {
		openAlbumSocial(context, autoScrollToNewest, null);
	}

	@Override
	public void openComments(Context context, boolean force2Comment) {
		// Comments open the same album screen as a tap on the album.
		openAlbum(context, force2Comment);
	}

	@Override
	public void bindEventInfo(MemberTimelineEvent data) {
		super.bindEventInfo(data);
		
		NEvents events = mData.getData();
		// Inactive or id-less events clear the album, caption, VIP and upload views and stop
		// upload polling, because the holder may still show an earlier event. The reason is
		// reported to analytics.
		if(events == null || events.id == null || !events.active) {
			timelineEvents = null;
			mMAL.setData(null);
			mCaptionTV.setVisibility(View.GONE);
			mVIPView.setVisibility(View.GONE);
			mUploadStateView.setVisibility(View.GONE);
			mUploadStateView.setTag(null);
			cancelSubscription();
			if(events == null) {
				EventTracker.trackFailureReasons("MemberTimelineAlbumVH_bindData", "Event error.", "events=null");
			}else {
				EventTracker.trackFailureReasons("MemberTimelineAlbumVH_bindData", "Event error.", "events!=null , events.id="+events.id+", events.active="+events.active);
			}
			return;
		}
		// The event id stored under its own tag key shows whether this reused row showed another
		// event before. The album state is cleared only in that case, so rebinding the same event
		// keeps what is already loaded. The comparison ignores case, so "abc" and "ABC" count as
		// the same.
		boolean isEventChanged = mMAL.getTag(R.id.main_album_layout_new_event_id_key) == null || !((String)mMAL.getTag(R.id.main_album_layout_new_event_id_key)).equalsIgnoreCase(events.id) ;
		ViewUtils.bindTransitionName(mMAL, events.id);
		mMAL.setTag(events.id);
		mMAL.setTag(R.id.main_album_layout_new_event_id_key, events.id);
		mMAL.setTag(R.id.main_album_layout_new_event_detail_key, events.layoutDetailIds);

		if(isEventChanged)
			mMAL.clearState();
		// Loads the cover asynchronously and sizes it to getItemWidth; on an error the layout is
		// left as it is.
		events.familyVersionGetCoverBean(new ServerCallback<MainAlbumBean>() {
			@Override
			public void onSuccess(int statusCode, MainAlbumBean bean) {
				// Drops the result if the row has been rebound to another event object in the
				// meantime.
				if (mData.getData() != events) {
					return;
				}
				bindCover(statusCode, bean);
			}

			@Override
			public void onError(int statusCode, ServerError error) {

			}

			public void bindCover(int statusCode, MainAlbumBean bean) {
				mMAL.setData(bean, false, getItemWidth());
			}
		});

		// The caption stays hidden until getEventCaption receives a non-empty one.
		mCaptionTV.setVisibility(View.GONE);
		events.getCaption(this);

		bindUploadState();

		if(isHiddenByVipLimit()) {
			bindVipInfo();
		}else {
			mVIPView.setVisibility(View.GONE);
		}
	}

	// Events taken before the baby's hidden_before time are hidden for non-VIP accounts.
	public final boolean isHiddenByVipLimit() {
		// hidden_before is scaled by 1000 before it is compared with taken_at_gmt. If the member
		// or baby is not cached, or the account is VIP, nothing is hidden.
		IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(mData.getData().baby_id);
		return member != null
				&& member.getBaby() != null
				&& !member.getBaby().isVipAccount()
				&& mData.getData().taken_at_gmt < member.getBaby().hidden_before * 1000L;
	}

	public final void bindVipInfo() {
		IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(mData.getData().baby_id);
		Baby baby = member != null ? member.getBaby() : null;

		// Without a cached baby or VIP info, the whole notice is hidden.
		if (baby == null || baby.vip == null) {
			mVIPView.setVisibility(View.GONE);
			return;
		}

		if(TextUtils.isEmpty(baby.vip.tips)) {
			mVIPTV.setVisibility(View.GONE);
		}else {
			String vipTips = baby.vip.tips;
			// The %{remove_date} placeholder is filled with vip.remove_date, or with 30 when that
			// value is zero or negative, e.g. remove_date 0 gives 30 and remove_date 5 gives 5.
			if (vipTips.contains("%{remove_date}")) {
				long removeDate = baby.vip.remove_date;
				if (removeDate <= 0) {
					removeDate = 30;
				}
				if (removeDate < 1) {
					removeDate = 1;
				}
				vipTips = vipTips.replace("%{remove_date}", removeDate + "");
			}
			mVIPTV.setText(vipTips);
			mVIPTV.setVisibility(View.VISIBLE);
		}

		// Each button is shown only when its label is non-empty.
		if(!TextUtils.isEmpty(baby.vip.btn_renew_show)) {
			mVIPUpgradeBtn.setText(baby.vip.btn_renew_show);
			mVIPUpgradeBtn.setVisibility(View.VISIBLE);
		}else {
			mVIPUpgradeBtn.setVisibility(View.GONE);
		}

		if(!TextUtils.isEmpty(baby.vip.btn_backup_show)) {
			mVIPEnterBtn.setText(baby.vip.btn_backup_show);
			mVIPEnterBtn.setVisibility(View.VISIBLE);
		}else {
			mVIPEnterBtn.setVisibility(View.GONE);
		}

		mVIPView.setVisibility(View.VISIBLE);
	}

	public void recycleView() {
		// Releases the album's resources and cancels the pending cover and caption loads for the
		// bound event.
		mMAL.recycle();
		if(mData != null) {
			NEvents data = mData.getData();
			if(data != null) {
				data.cancelGetCoverBean();
				data.cancelGetCaption();
			}
		}
	}

	public final int getItemWidth() {
		// Album width is the screen width minus a 35 dp left margin, e.g. a 1080 px screen at
		// density 3 gives 1080 - 105 = 975 px.
		int leftMargin = DensityUtils.dpToPx(35);
		return DensityUtils.screenWidth - leftMargin;
	}

	public final void cancelSubscription() {
		if(subscription != null) {
			subscription.unsubscribe();
			subscription = null;
		}
	}

	public final void updateItemCount() {
		// Hides the upload strip, stops polling and shows the larger of the event's moment count
		// and any count remembered for this event, e.g. 4 moments and a remembered 6 shows 6.
		mUploadStateView.setVisibility(View.GONE);
		cancelSubscription();
		if(mData == null || mData.getData() == null)
			return;

		int mCount = mData.getData().getMomentCount();
		int itemCount = 0;
		if(itemCountPair != null && itemCountPair.first.equals(mData.getData().id))
			itemCount = (int)itemCountPair.second;
		mMAL.setItemCount(Math.max(mCount, itemCount));
	}

	// Remembers the last resolved name so repeated polls skip the lookup.
	public final Pair loadUploadPair(String eId) {
		String eventName = null;

		if(cachedPair != null && cachedPair.first.equals(eId)) {
			eventName = (String) cachedPair.second;
		}else {
			// Only a non-empty name is cached, so an empty result is looked up again on the next
			// poll.
			eventName = StringCache.getInstance().resolve(eId);
			if(!TextUtils.isEmpty(eventName)) {
				cachedPair = new Pair<>(eId, eventName);
			}
		}
		// Runs on a background scheduler, and the summary is built even when no name resolved.
		return new Pair<>(eId, UploadSummaryBuilder.getInstance().buildSummary(eId, eventName));
	}
	public final void bindUploadState() {
		// A finishing activity, a row with no layout position (negative) or an empty upload queue
		// means no strip is shown, only the item count.
		boolean isNotRunning = mUploadStateView.getContext() instanceof Activity && ((Activity)mUploadStateView.getContext()).isFinishing();
		if(mData == null || isNotRunning || getLayoutPosition() < 0 || UploadTaskManager.getInstance().getTotalCount() < 1) {
			updateItemCount();
			return;
		}
		cancelSubscription();

		String eId = mData.getData().id;

		// The view tag records which event this poll belongs to, so results and refreshes for any
		// other id are discarded.
		mUploadStateView.setTag(eId);
		SimpleSubscriber simpleSubscriber = new SimpleSubscriber<Pair>() {
			@Override
			public void onError(Throwable e) {
				updateItemCount();
			}

			@Override
			public void onNext(Pair pair) {
				onPairLoaded(pair);
			}

			public void onPairLoaded(Pair pair) {
				if(pair == null || mUploadStateView.getTag() == null || pair.second == null) {
					updateItemCount();
					return;
				}
				String eId = (String) pair.first;
				String findEId = (String) mUploadStateView.getTag();
				if(findEId == null || !findEId.equals(eId)) {
					updateItemCount();
					return;
				}
				// An upload with an error shows the error icon in place of the progress bar, whose
				// value is the count of items still uploading.
				if(((UploadSummaryBuilder.UploadSummary)pair.second).hasError) {
					mUploadStatePB.setVisibility(View.GONE);
					mUploadStateIV.setVisibility(View.VISIBLE);
				}else {
					mUploadStatePB.setProgress(((UploadSummaryBuilder.UploadSummary) pair.second).uploadingCount);
					mUploadStatePB.setVisibility(View.VISIBLE);
					mUploadStateIV.setVisibility(View.GONE);
				}
				mUploadStateTV.setText(((UploadSummaryBuilder.UploadSummary) pair.second).statusText);
				mUploadStateView.setVisibility(View.VISIBLE);

				int realItemCount;
				// With no moments yet, the count is all queued uploads. Otherwise it is the server
				// count plus the uploads not yet done, e.g. 10 on the server, 5 queued and 2 done
				// gives 13.
				if(mData.getData().getMomentCount() < 1) {
					realItemCount = ((UploadSummaryBuilder.UploadSummary)pair.second).totalCount;
				}else {
					realItemCount = mData.getData().getMomentServerCount() + ((UploadSummaryBuilder.UploadSummary)pair.second).totalCount - ((UploadSummaryBuilder.UploadSummary)pair.second).doneCount;
				}
				int itemCount = 0;
				if(itemCountPair != null && itemCountPair.first.equals(mData.getData().id))
					itemCount = (int)itemCountPair.second;
				// The count only grows while polling: a higher value is shown and remembered, and
				// a lower one leaves the remembered value on screen.
				if(realItemCount > itemCount) {
					mMAL.setItemCount(realItemCount);
					itemCountPair = new Pair<>((String)pair.first, realItemCount);
				}else {
					mMAL.setItemCount(itemCount);
				}

				// Poll the upload state again after a second.
				mUploadStateView.postDelayed(() -> onRefresh(), 1000);
			}

			public void onRefresh() {
				// Polls again only if the row still has a position and is still bound to the same
				// event.
				if(getLayoutPosition() >=0 && mUploadStateView.getTag() != null && mData != null && mData.getData().id.equals(mUploadStateView.getTag()))
					bindUploadState();
			}
		};
		// Name and summary resolve on the background pool, and the result is delivered on the main
		// thread, where the views are changed.
		subscription = Observable.just(eId)
				.map(eid -> loadUploadPair(eid))
				.subscribeOn(ThreadPools.otherScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(simpleSubscriber);
	}
}
