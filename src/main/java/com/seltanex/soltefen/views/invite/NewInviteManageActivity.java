/*
 * Shows pending family invitations as cards after registration or account claim, and shows
 * recommended relatives once none remain. Initial cards come from a sticky RecommendEnterBean
 * posted by launchActivity, or from the server when reload is set or the list is empty. Each
 * InvitationDealEvent removes a card and counts toward processCount. Emptying the list loads
 * recommendations after a second. skip is the way out: it lowers the invite red point by the
 * processed count and picks the next screen.
 */
package com.seltanex.soltefen.views.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.bravavan.circle.animate.DeleteItemAnimator;
import com.seltanex.soltefen.views.familytree.circle.recommend.RecommendModel;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;
import com.seltanex.soltefen.views.familytree.invite.InviteRedPointHelper;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.invite.adapters.CardLayoutManager;
import com.seltanex.soltefen.views.invite.adapters.NewInviteAdapter;
import com.seltanex.soltefen.views.invite.beans.CreateFriendNewBabyEvent;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.invite.event.InvitationDealEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewInviteManageActivity extends ActivityBase {

	@BindView(R.id.invite_manage_activity_rv)
	RecyclerView mRV;
	@BindView(R.id.invite_manage_new_title_tv)
	TextView mTitleTV;
	@BindView(R.id.title_layout)
	RelativeLayout titleLayout;

	NewInviteAdapter mAdapter;
	/**
	 * These are the invitation cards, replaced by the sticky event's list or refilled on an IO
	 * thread by loadInviteData before going to the adapter.
	 */
	List<RecommendModel> datas = new ArrayList<>();
	/**
	 * These are the recommendation cards filled by loadRecommendData and prepended to the adapter.
	 */
	List<RecommendModel> recommendModels = new ArrayList<>();
	boolean reload, fromRegister;
	boolean isAccountClaim;
	/**
	 * This is set once any invitation is accepted and decides in skip where a registering user
	 * goes next.
	 */
	boolean hasAccepted;
	/**
	 * This counts the invitation events handled here and is passed to the red-point helper on
	 * skip.
	 */
	private int processCount;

	/**
	 * Carries the initial list as a sticky EventBus event rather than an Intent extra.
	 */
	public static class RecommendEnterBean {
		public List<RecommendModel> models;
		public RecommendEnterBean(List<RecommendModel> list) {
			models = list;
		}
	}

	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
		RecommendEnterBean bean = EventBus.getDefault().getStickyEvent(RecommendEnterBean.class);
		if (bean != null) {
			datas = bean.models;
		}
		reload = getIntent().getBooleanExtra("tag", false);
		fromRegister = getIntent().getBooleanExtra("flag", true);
		isAccountClaim = getIntent().getBooleanExtra("tag", false);
		// The event is removed after reading so a later launch without a list does not pick up old
		// data.
		EventBus.getDefault().removeStickyEvent(RecommendEnterBean.class);
	}

	@Override
	public int onCreateBase() {
		return R.layout.activity_invite_manage_new;
	}

	/**
	 * Back is ignored, so skip is the only way this screen finishes itself.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void initActivityBaseView() {
		hideToolbar();
		// Registered here and unregistered in onDestroy to receive invitation and new-baby events.
		EventBus.getDefault().register(this);

		DeleteItemAnimator animator = new DeleteItemAnimator(true);
		animator.setRemoveDuration(300);
		mRV.setItemAnimator(animator);
		mRV.setLayoutManager(new CardLayoutManager(this));
		mRV.setFocusable(false);
		mAdapter = new NewInviteAdapter(this);
		mRV.setAdapter(mAdapter);
		THStatisticsUtils.recordEvent("login_registered_family_recommend");
	}

	@Override
	protected void loadDataOnCreate() {
		// An empty list is fetched even without reload; otherwise the passed list is shown
		// directly.
		if (reload || datas.size() == 0) {
			loadInviteData();
		} else {
			setData(true);
		}
	}

	public void refreshTitle(boolean isRecommend) {
		mTitleTV.setText(isRecommend ? R.string.family_member_recommend : R.string.family_member_request);
	}

	@OnClick(R.id.btn_skip)
	void onClick() {
		skip();
		THStatisticsUtils.recordEvent("login_registered_family_recommend_skip");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void skip() {
		InviteRedPointHelper.getInstance().reduce(processCount);
		// From registration, a user who accepted an invitation goes to main and others go to
		// adding a baby; every other entry goes to main.
		if (fromRegister) {
			if (hasAccepted) {
				Global.fastLaunchPigMainActivity(this);
			} else {
				AddBabyForRegisterActivity.start(this, true);
			}
		} else {
			Global.fastLaunchPigMainActivity(this);
		}
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(InvitationDealEvent event){
		processCount ++;
		processDealEvent(event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CreateFriendNewBabyEvent event){
		loadInviteData();
	}

	private void loadInviteData() {
		showDataLoadProgressDialog();
		Observable.just(null)
				.map(o -> {
					// The list is cleared before refetching, so an event-triggered reload replaces
					// the cards rather than appending.
					datas.clear();
					InvitationForFamiHouse houses = FamilyServerFactory.getInvitations();
					if (houses != null && houses.family_invitations != null) {
						for (InvitationForFamiHouse.Invitation item : houses.family_invitations) {
							datas.add(new RecommendModel(item));
						}
					}
					return true;
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseRxSubscriber<Boolean>() {
					@Override
					public void onError(Throwable e) {
						hideProgressDialog();
						THToast.show(R.string.prompt_loading_failed);
					}

					@Override
					public void onNext(Boolean aBoolean) {
						// With account claim and no invitations, recommendations load next and
						// their own callback hides the progress dialog.
						if (isAccountClaim && datas.size() == 0) {
							loadRecommendData();
						} else {
							setData(true);
							hideProgressDialog();
						}
					}
				});
	}

	private void loadRecommendData() {
		recommendModels.clear();
		Observable.just(null)
				.map(o -> {
					UserRelationsServerModel recommends = FamilyServerFactory.getRecommends();
					if (recommends != null && recommends.list != null) {
						for (UserRelation item : recommends.list) {
							recommendModels.add(new RecommendModel(item));
						}
					}
					return true;
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseRxSubscriber<Boolean>() {
					@Override
					public void onError(Throwable e) {
						hideProgressDialog();
						THToast.show(R.string.prompt_loading_failed);
					}

					@Override
					public void onNext(Boolean aBoolean) {
						hideProgressDialog();
						if (recommendModels.size() > 0) {
							titleLayout.setVisibility(View.VISIBLE);
							mRV.setVisibility(View.VISIBLE);
							// Cards are prepended at index 0 without clearing, so any remaining
							// cards stay after them.
							mAdapter.addData(0, recommendModels);
						} else if (mAdapter.getItemCount() == 0) {
							skip();
						}
					}
				});
	}

	/**
	 * autoSkip decides whether an empty list leaves the screen; both callers pass true.
	 */
	private void setData(boolean autoSkip) {
		if (datas != null && datas.size() > 0) {
			titleLayout.setVisibility(View.VISIBLE);
			mRV.setVisibility(View.VISIBLE);
			mAdapter.setData(datas);
		} else {
			titleLayout.setVisibility(View.GONE);
			mRV.setVisibility(View.GONE);
			if (autoSkip) {
				skip();
			}
		}
	}

	private void processDealEvent(InvitationDealEvent event) {
		// A negative position is ignored, though onEvent has already counted the event in
		// processCount.
		if (event == null || event.position < 0) return;

		if (event.isAccept) {
			hasAccepted = true;
			THStatisticsUtils.recordEvent("login_registered_family_recommend_accept");
		}
		dismissView(event.position);
	}

	private void dismissView(int position) {
		mAdapter.remove(position);
		// After the last card goes, Single.delay waits one second on RxJava's computation
		// scheduler, and observeOn brings the recommendation load back to the main thread.
		if (mAdapter.getItemCount() == 0) {
			showDataLoadProgressDialog();
			Single.just(0)
					.delay(1000, TimeUnit.MILLISECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(integer -> loadRecommendData());
		}
	}

	/**
	 * Defaults to a registration entry without account claim.
	 */
	public static void launchActivity(Context context, List<RecommendModel> list){
		launchActivity(context, list, true);
	}

	public static void launchActivity(Context context, List<RecommendModel> list, boolean fromRegister){
		launchActivity(context, list, fromRegister, false);
	}
	public static void launchActivity(Context context, List<RecommendModel> list, boolean fromRegister, boolean isAccountClaim){
		Intent it = new Intent(context, NewInviteManageActivity.class);
		// A non-null list travels as a sticky event, read and removed by
		// getIntentDataInActivityBase.
		if (list != null) {
			EventBus.getDefault().postSticky(new RecommendEnterBean(list));
		} else {
			it.putExtra("tag", true);
		}
		it.putExtra("flag", fromRegister);
		it.putExtra("tag", isAccountClaim);
		context.startActivity(it);
	}
}
