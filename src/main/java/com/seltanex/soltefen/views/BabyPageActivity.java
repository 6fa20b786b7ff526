/*
 * Shows the user's own babies and their buddies in one ListView. The adapter rows are wrapped by a
 * settings header, an empty-baby placeholder header and an empty-buddy footer. getAllBabiesData
 * copies babies, buddies and moments from Global into three lists that the BuddiesAdapter shares.
 * refreshBuddiesData then toggles the placeholders and notifies the adapter, so the copy must come
 * first. This pair runs on create, on restart, and when a type 4 push arrives through
 * notiHandlerGetNew. Both the row click listener and the back key choose between just finishing
 * and reopening home, based on the current baby and its unread count.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.BuddiesAdapter;
import com.seltanex.soltefen.client.NotificationReceiver;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.ActivityFlurry;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyMoments;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BabyPageActivity extends ActivityFlurry implements NotificationReceiver.NotificationListener {
	
	private View babyHeaderView;
	private View babyFooterView;
	/**
	 * The three lists are created once in initialize and handed to the adapter. After that they
	 * are only cleared and refilled in place, never reassigned, so the adapter always reads the
	 * latest contents.
	 */
	private List<Baby> buddiesList;
	private List<Baby> myBabiesList;
	private List<BabyMoments> list;
	private ListView lvBuddies;
	private BuddiesAdapter lvBuddiesAdapter;	
	
	private View btnBuddiesAdd;
	private View btnBabyNoAdd;
	private View btnBuddiesNoAdd;
	private View btnMyBabyAdd;
	private View noBabyView; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_page);        
        Global.initialize(this);
        
        initialize();  
    	loadDataInit();
    }
    
    /**
     * Order matters: the lists must be refilled from Global before the refresh reads their sizes
     * and notifies the adapter.
     */
    private void loadDataInit() {
    	// 刷新我的宝宝和buddy
    	getAllBabiesData();
    	loadBuddiesData();    	
    }
    
    @Override
    protected void onRestart() {
    	// 重新刷新数据
    	loadDataInit();
    	super.onRestart();
    }
    
    @Override
    protected void onResume() {
    	// With neither babies nor buddies in Global there is nothing to list, so the page leaves
    	// through the same decision as the back key.
    	if(Global.getBabies().size() == 0 && Global.getBuddies().size() == 0) {
    		onBackPressed();
    	}
    	super.onResume();
    }
    
    @Override
    protected void onDestroy() {
    	// Undoes the registerListener call made in initialize.
    	NotificationReceiver.unregisterListener(this);
    	super.onDestroy();
    }
    
    // 初始化界面元素
    private void initialize(){
    	// 设置接收推送
    	NotificationReceiver.registerListener(this);
    	
    	// 去除列表分隔线
		lvBuddies = (ListView)findViewById(R.id.lvBuddies);
		lvBuddies.setDivider(null);
		
		babyHeaderView = LayoutInflater.from(this).inflate(R.layout.baby_page_mybaby_setting, null);
		TextView tvMyBabyHeader = (TextView)babyHeaderView.findViewById(R.id.tvMyBabyHeader);
		// Starts with quantity 1; refreshBuddiesData later rewrites this text with the real count
		// once there is at least one baby.
		tvMyBabyHeader.setText(Global.getQuantityString(R.plurals.header_my_baby, 1, 1));
		initBabySetting(babyHeaderView);
		
		noBabyView = LayoutInflater.from(this).inflate(R.layout.baby_page_no_baby, null);
		btnBabyNoAdd = noBabyView.findViewById(R.id.btnBabyNoAdd);
		btnBabyNoAdd.setOnClickListener(onClickListener);
		
		
		babyFooterView = LayoutInflater.from(this).inflate(R.layout.baby_page_no_buddy, null);	
		btnBuddiesNoAdd = babyFooterView.findViewById(R.id.btnBuddiesNoAdd);
		btnBuddiesNoAdd.setOnClickListener(onClickListener);			
		
		// Headers are added before setAdapter, as older ListView versions require. babyHeaderView
		// is added first, so it sits above the empty-baby placeholder.
		lvBuddies.addFooterView(babyFooterView);
		lvBuddies.addHeaderView(babyHeaderView);
		lvBuddies.addHeaderView(noBabyView);
		

		// Reacts only to btnSetting views tagged with a Baby. An own baby opens
		// BabySettingActivity, a buddy opens BuddySettingActivity, and both get the baby id as the
		// "id" extra.
		mOnClickListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {	        	
	        	if(v.getTag() != null) {
	        		Baby baby = (Baby) v.getTag();
	        		if(baby != null) {
	        			switch(v.getId()){
	        			case R.id.btnSetting:
	        				MobclickAgent.onEvent(BabyPageActivity.this, "Babysetting_from_baby_page");
	        				if(!baby.isBuddies()){	
								Intent intent = new Intent(BabyPageActivity.this, BabySettingActivity.class);
								intent.putExtra("id", baby.getId());
								startActivity(intent);
	        			}else{
	        				Intent intent = new Intent(BabyPageActivity.this, BuddySettingActivity.class);
							intent.putExtra("id", baby.getId());
							startActivity(intent);
	        			}
	        				break;
	        			
	        			}
	        		}
	        	}
	        }
	    };		
		
		myBabiesList = new ArrayList<Baby>();
		buddiesList = new ArrayList<Baby>();
		list = new ArrayList<BabyMoments>();
		
		// The adapter gets the shared lists and babyOnClickListener, which handles taps on baby
		// entries.
		lvBuddiesAdapter = new BuddiesAdapter(this, myBabiesList, buddiesList, list, babyOnClickListener);
		lvBuddies.setAdapter(lvBuddiesAdapter);
	}
	
	/**
	 * Shows the add-buddy button only when at least one buddy is loaded; otherwise it is removed
	 * from layout.
	 */
	public void initBuddySetting(View view){
		btnBuddiesAdd = view.findViewById(R.id.btnBuddiesAdd);
		btnBuddiesAdd.setOnClickListener(onClickListener);		
		
		if(buddiesList.size() > 0){
			btnBuddiesAdd.setVisibility(View.VISIBLE);
		}else {
			btnBuddiesAdd.setVisibility(View.GONE);
			
		}

	}
	
	public void initBabySetting(View view){
		
		btnMyBabyAdd = view.findViewById(R.id.btnMyBabyAdd);
		btnMyBabyAdd.setOnClickListener(onClickListener);		
	}
	
	private void loadBuddiesData(){
		refreshBuddiesData();
	}

	// 刷新buddy数据
	private void refreshBuddiesData() {
		// Placeholders are hidden by giving them zero height rather than changing visibility. They
		// stay in the list as header or footer but take no space; WRAP_CONTENT shows them again.
		if(buddiesList.size() == 0) {
			babyFooterView.findViewById(R.id.layoutBuddiesEmpty).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));	// 显示
		}else {
			babyFooterView.findViewById(R.id.layoutBuddiesEmpty).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0));	// 隐藏
		}
		// The activity label counts the user's own babies. ViewHelper.getPluralsNum maps that
		// count to the quantity used for plural selection, and the raw size fills the format
		// argument.
		setActivityHeaderLabel(Global.getQuantityString(R.plurals.header_baby_buddy, ViewHelper.getPluralsNum(myBabiesList.size()), myBabiesList.size()));
		
		if(myBabiesList.size() == 0){
			noBabyView.findViewById(R.id.layoutBabyEmpty).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));	// 显示
		}else {
			// The header count is rewritten only when babies exist, so with zero babies it keeps
			// its last text while the empty placeholder shows.
			TextView tvMyBabyHeader = (TextView)babyHeaderView.findViewById(R.id.tvMyBabyHeader);
			tvMyBabyHeader.setText(Global.getQuantityString(R.plurals.header_my_baby, ViewHelper.getPluralsNum(myBabiesList.size()), myBabiesList.size()));			
			noBabyView.findViewById(R.id.layoutBabyEmpty).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0));	// 隐藏
		}		
		
		// Needed because the lists were changed in place.
		lvBuddiesAdapter.notifyDataSetChanged();
	}
	
	// 获取所有宝宝信息
	private void getAllBabiesData(){
		// Each list is cleared before refilling, so repeated reloads replace the contents instead
		// of appending duplicates.
		list.clear();
		list.addAll(Global.getBabyMoments());

		myBabiesList.clear();
		myBabiesList.addAll(Global.getBabies());
		
		buddiesList.clear();
		buddiesList.addAll(Global.getBuddies());
		
	}

	// 按返回键处理
	@Override
	public void onBackPressed() {
		// Finishes only when the refreshed current baby exists, matches Global.currentBabyId, and
		// has no unread moments (or no moments entry). Example: currentBabyId 7, refreshed baby id
		// 7, unread 0 leads to finish; unread 3, or a null refreshed baby, starts home first.
		int CurId = Global.currentBabyId;
		BabyMoments baby = Global.getBabyMomentsById(list, CurId);
		if(Global.refreshCurrentBaby() != null && CurId == Global.refreshCurrentBaby().getId() && (baby == null || baby.getUnread() <= 0)){
			finish();
		}else {
			Global.startHome(this);
			finish();
		}
	}

	@Override
	public void onNotified(int type, Object json) {
		// Posts the notification to the handler with the type as what and the payload as obj, so
		// the reload runs on the handler's thread.
		Message msg = notiHandlerGetNew.obtainMessage(type, json);
		notiHandlerGetNew.sendMessage(msg);
	}
    
    public Handler notiHandlerGetNew = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
			switch(msg.what){
			// Only type 4 triggers a reload; every other type is ignored.
			case 4: {
				loadDataInit();
				break;
			}
			}
			
    		super.handleMessage(msg);
    	}
    };	
    
    public View.OnClickListener onClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){	
			// The add button in the list header and the one in the empty placeholder lead to the
			// same screen. The same holds for the baby pair below.
			case R.id.btnBuddiesAdd:
			case R.id.btnBuddiesNoAdd:
				// 添加buddy
				Intent intent = new Intent(BabyPageActivity.this, BuddiesFindActivity.class);				
				startActivity(intent);	
				break;
			case R.id.btnMyBabyAdd:
			case R.id.btnBabyNoAdd:
				// 添加我的宝宝
				intent = new Intent(BabyPageActivity.this, AddBabyActivity.class);
				startActivity(intent);
				break;
			}
		}
    	
    };
	
	private View.OnClickListener babyOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The view id carries the baby id; zero or negative ids are ignored. A different baby
			// becomes current and home opens. The current baby reopens home only when it has
			// unread moments; otherwise the page just closes.
			int id = view.getId();
			if(id > 0) {
				if(id != Global.currentBabyId) {
					Global.setCurrentBabyById(id);
					Global.startHome(BabyPageActivity.this);
				}else {
					BabyMoments baby = Global.getBabyMomentsById(list, id);
					if(baby != null && baby.getUnread() > 0) {
						Global.startHome(BabyPageActivity.this);						
					}else{
						finish();
					}
				}	
			}
		}
	};	
}
