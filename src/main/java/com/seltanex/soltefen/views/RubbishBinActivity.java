/*
 * Shows the deleted moments in a baby's recycle bin, lets the user select and restore them, and
 * previews text, picture or video items. The baby is looked up from the "id" extra on a background
 * thread, and the screen closes if no baby is found. Loading goes through
 * ActivityDataLoadController. loadDataFromNetWork requests a page with next_page, the
 * THDataCallback appends the page's moments, and onLoadDataSuccess schedules the next page after
 * one second while next_page is positive. Selected ids live in checkIds, which is shared with
 * RecyledBinAdapter. The recover button joins the ids and runs DATA_EDIT, after which the
 * navigation is rebuilt and the activity finishes.
 */
package com.seltanex.soltefen.views;

import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.model.ServerError;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.RecyledBinAdapter;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderListener;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMomentDeleted;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.model.RecyledBin;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import velvenor.freedom.os.ActivityDataLoadController;
import velvenor.freedom.os.ActivityDataLoadController.LOAD_FROM;
import velvenor.freedom.os.LoadDataAction;
import velvenor.freedom.os.LoadDataCallback;
import velvenor.freedom.os.SuccessResult;

public class RubbishBinActivity extends ActivityBase implements LoadDataAction, LoadDataCallback {
	/**
	 * Action codes passed to the controller and dispatched in loadDataFromNetWork,
	 * onLoadDataSuccess and onLoadDataFailure.
	 */
	public static final int LOAD_INIT_DATA = 1;
	public static final int DATA_EDIT = 2;
	
	private ActivityDataLoadController mActivityDataLoadController;
	private LinearLayout layoutSelectAllBtn;
	private ImageView btnCloseTipForRubbish;
	private TextView tvContentNum, layoutMultiModeCount;
	private TextView btnRecover;
	private ListView lvRubbishBin;
	private RelativeLayout layouSelectedAll;
	private TextView layoutHead_SelectedAll, layoutHead_DeSelectedAll;
	private TextView tvDiaryDetail;
	private ImageView imgContentDetail;
	private RecyledBinAdapter recyledBinAdapter;
	private List<NMomentDeleted> list;
	private long babyId;
	/**
	 * next_page is the page sent with the next list request; it starts at 0 and is replaced by
	 * each response. retry counts the attempts left after failures.
	 */
	private int currentPage = 0,next_page = 0,retry = 3;//retry:请求有错误时重试的次数。
	/**
	 * The same Vector instance is handed to the adapter, so selection changes made here show up
	 * after notifyDataSetChanged.
	 */
	private Vector<String> checkIds = new Vector<String>();
	private Baby mBaby;
	private Handler handler = new Handler();
	
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Every click is ignored until the baby lookup has set mBaby.
			if(null==mBaby)
				return;
			switch (v.getId()) {
				case R.id.layoutSelectAllBtn:
					if(layouSelectedAll.getVisibility() == View.VISIBLE)
						layouSelectedAll.setVisibility(View.GONE);
					else
						layouSelectedAll.setVisibility(View.VISIBLE);
					break;
				case R.id.layouSelectedAll:
					layouSelectedAll.setVisibility(View.GONE);
					break;
				case R.id.layoutHead_SelectedAll:
					// performClick runs the layouSelectedAll case, which hides the panel before
					// the selection changes.
					layouSelectedAll.performClick();
					if(list!=null){
						for (NMomentDeleted nMomentDeleted : list)
						{
							// The contains check keeps ids unique when select-all is pressed
							// again.
							if(!checkIds.contains(nMomentDeleted.id))
								checkIds.add(nMomentDeleted.id);
						}
					}
					
					updateUI();
					break;
				case R.id.layoutHead_DeSelectedAll:
					layouSelectedAll.performClick();
					checkIds.clear();
					updateUI();
					break;
				case R.id.btnCloseTipForRubbish:
					
					Global.setRubbishBinTips();
					
					break;
				case R.id.tvDiary:
				case R.id.imgContent:
					showMomentDetail(v);
					break;
				case R.id.tvDiaryDetail:
				case R.id.imgContentDetail:
					// Closing either detail view restores the action bar and the list layout
					// hidden by showMomentDetail.
					getActionbarBase().show();
					hideProgressDialog();
					RubbishBinActivity.this.findViewById(R.id.tvDiaryDetail).setVisibility(View.GONE);
					RubbishBinActivity.this.findViewById(R.id.imgContentDetail).setVisibility(View.GONE);
					RubbishBinActivity.this.findViewById(R.id.layoutContent).setVisibility(View.VISIBLE);
					break;
				case R.id.btnRecover:
					
					if(checkIds.size()>0){//恢复
						// Ids are joined with a trailing comma, e.g. "a" and "b" become "a,b,".
						String ids = "";
						for (String id : checkIds)
							ids += (id + ",");
						mActivityDataLoadController.loadData(LOAD_FROM.FROM_NETWORK,DATA_EDIT,new Object[]{ids});
					}else{//返回

						// With nothing selected, the recover button simply closes the screen.
						finish();
					}
					break;
				default:
					break;
			}
		}
	};
	
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row position indexes list directly and toggles that id in or out of the
			// selection.
			String recylId = list.get(position).id;
			if(checkIds.contains(recylId))
				checkIds.remove(recylId);
			else
				checkIds.add(recylId);
			updateUI();
		}
	};
	
	@Override
	protected void getIntentDataInActivityBase(Bundle intent) {
		// Created here with this activity as both loader and callback, before loadDataOnCreate
		// uses it.
		mActivityDataLoadController = new ActivityDataLoadController(this,this);
		// A missing extra gives -1, which leads to a null baby and finish() in loadDataOnCreate.
		babyId = getIntent().getLongExtra("id",-1);
	}

	@Override
	protected void initActivityBaseView() {
		getActionbarBase().setTitle(R.string.setting_bin);
		layoutSelectAllBtn = (LinearLayout) findViewById(R.id.layoutSelectAllBtn);
		btnCloseTipForRubbish = (ImageView) findViewById(R.id.btnCloseTipForRubbish);
		tvContentNum = (TextView) findViewById(R.id.tvContentNum);
		layoutMultiModeCount = (TextView) findViewById(R.id.layoutMultiModeCount);
		btnRecover = (TextView) findViewById(R.id.btnRecover);
		lvRubbishBin = (ListView) findViewById(R.id.lvRubbishBin);
		layouSelectedAll = (RelativeLayout) findViewById(R.id.layouSelectedAll);
		layoutHead_SelectedAll = (TextView) findViewById(R.id.layoutHead_SelectedAll);
		layoutHead_DeSelectedAll = (TextView) findViewById(R.id.layoutHead_DeSelectedAll);
		tvDiaryDetail = (TextView) findViewById(R.id.tvDiaryDetail);
		imgContentDetail = (ImageView) findViewById(R.id.imgContentDetail);
		
		btnRecover.setOnClickListener(listener);
		layoutHead_SelectedAll.setOnClickListener(listener);
		layoutHead_DeSelectedAll.setOnClickListener(listener);
		btnCloseTipForRubbish.setOnClickListener(listener);
		layoutSelectAllBtn.setOnClickListener(listener);
		layouSelectedAll.setOnClickListener(listener);
		tvDiaryDetail.setOnClickListener(listener);
		imgContentDetail.setOnClickListener(listener);
		
		lvRubbishBin.setOnItemClickListener(onItemClickListener);
	}

	@Override
	protected void loadDataOnCreate() {
		// updateUI creates an empty list first, so the count shows 0 rather than the placeholder
		// while loading.
		updateUI();
		showDataLoadProgressDialog();
		// The baby lookup runs through ThreadHelper, and the result decides between loading pages
		// and closing.
		ThreadHelper.runOnPrimeThread(new Runnable() {
			@Override
			public void run() {
				mBaby = BabyProvider.getInstance().getBabyById(babyId);
				if(null!=mBaby)
				{
					loadData();
				}
				else
				{
					hideProgressDialog();
					finish();
				}
			}
		});
	}
	private void loadData() {
		mActivityDataLoadController.loadData(LOAD_FROM.FROM_NETWORK,LOAD_INIT_DATA);
	}
	
	private void updateUI() {
		if(list==null)
			list = new ArrayList<>();
		// The adapter is built once around the same list and checkIds objects, so those fields
		// must be changed in place rather than reassigned.
		if(recyledBinAdapter==null){
			recyledBinAdapter = new RecyledBinAdapter(this, listener,list,checkIds);
			lvRubbishBin.setAdapter(recyledBinAdapter);
		}
		recyledBinAdapter.notifyDataSetChanged();
		refreshtvContentNum();
		refreshCheckedCount();
	}

	@SuppressWarnings("deprecation")
	private void showMomentDetail(final View v){
		// Image views carry their position under the R.id.itemIcon tag key; text views use the
		// plain tag.
		int pos;
		if(v.getId() == R.id.imgContent){
			pos = (Integer) v.getTag(R.id.itemIcon);
		}else{
			pos = (Integer) v.getTag();
		}
	
		// Text opens a full-screen text view, and a picture loads its HD version with the progress
		// dialog hidden on success or failure. A video with a path opens an external ACTION_VIEW
		// viewer, and nothing happens if no app can handle it.
		if(v.getId() == R.id.tvDiary){
			getActionbarBase().hide();
			findViewById(R.id.tvDiaryDetail).setVisibility(View.VISIBLE);
			findViewById(R.id.imgContentDetail).setVisibility(View.GONE);
			findViewById(R.id.layoutContent).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tvDiaryDetail)).setText(list.get(pos).content);
			
		}else if(list.get(pos).isPicture()){
			getActionbarBase().hide();
			findViewById(R.id.imgContentDetail).setVisibility(View.VISIBLE);
			findViewById(R.id.tvDiaryDetail).setVisibility(View.GONE);
			findViewById(R.id.layoutContent).setVisibility(View.GONE);
			showDataLoadProgressDialog();
			ImageLoaderHelper.getInstance().show(list.get(pos).getPictureHD(), (ImageView)(findViewById(R.id.imgContentDetail)), new ImageLoaderListener() {
				
				@Override
				public void OnImageLoaderSuccess(String url, Bitmap result) {
					hideProgressDialog();
				}
				
				@Override
				public void OnImageLoaderFail(String url) {
					hideProgressDialog();
				}
			});
    	}
		else if(list.get(pos).isVideo()){
			Intent it = new Intent(Intent.ACTION_VIEW);
			if(!TextUtils.isEmpty(list.get(pos).video_path))
			{
	    		it.setDataAndType(Uri.parse(list.get(pos).video_path),"video/*");
	    		try{
	    			startActivity(it);
	    		}catch (ActivityNotFoundException exception) {}
			}
    	}
	}
	private void refreshCheckedCount(){
		layoutMultiModeCount.setText(Global.getString(R.string.selected_count, checkIds.size()));
	}
	
	private void refreshtvContentNum(){
		// The placeholder text is shown only while list is still null.
		if(list==null)
			tvContentNum.setText(Global.getString(R.string.label_rubbish_number,Global.getString(R.string.string_3_dot)));
		else
			tvContentNum.setText(Global.getString(R.string.label_rubbish_number, String.valueOf(list.size())));
	}

	THDataCallback<RecyledBin> callback = new THDataCallback<RecyledBin>() {
		
		@Override
		public void dataLoadSuccess(int code, RecyledBin object) {
			hideProgressDialog();
			currentPage = object.current_page;
			next_page = object.next_page;
			if(list==null)
				list = new ArrayList<>();
			// Each page is appended, so the list grows across the chained page loads.
			list.addAll(object.moments);
			// Success is reported by calling onLoadDataSuccess directly from this callback with
			// LOAD_INIT_DATA.
			RubbishBinActivity.this.onLoadDataSuccess(LOAD_FROM.FROM_NETWORK, LOAD_INIT_DATA);
		}
		
		@Override
		public void dataLoadFail(int code, ServerError error) {
			RubbishBinActivity.this.onLoadDataFailure(LOAD_FROM.FROM_NETWORK, LOAD_INIT_DATA, null, code, error);
		}
	};
	
	@Override
	public void onBackPressed() {
		// Back first closes an open detail view through the same click handling, and only leaves
		// the screen otherwise.
		if(tvDiaryDetail.getVisibility() == View.VISIBLE || imgContentDetail.getVisibility() == View.VISIBLE){
			tvDiaryDetail.performClick();
			return;
		}
		super.onBackPressed();
	}
	
	/**
	 * The memory, database and file sources return null; the loads here only ask for FROM_NETWORK.
	 */
	@Override
	public Exception loadDataFromMemory(int action, Object... params) {
		return null;
	}
	
	@Override
	public Exception loadDataFromDB(int action, Object... params) {
		return null;
	}
	
	@Override
	public Exception loadDataFromFile(int action, Object... params) {
		return null;
	}
	
	@Override
	public Exception loadDataFromNetWork(int action, Object... params) {
		Exception e = null;
		switch (action) {
		case LOAD_INIT_DATA:
			// Uses the current next_page, so each chained call fetches the page after the last one
			// received, starting with page 0.
			NMomentFactory.getInstance().listRecyleBin(mBaby.getId(),next_page,callback);
			break;
		case DATA_EDIT:
			try{
				// recoverDeleted runs inside this method; a SuccessResult is returned when it
				// completes, and any exception it throws is returned instead.
				NMomentFactory.getInstance().recoverDeleted(mBaby.getId(), (String) params[0]);
				e=new SuccessResult();
			}catch (Exception ex) {
				e=ex;
			}
			break;
		}
		
		return e;
	}
	
	@Override
	public void onLoadDataSuccess(LOAD_FROM from, int action, Object... params)
	{
		switch (action) {
		case LOAD_INIT_DATA:
			
			updateUI();
			
			// Setting retry to 0 means a later failure takes it to -1, so no retry follows a
			// successful load.
			retry = 0;//load成功则不再load。
			// A positive next_page chains another load after 1000 ms; 0 or less ends paging.
			if(next_page>0){//加载下一页。
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						loadData();
					}
				}, 1000);
				
			}
			
			break;
		case DATA_EDIT:
			showDataLoadProgressDialog();
			THToast.show(R.string.prompt_rubbish_recover_success);//添加提示，提示恢复成功。
			// The navigation rebuild runs through ThreadHelper. Its exceptions are only printed,
			// and the activity finishes either way.
			ThreadHelper.runOnPrimeThread(new Runnable() {
				@Override
				public void run() {
					try
					{
						NEventsFactory.getInstance().doGetNextPageByRebuildNavBar(RubbishBinActivity.this.babyId);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					hideProgressDialog();
					finish();
				}
			});

			break;
		}
	}
	
	@Override
	public void onLoadDataFailure(LOAD_FROM from, int action, Exception e, Object... params) {
		switch (action) {
		case LOAD_INIT_DATA:
			hideProgressDialog();
			//添加重试处理。
			retry--;
			if(retry > 0){
				loadData();
			}
			break;
		case DATA_EDIT:
			// The dialog and toast are posted to the UI thread because they touch views.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					hideProgressDialog();
					THToast.show(R.string.prompt_rubbish_recover_fail);
				}
			});
			
			break;
		}
	}
	
	@Override
	public int onCreateBase() {
		return R.layout.rubbishbin;
	}
}
