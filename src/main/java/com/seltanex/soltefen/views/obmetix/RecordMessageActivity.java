/*
 * Shows the topic list for the last-selected baby below two header views, a participant counter
 * and a birthday topic, and opens one shared RecordMessageFragment over the list when a row, the
 * birthday header or the default footer text is tapped. Topics come first from a JSON page cached
 * in shared preferences and then from the server, whose success callback refreshes the list and
 * rewrites the database and cache on a background engine. Each tap first stores a topic, a screen
 * position and a size in fields, and setRecordMessageFragmentShow then passes them to the
 * fragment, so those fields must be set before it is called. When started with the tag
 * "toNewYearActivity", the list is hidden and one topic is fetched and shown directly. A Handler
 * drives the count-up animation of the participant total.
 */
package com.seltanex.soltefen.views.obmetix;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenImageLoaderHelper;
import com.seltanex.soltefen.adapters.RecordMessageAdapter;
import com.seltanex.soltefen.controls.DialogTimecapGuide;
import com.seltanex.soltefen.db.adapter.TopicDBA;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Topic;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.server.factory.TopicServerFactory;
import com.seltanex.soltefen.server.model.TopicsPage;
import com.seltanex.soltefen.views.impl.activity.ActivityFragmentFlurry;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecordMessageActivity extends ActivityFragmentFlurry implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	/**
	 * Message code the handler answers by running showJoinUsParentsCount again for the next
	 * animation step.
	 */
	private static final int HANDLER_REFRESH_JOINUSCOUNT = 1;
	/**
	 * Matches any run from '<' to the next '>'; used to strip markup so the plain counter text can
	 * carry the span ranges found in the HTML-parsed copy.
	 */
	private static final String REGEX_HTML = "<[^>]+>";
	
	private ListView mListView;
	
    private long mBabyId;
    /**
     * Rows after the two headers, shared with the adapter; replaced as a whole, not appended to,
     * when a page with topics arrives.
     */
    private ArrayList<Topic> mList = new ArrayList<Topic>();
    private TextView mJoinUsTV;
    private View mJoinUsHead;
    private RecordMessageAdapter mAdapter;
    /**
     * Added once in initData and afterwards only shown or hidden.
     */
    private RecordMessageFragment mRecordMsgFragment;
    /**
     * Geometry handed to the fragment on the next show; set by onItemClick and onClick, and set to
     * -1 on the new-year path where no source view exists.
     */
    private int width, height;
	private int[] location;
	private Topic itemTopic;
	private View mBirthdayTopicHead, mBirthdayBGView;
	private TextView mBirthdayJoinCount, mBirthdayTopicTitle;
	/**
	 * True while the fragment is shown; makes repeated show or hide calls do nothing and routes
	 * back presses to the fragment.
	 */
	private Boolean showSubFragmentFlag = false;
	private TextView mDefaultFoor;
	
	/**
	 * Set to null in onDestroy, which stops later count ticks and fragment toggles.
	 */
	private ThisHandler thisHandler;
	private boolean isActivityToNewYear = false;
	
	/**
	 * Animation state: joinUsCurrentCount starts at 1, so the first frame shows 1 before climbing.
	 */
	private int joinUsTotalCount = 0;
	private int joinUsAddCount = 1;
	private int joinUsCurrentCount = 1;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Must run before setContentView, or the window feature request fails.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.record_message_activity);
    	Global.initialize(this);
    	// Created before initData, because a cached page can start the count animation, which only
    	// posts ticks while the handler is non-null.
    	thisHandler = new ThisHandler();
    	initView();
    	initData();
    	showGuide();
    }
    
    private void initView() {
    	mListView = (ListView) findViewById(R.id.recordMsgActivity_list);
    	// Keeps image loading going while scrolling and pauses it only during a fling.
    	mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
    	mDefaultFoor = (TextView) findViewById(R.id.topicList_default_tv);
    	mDefaultFoor.setOnClickListener(this);
    	findViewById(R.id.recordMsgActivity_activityBarBack).setOnClickListener(this);
    	
    	mAdapter = new RecordMessageAdapter(this, mList);
    	mJoinUsHead = LayoutInflater.from(this).inflate(R.layout.recordmessagelist_head, null);
    	mBirthdayTopicHead = LayoutInflater.from(this).inflate(R.layout.recordmessagelist_birthday_head, null);
    	mBirthdayBGView = mBirthdayTopicHead.findViewById(R.id.recordMsgActivityItem_birthday_bgLayer);
    	mBirthdayTopicTitle = (TextView) mBirthdayTopicHead.findViewById(R.id.recordMsgActivityItem_birthday_txtLayer);
    	mBirthdayJoinCount = (TextView) mBirthdayTopicHead.findViewById(R.id.recordMsgActivityItem_birthday_text);
    	// Headers are added before setAdapter, as older ListView versions require; this order
    	// makes the counter position 0 and the birthday header position 1, which onItemClick
    	// relies on.
    	mListView.addHeaderView(mJoinUsHead);
    	mListView.addHeaderView(mBirthdayTopicHead);
    	mJoinUsTV = (TextView) mJoinUsHead.findViewById(R.id.topicList_head_tv);
    	mListView.setAdapter(mAdapter);
    	mListView.setOnItemClickListener(this);
    	
    	findViewById(R.id.recordMsgActivity_activityBarBackIV).setOnClickListener(this);
    }
    
    private void initData() {
    	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    	// The null check keeps the fragment from being added twice to this activity.
    	if(mRecordMsgFragment == null) {
    		mRecordMsgFragment = new RecordMessageFragment();
    		ft.add(R.id.obmetix_recordMessageFragment, mRecordMsgFragment);
    		ft.commit();
    	}
        String keyTag = getIntent().getStringExtra("tag");
        if("toNewYearActivity".equals(keyTag)) {
        	isActivityToNewYear = true;
        	mListView.setVisibility(View.GONE);
        	mDefaultFoor.setVisibility(View.GONE);
        	toNewYearActivity();
        }
        else {
        	mBabyId = Global.getLastMyBabyId();
        	Baby baby = Global.getBabyById(mBabyId);
        	if(mBirthdayTopicTitle != null && baby != null) {
        		String relationStr = StringHelper.getRelationVisibleByKey(baby.relation);
        		// With no visible relation name the title is formatted with an empty string.
        		if(TextUtils.isEmpty(relationStr))
        			mBirthdayTopicTitle.setText(Global.getString(R.string.customBirthdayThemeTCTitle, ""));
        		else
        			mBirthdayTopicTitle.setText(Global.getString(R.string.customBirthdayThemeTCTitle, relationStr));
        			
        	}
        	// The request is asynchronous, so the cache read below runs first and cached topics
        	// show until the server answer replaces them.
        	if(NetworkUtils.isNetworkAvailable(this))
        		TopicServerFactory.getTopicsOnServer(Global.getLastMyBabyId(), callback);
        	else
        		ViewHelper.showToast(this, R.string.prompt_network_error);
        	
        	// Key per baby id; the success callback writes under the same key.
        	String topicsListCacheGson = Global.topicsListCacheSharedPreferences.getString("topics_list_gson" + mBabyId, null);
        	if(!TextUtils.isEmpty(topicsListCacheGson)) {
        		Gson gson = new Gson();
       			TopicsPage tp = gson.fromJson(topicsListCacheGson, TopicsPage.class);
       			if(tp != null)
       				refreshTopicListFromTopicPage(tp);
        	}
        }
    }
    
    private void showGuide() {
    	// The flag is stored before the dialog opens, so the guide appears only once.
    	if(!Global.getObmeTixGuideShown()) {
    		Global.setObmeTixGuideShown();
    		DialogTimecapGuide dialog = new DialogTimecapGuide(this);
    		dialog.show();
    	}
    }
    
    /**
     * Starts the counter from the participant total, shows the birthday count or 0, and keeps the
     * current rows when the page has no topics.
     */
    private void refreshTopicListFromTopicPage(TopicsPage topicPage) {
    	if(topicPage != null && topicPage.participant_counts != null)
			showJoinUsParentsCount(topicPage.participant_counts.total);
		
		mBirthdayJoinCount.setText(Global.getString(R.string.participationClickToRecord, topicPage.participant_counts != null ? topicPage.participant_counts.birthdays : 0));
		
		if (topicPage.topics != null && topicPage.topics.size() > 0) {
			mList = topicPage.topics;
			mAdapter.setTopicList(mList);
			mAdapter.notifyDataSetChanged();
		}
    }
    
    /**
     * Starts or continues a count-up animation toward count. The step is a fifteenth of the total,
     * at least 1, so the number reaches the total in about fifteen ticks, 100 ms apart. For
     * example, total 300 gives a step of 20, and total 10 gives a step of 1. joinUsCurrentCount is
     * only brought down when it exceeds the total, so a later call otherwise carries on from the
     * value already shown.
     */
    private void showJoinUsParentsCount(int count) {
    	joinUsTotalCount = count;
    	
    	int tmpAddCount = joinUsTotalCount / 15;
    	if(tmpAddCount <= 0)
    		tmpAddCount = 1;
    	
    	joinUsAddCount = tmpAddCount;
		// A zero or negative total hides the counter instead of animating.
		if (joinUsTotalCount < 1) {
			mJoinUsTV.setVisibility(View.GONE);
		}
		else {
			if(joinUsCurrentCount > joinUsTotalCount)
				joinUsCurrentCount = joinUsTotalCount;
			String progressTxt = Global.getString(R.string.hasNParentJoinUs, joinUsCurrentCount);
	        // Taken from the raw string with its tags, which is at least as long as the parsed
	        // text, so the span query covers every link.
	        int end = progressTxt.length(); 
	        SpannableString ss = new SpannableString(Html.fromHtml(progressTxt));
	        // The link spans in the formatted string mark the part to emphasise.
	        URLSpan[] urls = ss.getSpans(0, end, URLSpan.class);  
	        String resultStr = progressTxt;
	        Pattern p_html = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);   
	        Matcher m_html = p_html.matcher(resultStr);   
	        resultStr = m_html.replaceAll(""); //过滤html标签   
	        SpannableString span = new SpannableString(resultStr);
	        // Each link range is copied onto the plain text as 18dp size, red colour and bold.
	        for (URLSpan url : urls) {
	        	int startIndex = ss.getSpanStart(url);
	        	int endIndex = ss.getSpanEnd(url);
	        	span.setSpan(new AbsoluteSizeSpan(Global.dpToPx(18)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        	span.setSpan(new ForegroundColorSpan(Global.getColor(R.color.soltefen_red)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	        	span.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		    }
			mJoinUsTV.setVisibility(View.VISIBLE);
			mJoinUsTV.setText(span);
			
			// Example: total 300 gives step 20, so frames show 1, 21, 41 … 281, then 301 is
			// clamped to 300; the frame showing 300 fails this test and posts nothing more.
			if(joinUsCurrentCount < joinUsTotalCount) {
				joinUsCurrentCount = joinUsCurrentCount + joinUsAddCount;
				
				if(joinUsCurrentCount > joinUsTotalCount)
					joinUsCurrentCount = joinUsTotalCount;
				// thisHandler is null after onDestroy, which ends the animation.
				if(joinUsCurrentCount <= joinUsTotalCount && thisHandler != null)
					thisHandler.sendEmptyMessageDelayed(HANDLER_REFRESH_JOINUSCOUNT, 100);
			}
		}
    }

    @Override	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Position 0 is the counter header, and taps do nothing while the new-year path is active.
    	if(position == 0 || isActivityToNewYear)
    		return;
    	
    	if(location == null)
    		location = new int[2];
    	
    	Topic tmpTopic = null;
    	
    	// list positions 0 and 1 are the two header views
    	if(position > 1) {
    		// Subtracting 2 turns the list position into an mList index past the two headers.
    		tmpTopic = mList.get(position - 2);
    		if(tmpTopic != null) {
    			// A row opens only when its blurred picture is already in the image loader's disk
    			// cache; otherwise a toast is shown and no field changes.
    			File photoCache = DiskCacheUtils.findInCache(
    					tmpTopic.getBlurPicture(), ImageLoader.getInstance().getDiskCache());
    	        if (photoCache == null) {
    	            ViewHelper.showToast(this, R.string.prompt_loading_picture_failed);
    	        	return;
    	        }
    		}
    	}
    	// For the birthday header, position 1, the topic becomes null.
    	itemTopic = tmpTopic;
    	
		View photoView;
		
		if(position == 1) {
			photoView = mBirthdayBGView;
		}
		else
			photoView = view.findViewById(R.id.recordMsgActivityItem_bgLayer);
		
		// Screen position and size of the tapped image reach the fragment through
		// setImagePositionInfo.
		photoView.getLocationOnScreen(location);
		
		width = photoView.getWidth();
		height = photoView.getHeight();
    	
    	setRecordMessageFragmentShow(true, false);
    }
    
    /**
     * Shows the fragment with the stored topic, location and size, or hides it;
     * commitAllowingStateLoss lets this run even after the activity state was saved, as can happen
     * when the background fetch in toNewYearActivity finishes.
     */
    public void setRecordMessageFragmentShow(boolean isShow, boolean isDefaultTheme) {
    	if(thisHandler != null) {
    		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    		if(isShow) {
            	if(!showSubFragmentFlag) {
            		mRecordMsgFragment.setLiteDefaultTheme(isDefaultTheme);
    	    		mRecordMsgFragment.setTopic(itemTopic);
    	    		mRecordMsgFragment.setImagePositionInfo(location, width, height);
    	    		ft.show(mRecordMsgFragment);
    	    		ft.commitAllowingStateLoss();
    	    		mRecordMsgFragment.setIsToTaiwanActivity(isActivityToNewYear);
    	    		mRecordMsgFragment.showFragmentInAnim();
    	    		showSubFragmentFlag = true;
            	}
        	}
        	else {
        		if(showSubFragmentFlag) {
        			ft.hide(mRecordMsgFragment);
        			ft.commitAllowingStateLoss();
        			showSubFragmentFlag = false;
        		}
        	}
    	}
    }

	@Override
	public void onBackPressed() {
		// While the fragment is open, back goes to it instead of closing the activity.
		if(showSubFragmentFlag && mRecordMsgFragment != null) {
			mRecordMsgFragment.onBackPressed();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if(isActivityToNewYear)
			return;
		switch (v.getId()) {
		case R.id.topicList_default_tv:
			// Default footer: no topic, full screen width, and height the screen minus 44dp, with
			// the start point at that height; for example 1920px at density 3 gives 1920 - 132 =
			// 1788.
			itemTopic = null;
			if(location == null)
				location = new int[2];
			width = Global.widthPixels;
			height = Global.heightPixels - Global.dpToPx(44);
			location[0] = 0;
			location[1] = height;
			setRecordMessageFragmentShow(true, true);
			break;
		case R.id.recordMsgActivity_activityBarBackIV:
		case R.id.recordMsgActivity_activityBarBack:
			// Both back views go through onBackPressed, so an open fragment is dealt with first.
			onBackPressed();
			break;
		}
	}
    
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if(mRecordMsgFragment != null) {
    		mRecordMsgFragment.recycle();
    	}
    	// Nulling the handler turns later count ticks and fragment toggles into no-ops.
    	thisHandler = null;
    }
    
    /**
     * Retrofit 1 delivers this on the main thread, so the list refresh runs directly and only the
     * storage work is moved off the UI thread.
     */
    retrofit.Callback<TopicsPage> callback = new retrofit.Callback<TopicsPage>() {

		@Override
		public void success(final TopicsPage topicPage, Response response) {
			refreshTopicListFromTopicPage(topicPage);
			
			BackTaskEngine.getInstance().submit(new Runnable() {
				
				@Override
				public void run() {
					// Delete then add replaces the whole topic table with the new page.
					TopicDBA.getInstance().deleteAllTopic();
	    			TopicDBA.getInstance().addTopics(topicPage.topics);
	    			
	    			Gson gson = new Gson();
	    			String topicsPageGson = gson.toJson(topicPage);
	    			// Uses the same per-baby key that initData reads; a blocking commit is
	    			// acceptable on this worker thread.
	    			Global.topicsListCacheSharedPreferences.edit().putString("topics_list_gson" + mBabyId, topicsPageGson).commit();
				}
			});
		}
		
		@Override
		public void failure(RetrofitError retrofitError) {
			ViewHelper.showToast(RecordMessageActivity.this, R.string.requestFail);	
		}
	};
	
	private void toNewYearActivity() {
		// The dialog is hidden on both outcomes below.
		showDataLoadProgressDialog();
		NormalEngine.getInstance().submit(new Runnable() {
			
			@Override
			public void run() {
				// Blocking server call on the worker thread; a null result finishes the activity.
				Topic tmpTopic = ObmeTixServerFactory.getTopicByIdOnServer("19");
				if(tmpTopic == null) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							hideProgressDialog();
							finish();
						}
					});
				}
				else {
					itemTopic = tmpTopic;
					width = -1;
					height = -1;
					String blurPhotoPath = tmpTopic.getBlurPicture();
					if (blurPhotoPath != null) {
						File photoCache = DiskCacheUtils.findInCache(
								blurPhotoPath,
								ImageLoader.getInstance().getDiskCache());
						
						// Downloads the blurred picture when the cache has no file, the file is
						// gone or it is empty.
						if(photoCache == null || !photoCache.exists() || photoCache.length() < 1l)
							SolteFenImageLoaderHelper.downloadPicture(tmpTopic.getBlurPicture());
					}
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							hideProgressDialog();
							// UI work returns to the main thread before the fragment is shown.
							setRecordMessageFragmentShow(true, false);
						}
					});
				}
			}
		});
	}
	
    /**
     * Created on the main thread in onCreate, so ticks run there; each redraws the counter from
     * the stored total.
     */
    private class ThisHandler extends Handler {
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
			case HANDLER_REFRESH_JOINUSCOUNT:
				showJoinUsParentsCount(joinUsTotalCount);
				break;
			default:
				break;
			}
    	}
    }
}
