/*
 * Lets the user pick an existing tag or create one from typed text, and returns the choice as the
 * activity result. Tags come from a cache file if it is under an hour old, otherwise from the
 * server hot-tags call. A background task sorts them into brand, location and people lists,
 * building the people list from locally stored baby records. Message 800 then makes the handler
 * show the list that matches tagType. Each edit of the search field filters that list on a
 * background thread under a shared lock and posts HANDLER_TO_KEY_SAME so the results replace the
 * shown list.
 */
package com.seltanex.soltefen.BigCircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.Constants;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.H3cBaseAdapter;
import com.seltanex.soltefen.db.adapter.BabyOfflineDBA;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleTagModel;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.soltefen.sentinel.utils.StorageUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import me.garvanor.foundation.io.IOHelper;

import velvenor.freedom.os.executor.NormalEngine;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BigCircleSearchTagActivity extends ActivityBase implements TextWatcher,AdapterView.OnItemClickListener{
	/**
	 * Identifies the filtered-results message; the data-loaded message uses the literal 800
	 * instead.
	 */
	private final int HANDLER_TO_KEY_SAME = 10;
	private EditText createET;
	private ListView tagListView;
	private View headView;
	private TextView headTV;
	private BigCircleTagsAdapter mAdapter;
	private List<BigCircleTagModel> brandDataList;
	private List<BigCircleTagModel> locationDataList;
	private List<BigCircleTagModel> peopleDataList;
	private List<BigCircleTagModel> mainDataList;
	private List<BigCircleTagModel> mainTmpDataList;

	/**
	 * Set in getIntentDataInActivityBase and read by refreshTagsCache, getAllTagsFromFile and the
	 * hot-tags callback, so it must be assigned before those run.
	 */
	public String TAG_CACHE_FILE_PATH;
	
	/**
	 * Matched against the "tag" intent extra; any other value leaves the handler and the filter
	 * without a source list, and onItemClick falls back to "brand".
	 */
	public final int TAG_TYPE_NORMAL = 0;
	public final int TAG_TYPE_LOCATION = 1;
	public final int TAG_TYPE_PEOPLE = 2;
	private int tagType = TAG_TYPE_NORMAL;

	private ThisHandler thisHandler;

	/**
	 * Created in initActivityBaseView on that thread's looper, so background tasks hand their
	 * results to it rather than touching views themselves.
	 */
	private class ThisHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case HANDLER_TO_KEY_SAME:
				// Swapping mainDataList as well as the adapter data keeps onItemClick indexing the
				// same list the rows show.
				mainDataList = mainTmpDataList;
				mAdapter.setData(mainDataList);
				String currentKey = createET.getText().toString();
				// An empty key hides the header row; otherwise the header offers the typed text as
				// a new tag.
				if(TextUtils.isEmpty(currentKey)){
					headTV.setVisibility(View.GONE);
				}else{
					headTV.setText(Global.getString(R.string.createTagsHind, currentKey));
					headTV.setVisibility(View.VISIBLE);					
				}
				mAdapter.notifyDataSetChanged();
				break;
			// tag data loaded
			case 800:
				switch(tagType){
				case TAG_TYPE_NORMAL:
					mainDataList = brandDataList;
					break;
				case TAG_TYPE_LOCATION:
					mainDataList = locationDataList;
					break;
				case TAG_TYPE_PEOPLE:
					mainDataList = peopleDataList;
					break;
				}
				mAdapter.setData(mainDataList);
				mAdapter.notifyDataSetChanged();
				// Closes the dialog opened in loadDataOnCreate, even when the loaded lists are
				// empty.
				hideProgressDialog();
				break;
			}
		}
	}
	
	
	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
		TAG_CACHE_FILE_PATH = StorageUtils.getCacheDirectory(this).getAbsolutePath() + "/bigcircle_tags_cache";
		
		Intent intent = getIntent();
		// A missing extra falls back to the normal (brand) list.
		tagType = intent.getIntExtra("tag", TAG_TYPE_NORMAL);
	}

	@Override
	public int onCreateBase() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.bigcircle_searchtag_activity;
	}

	@Override
	protected void initActivityBaseView() {
		thisHandler = new ThisHandler();
		
		createET = (EditText)findViewById(R.id.txtSearch);
		tagListView = (ListView)findViewById(R.id.bigcircle_searchtag_LV);
		// The header reuses the row layout and stays hidden until the user types, but it still
		// takes list position 0.
		headView = LayoutInflater.from(this).inflate(R.layout.bigcircle_searchtag_item, null);
		headTV = (TextView)headView.findViewById(R.id.bigcircle_searchtag_itemTV);
		headTV.setVisibility(View.GONE);
		
		createET.addTextChangedListener(this);
		
		tagListView.setOnItemClickListener(this);
		
		createET.setHint(R.string.searchOrCreateTag);
	}

	@Override
	protected void loadDataOnCreate() {
		showDataLoadProgressDialog();
		
		// The lists must exist before refreshTagsCache starts, because loadData clears and fills
		// them.
		brandDataList = new ArrayList<BigCircleTagModel>();
		locationDataList = new ArrayList<BigCircleTagModel>();
		peopleDataList = new ArrayList<BigCircleTagModel>();
		
		mAdapter = new BigCircleTagsAdapter(this);
		// Older ListView versions reject a header added after setAdapter, so the header is added
		// first.
		tagListView.addHeaderView(headView);
		tagListView.setAdapter(mAdapter);

		refreshTagsCache();
	}
	
	/**
	 * On success the tags are split and shown, then written as JSON to the cache file so an
	 * opening within the next hour skips the network; on failure only the dialog closes and the
	 * lists stay empty.
	 */
	private retrofit.Callback<List<BigCircleTagModel>> hotTagsCallback = new retrofit.Callback<List<BigCircleTagModel>>() {
		
		@Override
		public void success(final List<BigCircleTagModel> bigCircleTagModels, Response response) {
			NormalEngine.getInstance().submit(new Runnable(){
				
				@Override
				public void run() {
					loadData(bigCircleTagModels);
					if(thisHandler != null)
						thisHandler.sendEmptyMessage(800);
					Gson gson = new Gson();
					String topicsPageGson = gson.toJson(bigCircleTagModels);
					IOHelper.stringToFile(topicsPageGson, TAG_CACHE_FILE_PATH);
				}});
		}
		
		@Override
		public void failure(RetrofitError error) {
			hideProgressDialog();
		}
	};
	
	private void refreshTagsCache(){
		File cacheFile = new File(TAG_CACHE_FILE_PATH);
		// the cached tags stay valid for one hour
		if(cacheFile.exists() && cacheFile.length()>0
				&& cacheFile.lastModified()+3600000L>Calendar.getInstance().getTimeInMillis()){
			getAllTagsFromFile();
		}else{
			BigCircleServerFactory.getBigCircleHotTags(hotTagsCallback);
		}
	}
	
	/**
	 * A parse failure leaves tpList null, so loadData keeps the previous lists, but message 800 is
	 * still sent and the dialog closes.
	 */
	private void getAllTagsFromFile(){
		NormalEngine.getInstance().submit(new Runnable(){
			@Override
			public void run() {
				String dataGson = IOHelper.getStringFromFile(new File(TAG_CACHE_FILE_PATH));
				Gson gson = new Gson();
				Type type = new TypeToken<List<BigCircleTagModel>>() {}.getType();
				List<BigCircleTagModel> tpList = null;
				try{
					tpList = gson.fromJson(dataGson, type);
				}catch(Exception e){}
				loadData(tpList);
				if(thisHandler != null)
					thisHandler.sendEmptyMessage(800);
			}
		});
	}
	
	/**
	 * Runs under the same lock as the filter tasks, so a search never reads half-rebuilt lists; a
	 * null list changes nothing.
	 */
	private void loadData(List<BigCircleTagModel> dataList){
		if(dataList != null){
		synchronized(lock){
			brandDataList.clear();
			peopleDataList.clear();
			locationDataList.clear();
			
			List<Baby> allBabyAndBuddys = null;
			allBabyAndBuddys = BabyOfflineDBA.getInstance().getAllDatas();

			for(BigCircleTagModel tm : dataList){
				// Server tags typed "people" are dropped, and any other type, including null, goes
				// to the brand list.
				if("location".equals(tm.type)){
					locationDataList.add(tm);
				}else if(!"people".equals(tm.type)){
					brandDataList.add(tm);
				}
			}

			// Each local baby record becomes a people tag with no id, named by its display name.
			if(allBabyAndBuddys != null){
				for(Baby tmpBaby : allBabyAndBuddys){
					BigCircleTagModel tmpModel = new BigCircleTagModel();
					tmpModel.name = tmpBaby.getDisplayName();
					tmpModel.type = "people";
					peopleDataList.add(tmpModel);
				}
			}
			
			// All three lists use Constants.reverseCompar, the same ordering applied to filtered
			// results.
			Collections.sort(brandDataList, Constants.reverseCompar);
			Collections.sort(peopleDataList, Constants.reverseCompar);
			Collections.sort(locationDataList, Constants.reverseCompar);
		}
		}
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires on every edit, including clearing the field, and each edit starts its own filter
		// task.
		getMainDataListByString(createET.getText().toString());
	}

	
	/**
	 * Shared by loadData and the filter tasks to keep their list access mutually exclusive.
	 */
	private final byte[] lock = new byte[1];
	private void getMainDataListByString(final String key){
			NormalEngine.getInstance().submit(new Runnable(){
				
				@Override
				public void run() {
					synchronized(lock){
						List<BigCircleTagModel> tmpSrcList = null;
						switch(tagType){
						case TAG_TYPE_NORMAL:
							tmpSrcList = brandDataList;
							break;
						case TAG_TYPE_LOCATION:
							tmpSrcList = locationDataList;
							break;
						case TAG_TYPE_PEOPLE:
							tmpSrcList = peopleDataList;
							break;
						}
						
						if(tmpSrcList != null){
							// A fresh list on each run means the handler's reference swap never
							// picks up a list that is still being filled.
							mainTmpDataList = new ArrayList<BigCircleTagModel>();
							boolean isKeySame = false;
							// Example: key "ab" matches name "bag", because order is ignored. An
							// empty key matches every tag. Each key character is lowercased before
							// comparison, while name and name_py are compared as stored.
							char[] keyArray = key.toCharArray();
							// a tag matches when every key character occurs in its name or pinyin
							for (BigCircleTagModel model : tmpSrcList) {
							    isKeySame = true;
							    try{
							    	for (char c : keyArray) {
									if (!model.name.contains(String.valueOf(c).toLowerCase()) && !model.name_py.contains(String.valueOf(c).toLowerCase())) {
										isKeySame = false;
										break;
									}
								    }
							    }catch(Exception e){
							    	isKeySame = false;
							    }
							    if (isKeySame)
							    	mainTmpDataList.add(model);
							}
							Collections.sort(mainTmpDataList, Constants.reverseCompar);
							if(thisHandler != null)
								thisHandler.sendEmptyMessage(HANDLER_TO_KEY_SAME);							
						}
					}
				}});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the handler is what the null checks in the background tasks depend on.
		thisHandler = null;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		String tagName = "";
		String tagId = "";
		BigCircleTagModel model = null;
		// Position 0 is the header, so row positions shift by one; for example, position 3 reads
		// mainDataList index 2.
		if((position>=1) && mainDataList!=null){
			try{
				model = mainDataList.get(position-1);
				tagId = model.id;
				tagName = model.name;
			}catch(Exception e){}
		}else{
			// The header, or a tap before any list is set, returns the typed text as a new tag
			// with an empty id.
			tagName = createET.getText().toString();
		}
		Intent intent = new Intent();
		intent.putExtra("id", tagId);
		intent.putExtra("key_name", tagName);
		if(model != null){
			intent.putExtra("type", model.type);
		}else{
			// Without a model the type comes from tagType, and an unknown tagType keeps "brand".
			String type = "brand";
			switch(tagType){
			case TAG_TYPE_NORMAL:
				type = "brand";
				break;
			case TAG_TYPE_LOCATION:
				type = "location";
				break;
			case TAG_TYPE_PEOPLE:
				type = "people";
				break;
			}
			intent.putExtra("type", type);
		}
		setResult(RESULT_OK, intent);
		finish();
	}
	
	
	
	

	/**
	 * Reuses rows through a ViewHolder stored as the view tag; mDataList and layoutInflater come
	 * from the base adapter.
	 */
	private class BigCircleTagsAdapter extends H3cBaseAdapter{
		public BigCircleTagsAdapter(Context c) {
			super(c);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if(convertView == null){
				convertView = layoutInflater.inflate(R.layout.bigcircle_searchtag_item, null);
				vh = new ViewHolder();
				vh.tagTV = (TextView)convertView.findViewById(R.id.bigcircle_searchtag_itemTV);
				vh.cupIV = (ImageView)convertView.findViewById(R.id.bigcircle_searchtag_cupIV);
				convertView.setTag(vh);
			}else
				vh = (ViewHolder)convertView.getTag();
			
			BigCircleTagModel model = (BigCircleTagModel)mDataList.get(position);
			vh.tagTV.setText(model.name);
			// Only tags typed "activity" show the cup icon; the icon is hidden explicitly so
			// recycled rows do not keep it.
			if("activity".equals(model.type)){
				vh.cupIV.setVisibility(View.VISIBLE);
			}else
				vh.cupIV.setVisibility(View.GONE);
			return convertView;
		}
		
		class ViewHolder{
			public TextView tagTV;
			public ImageView cupIV;
		}
	}
}
