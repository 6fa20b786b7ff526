/*
 * Feeds a pull-to-refresh list with the current baby's events, re-reading the shared
 * NEventsFactory store on each count and lookup so the list follows the store. Pull-down loads the
 * newest events on a background engine and then asks the home loader to reload. Pull-up, or
 * getOldest, fetches the next older page and records when none came back. A new load is refused
 * while the isLoading flag is set; the flag is cleared by pullToRefreshListViewDone or by the
 * pull-down task. getView binds item frames and plays one-off animations driven by GlobalData: a
 * slide-in for a newly inserted event and a fade for a changed cover.
 */
package com.seltanex.soltefen.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.MomentListAdapterItemFrame;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.EventType;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.views.home.HomeBaseActivity;
import com.seltanex.soltefen.views.home.HomeBaseFragment;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;

import java.util.ArrayList;
import java.util.List;

import me.garvanor.foundation.control.pulltorefresh.PullToRefreshBase;
import me.garvanor.foundation.control.pulltorefresh.PullToRefreshListView;

import velvenor.freedom.os.executor.NormalEngine;

public class MomentListAdapter extends CommonShareAdapter<NEvents> implements PullToRefreshBase.OnRefreshListener2
{
	/**
	 * False after scrollToMonth reloaded for a month that was not loaded; a later top request with
	 * Integer.MAX_VALUE then reloads instead of just scrolling.
	 */
	public boolean headerVisible = true;
	/**
	 * Integer.MAX_VALUE means no target; scrollToMonthAndDay searches only when both this and
	 * onPullDownDay differ from it.
	 */
	private int onPullDownMonth = Integer.MAX_VALUE;
	private int onPullDownDay = Integer.MAX_VALUE;
	/**
	 * Lets only one inserted event slide in at a time; it is cleared when that animation ends.
	 */
	private boolean isAnimIng = false;
	private boolean isLoading = false;
	private AlphaAnimation newPhotoShowAnim;
	private AlphaAnimation oldPhotoHideAnim;
	private Animation newTCInsertAnim;
	private String animatingTCId;
	/**
	 * The white overlay of the frame whose cover is changing; both cover-animation listeners act
	 * on whichever overlay was set last.
	 */
	private View coverOverlay;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private HomeBaseFragment activity;
	/**
	 * The snapshot getView indexes into; getCount replaces it on each call, so positions match the
	 * count the ListView has just read.
	 */
	private ArrayList<NEvents> list;
	private int scrollToTop = -1;
	/** Set when the server reported no page older than the loaded ones. */
	private boolean noMoreOlder = false;
	/** True while the list flings; frames skip loading pictures meanwhile. */
	private static volatile boolean flingFlag = false;

	public static boolean getFlingFlag() {
		return flingFlag;
	}

	public static void setFlingFlag(boolean fling) {
		flingFlag = fling;
	}

	/** The current baby's events, newest first, as stored. */
	@SuppressWarnings("unchecked")
	private static ArrayList<NEvents> getAllEvents() {
		// Copied into a new ArrayList so the adapter never changes the store's own list; a null
		// result becomes an empty list.
		List events = NEventsFactory.getInstance().getEventsByBaby(Global.currentBabyId);
		return events != null ? new ArrayList<NEvents>(events) : new ArrayList<NEvents>();
	}

	/** The item frames' host: the home activity, whose progress dialogs it shows. */
	private static ActivitySolteFenInterface asSolteFenInterface(final HomeBaseActivity home) {
		// Frames see only the interface; each call is forwarded to the home activity.
		return new ActivitySolteFenInterface() {
			@Override
			public Activity getActivityForSolteFen() {
				return home;
			}

			@Override
			public void showDataLoadProgressDialog() {
				home.showDataLoadProgressDialog();
			}

			@Override
			public void showWaitingUncancelDialog() {
				home.showWaitingUncancelDialog();
			}

			@Override
			public void hideProgressDialog() {
				home.hideProgressDialog();
			}
		};
	}

	/** Reloads the timeline from the newest events (the home loader). */
	private void reloadFromTop() {
		activity.mHomeDataLoadHelper.initData(Global.currentBabyId);
	}

	/** Fetches the next older page from the server off the UI thread, then refreshes the list. */
	private void loadOlder() {
		NormalEngine.getInstance().submit(new Runnable() {
			@Override
			public void run() {
				final boolean loaded = NEventsFactory.getInstance().doGetNextPageByRebuildNavBar(Global.currentBabyId);
				// The result is posted to the list view so that noMoreOlder, the loading flag and
				// the re-bind are all handled on the UI thread.
				mListView.post(new Runnable() {
					@Override
					public void run() {
						noMoreOlder = !loaded;
						pullToRefreshListViewDone();
						notifyDataSetChanged();
					}
				});
			}
		});
	}

	public MomentListAdapter(HomeBaseFragment activity, PullToRefreshListView ptrlv) {
		// No data goes to the base class; the adapter keeps its own list.
		super(activity.getHomeBaseActivity(), null);
		this.activity = activity;
		this.mPullToRefreshListView = ptrlv;
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		// Taken once here so getView has data even before the first getCount.
		list = getAllEvents();
	}

	public boolean isLoading()
	{
		return isLoading;
	}

	public void setLoading(boolean b)
	{
		this.isLoading = b;
	}

	private void init()
	{
		// Clears the shared store as well as the snapshot, so getCount returns 0 until the home
		// loader fills the store again.
		NEventsFactory.getInstance().clearAllEvents();
		list = new ArrayList<NEvents>();
	}

	@Override
	public int getCount() {
		// The count stays 0 unless at least one event is not a milestone, so only milestones show
		// as empty. For example, [MILESTONE, MILESTONE] gives 0 and [MILESTONE, photo] gives 2;
		// the first non-milestone also hides the retry page.
		int count = 0;
		list = getAllEvents();

		if(list != null ){

			for(int i = 0; i < list.size(); i ++){
				NEvents e = list.get(i);
				if(e.getEventType() != EventType.MILESTONE){
					activity.mHomeViewHelper.showRetryPage(false);
					count = list.size();
					break;
				}
			}
		}

		return count;
	}

	@Override
	public void notifyDataSetChanged() {
		// While data is loading, the retry page is hidden before the list re-binds.
		if (GlobalData.isLoadingData) {
			activity.mHomeViewHelper.showRetryPage(false);
		}

		super.notifyDataSetChanged();
	}

	/**
	 * Re-binds without touching the retry page.
	 */
	public void onlyNotifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public static boolean isDataListEmpty() {
		int size = getAllEvents().size();
		return size == 0;
	}

	public void scrollTo(int tempIndex) {
		if(tempIndex ==0 ){
			mListView.setSelection(0);
		}else {
			// Selects the row two past the event index, 20 dp below the top; for example, index 5
			// selects row 7.
			mListView.setSelectionFromTop(tempIndex+2,
					Global.dpToPx(20));
		}

	}

	public void scrollToMonthAndDay() {
		if (onPullDownDay != Integer.MAX_VALUE && onPullDownMonth != Integer.MAX_VALUE) {
			int tempIndex = searchForMonthAndDay(onPullDownMonth, onPullDownDay);
			if (tempIndex != -1) {
				scrollTo(tempIndex);
			}
		}
	}

	/**
	 * A month of Integer.MAX_VALUE asks for the top. The navigation bar is hidden only when the
	 * scroll stays inside the loaded data, and every path returns true.
	 */
	public boolean scrollToMonth(int month, int day) {
		if (month == Integer.MAX_VALUE) {

			if (!headerVisible) {
				init();
				headerVisible = true;
				reloadFromTop();
			} else {
				scrollTo(0);
				activity.getHomeBaseActivity().mUIHelper.hideNavigationBar();
				return true;
			}

		} else {
			int index = searchForNavigator(month, day);
			if (index > -1) {
				scrollTo(index);
				activity.getHomeBaseActivity().mUIHelper.hideNavigationBar();
				return true;
			} else {
				init();
				headerVisible = false;
				// A month not loaded yet: the timeline is reloaded; the home loader has no
				// per-month entry.
				reloadFromTop();

			}
		}
		return true;
	}

	/**
	 * A busy call shows the waiting toast, ends the spinner and returns false. Otherwise it sets
	 * isLoading and either reloads everything, when the store is empty, or fetches one older page.
	 */
	public synchronized boolean getOldest() {
		if( isLoading ) {
			showWaitingToast();
			mPullToRefreshListView.onRefreshComplete();
			return false;
		}

		isLoading = true;
		if (isDataListEmpty()) {
			reloadFromTop();
		} else {
			loadOlder();
		}
		return true;
	}

	/**
	 * 寻找指定月份和天数对应的Index
	 * 
	 * @param months
	 * @param days
	 * @return
	 */
	private int searchForNavigator(int months, int days) {
		// Walks the list in its stored order. Each event with a larger month moves the result to
		// it, and the first event with the same month starts a forward scan. For example, with
		// [(3,10),(2,20),(2,5),(1,1)] and a target of (2,10): i=0 gives 0, and the scan passes
		// (2,20) and stops at (2,5), giving 2. An empty list gives 0.
		int tempIndex = 0;
		List<NEvents> list = getAllEvents();
		for(int i = 0; i < list.size(); i++) {
			NEvents tmpEvent = list.get(i);
			if(tmpEvent.months == months){
                // The scan is skipped only for a milestone on day 0 when the target day is also 0;
                // that event is taken directly.
                if(days != 0 || tmpEvent.days != 0 || tmpEvent.getEventType() != EventType.MILESTONE) {
                    // Stops at the first event of the same month with a day at or below the
                    // target, at the first smaller month, or at the last event.
                    for (; i < list.size(); i++) {
                        tmpEvent = list.get(i);
                        if (i + 1 >= list.size()) {
                            tempIndex = i;
                            break;
                        }

                        int tempDays = tmpEvent.days;
                        int tempMonths = tmpEvent.months;

                        tempIndex = i;
                        if (tempMonths == months && tempDays <= days) {
                            break;
                        } else if (tempMonths < months) {
                            break;
                        }
                    }
                } else {
                    tempIndex = i;
                }
                break;
			} else if (tmpEvent.months > months){
				tempIndex = i;
			}

		}

		return tempIndex;
	}

	/**
	 * Needs an exact month and day match and returns the first one, or -1 if there is none.
	 */
	private int searchForMonthAndDay(int months, int days) {
		int tempIndex = -1;
		List<NEvents> list = getAllEvents();
		for (int i = 0; i < list.size(); i++) {
			NEvents tmpEvent = list.get(i);
			int tempDays = tmpEvent.days;
			int tempMonths = tmpEvent.months;

			if (tempMonths == months && tempDays == days) {
				tempIndex = i;
				break;
			}
		}
		return tempIndex;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = new MomentListAdapterItemFrame(asSolteFenInterface(activity.getHomeBaseActivity()));
		}

		// Uses the snapshot from the last getCount.
		NEvents events = list.get(position);
		convertView.setTag(events.id);
		if (GlobalData.newDiaryToTCId.containsKey(events.id))
		{
			// 首先加载要插入的#TC# event

			if (!isAnimIng)
			{
				isAnimIng = true;// 动画加载完成后会将其置为false，Adapter里同一个id的会重新加载看不到动画效果
									// 需要一个Map确定是否生成过同一个id的Frame
				animatingTCId = events.id;

				if (newTCInsertAnim == null)
				{
					// Built once and shared by later inserts: it starts 800 ms after being started
					// and lasts 300 ms.
					newTCInsertAnim = AnimationUtils.loadAnimation(mContext, R.anim.appear_right_in);
					newTCInsertAnim.setStartOffset(800);
					newTCInsertAnim.setDuration(300);

					newTCInsertAnim.setAnimationListener(new Animation.AnimationListener()
					{

						@Override
						public void onAnimationStart(Animation animation)
						{

						}

						@Override
						public void onAnimationEnd(Animation animation)
						{
							isAnimIng = false;
							// Removing the id and re-binding makes the next bind use the normal
							// branch with its neighbours.
							GlobalData.newDiaryToTCId.remove(animatingTCId);
							notifyDataSetChanged();
						}

						@Override
						public void onAnimationRepeat(Animation animation)
						{

						}
					});
				}

				((MomentListAdapterItemFrame) convertView).setContent(events);
				convertView.startAnimation(newTCInsertAnim);
			}
			else
			{
				((MomentListAdapterItemFrame) convertView).setContent(events);
			}
		}
		else if( GlobalData.changeCoverEvent != null && events.id.equals(GlobalData.changeCoverEvent.id)) {
			// The event is cleared at once so the cover animation runs for a single bind.
			GlobalData.changeCoverEvent = null;

			// Cover change: the white overlay fades in from 0 to 1 over 600 ms. The list then
			// re-binds with the new cover, and the overlay fades from 0.8 to 0 over 500 ms before
			// being hidden.
			final View temp = convertView.findViewById(R.id.MLI_dailyEvents_white);
			temp.setVisibility(View.VISIBLE);
			coverOverlay = temp;

			if( oldPhotoHideAnim == null ) {
				oldPhotoHideAnim = new AlphaAnimation( 0.0f, 1.0f );
				oldPhotoHideAnim.setInterpolator( new AccelerateInterpolator() );
				oldPhotoHideAnim.setDuration(600);
				oldPhotoHideAnim.setAnimationListener( new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						notifyDataSetChanged();
						coverOverlay.startAnimation(newPhotoShowAnim);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
			}

			if( newPhotoShowAnim == null ) {
				newPhotoShowAnim = new AlphaAnimation( 0.8f, 0.0f );
				newPhotoShowAnim.setInterpolator( new DecelerateInterpolator() );
				newPhotoShowAnim.setDuration(500);
				newPhotoShowAnim.setAnimationListener( new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						coverOverlay.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
			}

			temp.startAnimation( oldPhotoHideAnim );
		}
		else
		{
			// The neighbours let the frame compare this event with the adjacent ones; they are
			// null at either end of the list, such as the previous event at position 0.
			NEvents lastEvents = null;
			if (position > 0)
			{
				lastEvents = list.get(position - 1);
			}

			NEvents nextEvents = null;
			if (position < list.size() - 1)
			{
				nextEvents = list.get(position + 1);
			}

			((MomentListAdapterItemFrame) convertView).setContent(events, lastEvents, nextEvents);
		}
		return convertView;
	}

	@Override
	public void onPullDownToRefresh() {
		// Refused while another load or a data update is under way.
		if (isLoading || GlobalData.isUpdateingData) {
			mPullToRefreshListView.onRefreshComplete();
			showWaitingToast();
		} else {
			isLoading = true;

			// The newest events and the unread count are loaded off the UI thread; the reload and
			// the end of the spinner then run on it.
			NormalEngine.getInstance().submit(new Runnable() {
				@Override
				public void run() {
					// Newest events first, then the unread count and the baby's data.
					NEventsFactory.getInstance().loadTopEvents(Global.currentBabyId);
					activity.mHomeViewHelper.refreshNotifyUnread();
					isLoading = false;
					mListView.post(new Runnable() {
						@Override
						public void run() {
							reloadFromTop();
							pullToRefreshListViewDone();
						}
					});
				}
			});

		}
	}

	@Override
	public void onPullUpToRefresh() {
		if( isLoading ) {
			mPullToRefreshListView.onRefreshComplete();
			showWaitingToast();
		} else {
			isLoading = true;

			// When nothing older remains, no request is made and only a toast and the end of the
			// spinner follow.
			if (isNoMoreOlder()) {
				ViewHelper.showToast(mContext, R.string.prompt_no_more_moments);
				pullToRefreshListViewDone();
			}
			else {
				loadOlder();
			}
		}
	}

	/**
	 * Has to run after every accepted load; otherwise isLoading stays set and later pulls are
	 * refused.
	 */
	public void pullToRefreshListViewDone()
	{
		isLoading = false;
		mPullToRefreshListView.onRefreshComplete();
	}

	public boolean isNoMoreOlder()
	{
		// True when the last older-page request found nothing more, or nothing is loaded.
		return noMoreOlder || getAllEvents().isEmpty();
	}

	private void showWaitingToast()
	{
		ViewHelper.showToast(mContext, R.string.prompt_waiting_loading);
	}

	public void recycleAdapter() {
	}
}
