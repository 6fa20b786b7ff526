/*
 * Feeds one ListView with the user's babies and their buddies, both copied from BabyProvider and
 * arranged by the order saved in Global, with extra rows between the two groups. With B babies and
 * D buddies, babies fill rows 0 to B-1. If B>0, a find-someone frame follows at B and the
 * buddy-setting row at B+1, then a buddies header and the buddies. With B=0 the setting row is at
 * 0 and the header at 1. Tapping a baby row marks it selected and read, posts BabySwitchEvent and
 * adjusts the home screen's bars, and momentslist, when set, supplies unread counts.
 */
package com.seltanex.soltefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.controls.SimpleBuddiesFrame;
import com.seltanex.soltefen.db.dba.BabyMomentsOfflineDBA;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyBuddyOrder;
import com.seltanex.soltefen.models.BabyMoments;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.home.HomeBaseActivity;
import com.seltanex.soltefen.views.babycircle.circlemanage.AddRelationshipActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;

import org.greenrobot.eventbus.EventBus;

//宝乎的adapter
public class BuddiesAdapter extends BaseAdapter {
	private List<Baby> mBabies;
	private List<Baby> mBuddies;
	private Context mContext;
	// my babies flag is 1
	// buddies flag is 2
	public static final int ADAPTER_FLAG_MYBABIES = 1;
	public static final int ADAPTER_FLAG_BUDDIES = 2;
	public static final int ADAPTER_FLAG_BUDDIES_FIND = 4;
	public static final int ADAPTER_FLAG_BUDDIES_INVITE = 6;
	public static final int ADAPTER_FLAG_BUDDIES_RECOMMEND_SOCIAL = 7;

	/**
	 * -1 means nothing has been tapped yet, so highlighting follows BabyProvider's current baby.
	 */
	private long tmpSelectedBabyId = -1;
	
	/**
	 * Moments keyed by baby id; null until setMomentsList is called, and while null no unread
	 * counts are copied.
	 */
	private HashMap<Long, BabyMoments> momentslist;

	public BuddiesAdapter(Context context) {
		super();
		mContext = context;
		resetData();
	}

	private void resetData()
	{
		// New lists, so applying the saved order to them leaves the provider's own lists
		// unchanged.
		mBabies = new ArrayList<Baby>(BabyProvider.getInstance().getBabies());
		mBuddies = new ArrayList<Baby>(BabyProvider.getInstance().getBuddies());
		BabyBuddyOrder order = Global.getBabyAndBuddyOrder();
		if(order != null)
		{
			Global.setBabyAndBuddyOrder(mBabies, order.babyOrder);
			Global.setBabyAndBuddyOrder(mBuddies, order.buddyOrder);
		}
	}
	/**
	 * Reloads both lists from BabyProvider, then redraws; without this call the adapter keeps the
	 * lists it built in the constructor.
	 */
	public void refreshData() {
		resetData();
		notifyDataSetChanged();
	}

	public int getBuddiesCount() {
		return mBuddies != null ? mBuddies.size() : 0;
	}

	public int getBabiesCount() {
		return mBabies != null ? mBabies.size() : 0;
	}

	@Override
	public int getCount() {
		// For example, 2 babies and 3 buddies give 8 rows, 0 babies and 3 buddies give 5, and with
		// neither only the setting row remains.
		if(mBabies.size() == 0 && mBuddies.size() == 0)
			return 1;
		else if(mBabies.size() == 0 || mBuddies.size() == 0)
			return mBabies.size() + mBuddies.size() + 2;
		else
			return mBabies.size() + mBuddies.size() + 3;
	}

	@Override
	public Object getItem(int position) {
		// Rows other than babies and buddies return a new placeholder Object, not a Baby.
		int buddyPos = position - (mBabies.size() == 0 ? 1 : mBabies.size() + 2) - 1;
		if(position < mBabies.size())
			return mBabies.get(position);
		else if (buddyPos >= 0 && buddyPos < mBuddies.size()) {
			return mBuddies.get(buddyPos);
		} else {
			return new Object();
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static final int TYPE_ITEM_BABY_FRAME = 0;
	private static final int TYPE_ITEM_BUDDY_SETTING = 1;
	private static final int TYPE_MAX_COUNT = 2;

	@Override
	public int getItemViewType(int position) {
		int type;
		// Only the buddy-setting row uses its own layout; headers and the find-someone row reuse
		// the baby frame layout.
		if((position == mBabies.size() + 1 && mBabies.size() != 0) || (mBabies.size() == 0 && position == 0))
			type = TYPE_ITEM_BUDDY_SETTING;
		else
			type = TYPE_ITEM_BABY_FRAME;
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		ViewHolder holder = new ViewHolder();
		if(convertView == null)
		{
			switch (type) {
				case TYPE_ITEM_BUDDY_SETTING:
					convertView= mInflater.inflate(R.layout.baby_page_buddy_setting, parent, false);
					holder.addBuddyTv = (PressTextView)convertView.findViewById(R.id.btnBuddiesNoAdd);
					holder.viewType = TYPE_ITEM_BUDDY_SETTING;
					break;
				case TYPE_ITEM_BABY_FRAME:
					convertView= mInflater.inflate(R.layout.baby_page_item, parent, false);
					holder.simpleInfo = (SimpleBuddiesFrame)convertView.findViewById(R.id.sbf);
					holder.viewType = TYPE_ITEM_BABY_FRAME;
					break;
			}
			convertView.setTag(R.id.listview_tag1, holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag(R.id.listview_tag1);
			// A recycled view of the other type cannot be rebound, so a new one is inflated and
			// tagged.
			if(type != holder.viewType) {
				holder = new ViewHolder();
				switch (type) {
					case TYPE_ITEM_BUDDY_SETTING:
						convertView= mInflater.inflate(R.layout.baby_page_buddy_setting, parent, false);
						holder.addBuddyTv = (PressTextView)convertView.findViewById(R.id.btnBuddiesNoAdd);
						holder.viewType = TYPE_ITEM_BUDDY_SETTING;
						break;
					case TYPE_ITEM_BABY_FRAME:
						convertView= mInflater.inflate(R.layout.baby_page_item, parent, false);
						holder.simpleInfo = (SimpleBuddiesFrame)convertView.findViewById(R.id.sbf);
						holder.viewType = TYPE_ITEM_BABY_FRAME;
						break;
				}
				convertView.setTag(R.id.listview_tag1, holder);
			}
		}

		// Only setting rows have this button; it shares the row listener, which tells it apart by
		// view id.
		if(holder.addBuddyTv != null)
			holder.addBuddyTv.setOnClickListener(babyOnClickListener);

		// my baby
		if(position < mBabies.size())
		{
			Baby baby = mBabies.get(position);
			setBabyMomentsByListView(baby);
			holder.simpleInfo.setBuddiesFrame(baby, ADAPTER_FLAG_MYBABIES, 0);
			holder.simpleInfo.setPadding(0, 0, 0, 0);
			holder.simpleInfo.setOnClickListener(babyOnClickListener);
			// The click listener reads this tag back as a Long baby id.
			holder.simpleInfo.setTag(baby.id);
			convertView.setTag(R.id.type_baby, true);
			isSelectedThisBaby(baby.getId(), holder.simpleInfo);
		}
		// has baby
		else if(mBabies.size() > 0 && position == mBabies.size())
		{
			// find someone
			holder.simpleInfo.setBuddiesFrame(null, -1, ADAPTER_FLAG_MYBABIES);
		}
		// first
		else if(mBabies.size() == 0 && position == 0)
		{
			// The setting row needs no binding beyond its button listener.
			return convertView;
		}
		// has babies and buddy setting row
		else if(mBabies.size() > 0 && position == mBabies.size() + 1)
		{
			//group
			return convertView;
		}
		else
		{
			// group
			int tmpP = mBabies.size() == 0 ? 1 : mBabies.size() + 2;
			// tmpP is the buddies header row: 1 without babies, otherwise B+2, for example 4 for 2
			// babies.
			if(position == tmpP) {
				holder.simpleInfo.setBuddiesFrame(null, -1, ADAPTER_FLAG_BUDDIES);
			}
			else if(position > tmpP)
			{
				// Rows after the header map to buddies; for example, position 6 with 2 babies
				// gives buddy 1.
				int pos = position - tmpP - 1;
				if(pos < mBuddies.size()) {
					Baby baby = mBuddies.get(pos);
					setBabyMomentsByListView(baby);
					holder.simpleInfo.setBuddiesFrame(baby, ADAPTER_FLAG_BUDDIES, 0);
					holder.simpleInfo.setPadding(0, 0, 0, 0);
					holder.simpleInfo.setOnClickListener(babyOnClickListener);
					holder.simpleInfo.setTag(baby.id);
					convertView.setTag(R.id.type_baby, false);
					isSelectedThisBaby(baby.getId(), holder.simpleInfo);
				}
			}
		}

		return convertView;
	}
	
	/**
	 * Highlights the row tapped in this adapter, or BabyProvider's current baby before any tap.
	 * Every other row gets the transparent background back, because rows are reused.
	 */
	private void isSelectedThisBaby(long currentId, SimpleBuddiesFrame sbf)
	{
		if(tmpSelectedBabyId != -1)
		{
			if(currentId == tmpSelectedBabyId) {
				sbf.setBackgroundColor(ResourceUtils.getColorResource(R.color.black_10));
			}
			else
				sbf.setBackgroundResource(R.drawable.btn_rect_transparent);
		}
		else 
		{
			if(currentId == BabyProvider.getInstance().getCurrentBabyId()) {
				sbf.setBackgroundColor(ResourceUtils.getColorResource(R.color.black_10));
			}
			else
				sbf.setBackgroundResource(R.drawable.btn_rect_transparent);
		}
	}

	/**
	 * Copies this baby's unread count from momentslist onto the Baby object; a missing map or
	 * entry leaves it alone.
	 */
	private void setBabyMomentsByListView(Baby baby) {
		if (momentslist == null)
			return;
		BabyMoments moment = momentslist.get(baby.id);
		if (moment != null) {
			baby.setUnread(moment.getUnread());
		}
	}

	/**
	 * Replaces the moments map and redraws so rows pick up unread counts; null stops that lookup.
	 */
	public void setMomentsList(HashMap<Long, BabyMoments> momentslist) {
		this.momentslist = momentslist;
		notifyDataSetChanged();
	}

	/**
	 * Drops the context; afterwards taps no longer reach a HomeBaseActivity.
	 */
	public void recycle() {
		mContext = null;
	}

	private View.OnClickListener babyOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.btnBuddiesNoAdd)
			{
				addBuddyClick(v);
			}
			else {
				// Rows without a positive baby id tag are ignored.
				final Long babyId = (Long) v.getTag();
				if (babyId == null || babyId < 1)
					return;

				// Recorded before any redraw so isSelectedThisBaby highlights the tapped baby.
				tmpSelectedBabyId = babyId;

				// Marking moments read in the database runs off the UI thread; the in-memory entry
				// is cleared below so the row updates at once.
				BackTaskEngine.getInstance().submit(new Runnable() {
					@Override
					public void run() {
						BabyMomentsOfflineDBA.getInstance().setBabyMomentRead(babyId);
					}
				});


				// Only the first entry for this baby is cleared, and the list redraws only when
				// one is found.
				if (momentslist != null)
					for (BabyMoments baby : momentslist.values()) {
						if (baby.baby_id == babyId) {
							baby.setUnread();
							notifyDataSetChanged();
							break;
						}
					}

				// Posted before the home screen bars change; the bottom bar hides only for a baby
				// that is not the user's own.
				EventBus.getDefault().post(new BabySwitchEvent(babyId));
				if (mContext instanceof HomeBaseActivity) {
					// The home's pager holds no home-list page (MainPagerAdapter), so there is no
					// add-baby tip to close here.
					((HomeBaseActivity) mContext).mUIHelper.hideNavigationBar();
					if (!BabyProvider.getInstance().isMyBaby(babyId)) {
						((HomeBaseActivity) mContext).hideBottomBar();
					}
				}
			}
		}
	};
	private void addBuddyClick(View view) {
		// Adding a relation requires the user to have a baby; otherwise a toast shows the
		// needABaby text.
		if(BabyProvider.getInstance().getMyBaby()!=null) {
			AddRelationshipActivity.launchActivity(view.getContext(), -1L);
		} else {
			THToast.show(R.string.needABaby);
		}
	}

	class ViewHolder
	{
		public SimpleBuddiesFrame simpleInfo;
		public PressTextView addBuddyTv;
		/**
		 * Which layout this holder belongs to, compared in getView against the wanted type.
		 */
		public int viewType;
	}
}
