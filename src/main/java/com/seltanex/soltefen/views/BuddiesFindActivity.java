/*
 * Screen for searching buddies by text and for sending invitations from either the search results
 * or a recommendation list. A search goes through BabyServerFactory.listSearch to the handler
 * callback, which refills buddiesList and sends a message to BuddiesFindHandler so the result list
 * and headers update. Both invitation paths end in inviteHandler, which reads the target id from
 * the response URL and marks the matching entry "requested" in each list. The thisIsLive flag and
 * the nulled thisHandler keep late search callbacks from updating the screen after onDestroy.
 */
package com.seltanex.soltefen.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.views.baby.DealInvitationsQRCodeActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.BuddiesRecommendAdapter;
import com.seltanex.soltefen.adapters.BuddiesSearchAdapter;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.DialogBuddyInviteReason;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.BuddySearch;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import me.garvanor.foundation.helper.LogHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuddiesFindActivity extends ActivityBase 
								implements BuddySearch.OnRefreshBuddyRecommend, View.OnClickListener{
	/**
	 * Created in loadDataOnCreate and set to null in recycleActivity; the search callback hides
	 * the progress dialog itself when this is null.
	 */
	private BuddiesFindHandler thisHandler;
	private ListView lvBuddiesResult, 
					 lvSuggestBuddies;	
	private List<BuddySearch> buddiesList;
	/**
	 * Backs the recommendation adapter; its size picks the suggestion header text and decides
	 * whether refreshLayoutSuggest may show that header.
	 */
	private Vector<BuddySearch> buddyRecommend = new Vector<>();
	private BuddiesSearchAdapter lvBuddiesSearchAdapter;
	private BuddiesRecommendAdapter lvSuggestBuddiesSearchAdapter;
	private EditText txtSearch;	
	private ImageView btntxtSearchDelete;
	private TextView btnSearch, 
					 tvHeader, 
					 tvSuggestHeader,
					 tvBuddiesEmpty;
	private LinearLayout layoutQRCode;
	private View headerViewSuggest, headerViewSuggestPgb;
	
	private long	babyId;
	
	/**
	 * True from initActivityBaseView until onDestroy; the search callbacks ignore results while it
	 * is false.
	 */
	private boolean thisIsLive;	
	private DialogBuddyInviteReason inviteBuddyDialog;
	private String buddySearchId;
	
	private View headerSearch;

	@Override
	protected void getIntentDataInActivityBase(Bundle bundle) {
		// Falls back to the current baby id when the intent has no "baby_id"; a value of -1 makes
		// loadDataOnCreate finish the screen.
		babyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
		// Optional; when present, loadDataOnCreate puts it in the search box and runs a search at
		// once.
		buddySearchId = getIntent().getStringExtra("buddy_search_id");
	}

    /**
     * Called from onDestroy; once thisHandler is null, a late search result hides the progress
     * dialog instead of posting a message.
     */
    public void recycleActivity(){
    	buddiesList.clear();
    	thisHandler=null;
    }
	@Override
	public void onRefresh() {
		refreshRecommendList();
	}
	@Override
	public int onCreateBase() {
		return R.layout.buddies_find;
	}	
	@Override
	protected void initActivityBaseView() {
		thisIsLive=true;
		// set title
		getActionbarBase().setTitle(R.string.btn_find_buddy_now);	
	}
	
	@Override
    protected void loadDataOnCreate(){
        thisHandler = new BuddiesFindHandler();

		tvBuddiesEmpty = (TextView)findViewById(R.id.tvBuddiesEmpty);
		btntxtSearchDelete = (ImageView)findViewById(R.id.btntxtSearchDelete);
		txtSearch = (EditText)findViewById(R.id.txtSearch);		
		btnSearch = (TextView)findViewById(R.id.btnSearch);		
		lvBuddiesResult = (ListView) findViewById(R.id.lvBuddiesResult);
		lvSuggestBuddies = (ListView) findViewById(R.id.lvSuggestBuddies);
		
		headerSearch = (View) LayoutInflater.from(this).inflate(R.layout.buddies_find_header, null);
		lvBuddiesResult.addHeaderView(headerSearch);
		tvHeader = (TextView)headerSearch.findViewById(R.id.tvHeader);	
		headerViewSuggest = (View) LayoutInflater.from(this).inflate(R.layout.buddies_find_suggest, null);
		tvSuggestHeader = (TextView)headerViewSuggest.findViewById(R.id.tvSuggestHeader);
		// Count 2 selects the plural header form before any recommendation count is known.
		tvSuggestHeader.setText(Global.getQuantityString(R.plurals.label_buddies_recommend, 2));
		layoutQRCode = (LinearLayout)headerViewSuggest.findViewById(R.id.layoutQRCode);
		headerViewSuggestPgb = headerViewSuggest.findViewById(R.id.layoutPgb);
		lvSuggestBuddies.addHeaderView(headerViewSuggest);
		lvSuggestBuddiesSearchAdapter = new BuddiesRecommendAdapter(this, buddyRecommend);		
		// An empty adapter goes in first, and the one backed by buddyRecommend replaces it 300 ms
		// later.
		BuddiesRecommendAdapter tmpAdapter = new BuddiesRecommendAdapter(BuddiesFindActivity.this, new ArrayList<BuddySearch>());
		lvSuggestBuddies.setAdapter(tmpAdapter);
		
		// swap in the real recommend adapter after a short delay
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				lvSuggestBuddies.setAdapter(lvSuggestBuddiesSearchAdapter);
			}
		}, 300);		
		if (buddyRecommend.size()>0)
			headerViewSuggestPgb.setVisibility(View.GONE);
		
		buddiesList = new ArrayList<>();
		lvBuddiesSearchAdapter = new BuddiesSearchAdapter(this, buddiesList);
		lvBuddiesResult.setAdapter(lvBuddiesSearchAdapter);
		
		// These views perform their click when they gain focus, so keyboard focus acts like a tap.
		layoutQRCode.setOnFocusChangeListener(focusOnClick);
		btnSearch.setOnFocusChangeListener(focusOnClick);		
		
		txtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the search box also reveals the search button.
				if (hasFocus){
					txtSearch.performClick();
					btnSearch.setVisibility(View.VISIBLE);
				}				
			}
		});		
			
		txtSearch.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start,int before, int count) {
				// The clear button shows only while the box holds text.
				if (!TextUtils.isEmpty(s)){
					btntxtSearchDelete.setVisibility(View.VISIBLE);  
				}else{
					btntxtSearchDelete.setVisibility(View.GONE);  
				}
			}			
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			public void afterTextChanged(Editable s) {}
		});		
		
		btntxtSearchDelete.setOnClickListener(onClickListener);                    
		btnSearch.setOnClickListener(onClickListener);
		layoutQRCode.setOnClickListener(onClickListener);
		
		// Registers this screen as the BuddySearch refresh listener, which leads to onRefresh;
		// onDestroy removes the registration.
		BuddySearch.setRefreshListener(this);
		
		txtSearch.requestFocus();
		showSoftInput();
		if(!TextUtils.isEmpty(buddySearchId)){
			txtSearch.setText(buddySearchId);
			doSearch(babyId);
		}
		// An id of -1 closes the screen; this check runs after any preset search has already
		// started.
		if(babyId==-1)
			finish();
	}
	
	@Override
	public void onClick(View v) {
		// Only views tagged with a BuddySearch are handled; the invite button opens the
		// recommendation dialog while the suggestion list is visible and the search-result dialog
		// otherwise.
		if(v.getTag()!=null){
			BuddySearch baby = (BuddySearch)v.getTag();
			if(baby!=null){
				switch (v.getId())
				{				
					case R.id.manage_parent_friend_recommend_item_inviteBtn:				
						if(lvSuggestBuddies.getVisibility()==View.VISIBLE){
							addBuddyRecommend(baby);
						}else{
							addBuddy(baby);
						}
						break;
				}
			}
		}
	};
	
	private void refreshRecommendList(){	
		if (null!=tvSuggestHeader)
		{
			// An empty list still uses count 1 for the header text, so the singular form is set
			// while the header itself is hidden.
			if(buddyRecommend ==null || buddyRecommend.size()==0){
				refreshLayoutSuggest(View.GONE);				
				tvSuggestHeader.setText(Global.getQuantityString(R.plurals.label_buddies_recommend, 1));
			}else{
				refreshLayoutSuggest(View.VISIBLE);
				tvSuggestHeader.setText(Global.getQuantityString(R.plurals.label_buddies_recommend, buddyRecommend.size()));
			}
		}
		
		if (null!=headerViewSuggestPgb)
			headerViewSuggestPgb.setVisibility(View.GONE);
		
		if (null!=lvBuddiesSearchAdapter)
			lvBuddiesSearchAdapter.notifyDataSetChanged();
	}

	/**
	 * Logs the analytics event on every attempt, even with an empty query; a non-empty query shows
	 * the waiting dialog, which the handler callback or BuddiesFindHandler later hides.
	 */
	private void doSearch(long babyId) {
		UmengCommitHelper.onEvent(BuddiesFindActivity.this, "Social_buddy_search_from_name");
		if (TextUtils.isEmpty(txtSearch.getText())) {
			THToast.show(R.string.prompt_search_empty);
		}else{
			showWaitingUncancelDialog();
			BabyServerFactory.listSearch(txtSearch.getText().toString(), handler);
		}
	}

	/**
	 * The dialog returns the entered reason through dataLoadSuccess. The friend request runs on an
	 * IO thread, and its response goes to inviteHandler on the main thread, while an error is only
	 * logged.
	 */
	private void addBuddy(BuddySearch buddySearch) {
		inviteBuddyDialog = new DialogBuddyInviteReason(this, Global.getString(R.string.add_buddies), null, null, new DataCallback<String>() {
			@Override
			public void dataLoadSuccess(String s, Object... info) {
				NormalServerFactory.postFriendRequest(buddySearch.id, babyId, s)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new BaseRxSubscriber<Response>() {
							@Override
							public void onNext(Response response) {
								inviteHandler.dataLoadSuccess(response, response);
							}
							@Override
							public void onError(Throwable e) {
								LogHelper.e("申请失败:" + e);
							}
						});
			}
			@Override
			public void dataLoadFail(Object... info) {
			}
		});
		inviteBuddyDialog.show();
		inviteBuddyDialog.showInput();
	}
	private void addBuddyRecommend(BuddySearch buddyRecommend) {
		// Here the dialog gets the recommendation id and inviteHandler directly and is preset with
		// the recommendation's reason text.
		inviteBuddyDialog = new DialogBuddyInviteReason(this, R.style.theme_dialog_transparent2, buddyRecommend.getId(), true, inviteHandler);
		inviteBuddyDialog.setReasonSet(buddyRecommend.reason);
		inviteBuddyDialog.show();
		inviteBuddyDialog.showInput();
	}

	/**
	 * Shared by both invite paths; it expects the response URL to hold a segment containing
	 * "follow_requests" right after a numeric id.
	 */
	private DataCallback<Response> inviteHandler = new DataCallback<Response>() {					
		@Override
		public void dataLoadSuccess(Response response, Object... param) {
			String url = response.getUrl();
			
			// the baby id is the path segment right before "follow_requests"
			String[] urlArray = url.split("/");
			int babyId = 0;
			if(urlArray!=null){
				// No break, so if several segments contain "follow_requests", the last one wins.
				// Example: ".../babies/42/follow_requests" splits into [..., "babies", "42",
				// "follow_requests"], which gives babyId 42.
				for(int i=0; i<urlArray.length; i++){
					String item = urlArray[i];
					if(!TextUtils.isEmpty(item) && item.indexOf("follow_requests")>=0){
						babyId = Integer.valueOf(urlArray[i-1]);
					}
				}
			}
			// babyId stays 0 when no segment matches, which skips both list updates but still
			// shows the success toast.
			if(babyId>0){
				if(buddiesList !=null && buddiesList.size()>0){
					for(int i=0; i<buddiesList.size(); i++){
						// Only the first entry with that id is marked in each list.
						if(buddiesList.get(i).getId()==babyId){
							buddiesList.get(i).setState("requested");
							lvBuddiesSearchAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
				if(buddyRecommend !=null && buddyRecommend.size()>0){
					for(int i=0; i<buddyRecommend.size(); i++){
						if(buddyRecommend.get(i).getId()==babyId){
							buddyRecommend.get(i).setState("requested");
							lvSuggestBuddiesSearchAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
			
			THToast.show(R.string.prompt_invite_buddy_success);
				
			hideProgressDialog();
		}
		
		@Override
		public void dataLoadFail(Object... param) {
			hideProgressDialog();	
		}
	};
	
    /**
     * Results replace the contents of buddiesList in place, so the adapter built on that same list
     * shows them after notifyDataSetChanged.
     */
    private DataCallback<List<BuddySearch>> handler = new DataCallback<List<BuddySearch>>() {					
		@Override
		public void dataLoadSuccess(List<BuddySearch> list, Object... param) {
			if(thisIsLive){
				buddiesList.clear();
				buddiesList.addAll(list);
				if (null!=thisHandler)
					thisHandler.sendEmptyMessage(BUDDY_HANDLER_BABYLIST);	
				else
					hideProgressDialog();
			}
		}
		
		@Override
		public void dataLoadFail(Object... param) {
                // Only a RetrofitError in the first parameter is shown, as the server's error text
                // in the empty-state label.
                RetrofitError arg0 = param.length > 0 && param[0] instanceof RetrofitError ? (RetrofitError) param[0] : null;	
			if(thisIsLive && arg0!=null){
				if (null!=tvBuddiesEmpty){
					tvBuddiesEmpty.setText(NetworkUtils.getServerError(arg0).error);
					tvBuddiesEmpty.setVisibility(View.VISIBLE);
					hideProgressDialog();
				}
			}
		}
	};
	
	/**
	 * The only message code BuddiesFindHandler acts on; any other code just hides the progress
	 * dialog.
	 */
	private final static int BUDDY_HANDLER_BABYLIST	 				= 1;
	private class BuddiesFindHandler extends Handler {
		public BuddiesFindHandler(){
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case BUDDY_HANDLER_BABYLIST:				
				// With no results, the query text is placed in the HTML-formatted empty message,
				// and the header uses count 1.
				if(buddiesList==null || buddiesList.size()==0){
					refreshLayoutSuggest(View.GONE);
					tvBuddiesEmpty.setText(Html.fromHtml(Global.getString(R.string.label_no_buddies_search, txtSearch.getText().toString())));
					tvBuddiesEmpty.setVisibility(View.VISIBLE);
					tvHeader.setText(Global.getQuantityString(R.plurals.header_buddies_find_result, 1));
				}else{
					refreshLayoutSuggest(View.VISIBLE);
					tvBuddiesEmpty.setVisibility(View.GONE);	
					tvHeader.setText(Global.getQuantityString(R.plurals.header_buddies_find_result, buddiesList.size()));
				}				
				
				lvBuddiesSearchAdapter.notifyDataSetChanged();
				// Showing results hides the suggestion list, which onClick and onBackPressed read
				// as search-results mode.
				setInviteRecommendGone(View.GONE);
				lvBuddiesResult.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}		
			hideProgressDialog();
		}
	};
	/**
	 * The suggestion header follows flag only while recommendations exist; otherwise it stays
	 * hidden.
	 */
	private void refreshLayoutSuggest(int flag){
		if (buddyRecommend.size()>0)
			tvSuggestHeader.setVisibility(flag);
		else
			tvSuggestHeader.setVisibility(View.GONE);	
	}
	private void setInviteRecommendGone(int flag){
		lvSuggestBuddies.setVisibility(flag);		
	}
	View.OnFocusChangeListener focusOnClick = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus)
				v.performClick();
		}
	};
	 
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId())
			{
				case R.id.btntxtSearchDelete:
					txtSearch.setText("");
					break;
				case R.id.btnSearch:
					doSearch(babyId);
					break;
				case R.id.layoutQRCode:
					requestCameraPermission(new AppCompatBaseActivity.RequestPermissionListener() {
						@Override
						public void requestPermissionSuccess(int permission) {
							Intent intent = new Intent(BuddiesFindActivity.this, DealInvitationsQRCodeActivity.class);
							startActivity(intent);
						}

						@Override
						public void requestPermissionFail(int permission) {
							THToast.show(R.string.no_permission_camera_content);
						}

						@Override
						public void requestPermissionNeverAskAgain(int permission) {
							openRequestPermissionActivity(permission);
						}
					});
					break;
			}	
		}
	};
	/**
	 * Passes only "baby_id", so no preset search runs when the screen opens.
	 */
	public static void launchActivity(Context context, long babyId) {
		Intent intent = new Intent(context, BuddiesFindActivity.class);
		intent.putExtra("baby_id", babyId);
		context.startActivity(intent);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering and clearing thisIsLive before recycleActivity stops refresh and search
		// callbacks from working on the cleared list.
		BuddySearch.removeRefreshListener(this);
		thisIsLive=false;
		recycleActivity();
	}
	@Override
	public void onBackPressed() {
		// While the suggestion list is hidden, back resets the search screen instead of closing.
		if(lvSuggestBuddies.getVisibility()== View.GONE){
			init();
		}else
			super.onBackPressed();	
	}
	/**
	 * Restores the starting state: empty query, results cleared and hidden, and the suggestion
	 * list visible again, so the next back press closes the screen.
	 */
	private void init() {
		tvBuddiesEmpty.setVisibility(View.GONE);
		btntxtSearchDelete.setVisibility(View.GONE);
		txtSearch.setText("");
		txtSearch.clearFocus();
		lvBuddiesResult.setVisibility(View.GONE);
		if (buddiesList!=null)
			buddiesList.clear();
		if(lvBuddiesSearchAdapter!=null)
			lvBuddiesSearchAdapter.notifyDataSetChanged();
		if(lvSuggestBuddiesSearchAdapter!=null)
			lvSuggestBuddiesSearchAdapter.notifyDataSetChanged();
		setInviteRecommendGone(View.VISIBLE);
	}
}
