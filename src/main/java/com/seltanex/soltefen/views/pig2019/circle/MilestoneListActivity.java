/*
 * Shows a paged list of milestones from the server and lets the user attach photos to a milestone
 * through a tag. Paging is driven by the day cursor: empty means the first page, otherwise it
 * holds each baby's last day from the previous page. Scroll-to-end and retry both go through
 * loadDataOnCreate, which isLoading guards against overlap. Choosing photos opens the local photo
 * grid; the picked photos come back as an ImageUploadInTagEvent over EventBus and go to
 * uploadLocalTags. If mNeedCreate is set, that method first creates the tag through createNewTag,
 * which clears the flag and calls back into uploadLocalTags. That second pass stores each moment
 * locally for upload and refreshes the item, with mCurrentItem carrying the milestone across the
 * asynchronous steps.
 */
package com.seltanex.soltefen.views.pig2019.circle;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.NMomentUploadedHelperOrm;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.ImageTag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.ImageTag.upload.event.ImageUploadInTagEvent;
import com.seltanex.soltefen.views.home.list.presenters.HomeNotificationHintPresenter;
import com.seltanex.soltefen.views.pig2019.circle.adapter.MilestoneListAdapter;
import com.seltanex.soltefen.views.pig2019.circle.bean.MilestoneItem;
import com.seltanex.soltefen.views.pig2019.events.THUploadHintNotifyEvent;
import com.seltanex.soltefen.views.shop.bookshelf.EndlessRecyclerOnScrollListener;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MilestoneListActivity
		extends BaseActivityV2
		implements MilestoneListAdapter.OnMilestoneClickListener{
	/**
	 * The same list instance backs the adapter, so it is only cleared or appended in place and
	 * then followed by notifyDataSetChanged.
	 */
	private List<MilestoneItem.Item> mItems;
	private MilestoneListAdapter mAdapter;
	/**
	 * Paging cursor sent to getMilestone; empty requests the first page.
	 */
	private String day = "";
	/**
	 * Set before each request and reset in both onNext and onError, so only one page load runs at
	 * a time.
	 */
	private boolean isLoading = false;
	private THLoadingHelper.Holder holder;
	RecyclerView recyclerView;
	/**
	 * True when the chosen milestone has no tag yet; uploadLocalTags must then create the tag
	 * before storing photos.
	 */
	private boolean mNeedCreate;
	/**
	 * The milestone whose photos are being picked; the later asynchronous upload reads its baby id
	 * and tag.
	 */
	private MilestoneItem.Item mCurrentItem;

	@Override
	protected void initActivityBaseView() {
		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);

		setTitle(R.string.label_milestone_title);
		recyclerView = findViewById(R.id.recycler_view);

		holder = THLoadingHelper.getDefault().cover(recyclerView).withRetry(new Runnable() {
			@Override
			public void run() {
				// Clearing the cursor makes the retry reload the first page and use the
				// full-screen states again.
				day = "";
				loadDataOnCreate();
			}
		});

		mItems = new ArrayList<>();
		mAdapter = new MilestoneListAdapter(mItems);
		mAdapter.setOnMilestoneClickListener(this);
		recyclerView.setAdapter(mAdapter);
		// The cast requires the RecyclerView's layout manager to be a LinearLayoutManager; this
		// class does not set one.
		recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
			@Override
			public boolean onLoadMore() {
				// Loads only when a previous page has set a cursor and no request is running;
				// returning true reports that a load started.
				if(!TextUtils.isEmpty(day) && !isLoading) {
					loadDataOnCreate();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void loadDataOnCreate() {
		if(isLoading) return;
		isLoading = true;
		// The first page uses the full-screen loading state, while later pages use the adapter's
		// own loading indicator.
		if(TextUtils.isEmpty(day)) {
			holder.showLoading();
		} else {
			mAdapter.setLoading(true);
		}
		ImageTagServiceFactory.getMilestone(day)
		                      .subscribeOn(Schedulers.io())
		                      .observeOn(AndroidSchedulers.mainThread())
		                      .subscribe(new BaseRxSubscriber<MilestoneItem>() {
			                      @Override
			                      public void onNext(MilestoneItem data) {
				                      super.onNext(data);
				                      // On the first page, an empty result shows the empty state;
				                      // otherwise it replaces the items and advances the cursor.
				                      if(TextUtils.isEmpty(day)) {
				                      	if(data.getMilestones() == null || data.getMilestones().isEmpty()) {
							                      holder.showEmpty();
						                      } else {
							                      mItems.clear();
				                      		mItems.addAll(data.getMilestones());
				                      		mAdapter.notifyDataSetChanged();
				                      		holder.showContent();
				                      		refreshPageData(data.getMilestones());
						                      }
				                      }else{
				                      	// An empty later page marks the list as having no more
				                      	// items.
				                      	if(data.getMilestones() == null || data.getMilestones().isEmpty()) {
				                      		if(!TextUtils.isEmpty(day)) {
							                      mAdapter.setNoMore(true);
						                      }
				                      	} else {
				                      		mItems.addAll(data.getMilestones());
				                      		mAdapter.notifyDataSetChanged();
				                      		mAdapter.setLoading(false);
				                      		refreshPageData(data.getMilestones());
						                      }
				                      }
				                      isLoading = false;
			                      }

			                      @Override
			                      public void onError(Throwable e) {
				                      super.onError(e);
				                      isLoading = false;
				                      if(TextUtils.isEmpty(day)) holder.showError();
				                      mAdapter.setLoadFail(true);
			                      }
		                      });
	}

	/**
	 * Walks the page from its end, so for each baby_id the day of its last item wins. It writes
	 * entries as id:day joined by ';' and drops the trailing separator. Example:
	 * [(b1,5),(b2,7),(b1,9)] gives b1 to 9 and b2 to 7, so the cursor is "b1:9;b2:7", in HashMap
	 * order. An empty list leaves day unchanged.
	 */
	private void refreshPageData(List<MilestoneItem.Item> list) {
		//遍历记录每个宝贝的最后一条记录时间
		Map<Object, Object> map = new HashMap<>();
		for (int i = list.size() - 1; i >= 0; i--) {
			MilestoneItem.Item item = list.get(i);
			if(!map.containsKey(item.getBaby_id())) {
				map.put(item.getBaby_id(), item.getDay());
			}
		}
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<Object, Object> entry : map.entrySet()) {
			builder.append(entry.getKey()).append(":").append(entry.getValue()).append(";");
		}
		if(builder.length() > 0) {
			day = builder.substring(0, builder.length() - 1);
		}
	}

	/**
	 * Only prepares a tag named after the milestone message; the server tag is created later, once
	 * photos come back.
	 */
	@Override
	public void createTagAndChoosePhoto(MilestoneItem.Item item) {
		mNeedCreate = true;
		mCurrentItem = item;
		TagEntity entity = TagEntity.getDefault();
		entity.tag_name = item.getMsg();
		SimplePhotoLocalGridActivity.launchActivityForTag(this, entity, item.getBaby_id());
	}

	@Override
	public void choosePhoto(MilestoneItem.Item item) {
		// The flag is cleared even when the item has no tag, in which case nothing opens and
		// mCurrentItem stays as it was.
		mNeedCreate = false;
		MilestoneItem.Item.Tag tag = item.getTag();
		if(tag != null) {
			mCurrentItem = item;
			SimplePhotoLocalGridActivity.launchActivityForTag(this,
					TagEntity.newBuilder().tag_name(tag.tag_name).tag_id(tag.id).build(),
					item.getBaby_id());
		}
	}

	@Override
	public void goTagDetailPage(MilestoneItem.Item item) {
		// Without a tag it passes an empty tag id and offers the milestone message as the
		// recommended tag name.
		NTagDetailActivity.launchActivity(this, new NTagDetailActivity.EnterBean(item.getTag() == null ? "" : item.getTag().id, item.getBaby_id())
				.setShowOptionMenu(false)
				.setShowSocialBar(false)
				.setRecommendTag(item.getTag() == null ? item.getMsg() : "")
				.setMilestoneDay(String.valueOf(item.getDay()))
				.setMilestoneTag(true)
		);
	}

	/**
	 * On success it stores the server's tag id on the item and clears mNeedCreate before calling
	 * uploadLocalTags again, so that second call goes on to the upload instead of creating another
	 * tag.
	 */
	private void createNewTag(MilestoneItem.Item item, TagEntity tag, List<NMoment> moments) {
		showDataLoadProgressDialog();
		ImageTagServiceFactory.createTag(item.getBaby_id(), item.getMsg(), String.valueOf(item.getDay()), new THDataCallback<TagEntityForServer>() {
			@Override
			public void dataLoadSuccess(int totalItemCount, TagEntityForServer data) {
				hideProgressDialog();
				MilestoneItem.Item.Tag newTag = new MilestoneItem.Item.Tag();
				newTag.id = data.tag.tag_id;
				newTag.tag_name = item.getMsg();
				item.setTag(newTag);
				mNeedCreate = false;
				uploadLocalTags(data.tag, moments);
			}

			@Override
			public void dataLoadFail(int errorCode, ServerError error) {
				hideProgressDialog();
				// mNeedCreate stays true on failure, so the next photo pick tries to create the
				// tag again.
				THToast.show(R.string.prompt_add_fail);
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ImageUploadInTagEvent event) {
		// Events that carry no tag are ignored.
		if(event.tagEntity != null){
			uploadLocalTags(event.tagEntity, event.nMoments);
		}
	}

	public void uploadLocalTags(TagEntity tagEntity, List<NMoment> moments) {
		// An empty selection closes any progress dialog and reports failure without touching the
		// server.
		if (moments == null || moments.isEmpty()){
			hideProgressDialog();
			THToast.show(R.string.prompt_loading_failed);
			return;
		}

		// Tag creation is checked before the network check; createNewTag reports its own failure.
		if(mNeedCreate) {
			createNewTag(mCurrentItem, tagEntity, moments);
			return;
		}

		if (!NetworkUtils.isNetAvailable()) {
			hideProgressDialog();
			THToast.show(R.string.prompt_network_off);
			return;
		}
		showDataLoadProgressDialog();
		Observable.just(moments)
		          .map(list -> {
			          OfflineDataCacheHelperOrm offlineDataOrm = OfflineDataCacheHelperOrm.getHelper();
			          NMomentUploadedHelperOrm uploadedDataOrm = NMomentUploadedHelperOrm.getHelper();
			          // Falls back to the current user's member entry when the baby id matches no
			          // member.
			          IMember member = MemberProvider.getInstance().getMemberByBabyId(mCurrentItem.getBaby_id());
			          if(member == null) {
						      member = MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + "");
					      }
			          try {
				          List<TagEntity> tagList = new ArrayList<>();
				          tagList.add(tagEntity);
				          long uploadTime = System.currentTimeMillis();
				          // Each moment is rewritten as a tag_record with a new random id and this
				          // milestone's baby id. Its tags become a one-element JSON list, and its
				          // privacy becomes private when it is empty or the literal "null".
				          for (NMoment moment : list) {
					          moment.clearNeedTags();
					          moment.tag_str = Global.getGson().toJson(tagList);
					          if (TextUtils.isEmpty(moment.getPrivacy()) || "null".equalsIgnoreCase(moment.getPrivacy())) {
						          moment.setPrivacy("private");
					          }
					          moment.domain = "tag_record";
					          moment.id = UUID.randomUUID() + "";
					          moment.baby_id = mCurrentItem.getBaby_id();
					          moment.setDateToMoment();
					          moment.relation = member.getMRelationship();
					          MomentPostOffice.insertSimpleMoment(offlineDataOrm, uploadedDataOrm, moment, "milestone_list");
					          THUploadTaskManager.getInstance().recordUploadTime(moment, uploadTime);
					          Global.saveLastUploadPhotoTime(mCurrentItem.getBaby_id());
				          }
			          }catch (Exception e){
				          // Wrapping the error makes it reach the subscriber's onError, which
				          // shows the upload-failed toast.
				          throw new RuntimeException(e);
			          }finally {
				          // Runs even if the loop throws: it closes both helpers, starts the
				          // upload service, refreshes the home hint and posts the upload-hint
				          // event.
				          if(offlineDataOrm != null) offlineDataOrm.close();
				          if(uploadedDataOrm != null) uploadedDataOrm.close();
				          THUploadService.start();
				          HomeNotificationHintPresenter.getInstance().refresh();
				          EventBus.getDefault().post(new THUploadHintNotifyEvent());
			          }
			          return true;
		          })
		          .subscribeOn(Schedulers.io())
		          .observeOn(AndroidSchedulers.mainThread())
		          .subscribe(new BaseRxSubscriber<Boolean>() {
			          @Override
			          public void onNext(Boolean data) {
				          hideProgressDialog();
				          // The tag was set either by choosePhoto's null check or by createNewTag
				          // before this point.
				          mCurrentItem.getTag().moments = moments;
				          mAdapter.refreshItem(mCurrentItem);
			          }

			          @Override
			          public void onError(Throwable e) {
				          hideProgressDialog();
				          THToast.show(R.string.image_edit_uploading_failed);
			          }
		          });
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super so no event is delivered to a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

	}

	@Override
	public int onCreateBase() {
		// The layout must contain recycler_view, which initActivityBaseView looks up.
		return R.layout.actitvity_milestone_list;
	}
}
