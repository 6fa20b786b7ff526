/*
 * Lets the user browse, search and create photo tags for one baby. The launch extras fix the baby,
 * the event id (sourceId) and the calling screen. loadDataOnCreate then pages the full tag list
 * into tagAdapter through requestTagPage, and the scroll listener pulls further pages. Typing runs
 * searchTagsRemote, which swaps the list for search results and keeps the earlier list in
 * cachedTags and cachedExtras until the text is cleared. Creating a tag ends in selectTag, which
 * either opens the tag detail screen or posts a TagInfo; this activity also receives that TagInfo
 * in onEvent and closes.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.tags.TagListAdapter2;
import analytics.EventTracker;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NAllTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.image_tag.upload.AddTagActivity;
import com.seltanex.soltefen.views.image_tag.upload.UploadEditActivity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.soltefen.th_base.thread.ThreadHelper;

import app.model3.BabyInfoChangedEvent;
import app.model3.TagInfo;
import app.network.ServerCallback;
import schedulers.ThreadPools;
import scrolling.LinearEndlessScrollListener;
import app.support.SimpleSubscriber;
import app.tag.search.TagHelper;
import app.dialog.TextLengthWatcher;
import app.dialog.ToastUtils;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SearchImageTagForFamilyTreeActivity extends BaseActivityV2 {
    /**
     * fromPage comes from the "from" extra, tagSource is the local class name of the launching
     * activity, and sourceId is the "id" extra that launchSearch fills with the event id.
     */
    public String fromPage, tagSource, sourceId;
    /**
     * Read from the "baby_id" extra; any negative value is replaced with a cached lookup in
     * getIntentDataInActivityBase.
     */
    public long babyId;
    public boolean extraBoolean;
    public TagListAdapter2 tagAdapter;
    public LinearEndlessScrollListener loadMoreListener;
    /**
     * Latest search text, written by afterTextChanged and read when the create button is clicked.
     */
    public String inputText;

    @BindView(R.id.history_root) ViewGroup historyRoot;
    @BindView(R.id.history_title_tv) TextView historyTitleTv;
    @BindView(R.id.divide_view) View divideView;
    @BindView(R.id.search_et) EditText searchET;
    @BindView(R.id.btn_create) TextView btnCreate;
    @BindView(R.id.tag_rv) RecyclerView mTagRV;
    @BindView(R.id.search_layout) RelativeLayout searchLayout;

    /**
     * Response for the most recently loaded page; its next_page decides whether paging continues.
     */
    public NAllTagServerBean allTagBean;
    /**
     * The search request in flight. It is cancelled before a new search starts, when the text is
     * cleared and in onDestroy.
     */
    public Subscription searchSubscription;

    /**
     * Maps the caller's class to the "from" value; for example, AddTagActivity gives
     * "upload_multi", and any other context gives null.
     */
    public static String getFromSource(Context context) {
        if(context instanceof NAlbumBigPhotoActivity) {
            return "single_edit";
        }
        if(context instanceof AddTagActivity) {
            return "upload_multi";
        }
        if(context instanceof UploadEditActivity) {
            return "upload_single";
        }
        return null;
    }

    /**
     * Same as launchSearch with openWeigh false.
     */
    public static void launch(Context context, String eventId, long time, long babyId) {
        launchSearch(context, eventId, time, babyId, false);
    }

    public static void launchSearch(Context context, String eventId, long time, long babyId, boolean openWeigh) {
        Intent intent = new Intent(context, SearchImageTagForFamilyTreeActivity.class);
        // When the family is not upgraded, the intent is retargeted to SearchImageTagActivity and
        // still carries the same extras.
        if(!Global.isUpgradedFamily()) {
            intent.setClass(context, SearchImageTagActivity.class);
        }
        intent.putExtra("from", getFromSource(context));
        intent.putExtra("id", eventId);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("extra_boolean", openWeigh);
        // tag_source is only set for Activity contexts, so a non-activity caller leaves tagSource
        // null.
        if(context instanceof Activity) {
            intent.putExtra("tag_source", ((Activity) context).getLocalClassName());
        }
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.search_image_tag_vertical_activity;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        fromPage = getIntent().getStringExtra("from");
        tagSource = getIntent().getStringExtra("tag_source");
        sourceId = getIntent().getStringExtra("id");
        extraBoolean = getIntent().getBooleanExtra("extra_boolean", false);
        babyId = getIntent().getLongExtra("baby_id", -1L);
        // Any negative id, including the -1 default, falls back to the baby id cached for the
        // signed-in user's id.
        if(babyId < 0) {
            babyId = FamilyMemberCache.getInstance().getBabyIdOf("" + UserSession.getUserId());
        }
    }

    @Override
    public void initActivityBaseView() {
        // Registration pairs with the unregister at the end of onDestroy; while registered,
        // onEvent receives every posted TagInfo.
        EventBus.getDefault().register(this);

        setTitle(R.string.tag_hint_add_tag_default);

        mTagRV.setLayoutManager(new LinearLayoutManager(this));

        // The adapter gets the event id, baby id and caller name so the rows it builds carry the
        // same context as this screen.
        tagAdapter = new TagListAdapter2();
        tagAdapter.setEventKey(sourceId);
        tagAdapter.setBabyId(babyId);
        tagAdapter.setCallbackTag(tagSource);
        mTagRV.setAdapter(tagAdapter);

        searchET.addTextChangedListener(searchTextWatcher);

        // Opened from the main page: focus the input and show the keyboard after a short delay
        if("views.pig2019.home.Pig2019MainActivity".equals(tagSource)) {
            ThreadHelper.debounce(() -> focusSearchInput(), 500);
        }

        // The search key only hides the keyboard, because searching already runs on every text
        // change.
        searchET.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput();
                return true;
            }
            return false;
        });

        // When fromPage is "tag_mainpage" (any case), the history title, divider and list start
        // hidden until a search shows results.
        historyTitleTv.setVisibility(isTagMainPage()? View.GONE : View.VISIBLE);
        divideView.setVisibility(isTagMainPage()? View.GONE : View.VISIBLE);
        mTagRV.setVisibility(isTagMainPage()? View.GONE : View.VISIBLE);

        EventTracker.trackEventWithSource(babyId, "tag_input_name_enter", "from", fromPage);

        loadMoreListener = new LinearEndlessScrollListener((LinearLayoutManager)mTagRV.getLayoutManager(), 3) {
            @Override
            public boolean onLoadMore() {
                // Paging only applies to the full tag list, not to search results
                if(TextUtils.isEmpty(searchET.getText().toString())) {
                    // Returns whether a page request was queued; it is false once nextPage is
                    // empty or babyId is not positive.
                    return requestTagPage();
                }
                return false;
            }
        };
        mTagRV.addOnScrollListener(loadMoreListener);
    }

    @Override
    public void loadDataOnCreate() {
        requestTagPage();
    }

    /**
     * Its afterTextChanged calls super first, so TextLengthWatcher's own handling still runs
     * before inputText is stored.
     */
    public final TextWatcher searchTextWatcher = new TextLengthWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            inputText = s != null ? s.toString() : null;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text shows the create button and starts a remote search on each keystroke;
            // each new search cancels the previous one.
            if (!TextUtils.isEmpty(s)) {
                btnCreate.setVisibility(View.VISIBLE);
                historyTitleTv.setVisibility(View.GONE);
                divideView.setVisibility(View.GONE);
                searchTagsRemote(s.toString());
            } else {
                // Cancelling here keeps a late search result from replacing the list about to be
                // restored; onNext also drops results once the text is empty.
                if(searchSubscription != null && !searchSubscription.isUnsubscribed()) {
                    searchSubscription.unsubscribe();
                }
                btnCreate.setVisibility(View.GONE);
                mTagRV.setVisibility(isTagMainPage()? View.GONE : View.VISIBLE);
                historyTitleTv.setVisibility(isTagMainPage()? View.GONE : View.VISIBLE);
                divideView.setVisibility(isTagMainPage()? View.GONE : View.VISIBLE);
                // Restore the list that was shown before searching
                tagAdapter.setTags(cachedTags, cachedExtras);
                // Nulling the snapshot makes the next search's first result take a fresh copy of
                // the full list.
                cachedTags = null;
                cachedExtras = null;
                if(loadMoreListener != null) {
                    // Reset so scrolling can page the full list again after search results were
                    // shown.
                    loadMoreListener.reset();
                }
            }
        }
    };

    /**
     * Page token to request next. It is "1" before the first load and is then set to the server's
     * next_page; empty or null stops paging.
     */
    public String nextPage = "1";
    /**
     * Returns true only when a request was queued. With no next page, or with babyId not positive,
     * it just hides the progress dialog and returns false.
     */
    public final boolean requestTagPage() {
        if(!TextUtils.isEmpty(nextPage) && babyId > 0) {
            addRxTask(TagFactory.getAllTagsOfPhoto(babyId, nextPage)
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<NAllTagServerBean>() {
                @Override
                public void onNext(NAllTagServerBean nAllTagServerBean) {
                    allTagBean = nAllTagServerBean;
                    if(nAllTagServerBean != null && nAllTagServerBean.recommend_tags != null) {
                        // Recommended tags are stamped with the current baby id so the adapter
                        // rows know which baby they belong to.
                        for(NTagServerBean tag : nAllTagServerBean.recommend_tags) {
                            tag.l_babyId = babyId;
                        }
                    }
                    if(nAllTagServerBean != null && nAllTagServerBean.tags != null) {
                        Iterator<NTagServerBean> iterator = nAllTagServerBean.tags.iterator();
                        while (iterator.hasNext()) {
                            NTagServerBean tag = iterator.next();
                            // Height and weight tags are dropped from the page; Iterator.remove
                            // lets them be deleted during the loop without a
                            // ConcurrentModificationException.
                            if(TagHelper.isHeightTag(tag.id, tag.tag_name) || TagHelper.isWeightCode(tag.id)) {
                                iterator.remove();
                            } else {
                                tag.l_babyId = babyId;
                            }
                        }
                    }
                    if(tagAdapter != null && nAllTagServerBean != null) {
                        // nextPage still holds the page just requested, so "1" replaces the list
                        // and later pages append. For example, the first call loads "1" with
                        // setTagBean, the server returns next_page "2", and the next scroll
                        // appends.
                        if("1".equals(nextPage)) {
                            tagAdapter.setTagBean(nAllTagServerBean);
                        } else {
                            tagAdapter.appendTags(nAllTagServerBean);
                        }
                    }
                    // A null response clears nextPage, which stops further paging.
                    nextPage = allTagBean != null? allTagBean.next_page : null;

                    hideProgressDialog();
                }

                @Override
                public void onError(Throwable t) {
                    // nextPage is left unchanged on error, so a later scroll retries the same page
                    // once setLoading(false) lets the listener fire again.
                    hideProgressDialog();
                    if(loadMoreListener != null) {
                        loadMoreListener.setLoading(false);
                    }
                }
            }));
            return true;
        }
        hideProgressDialog();
        return false;
    }

    @OnClick(R.id.btn_create)
    public void onClick(View view) {
        if(view.getId() == R.id.btn_create) {
            // Names longer than 24 characters are rejected with a toast before any tracking; for
            // example, 25 characters stops here.
            if(!TextUtils.isEmpty(inputText) && inputText.length() > 24) {
                ToastUtils.showToastRes(R.string.error_tag_too_long);
                return;
            }

            EventTracker.trackEventWithSource(babyId, "tag_input_name_create", "from", fromPage);

            hideSoftInput();
            // With empty text, the click only tracks the event and hides the keyboard.
            if(!TextUtils.isEmpty(inputText))
                createTag(inputText);
        }
    }

    public final void createTag(String name) {
        // With an event id, a name recognised as height or weight opens the measurement dialog
        // instead of creating a tag on the server; the null entity makes the dialog fetch one.
        if(!TextUtils.isEmpty(sourceId) && (TagHelper.isWeightName(name) || TagHelper.isHeightName(name))) {
            showTagDialog(TagHelper.isHeightName(name), babyId, null);
            return;
        }
        showDataLoadProgressDialog();
        // On success, a height or weight name gets the region-dependent type code as tag_id before
        // selectTag; a null response or tag only hides the dialog.
        TagFactory.loadTagMembers(babyId, name, new ServerCallback<TagEntityForServer>() {
            @Override
            public void onSuccess(int cmd, TagEntityForServer object) {
                hideProgressDialog();
                if(object != null && object.tag != null) {
                    if (TagHelper.isHeightName(object.tag.tag_name)) {
                        object.tag.tag_id = TagHelper.getHeightTypeCode(Global.isOverseasRegion());
                    } else if (TagHelper.isWeightName(object.tag.tag_name)) {
                        object.tag.tag_id = TagHelper.getWeightTypeCode(Global.isOverseasRegion());
                    }
                    selectTag(object.tag);
                }
            }

            @Override
            public void onError(int cmd, ServerError error) {
                hideProgressDialog();
                // The screen stays open after a failed create, so the user can edit the name and
                // retry.
                ToastUtils.showToastRes(R.string.tag_create_tag_failed);
            }
        });
    }

    /**
     * Loads or reuses the height or weight tag entity off the main thread, then shows a read-only
     * ImageTagDialog whose submit either posts the tag to the event or saves it directly.
     */
    public void showTagDialog(final boolean isHeight, final long babyId, TagEntity entity) {
        showDataLoadProgressDialog();
        addRxTask(Single.just(entity).map(new Func1<TagEntity, TagEntity>() {
            @Override
            public TagEntity call(TagEntity entity) {
                // An entity that already has field info is reused. Otherwise the height or weight
                // entity for the region is fetched on the background scheduler, since the map runs
                // where subscribeOn places it.
                if (entity != null && entity.tag_field_info != null) {
                    return entity;
                } else {
                    return TagFactory.fetchTagEntity(isHeight ? TagHelper.getHeightTypeCode(Global.isOverseasRegion()): TagHelper.getWeightTypeCode(Global.isOverseasRegion()), babyId).tag;
                }
            }
        }).subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<TagEntity>() {
                    @Override
                    public void onNext(TagEntity tagEntity) {
                        hideProgressDialog();
                        if (tagEntity != null) {
                            // The value is reset to 0 and the owner set to the baby's member id
                            // before the dialog shows, so it opens without a previous value.
                            tagEntity.setHeightOrWeightValue(0f);
                            tagEntity.user_id = FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId);
                            ImageTagDialog.showReadOnly(getSupportFragmentManager(), tagEntity, System.currentTimeMillis(), new ImageTagDialog.OnTagDialogListener() {
                                @Override
                                public void onSubmit(final TagEntity tagEntity) {
                                    showDataLoadProgressDialog();
                                    long baby_id = babyId;
                                    // With a sourceId, the TagInfo post reaches onEvent on the
                                    // main thread, which closes the screen. Without one, submitTag
                                    // runs off the main thread; back on the main thread, selectTag
                                    // runs only if it returned non-null, and the screen finishes
                                    // either way.
                                    ThreadHelper.runOnIO(() -> {
                                        if(!TextUtils.isEmpty(sourceId)){
                                            EventBus.getDefault().post(new TagInfo(sourceId, tagEntity, tagSource));
                                        }else {
                                            TagDetailEntity tag = new TagDetailEntity(tagEntity.tag_id, -1 , tagEntity);
                                            tag.baby_id = baby_id;
                                            // saved is true when submitTag returns non-null; the
                                            // value is parsed with toFloatSafe from the entity's
                                            // value in its own unit.
                                            boolean saved = TagHelper.submitTag(tag, StringFormatUtils.toFloatSafe(tagEntity.getHeightOrWeightValue(tagEntity.getHeightOrWeightUnit())), tagEntity.getHeightOrWeightDate(), null, null, null, null) != null;
                                            runOnUiThread(() -> {
                                                if(saved){
                                                    selectTag(tagEntity);
                                                }
                                                hideProgressDialog();
                                                finish();
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }
                }));
    }

    /**
     * Without an event id, it opens the tag detail screen, signals a baby info change and closes.
     * With one, it posts TagInfo, which this activity's onEvent answers by closing.
     */
    private void selectTag(TagEntity tagEntity) {
        if(Global.isUpgradedFamily()){
            // Only upgraded families set the owner to the baby's member id; others keep whatever
            // user_id the entity already has.
            tagEntity.user_id = FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId);
        }
        if(TextUtils.isEmpty(sourceId)){
            NTagDetailActivity.start(this, new NTagDetailActivity.TagDetailParams(babyId, tagEntity));
            EventBus.getDefault().post(new BabyInfoChangedEvent());
            finish();
        }else {
            // The baby info change is only signalled when sourceId contains no hyphen, as
            // StringFormatUtils.containsHyphen judges it.
            if (!TextUtils.isEmpty(sourceId) && !StringFormatUtils.containsHyphen(sourceId)) {
                EventBus.getDefault().post(new BabyInfoChangedEvent());
            }
            EventBus.getDefault().post(new TagInfo(sourceId, tagEntity, tagSource));
        }

    }

    public boolean isTagMainPage() {
        return "tag_mainpage".equalsIgnoreCase(fromPage);
    }

    private void searchTagsRemote(final String keyword) {
        // Only the exact value -1 stops the search here.
        if(babyId == -1)
            return;

        if(searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        // processTagBean runs on the background scheduler, inside the map before observeOn, so the
        // adapter gets an already processed bean.
        searchSubscription = TagFactory.getTagPhotos(babyId, keyword).subscribeOn(ThreadPools.otherScheduler())
                .map(bean -> processTagBean(bean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<NAllTagServerBean>() {
                    @Override
                    public void onNext(NAllTagServerBean bean) {
                        // A result that arrives after the text was cleared is dropped, so it
                        // cannot overwrite the restored list.
                        if(TextUtils.isEmpty(searchET.getText().toString())) {
                            return;
                        }
                        // Keep the current list so it can be restored when the search is cleared
                        if(cachedTags == null) {
                            cachedTags = tagAdapter.getData();
                            cachedExtras = tagAdapter.getRecommendTags();
                        }
                        tagAdapter.setTagBean(bean);
                        mTagRV.scrollToPosition(0);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if(TextUtils.isEmpty(searchET.getText().toString())) {
                            return;
                        }
                        // The list is snapshotted on error too, so clearing the text still
                        // restores it after the empty bean replaces it.
                        if(cachedTags == null) {
                            cachedTags = tagAdapter.getData();
                            cachedExtras = tagAdapter.getRecommendTags();
                        }
                        tagAdapter.setTagBean(new NAllTagServerBean());
                        ToastUtils.showToastRes(R.string.error_failed_to_server);
                    }
                });
    }

    /**
     * Processes the bean in place with the baby id and returns the same instance for use inside
     * the map.
     */
    public final NAllTagServerBean processTagBean(NAllTagServerBean bean) {
        bean.process(babyId, true, false);
        return bean;
    }

    /**
     * Null while no search result is shown. Set from the adapter on the first search result or
     * error, restored into the adapter and nulled when the text is cleared.
     */
    public List cachedTags, cachedExtras;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagInfo tagInfo){
        hideProgressDialog();
        finish();
    }

    @Override
    public void onDestroy() {
        if(searchET != null) {
            searchET.clearFocus();
            // Removing the watcher stops onTextChanged from touching views or the adapter during
            // teardown.
            searchET.removeTextChangedListener(searchTextWatcher);
            ViewParent p = searchET.getParent();
            if(p != null) {
                ((ViewGroup)p).clearFocus();
            }
        }
        // Cancelling the search stops its callbacks from reaching the views after the activity is
        // gone.
        if(searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }

        super.onDestroy();

        // Unregistering after super keeps onEvent registered until the base teardown has run.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called through the 500 ms debounce when opened from the main page, so the keyboard shows
     * once the layout is attached.
     */
    public final void focusSearchInput() {
        searchET.requestFocus();
        showSoftInput(searchET);
    }
}
