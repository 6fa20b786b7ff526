/*
 * Builds the invite-friends screen that subclasses share: a tab host whose tabs pick a contact
 * source (email, phone, Facebook, WeChat or a system share sheet), a searchable list backed by
 * PeopleSelectAdapter, and a letter index with a floating overlay letter. setContentView wires
 * every view and must run before initialize(), which opens the first tab. setPeopleFrom routes
 * each tab choice: it asks for the contacts permission when needed, then loads contacts once in a
 * background ContactGetTask into the inherited emailList or phoneList. updateDataInList feeds the
 * chosen list to the adapter, and refreshListViewVisible switches panels and the index to match.
 * Invite buttons start SMS, email, WeChat, Facebook or chooser intents; when needUrl is true and
 * inviteUrl is empty, a click first fetches an invite code and the matching callback finishes the
 * invite.
 */
package com.seltanex.soltefen.sns;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Telephony;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.facebook.widget.FacebookDialog;
import com.facebook.widget.FacebookDialog.MessageDialogBuilder;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.PeopleSelectAdapter;
import com.seltanex.soltefen.controls.MyLetterListView;
import com.seltanex.soltefen.controls.MyLetterListView.OnTouchingLetterChangedListener;
import com.seltanex.soltefen.controls.RelativeLayoutDefine;
import com.seltanex.soltefen.controls.RelativeLayoutDefine.OnSizedChangeListener;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.PeopleSelectModel;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteCodeModel;
import com.seltanex.soltefen.sns.contact.ContactGetTask;
import com.seltanex.soltefen.models.ContactInfo;
import com.seltanex.soltefen.views.GuideParentsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import velvenor.freedom.os.executor.AsyncTaskCust.AsyncTaskPiority;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class SNSFriendsListActivityFlurryWithNav extends SNSFriendsListActivityFlurry {

	/**
	 * These values serve as tab tags, as keys for getInviteContent/getInviteTitle and as the
	 * adapter's source name; every comparison in this class uses equalsIgnoreCase.
	 */
	public static final String PEOPLE_EMAIL = "email";
	public static final String PEOPLE_PHONE_NUMBER = "phone";
	public static final String PEOPLE_FB = "facebook";
	public static final String PEOPLE_WX = "WX";
	public static final String PEOPLE_OTHER = "OTHER";

	protected PeopleSelectAdapter getPeopleSelectAdapter(){
		return mPeopleSelectAdapter;
	};
	
	private MyLetterListView navigate;
	/**
	 * Tab order as added to the tab host; index 0 is the tab that initialize() opens first.
	 */
	protected static final String[] TABS_MOTHERLAND = {PEOPLE_PHONE_NUMBER, PEOPLE_WX, PEOPLE_OTHER};
	protected static final String[] TABS_GOOGLE = {PEOPLE_EMAIL, PEOPLE_PHONE_NUMBER, PEOPLE_FB, PEOPLE_OTHER}; 
	/**
	 * Set in setContentView from the region; currentTab must be non-null before updateDataInList
	 * or the search watcher runs, since both branch on it.
	 */
	protected String[] currentTabs;
	protected String currentTab;
	protected TextView btnDone;
	protected TextView btnWXInvite;
	protected TextView btnFBInvite;
	protected boolean needUrl = false;//发消息前是否需要重新抓取下载链接url
	protected String inviteUrl;//invite内容里需要带的下载链接
	private EditText txtSearch;
	protected ListView listView;
	protected boolean firstInvite = false;
	/**
	 * Static, so it is shared by every instance; onResume points it back at this activity's view
	 * and onDestroy clears it only when it still belongs to this activity.
	 */
	protected static TabHost tabhost;
	private View layoutTipsHide;
	protected View layoutWXInvite;
	protected View layoutFBInvite;
	private RelativeLayoutDefine layoutMain;
	protected View layoutBtn;
	protected PeopleSelectAdapter mPeopleSelectAdapter;	
	private Handler contactHandler;
	protected ContactGetTask mContactGetEmailTask;
	protected ContactGetTask mContactGetPhoneTask;
	protected HashMap<String, List<PeopleSelectModel>> selectedPeople;
	
	/**
	 * Set to true by inviteToWX and inviteToFB when an invite is sent; nothing in this class
	 * resets them.
	 */
	protected boolean haveInvitedViaWX = false;
	protected boolean haveInvitedViaFB = false;	
	
	@Override
	public void setContentView(int layoutResID) {
		// The layout must be inflated by super before any findViewById, and initOverlay must run
		// before the letter listener can show the overlay.
		super.setContentView(layoutResID);
		
		initOverlay();
		contactHandler = new Handler();
		navigate = (MyLetterListView) findViewById( R.id.nav_letter );
		navigate.setColor(Color.GRAY);
		navigate.setOnTouchingLetterChangedListener(new LetterListView());
		selectedPeople = new HashMap<String, List<PeopleSelectModel>>(); 
		
		// The region decides both the tab set and the starting tab: phone contacts when
		// Global.isMainland() is true, email otherwise.
		if(Global.isMainland()){
			currentTabs = TABS_MOTHERLAND;
			currentTab = PEOPLE_PHONE_NUMBER;
		}
		else{
			currentTabs = TABS_GOOGLE;
			currentTab = PEOPLE_EMAIL;
		}
		
		layoutWXInvite = findViewById(R.id.layoutWXInvite);
		btnWXInvite = (TextView) findViewById(R.id.btnWXInvite);
		btnWXInvite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only when needUrl is true and no url has been fetched (or the last fetch failed)
				// is a code fetched first; getQRCodeWhenTABWX then finishes the invite, otherwise
				// the invite goes out at once.
				if(TextUtils.isEmpty(inviteUrl) && needUrl){//如果抓url失败或者从来没有抓过url
					showWaitingUncancelDialog();
					NormalServerFactory.getInvitationsCode(SNSFriendsListActivityFlurryWithNav.this instanceof GuideParentsActivity, baby.id, getQRCodeWhenTABWX);
				}else{
					showDataLoadProgressDialog();
					inviteToWX();
				}
			}
		});
		layoutFBInvite = findViewById(R.id.layoutFBInvite);
		btnFBInvite = (TextView) findViewById(R.id.btnFBInvite);
		btnFBInvite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(inviteUrl) && needUrl){//如果抓url失败或者从来没有抓过url
					showWaitingUncancelDialog();
					NormalServerFactory.getInvitationsCode(SNSFriendsListActivityFlurryWithNav.this instanceof GuideParentsActivity, baby.id, getQRCodeWhenTABFB);
				}else{
					showDataLoadProgressDialog();
					inviteToFB();
				}
			}
		});
		txtSearch = (EditText) findViewById(R.id.txtSearch);
		txtSearch.addTextChangedListener(watcher);
		
		listView = (ListView) findViewById(R.id.listView);
		listView.setDivider(null);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		
		tabhost = (TabHost) findViewById(android.R.id.tabhost);
        tabhost.setup();
        FrameLayout contentLayout = (FrameLayout) findViewById(android.R.id.tabcontent);
        // TabSpec.setContent(id) needs a view with that id inside the tab content frame, so each
        // tab gets a zero-sized placeholder that carries the id.
        for(String tabName : currentTabs){
        	View tabSpec = LayoutInflater.from(this).inflate(R.layout.invite_friend_tab, null);
        	View tmp = new View(this);
        	FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(0,0);
        	tmp.setLayoutParams(fl);
        	contentLayout.addView(tmp);

        	ImageView img = (ImageView) tabSpec.findViewById(R.id.imageView);
        	int id = 0;
        	if(PEOPLE_FB.equalsIgnoreCase(tabName)){
        		img.setImageResource(R.drawable.icon_invite_fb);
        		id = R.id.invite_tab_fb;
        	}
        	else if(PEOPLE_EMAIL.equalsIgnoreCase(tabName)){
        		img.setImageResource(R.drawable.icon_invite_contact);
        		id = R.id.invite_tab_email;
        	}
        	else if(PEOPLE_WX.equalsIgnoreCase(tabName)){
        		img.setImageResource(R.drawable.icon_invite_wechat);
        		id = R.id.invite_tab_wx;
        	}
        	else if(PEOPLE_OTHER.equalsIgnoreCase(tabName)){
        		img.setImageResource(R.drawable.icon_invite_more);
        		id = R.id.invite_tab_other;
        		// The indicator of this tab handles its own clicks, so tapping it opens the share
        		// chooser (after a url fetch if needed) and the selected tab stays as it was.
        		tabSpec.findViewById(R.id.layout).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(TextUtils.isEmpty(inviteUrl) && needUrl){//如果抓url失败或者从来没有抓过url
							showWaitingUncancelDialog();
							NormalServerFactory.getInvitationsCode(true, baby.id, getQRCodeWhenTABOther);
						}else{
							setPeopleFrom(PEOPLE_OTHER);
						}
					}
				});
        	}
        	else if(PEOPLE_PHONE_NUMBER.equalsIgnoreCase(tabName)){
        		id = R.id.invite_tab_number;
        		if(Global.isMainland()){
        			img.setImageResource(R.drawable.icon_invite_contact);
        		}
        		else{
        			img.setImageResource(R.drawable.icon_invite_sms);
        		}
        	}
        	
        	tmp.setId(id);
            tabhost.addTab(tabhost.newTabSpec(tabName)
                .setContent(id)
                .setIndicator(tabSpec));
        }
        tabhost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Selecting the OTHER tab by code does not refresh or load anything; that tab only
				// acts through its indicator's click listener.
				if(!tabId.equalsIgnoreCase(PEOPLE_OTHER)){
					ViewHelper.refreshTabBg(tabhost);
					setPeopleFrom(tabId);
				}
			}
		});
        layoutTipsHide = findViewById(R.id.layoutTipsHide);
        
		layoutMain = (RelativeLayoutDefine) findViewById(R.id.activityContentLayout);
		layoutMain.setOnSizedChangeListener(new OnSizedChangeListener() {
			@Override
			public void onSizeChanged(RelativeLayoutDefine relativeLayoutDefine,
					int height, int oldheight) {
				// The index and tab bar hide once the content falls more than 200 px below the
				// available height, e.g. available 1000: height 850 keeps them (850 >= 800),
				// height 600 hides them.
				if(height >= ViewHelper.getHeightavailable(SNSFriendsListActivityFlurryWithNav.this) - 200){
					setNavListVisible(View.VISIBLE);
					
					// firstInvite chooses what to toggle: the tab bar when false, the tips layout
					// when true.
					if(!firstInvite)
						findViewById(android.R.id.tabs).setVisibility(View.VISIBLE);
					else{
						if(layoutTipsHide != null){
							layoutTipsHide.setVisibility(View.VISIBLE);
						}
					}
				}
				else{
					setNavListVisible(View.GONE);
					
					if(!firstInvite)
						findViewById(android.R.id.tabs).setVisibility(View.GONE);
					else{
						if(layoutTipsHide != null){
							layoutTipsHide.setVisibility(View.GONE);
						}
					}
				}
			}
		});	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every invite intent in this class is started with request code 23, so returning from any
		// of them calls startNext() before the result goes to super.
		if(23 == requestCode){
			startNext();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * After setContentView has added the tabs, tab 0 is already current, and TabHost does not
	 * notify the listener when the tab does not change, so setPeopleFrom is called directly.
	 */
	protected void initialize(){
		tabhost.setCurrentTab(0);	
		setPeopleFrom(currentTabs[0]);	
		
		ViewHelper.refreshTabBg(tabhost);
	}
	
	protected abstract ListView getListView();
	
	/**
	 * VISIBLE shows the loading dialog and GONE hides it; any other value only refreshes the
	 * adapter.
	 */
	public void setListHeaderVisible(int tagVisible){
		if(tagVisible==View.VISIBLE){
			showDataLoadProgressDialog();
		}
		else if(View.GONE == tagVisible){
			hideProgressDialog();
		}
		if(getPeopleSelectAdapter()!=null)
			getPeopleSelectAdapter().notifyDataSetChanged();
	}

	/**
	 * Only stores the url; on failure inviteUrl stays empty, so with needUrl true the next invite
	 * click fetches again.
	 */
	public Callback<InviteCodeModel> getQRCode = new Callback<InviteCodeModel>() {
		@Override
		public void success(InviteCodeModel t, Response response) {
			inviteUrl = t.url;
		}
		@Override
		public void failure(RetrofitError error) {
		}
	};
	
	/**
	 * After storing the url it replays a click on btnDone, so that button's action runs again with
	 * a url available.
	 */
	public Callback<InviteCodeModel> getQRCodeWhenDone = new Callback<InviteCodeModel>() {
		@Override
		public void success(InviteCodeModel t, Response response) {
			hideProgressDialog();
			inviteUrl = t.url;
			btnDone.performClick();
		}
		@Override
		public void failure(RetrofitError error) {
			hideProgressDialog();
		}
	};
	
	/**
	 * The progress dialog from the click stays open on success because inviteToWX hides it; on
	 * failure it is hidden here.
	 */
	Callback<InviteCodeModel> getQRCodeWhenTABWX = new Callback<InviteCodeModel>() {

		@Override
		public void success(InviteCodeModel t, Response response) {
			inviteUrl = t.url;
			inviteToWX();
		}

		@Override
		public void failure(RetrofitError error) {
			hideProgressDialog();
		}		
	};
	
	/**
	 * Mirrors the WX callback: inviteToFB hides the dialog on success, failure hides it here.
	 */
	Callback<InviteCodeModel> getQRCodeWhenTABFB = new Callback<InviteCodeModel>() {

		@Override
		public void success(InviteCodeModel t, Response response) {
			inviteUrl = t.url;
			inviteToFB();
		}

		@Override
		public void failure(RetrofitError error) {
			hideProgressDialog();
		}		
	};
	
	/**
	 * Hides the dialog itself because the share chooser opened by setPeopleFrom(PEOPLE_OTHER)
	 * never hides it.
	 */
	Callback<InviteCodeModel> getQRCodeWhenTABOther = new Callback<InviteCodeModel>() {

		@Override
		public void success(InviteCodeModel t, Response response) {
			hideProgressDialog();
			inviteUrl = t.url;
			setPeopleFrom(PEOPLE_OTHER);
		}

		@Override
		public void failure(RetrofitError error) {
			hideProgressDialog();
		}
		
	};
	
	/**
	 * Region picks the button: with Global.isMainland() it is a WeChat button that reports an
	 * event and replays btnWXInvite's click, so the url fetch rules apply; with Global.isTaiwan()
	 * it opens the share chooser; otherwise it is hidden with no listener.
	 */
	public void setThirdButton(View btnThirdAdd, final boolean isFamily){
		ImageView img = (ImageView) btnThirdAdd.findViewById(R.id.imgThird);
		TextView tv = (TextView) btnThirdAdd.findViewById(R.id.tvThird);
		
		if(Global.isMainland()){
			img.setImageResource(R.drawable.logo_weixin);
			
			if(isFamily){
				tv.setText(Global.getString(R.string.label_invite_wechat));
			}else{
				tv.setText(Global.getString(R.string.label_invite_wechat_fans));
			}
			
			btnThirdAdd.setVisibility(View.VISIBLE);
			btnThirdAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isFamily){
						UmengCommitHelper.onEvent(SNSFriendsListActivityFlurryWithNav.this, "V3_FIRST_INVITE_WX");
					}else{
						UmengCommitHelper.onEvent(SNSFriendsListActivityFlurryWithNav.this, "V3_FIRST_INVITE_WX_FANS");
					}
					btnWXInvite.performClick();
				}
			});
		}
		else if(Global.isTaiwan()){
			img.setImageResource(R.drawable.logo_line);
			
			if(isFamily){
				tv.setText(Global.getString(R.string.label_invite_line));
			}else{
				tv.setText(Global.getString(R.string.label_invite_line_fans));
			}
			
			btnThirdAdd.setVisibility(View.VISIBLE);
			btnThirdAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setPeopleFrom(PEOPLE_OTHER);
				}
			});
		}
		else{				
			btnThirdAdd.setOnClickListener(null);
			btnThirdAdd.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Holds the tab that asked for the contacts permission so onRequestPermissionsResult can
	 * replay setPeopleFrom for it; request code 39 is checked only there.
	 */
	private String mTabNameWithPermission;
	private static final int REQUEST_CODE_PERMISSION_CONTACT = 39;
	public void setPeopleFrom(final String tabName){
		// Only the email and phone tabs read contacts; without the permission the method asks for
		// it and returns with currentTab and the list unchanged.
		if((PEOPLE_EMAIL.equalsIgnoreCase(tabName) || PEOPLE_PHONE_NUMBER.equalsIgnoreCase(tabName))
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
			mTabNameWithPermission = tabName;
			
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_PERMISSION_CONTACT);
			return;
		}
		
		// updateDataInList runs before loading starts, so the null emailList shows the loading
		// dialog until the task fills it.
		if(tabName.equalsIgnoreCase(PEOPLE_EMAIL)){
			UmengCommitHelper.onEvent(this, "V3_INVITE_EMAIL");
			currentTab = tabName;
			updateDataInList();
			
			// A task is created only when the list is empty and none exists; the task reference is
			// kept, so the load runs at most once per activity.
			if(emailList == null && mContactGetEmailTask == null){
				mContactGetEmailTask = new ContactGetTask(this, true){
					@Override
					public void onPostExecute(
							ArrayList<ContactInfo> contactInfoList) {
						// The list is refreshed for whatever tab is current when loading ends,
						// which may no longer be the email tab.
						emailList = PeopleSelectModel.getArrayListPeopleAllFromObject(contactInfoList);
						updateDataInList();
					};
				};
				mContactGetEmailTask.execute(AsyncTaskPiority.Normal, currentTab);
			}
		}
		else if(tabName.equalsIgnoreCase(PEOPLE_FB)){
			UmengCommitHelper.onEvent(this, "V3_INVITE_FB");
			currentTab = tabName;
			updateDataInList();
		}
		else if(tabName.equalsIgnoreCase(PEOPLE_PHONE_NUMBER)){
			UmengCommitHelper.onEvent(this, "V3_INVITE_SMS");
			currentTab = tabName;
			updateDataInList();
			
			// Same one-time load as the email branch, using the phone variant of ContactGetTask.
			if(phoneList == null && mContactGetPhoneTask == null){
				mContactGetPhoneTask = new ContactGetTask(this, false){
					@Override
					public void onPostExecute(
							ArrayList<ContactInfo> contactInfoList) {
						phoneList = PeopleSelectModel.getArrayListPeopleAllFromObject(contactInfoList);
						updateDataInList();
					};
				};
				mContactGetPhoneTask.execute(AsyncTaskPiority.Normal, currentTab);
			}
		}
		else if(tabName.equalsIgnoreCase(PEOPLE_WX)){
			UmengCommitHelper.onEvent(this, "V3_INVITE_WX");
			currentTab = tabName;
			updateDataInList();
		}
		else{
			// OTHER and any name not matched above open the share chooser and leave currentTab as
			// it was.
			UmengCommitHelper.onEvent(this, "V3_INVITE_MORE");
			inviteToOther();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(requestCode == REQUEST_CODE_PERMISSION_CONTACT){
			// A denied or cancelled request (empty grantResults) does nothing, so the tab is not
			// loaded.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				setPeopleFrom(mTabNameWithPermission);
			}
		}
		else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Email and phone tabs hand their list to the adapter and set needWait while it is still null;
	 * Facebook and WeChat tabs give the adapter no data and show their invite panels instead.
	 */
	public void updateDataInList(){
		boolean needWait = false;
		if(currentTab.equalsIgnoreCase(PEOPLE_EMAIL)){
			getPeopleSelectAdapter().setPeopleFrom(currentTab);
			getPeopleSelectAdapter().updateDatasource(emailList, false);
			
			if(emailList == null)
				needWait = true;
			txtSearch.setHint(R.string.hint_email_search);
		}
		else if(currentTab.equalsIgnoreCase(PEOPLE_PHONE_NUMBER)){
			getPeopleSelectAdapter().setPeopleFrom(currentTab);
			getPeopleSelectAdapter().updateDatasource(phoneList, false);
			
			if(phoneList == null)
				needWait = true;
			txtSearch.setHint(R.string.hint_phone_number_search);
		}
		else if(currentTab.equalsIgnoreCase(PEOPLE_FB)){
			getPeopleSelectAdapter().setPeopleFrom(currentTab);
			getPeopleSelectAdapter().updateDatasource(null, false);
		}
		else if(currentTab.equalsIgnoreCase(PEOPLE_WX)){
			getPeopleSelectAdapter().setPeopleFrom(currentTab);
			getPeopleSelectAdapter().updateDatasource(null, false);
		}
		
		refreshListViewVisible(needWait);
	}
	
	protected void refreshListViewVisible(boolean needWait){
		if(needWait)
			setListHeaderVisible(View.VISIBLE);
		else
			setListHeaderVisible(View.GONE);
		
		// The Facebook and WeChat tabs hide search and the center content and show only their own
		// invite panel; the contact tabs show search and the list area.
		if(currentTab.equalsIgnoreCase(PEOPLE_FB)){
			if(layoutWXInvite != null)
				layoutWXInvite.setVisibility(View.GONE);
			if(layoutFBInvite != null)
				layoutFBInvite.setVisibility(View.VISIBLE);
			findViewById(R.id.layoutSearch).setVisibility(View.GONE);
			findViewById(R.id.layoutCenterContent).setVisibility(View.GONE);
		}
		else if(currentTab.equalsIgnoreCase(PEOPLE_WX)){
			if(layoutWXInvite != null)
				layoutWXInvite.setVisibility(View.VISIBLE);
			if(layoutFBInvite != null)
				layoutFBInvite.setVisibility(View.GONE);
			findViewById(R.id.layoutSearch).setVisibility(View.GONE);
			findViewById(R.id.layoutCenterContent).setVisibility(View.GONE);
		}
		else{
			if(layoutWXInvite != null)
				layoutWXInvite.setVisibility(View.GONE);
			if(layoutFBInvite != null)
				layoutFBInvite.setVisibility(View.GONE);
			findViewById(R.id.layoutSearch).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutCenterContent).setVisibility(View.VISIBLE);
		}
		
		// The letter index needs rows in the adapter and a layout at least as tall as the
		// available height, which is stricter than the 200 px margin the resize listener uses.
		if(getPeopleSelectAdapter().getCount() > 0 && layoutMain.getHeight() >= ViewHelper.getHeightavailable(this)){
			setNavListVisible(View.VISIBLE);
		}else{
			setNavListVisible(View.GONE);
		}
	}
	
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Typing filters only the email and phone tabs; other tabs ignore the search text.
			if(getPeopleSelectAdapter() == null)
				return;
			
			String searchStr = txtSearch.getText().toString();
			// 1: filter by email, 2: filter by phone number
			if(PEOPLE_EMAIL.equalsIgnoreCase(currentTab)){
				getPeopleSelectAdapter().updateDataSource(emailList, searchStr, 1);
			}
			else if(PEOPLE_PHONE_NUMBER.equalsIgnoreCase(currentTab)){
				getPeopleSelectAdapter().updateDataSource(phoneList, searchStr, 2);
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// The subclass's list gets the scroll listener that pauses image loading while flinging,
		// and the static tabhost is pointed back at this activity.
		getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		tabhost = (TabHost) findViewById(android.R.id.tabhost);
	}
	
	@Override
	protected void onDestroy() {
		// The overlay was added to the window manager in initOverlay, so it has to be removed
		// before the activity goes away or its window outlives the activity.
		if (tabhost != null && tabhost.getContext() == this) {
			tabhost = null;
		}
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.removeViewImmediate(overlay); 
		
		super.onDestroy();
	}

	private class LetterListView implements OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			
			// The adapter maps the first character of the touched letter to a list position;
			// cancelling the pending hide keeps the overlay visible until 1500 ms after the last
			// touch.
			getListView().setSelection(getPeopleSelectAdapter().getPositionForCharSection((s.charAt(0))));
			overlay.setText(s);
			overlay.setVisibility(View.VISIBLE);
			contactHandler.removeCallbacks(overlayThread);
			contactHandler.postDelayed(overlayThread, 1500);
		}
	}
	
	/**
	 * Posted to contactHandler, which was created on the thread that called setContentView, so the
	 * overlay is hidden on that thread.
	 */
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}
	private OverlayThread overlayThread = new OverlayThread();
	private TextView overlay;
	
	/**
	 * The overlay is a separate window flagged not touchable and not focusable, so touches pass
	 * through it and it never takes input focus; it stays invisible until a letter is touched.
	 */
	private void initOverlay(){
		overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION, 
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
								| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT);
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		wm.addView(overlay, lp);
	}
	
	protected void setNavListVisible(int visible){
		navigate.setVisibility(visible);
	}
	
	/**
	 * Numbers are joined with a leading separator that substring(1) drops, e.g. ["123","456"]
	 * gives ";123;456", then "123;456" and "smsto:123;456".
	 */
	protected void inviteToSMS(List<String> numberArray){
		if(numberArray == null || numberArray.size() == 0)
			return;
		
		String separatorString = ";";
		// On devices whose manufacturer string matches this one, numbers are separated by commas
		// instead of semicolons.
		if(Build.MANUFACTURER.equalsIgnoreCase("samsung")){
			separatorString = ",";
		}
		
		String allPhone = "";
		for (String s : numberArray) {
			allPhone += separatorString + s;
		}
		allPhone = allPhone.substring(1);
		String smsToUri = "smsto:" + allPhone;

		Intent sendIntent = null;

		// On API 19 and up the intent targets the default SMS package when there is one; if
		// nothing resolves it, a plain smsto intent with sms_body is tried, and if that fails too
		// a toast is shown.
		if (Build.VERSION.SDK_INT > 18) {// Android4.4(API = 19)及以上，优先交给默认短信应用
			String defaultSmsAppString = Telephony.Sms.getDefaultSmsPackage(this);
			sendIntent = new Intent(Intent.ACTION_SENDTO);
			sendIntent.setDataAndType(Uri.parse(smsToUri), "text/plain");
			sendIntent.putExtra("address" // phone
					, allPhone);
			sendIntent.putExtra(
					Intent.EXTRA_TEXT // data
					, getInviteContent(PEOPLE_PHONE_NUMBER));
			
			if(null != defaultSmsAppString)
				sendIntent.setPackage(defaultSmsAppString);

			if (ViewHelper.haveIntent(this, sendIntent)) {
				startActivityForResult(sendIntent, 23);
			} else {
				sendIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse(smsToUri));
				sendIntent.putExtra("sms_body"
						, getInviteContent(PEOPLE_PHONE_NUMBER));
				if (ViewHelper.haveIntent(this, sendIntent)) {
					try {
						startActivityForResult(sendIntent, 23);
					} catch (Exception e) {
					}
				} else {
					ViewHelper.showToast(this, "SMS faild, please try again later!");
				}
			}

		} else {
			// Below API 19, the SMS screen is opened through ACTION_VIEW with the MMS-SMS type. A
			// missing handler shows a toast.
			sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(smsToUri));
			sendIntent.putExtra("sms_body"
					, getInviteContent(PEOPLE_PHONE_NUMBER));
			sendIntent.setType("vnd.android-dir/mms-sms");
			sendIntent.putExtra("address", allPhone);
			try {
				startActivityForResult(sendIntent, 23);
			} catch (Exception e) {
				ViewHelper.showToast(this, "SMS faild, please try again later!");
			}
		}
	}
	
	/**
	 * Addresses go in as EXTRA_EMAIL and the message/rfc822 type limits handlers to mail apps; a
	 * failure to launch shows a toast, while null or empty input returns silently.
	 */
	protected void inviteToEmail(String[] numberArray){
		if(numberArray == null || numberArray.length == 0)
			return;
		
		try{
			Intent i = new Intent(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_EMAIL, numberArray);
			i.putExtra(Intent.EXTRA_TEXT, getInviteContent("email"));
			i.putExtra(Intent.EXTRA_SUBJECT, getInviteTitle("email"));
			i.setType("message/rfc822");
			startActivityForResult(i, 23);
		}catch(Exception e){ 
			ViewHelper.showToast(this, "Email faild, please try again later!");
			e.printStackTrace(); 
		}
	}

	/**
	 * Wraps a plain-text share in a chooser; any exception while launching is swallowed without
	 * feedback.
	 */
	protected void inviteToOther(){
		Intent inviteIntent = new Intent(Intent.ACTION_SEND);
		try{
			inviteIntent.setType("text/plain");
			inviteIntent.putExtra(Intent.EXTRA_SUBJECT, getInviteTitle("OTHER"));
			inviteIntent.putExtra(Intent.EXTRA_TEXT, getInviteContent("OTHER"));
			startActivityForResult(Intent.createChooser(inviteIntent, "Invite"), 23);
		}catch(Exception e){ 
		}
	}
	
	/**
	 * The transaction id is made unique with the current time, initWechat runs before mIwxapi is
	 * used, and the scene sends the text to a chat; the progress dialog from the click or fetch is
	 * hidden afterward.
	 */
	protected void inviteToWX(){
		haveInvitedViaWX = true;
		WXMediaMessage msg = new WXMediaMessage();
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        WXTextObject textObj = new WXTextObject();
		textObj.text = getInviteContent("WX");
		msg.description = getInviteContent("WX");
		msg.mediaObject = textObj;
		req.message = msg;
		req.transaction = "invite" + System.currentTimeMillis();
		req.scene = SendMessageToWX.Req.WXSceneSession;
		SNSShareHelper.initWechat(this);
		SNSShareHelper.mIwxapi.sendReq(req);
		
		hideProgressDialog();
	}
	
	/**
	 * When SNSShareHelper.canPresentMessageDialog is true, a Facebook message dialog carrying
	 * inviteUrl is built and its pending call is handed to uiHelper; otherwise the share chooser
	 * opens, and haveInvitedViaFB is set in both cases.
	 */
	protected void inviteToFB(){
		haveInvitedViaFB = true;
    	if(SNSShareHelper.canPresentMessageDialog){
    		MessageDialogBuilder messageDialogBuilder = new MessageDialogBuilder(this);
    		messageDialogBuilder.setDescription(getInviteContent("facebook"));
    		messageDialogBuilder.setApplicationName(Global.getString(R.string.lanuch_app_name));
    		messageDialogBuilder.setName(getInviteTitle("facebook")).setLink(inviteUrl);
    		FacebookDialog messageDialog = messageDialogBuilder.build();
			uiHelper.trackPendingDialogCall(messageDialog.present());
			hideProgressDialog();
    	}else{
    		hideProgressDialog();
    		inviteToOther();
    	}
	}
}
