/*
 * Opens a shared collection of moments by id. It fetches the collection from the server, then
 * either finishes straight away, opens the single moment in the full-screen photo viewer, or shows
 * several moments in a three-column grid. The id travels through the "id" intent extra into
 * shareId, which loadDataOnCreate needs before it fetches anything. When the user returns from the
 * photo viewer, onActivityReenter maps the viewer's final position back to a grid cell so the
 * shared-element exit transition lands on the right thumbnail.
 */
package com.seltanex.soltefen.views.pig2019.chat.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.network.ServerCallback;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.MomentsShareServerBean;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.common.big_photo.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.im.views.map.adapters.LocationMomentsAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.moment.MomentMedia;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

import app.support.SimpleSubscriber;

import app.dialog.ToastUtils;

public class ShareMomentsCollectionActivity extends ActivityBase
{
	@BindView(R.id.mRV)
	RecyclerView mRV;

	public static void start(Context context, String shareId) {
		context.startActivity(createIntent(context, shareId));
	}

	public static Intent createIntent(Context context, String shareId){
		Intent i = new Intent(context, ShareMomentsCollectionActivity.class);
		i.putExtra("id", shareId);
		return i;
	}

	/**
	 * Holds null or an empty string when the "id" extra is absent, and loadDataOnCreate then
	 * finishes without a request.
	 */
	public String shareId;
	public LocationMomentsAdapter adapter;

	@Override
	public void getIntentDataInActivityBase(Bundle savedInstanceState) {
		shareId = getIntent().getStringExtra("id");
	}

	@Override
	public int onCreateBase() {
		return 2131559263;
	}

	@Override
	public void initActivityBaseView() {
		// The left inset depends on the column, which is the adapter position mod 3. Position 7
		// gives 1 and a 5dp left inset; position 6 gives 0 and 9dp; position 8 gives 2 and none.
		// Every cell gets a 3dp bottom inset.
		mRV.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// If the view has no adapter position, getChildAdapterPosition returns -1, and -1
				// % 3 is -1 in Java, so such a view falls to the final branch.
				int position = parent.getChildAdapterPosition(view)%3;
				if(position == 0)
					outRect.set(DensityUtils.dpToPx(9), 0, 0, DensityUtils.dpToPx(3));
				else if(position == 1)
					outRect.set(DensityUtils.dpToPx(5), 0, 0, DensityUtils.dpToPx(3));
				else
					outRect.set(0, 0, 0, DensityUtils.dpToPx(3));
			}
		});
		mRV.setLayoutManager(new GridLayoutManager(this, 3));
		adapter = new LocationMomentsAdapter(this);
		mRV.setAdapter(adapter);
	}

	@Override
	public void loadDataOnCreate() {
		// A missing id ends the activity before the progress dialog is shown.
		if(TextUtils.isEmpty(shareId)){
			ToastUtils.showToastRes(2131954027);
			finish();
			return;
		}

		showDataLoadProgressDialog();
		ServerCallback callback = new ServerCallback() {
			public void showMoments(int babyId, MomentsShareServerBean timelineList) {
				// A null or empty moment list is treated as a failed share: a toast, then finish.
				if(timelineList.moments==null
						|| timelineList.moments.isEmpty()){
					ToastUtils.showToastRes(2131954027);
					hideProgressDialog();
					finish();
				}
				else {
					setTitle(timelineList.title);
					// A single moment skips the grid. It is wrapped as one MomentMedia, opened in
					// the viewer at index 0, and this activity finishes so it does not stay behind
					// the viewer.
					if(timelineList.moments.size() == 1){
						SimpleDateFormat sdf = new SimpleDateFormat(Global.getStringResource(2131953476));

						List<MomentMedia> medias = new ArrayList<>();
						MapMoment moment = timelineList.moments.get(0);
						// Stays -1 if baby_id is null or not a number, since Long.parseLong throws
						// in both cases.
						long babyId1 = -1;
						try{
							babyId1 = Long.parseLong(moment.baby_id);
						}catch (Exception ignore){
							ignore.printStackTrace();
						}
						MomentMedia media = new MomentMedia(moment.id, babyId1, "",
								null, moment.getRealPicture(), moment.beauty_picture, moment.getEdits(), moment.edits_str, moment.getPictureWidth(), moment.getPictureHeight(),
								moment.getVideo_path(), moment.getOriginal_video_path(), "video".equals(moment.type)).setTitle(timelineList.title).setDesc(sdf.format(new Date(moment.taken_at_gmt*1000L)));
						media.lat = moment.latitude;
						media.lng = moment.longitude;
						media.taken_at_gmt = moment.taken_at_gmt*1000L;
						medias.add(media);
						BigPhotoShowerActivity.start5(ShareMomentsCollectionActivity.this, new BigPhotoShowerActivity.BigPhotoParams(0, medias).setShowTopBar(true).setShowDownload(true), null);
						hideProgressDialog();
						finish();
					} else {
						// Converting several moments to grid items runs on the share scheduler.
						// The result is observed on the main thread because the adapter and the
						// dialog must be touched there.
						adapter.setAlbumTitle(timelineList.title);
						Single.just(timelineList.moments)
								.map(ShareMomentsCollectionActivity::toMomentItems)
								.subscribeOn(ThreadPools.shareScheduler())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new SimpleSubscriber<List<LocationMomentsAdapter.MomentItem>>() {
									@Override
									public void onNext(List<LocationMomentsAdapter.MomentItem> momentItems) {
										adapter.setData(momentItems);
										hideProgressDialog();
									}
								});
					}
				}
			}

			@Override
			public void onSuccess(int babyId, Object momentsShare) {
				// The response object is cast without a check, so any type other than
				// MomentsShareServerBean throws ClassCastException.
				showMoments(babyId, (MomentsShareServerBean) momentsShare);
			}

			@Override
			public void onError(int code, ServerError msg) {
				// On failure the screen closes without a toast, unlike the empty-result paths.
				hideProgressDialog();
				finish();
			}
		};
		UserApi.fetchBabyTimeline(shareId, callback);
	}

	/**
	 * index follows list order from 0 and equals the grid position, so the third moment gets 2.
	 */
	private static List<LocationMomentsAdapter.MomentItem> toMomentItems(List<MapMoment> timeLine){
		List<LocationMomentsAdapter.MomentItem> fake = new ArrayList<>();
		int i = 0;
		for(MapMoment mm : timeLine){
			LocationMomentsAdapter.MomentItem item = new LocationMomentsAdapter.MomentItem(mm);
			item.index = i;
			fake.add(item);
			i++;
		}
		return fake;
	}

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
		if(data != null){
			// bundle.getInt returns 0 for a missing key, so when both positions are missing they
			// compare equal and no remapping happens.
			Bundle bundle = new Bundle(data.getExtras());
			int oldPosition = bundle.getInt("start_position");
			int currentPosition = bundle.getInt("current_position");

			if (oldPosition != currentPosition){
				List<LocationMomentsAdapter.MomentItem> data1 = adapter.getData();
				if(data1 != null){
					// map the viewer's position to the grid position
					int temp = currentPosition;
					for(int i=currentPosition;i<data1.size();i++){
						LocationMomentsAdapter.MomentItem item = data1.get(i);
						if(item != null && item.index == currentPosition)
							break;
						temp++;
					}
					currentPosition = temp;
				}

				if(mRV.getLayoutManager() != null){
					// Returns null for cells that are not laid out, so scrolling far away in the
					// viewer leaves the default transition in place.
					View view = mRV.getLayoutManager().findViewByPosition(currentPosition);
					if(view != null) {
						View sharedView = view.findViewById(R.id.ivMoment);
						if(sharedView != null){
							ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
								@Override
								public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
									// Replaces the default mapping so that the only shared element
									// is the thumbnail of the cell the viewer ended on.
									names.clear();
									sharedElements.clear();
									names.add(ViewCompat.getTransitionName(sharedView));
									String transitionName = ViewCompat.getTransitionName(sharedView);
									// Throws NullPointerException if the thumbnail has no
									// transition name, rather than mapping a null key.
									Objects.requireNonNull(transitionName);
									sharedElements.put(transitionName, sharedView);
									// Once the mapping is done, it installs an empty callback, so
									// the remap applies only to this one return.
									setExitSharedElementCallback(new android.app.SharedElementCallback() {
									});
								}
							});
						}
					}
				}
			}
		}
	}
}
