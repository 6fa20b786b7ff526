/*
 * Shows the user's babies and buddies in one list and routes taps to add, find or settings
 * screens. A helper created with the fragment loads the data in the background and hands both
 * lists to setListData, and the helper is destroyed in onDestroy. The adapter lays rows out as
 * babies, an add-baby row, a spacer, the buddies, then an add-buddy row. Every tappable row
 * carries a Long tag, either a negative add sentinel or the entry's id, and onClick decides what
 * to open from that tag alone.
 */
package com.seltanex.soltefen.MyInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.MyInfo.helper.BabiesAndBuddyFragmentHelper;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.H3cBaseAdapter;
import com.seltanex.soltefen.controls.DialogAddNewOrOldBaby;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.BabySettingActivity;
import com.seltanex.soltefen.views.BuddiesFindActivity;
import com.seltanex.soltefen.views.BuddySettingActivity;
import com.seltanex.soltefen.base.fragment.FragmentBase;

import java.util.ArrayList;
import java.util.List;

public class BabiesAndBuddyFragment  extends FragmentBase implements View.OnClickListener{
	
	private BabiesAndBuddyFragmentHelper mUIHelper;
	private ListView mListView;
	
	private BabiesAndBuddiesManageAdapter mAdapter;	
	
	/**
	 * Sentinels are negative so they cannot collide with entry ids, which onClick only accepts
	 * when above zero.
	 */
	private final long ADD_BABY_TAG = -1l;
    private final long ADD_BUDDY_TAG = -2l;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mUIHelper = new BabiesAndBuddyFragmentHelper(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.myinfo_babiesandbuddy_fragment;
    }

    @Override
    public void initViews() {
        // Reads from getView, so this must run after the fragment's view exists.
        mListView = (ListView) getView().findViewById(R.id.myinfo_babiesandbuddy_listview);
    }

    @Override
    protected void loadDataOnCreate() {
        // Before data arrives both counts are 0, so the list still shows three rows: add baby,
        // spacer and add buddy.
        mAdapter = new BabiesAndBuddiesManageAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        mUIHelper.startBackgroundGetData();
    }

    /**
     * Data that arrives before the adapter exists is dropped. Both lists must be non-null because
     * the adapter copies them. The list is not redrawn here; refreshBabyListData does that.
     */
    public void setListData(List<Baby> babiesList, List<Baby> buddyList){
        if(mAdapter != null) {
            mAdapter.setData(babiesList, buddyList);
        }
    }

    public void refreshBabyListData(){
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        mUIHelper.destory();
    }

    @Override
	public void onClick(View v) {
		// Views without a tag give null and are ignored. The comparisons below unbox the Long and
		// compare numbers.
		Long babyIDTag = (Long) v.getTag();
		
		if(babyIDTag != null) {
			if(babyIDTag == ADD_BABY_TAG) {
				DialogAddNewOrOldBaby.showIt(BabiesAndBuddyFragment.class.getSimpleName(), true, getFragmentManager());
			}
			else if(babyIDTag == ADD_BUDDY_TAG) {
				Intent intent = new Intent(getActivity(), BuddiesFindActivity.class);
				startActivity(intent);
			}
			else if (babyIDTag > 0) {
				Baby checkBaby = BabyProvider.getInstance().getBabyById(babyIDTag);
				// A buddy opens buddy settings, and any other baby that is found opens baby
				// settings, both with the id under "id". An id the provider cannot find opens
				// buddy settings only if the repeated lookup returns a baby; otherwise nothing
				// starts.
				if (checkBaby == null || checkBaby.isBuddy()) {
					if (checkBaby == null)
						checkBaby = BabyProvider.getInstance().getBabyById(babyIDTag);
					if (checkBaby != null) {
						Intent intent = new Intent(getActivity(), BuddySettingActivity.class);
						intent.putExtra("id", babyIDTag);
						startActivity(intent);
					}
				}
				else {
					Intent intent = new Intent(getActivity(), BabySettingActivity.class);
					intent.putExtra("id", babyIDTag);
					startActivity(intent);
				}
			}
		}
	}
	
	private class BabiesAndBuddiesManageAdapter extends H3cBaseAdapter {
		
		/**
		 * getItemViewType and getView use these three values as view types.
		 */
		private final int ITEM_TYPE_COUNT = 3;
		private final int ITEM_TYPE_ADD = 0;
		private final int ITEM_TYPE_NORMAL = 1;
		private final int ITEM_TYPE_SPACE = 2;
		
		private List<Baby> babiesList;
		private List<Baby> buddyList;
		
		private int babyCount = 0;
		private int buddyCount = 0;
		
		public BabiesAndBuddiesManageAdapter(Context context) {
			super(context);
		}

        public void setData(List<Baby> babyList, List<Baby> buddyList) {
            // Copies keep the row counts in step with the lists, whatever the caller later does to
            // its own lists.
            this.babiesList = new ArrayList<>(babyList);
            this.buddyList = new ArrayList<>(buddyList);

            babyCount = this.babiesList.size();
            buddyCount = this.buddyList.size();
        }
		
		@Override
		public int getViewTypeCount() {
			return ITEM_TYPE_COUNT;
		}

		@Override
		public int getItemViewType(int position) {
			int result = ITEM_TYPE_ADD;
			// Example with 2 babies and 1 buddy, giving 6 rows: positions 0 and 1 are babies, 2 is
			// add baby (babyCount), 3 is the spacer, 4 is the buddy and 5 is add buddy (2 + 2 +
			// 1).
			if(position != babyCount && position != 2 + babyCount + buddyCount) {
				if(position == babyCount + 1) {
					result = ITEM_TYPE_SPACE;
				}
				else {
					result = ITEM_TYPE_NORMAL;
				}
			}
			return result;
		}

		@Override
		public int getCount() {
			// The 3 extra rows are the two add rows and the spacer.
			return babyCount + buddyCount + 3;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			int itemViewType = getItemViewType(position);
			
			ViewHolder vh = null;
			AddViewViewHolder avh = null;
			
			// A recycled view is reused only when the type tag set when it was inflated matches,
			// so a holder is never read from a row of another type.
			if (convertView != null && (Integer)convertView.getTag(R.id.listview_tag1) == itemViewType) {
				switch (itemViewType) {
					case ITEM_TYPE_ADD:
						avh = (AddViewViewHolder)convertView.getTag(R.id.list_item);
						break;
					case ITEM_TYPE_NORMAL:
						vh = (ViewHolder)convertView.getTag(R.id.list_item);
						break;
				}
				
			}
			else {
				switch (itemViewType) {
				case ITEM_TYPE_ADD:
					avh = new AddViewViewHolder();
					convertView = layoutInflater.inflate(R.layout.add_babies_or_buddy_item, null);
					avh.itemLL = (LinearLayout) convertView.findViewById(R.id.addBabyOrBuddyItemLL);
					avh.addTitleTV = (TextView) convertView.findViewById(R.id.addBabyOrBuddyItemTV);
					
					convertView.setTag(R.id.list_item, avh);
					break;
					
				case ITEM_TYPE_NORMAL:
					vh = new ViewHolder();
					convertView = layoutInflater.inflate(R.layout.babies_or_buddy_manage_bottomitem, null);
					vh.itemLL = (LinearLayout) convertView.findViewById(R.id.babiesOrBuddyBottomItemLL);
					vh.avatarIV = (ImageView) convertView.findViewById(R.id.babiesOrBuddyBottomItemIcon);
					vh.nameTV = (TextView) convertView.findViewById(R.id.babiesOrBuddyBottomItemName);
					
					convertView.setTag(R.id.list_item, vh);
					break;

				// The spacer has no holder and nothing is bound to it.
				case ITEM_TYPE_SPACE:
					convertView = layoutInflater.inflate(R.layout.babies_and_buddy_listviewspace, null);
					break;
				}
				
				// Every newly inflated row gets its type tag, which the reuse check above depends
				// on.
				convertView.setTag(R.id.listview_tag1, itemViewType);
			}
			
			switch (itemViewType) {
			case ITEM_TYPE_ADD:
				if(avh != null) {
					// Of the two add rows, the one at babyCount adds a baby and the last row adds
					// a buddy.
					if(position == babyCount) {
						avh.addTitleTV.setText(R.string.add_another_baby);
						avh.itemLL.setTag(ADD_BABY_TAG);
						avh.itemLL.setOnClickListener(BabiesAndBuddyFragment.this);
					}
					else {
						avh.addTitleTV.setText(R.string.add_buddies);
						avh.itemLL.setTag(ADD_BUDDY_TAG);
						avh.itemLL.setOnClickListener(BabiesAndBuddyFragment.this);
					}
				}
				break;
				
			case ITEM_TYPE_NORMAL:
				if(vh != null) {
					Baby data;
					if(position < babyCount) {
						data = babiesList.get(position);
					}
					else {
						// Subtracting babyCount + 2 skips the babies, the add-baby row and the
						// spacer; in the example, position 4 maps to buddy index 0.
						data = buddyList.get(position - babyCount - 2);
					}
					
					String avatar = data.getAvatar();
					
					// With no avatar URL, the placeholder image depends on gender, with a neutral
					// one when neither boy nor girl.
					if(TextUtils.isEmpty(avatar)) {						
						if(data.isBoy()){
							vh.avatarIV.setImageResource(R.drawable.image_head_babyboy_rounded);
				        }else if(data.isGirl()){
							vh.avatarIV.setImageResource(R.drawable.image_head_babygirl_rounded);
						}
				        else {
				        	vh.avatarIV.setImageResource(R.drawable.image_head_baby2_rounded);
				        }				        
					}
					else {
						ImageLoaderHelper.getInstance().show(avatar, vh.avatarIV);
					}
					
					vh.nameTV.setText(data.getDisplayName());
					// onClick reads this id back as its tag to choose which settings screen to
					// open.
					vh.itemLL.setTag(data.id);
					vh.itemLL.setOnClickListener(BabiesAndBuddyFragment.this);
				}
				break;
			case ITEM_TYPE_SPACE:

				break;
			}						
			
			return convertView;
		}
		
		private class ViewHolder {
			LinearLayout itemLL;
			ImageView avatarIV;
			TextView nameTV;
		}
		
		private class AddViewViewHolder {
			LinearLayout itemLL;
			TextView addTitleTV;
		}
	}

}
