/*
 * Lets the user search a baby's existing tags and create a new tag by name, then attaches the tag
 * to a moment or opens the new tag's detail page. Intent extras are read first, views and
 * listeners are wired next, and the first page of all tags is then loaded and paged in on scroll.
 * Typing a query swaps the list for search results and keeps the paged list in
 * mListData/mListRecommendData until the field is cleared. When a moment id was passed, a created
 * tag is posted as a SendSelectedTagEvent, and this activity's own onEvent handler then closes the
 * page. EventBus registration runs from view setup until onDestroy.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.adapter.SearchTagAdapter;
import com.seltanex.soltefen.views.ImageTag.tagmanager.bean.NAllTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.SendSelectedTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.ImageTag.upload.AddTagActivity;
import com.seltanex.soltefen.views.ImageTag.upload.UploadEditActivity;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.shop.bookshelf.EndlessRecyclerOnScrollListener;
import com.seltanex.soltefen.widgets.SimpleTextWatcher;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * @describe     搜索标签页
 */
public class SearchImageTagForFamilyTreeActivity extends BaseActivityV2 {

    /**
     * Baby whose tags are listed; -1 means none was passed. searchTag skips a baby id of -1, and
     * loadLocalData skips any id of 0 or below.
     */
    long babyId;
    @BindView(R.id.search_img_tag_activity_history_root)
    ViewGroup historyRoot;
    @BindView(R.id.history_title_tv)
    TextView historyTitleTv;
    @BindView(R.id.history_divide)
    View divideView;
    @BindView(R.id.txtSearch)
    EditText searchET;
    @BindView(R.id.btn_create)
    TextView btnCreate;
    @BindView(R.id.tag_rv)
    RecyclerView mTagRV;
    @BindView(R.id.ll_search)
    RelativeLayout searchLayout;

    /**
     * Snapshot of the paged list taken when the first search result arrives. It is put back when
     * the query is cleared, and null means no snapshot is held.
     */
    private List<NTagServerBean> mListData;
    private List<NTagServerBean> mListRecommendData;

    /**
     * 已有标签的moment传入id，则添加标签时需添加到照片上
     */
    String momentId, tagSource;
    /**
     * Source label used in statistics; "tag_mainpage" makes fromCreate() true, which hides the
     * list until a search is typed.
     */
    String from;
    SearchTagAdapter mAdapter;

    /**
     * Any SendSelectedTagEvent, including one posted by this activity's processResult or
     * height/weight dialog, closes this page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendSelectedTagEvent sendSelectedTagEvent){
        hideProgressDialog();
        finish();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The extra keys match the ones written by launchActivity.
        from = getIntent().getStringExtra("from");
        tagSource = getIntent().getStringExtra("tag_source");
        momentId = getIntent().getStringExtra("id");
        tagForBatch = getIntent().getBooleanExtra("extra_boolean", false);
        babyId = getIntent().getLongExtra("baby_id", -1);
        // Falls back to the current user's baby when "baby_id" is absent or negative.
        if(babyId < 0) //未传入babyId时，使用当前用户对应的babyId
            babyId = MemberProvider.getInstance().getBabyIdByMemberId(UserProvider.getUserId()+"");
    }

    @Override
    protected void initActivityBaseView() {
        // Must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setTitle(R.string.title_add_tag);

        mTagRV.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchTagAdapter();
        mAdapter.setMomentId(momentId);
        mAdapter.setBabyId(babyId);
        mAdapter.setTagSource(tagSource);
        mTagRV.setAdapter(mAdapter);

        searchET.addTextChangedListener(textWatcher);
        // tagSource holds the launching activity's getLocalClassName(). Only for this one caller,
        // the field gets focus and the keyboard opens after a 500 ms delay.
        if ("views.pig2019.home.Pig2019MainActivity".equals(tagSource)) {
            ThreadHelper.postOnUIDelayed(() -> {
                    searchET.requestFocus();
                    showSoftInput(searchET);
            }, 500);
        }
        // Search already runs on every text change, so the keyboard's search action only closes
        // the keyboard; returning true consumes the action.
        searchET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput();
                return true;
            }
            return false;
        });
        historyTitleTv.setVisibility(fromCreate() ? View.GONE : View.VISIBLE);
        divideView.setVisibility(fromCreate() ? View.GONE : View.VISIBLE);
        mTagRV.setVisibility(fromCreate() ? View.GONE : View.VISIBLE);

        THStatisticsUtils.recordEvent(Long.valueOf(babyId), "tag_input_name_enter", "from", from);

        // Loads the next page only while the query is empty, because during a search the adapter
        // holds search results that must not be appended to. Returning false tells the listener
        // that nothing was loaded.
        mTagRV.addOnScrollListener(new EndlessRecyclerOnScrollListener((LinearLayoutManager) mTagRV.getLayoutManager(), 3) {
            @Override
            public boolean onLoadMore() {
                if(TextUtils.isEmpty(searchET.getText().toString())) {
                    return loadLocalData();
                }
                return false;
            }
        });
    }

    /**
     * Shows or hides the tag list, which starts hidden when opened from the tag main page; the
     * search filter shows it once a query has hits.
     */
    public void showHistory(boolean show) {
        mTagRV.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean fromCreate() {
        return "tag_mainpage".equalsIgnoreCase(from);
    }

    /**
     * Maps the launching screen to a statistics label; any other context yields null, so "from" is
     * null and fromCreate() is false.
     */
    private static String getSource(Context context) {
        if (context instanceof NAlbumBigPhotoActivity) {
            return "single_edit";
        } else if (context instanceof AddTagActivity) {
            return "upload_multi";
        } else if (context instanceof UploadEditActivity) {
            return "upload_single";
        }
        return null;
    }

    /**
     *
     * @param context
     * @param momentId
     * @param mode  未使用
     * @param babyId
     */
    public static void launchActivity(Context context, String momentId, long mode, long babyId) {
        launchActivity(context, momentId, mode, babyId, false);
    }

    /**
     * Outside family-tree mode, the same extras are sent to SearchImageTagActivity instead.
     * "tag_source" is set only when the context is an Activity.
     */
    public static void launchActivity(Context context, String momentId, long mode, long babyId, boolean tagForBatch) {
        Intent intent = new Intent(context, SearchImageTagForFamilyTreeActivity.class);
        if(!Global.isFamilyTree()){
            intent.setClass(context, SearchImageTagActivity.class);
        }
        intent.putExtra("from", getSource(context));
        intent.putExtra("id", momentId);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("extra_boolean", tagForBatch);
        if(context instanceof Activity) {
            intent.putExtra("tag_source", ((Activity) context).getLocalClassName());
        }
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_add_imagetag_for_family_tree;
    }

    /**
     * Non-empty text shows the create button, hides the history header and starts a search. Empty
     * text cancels any running search, restores the default visibility and puts back the snapshot.
     * The snapshot is then cleared so the next search takes a fresh one.
     */
    private final TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int historyVisibility;
            if (!TextUtils.isEmpty(s)) {
                btnCreate.setVisibility(View.VISIBLE);
                historyVisibility = View.GONE;
                historyTitleTv.setVisibility(historyVisibility);
                divideView.setVisibility(historyVisibility);
                searchTag(s.toString());
            } else {
                if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
                    mSubscribe.unsubscribe();
                }
                btnCreate.setVisibility(View.GONE);
                mTagRV.setVisibility(fromCreate() ? View.GONE : View.VISIBLE);
                historyTitleTv.setVisibility(fromCreate() ? View.GONE : View.VISIBLE);
                divideView.setVisibility(fromCreate() ? View.GONE : View.VISIBLE);
                mAdapter.setDatas(mListData, mListRecommendData);
                mListData = null;
                mListRecommendData = null;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // key keeps the latest text for the create button.
            key = s != null ? s.toString() : null;
        }
    };

    private Subscription mSubscribe;

    /**
     * Each keystroke cancels the running request and starts a new one in mSubscribe.
     */
    private void searchTag(String s) {
        if(babyId == -1) return;
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = ImageTagServiceFactory.searchTags(babyId, s)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .map((NAllTagServerBean bean) -> {
                    bean.process(babyId, true);
                    return bean;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NAllTagServerBean>(){
                    @Override
                    public void onNext(NAllTagServerBean bean) {
                        // Drops a result that arrives after the field was emptied, so it cannot
                        // overwrite the restored paged list.
                        if (TextUtils.isEmpty(searchET.getText().toString())) return;
                        // The snapshot is taken only once per search session. Later keystrokes
                        // would otherwise save search results in place of the paged list.
                        if (mListData == null) {
                            mListData = mAdapter.getData();
                            mListRecommendData = mAdapter.getRecommendData();
                        }
                        mAdapter.setDatas(bean);
                        mTagRV.scrollToPosition(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (TextUtils.isEmpty(searchET.getText().toString())) return;
                        if (mListData == null) {
                            mListData = mAdapter.getData();
                            mListRecommendData = mAdapter.getRecommendData();
                        }
                        // A failed search shows an empty result set plus a toast rather than stale
                        // results.
                        mAdapter.setDatas(new NAllTagServerBean());
                        THToast.show(R.string.toast_search_tag_list_failed);
                    }
                });
    }

    /**
     * Page to request next; it starts at "1" and becomes the server's next_page after each load,
     * and null or empty stops paging.
     */
    private String currentPage = "1";

    @Override
    protected void loadDataOnCreate() {
        loadLocalData();
    }

    /**
     * Returns true when a page request was queued, and false when there is no next page or no
     * valid baby.
     */
    private boolean loadLocalData() {
        if(TextUtils.isEmpty(currentPage) || babyId <= 0) {
            hideProgressDialog();
            return false;
        }

        addRxTask(ImageTagServiceFactory.getNAllTagsWithoutLocation(babyId, currentPage)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NAllTagServerBean>(){
            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
            }

            @Override
            public void onNext(NAllTagServerBean object) {
                mData = object;
                //客户端筛选身高体重数据
                if (mData != null && mData.recommend_tags != null) {
                    for(NTagServerBean tag :mData.recommend_tags) {
                        tag.l_babyId = babyId;
                    }
                }
                if(mData != null && mData.tags != null) {
                    // Removes the height and weight tags through Iterator.remove, since removing
                    // from the list inside a for-each loop would throw
                    // ConcurrentModificationException. Every kept tag is stamped with the baby id.
                    for (Iterator<NTagServerBean> it = mData.tags.iterator(); it.hasNext(); ) {
                        NTagServerBean tag = it.next();
                        if (TagUtil.isHeightTag(tag.id, tag.tag_name) || TagUtil.isWeightTagId(tag.id)) {
                            it.remove();
                        } else
                            tag.l_babyId = babyId;
                    }
                }

                if(mAdapter != null && mData != null) {
                    // currentPage still holds the page just fetched here. Page "1" replaces the
                    // adapter content; any later page is appended.
                    if ("1".equals(currentPage))
                        mAdapter.setDatas(mData);
                    else
                        mAdapter.addNextPageData(mData);
                }

                // A null next_page, or a null response, leaves currentPage null, so further
                // onLoadMore calls return false.
                currentPage = mData!=null?mData.next_page:null;
                hideProgressDialog();
            }
        }));
        return true;
    }

    boolean tagForBatch;

    @OnClick(R.id.btn_create)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_create) {
            // Names longer than 24 characters are rejected; for example, 25 characters shows the
            // toast and nothing is created. An empty key only records the event and hides the
            // keyboard.
            if (key != null && key.length() > 24) {
                THToast.show(R.string.mission_create_size_too_long);
            } else {
                THStatisticsUtils.recordEvent(Long.valueOf(babyId), "tag_input_name_create", "from", from);
                hideSoftInput();
                if (!TextUtils.isEmpty(key))
                    createTag(key);
            }
        }
    }

    /**
     * When a moment id is present and the name is a height or weight name, no server tag is
     * created; the height/weight value dialog opens instead. Otherwise the tag is created on the
     * server behind a progress dialog.
     */
    private void createTag(String key) {
        if (!TextUtils.isEmpty(momentId) && (TagUtil.isWeightTag(key) || TagUtil.isHeightTag(key))) {
            createHeightOrWeightTag(TagUtil.isHeightTag(key), babyId, null);
        } else {
            showDataLoadProgressDialog();
            ImageTagServiceFactory.createTag(babyId, key, new THDataCallback<TagEntityForServer>() {

                @Override
                public void dataLoadSuccess(int code, TagEntityForServer tagEntityForServer) {
                    hideProgressDialog();
                    if (tagEntityForServer != null && tagEntityForServer.tag != null) {
                        // A created height or weight tag gets its default id, chosen by the
                        // overseas-account flag, in place of the server's id.
                        if (TagUtil.isHeightTag(tagEntityForServer.tag.tag_name))
                            tagEntityForServer.tag.tag_id = TagUtil.getHeightDefaultID(Global.isOverseaAccount());
                        else if (TagUtil.isWeightTag(tagEntityForServer.tag.tag_name))
                            tagEntityForServer.tag.tag_id = TagUtil.getWeightDefaultID(Global.isOverseaAccount());
                        processResult(tagEntityForServer.tag);
                    }
                }

                @Override
                public void dataLoadFail(int code, ServerError serverError) {
                    hideProgressDialog();
                    THToast.show(R.string.prompt_create_fail);
                }
            });
        }
    }

    /**
     * In family-tree mode the tag is assigned to the baby's member before use. With a moment id,
     * the SendSelectedTagEvent goes to the caller and also to this page's onEvent, which finishes
     * it.
     */
    private void processResult(TagEntity tagEntityForServer) {
        if (Global.isFamilyTree()) {
            String userId = MemberProvider.getInstance().getMemberIdByBabyId(babyId);
            tagEntityForServer.user_id = userId;
        }

        if (!TextUtils.isEmpty(momentId)) {
            // 添加到照片
            if(!TextUtils.isEmpty(momentId) && !StringHelper.isUUID(momentId)) {
                EventBus.getDefault().post(new AddNewTagEvent());
            }
            EventBus.getDefault().post(new SendSelectedTagEvent(momentId, tagEntityForServer, tagSource));
        } else {
            // 跳转新标签详情页
            NTagDetailActivity.start(this, new NTagDetailActivity.TagDetailParams(tagEntityForServer.tag_id, babyId));
            EventBus.getDefault().post(new AddNewTagEvent());
            finish();
        }
    }

    /**添加身高标签耗时操作
     * @param needShowHeightDialog  false:添加体重标签
     * @param babyId
     */
    public void createHeightOrWeightTag(boolean needShowHeightDialog, final long babyId, TagEntity heightOrWeightTag) {
        showDataLoadProgressDialog();
        addRxTask(Single.just(heightOrWeightTag)
            .map(new Func1<TagEntity, TagEntity>() {
                @Override
                public TagEntity call(TagEntity heightTag) {
                    if (heightTag == null || heightTag.tag_field_info == null) {
                        TagEntityForServer tagServerBean = ImageTagServiceFactory.getTagInfoDirect(needShowHeightDialog ? TagUtil.getHeightDefaultID(Global.isOverseaAccount()) : TagUtil.getWeightDefaultID(Global.isOverseaAccount()), babyId);
                        return tagServerBean.tag;
                    }
                    return heightTag;
                }
            })
            .subscribeOn(ThreadExecutorHelper.otherSchedulers())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseRxSubscriber<TagEntity>() {
                @Override
                public void onError(Throwable e) {
                    hideProgressDialog();
                }

                @Override
                public void onNext(TagEntity heightTag) {
                    if (heightTag == null) {
                        hideProgressDialog();
                        return;
                    }
                    //默认设置为0
                    heightTag.setHeightOrWeightValue(0);
                    heightTag.user_id = MemberProvider.getInstance().getMemberIdByBabyId(babyId);

                    hideProgressDialog();
                    // The dialog starts at value 0 and the current time; only a confirmed
                    // modifyClick continues.
                    ImageTagDialog.showHeightDialog(getSupportFragmentManager(), heightTag, System.currentTimeMillis(), new ImageTagDialog.OnResultListener() {
                        @Override
                        public void modifyClick(TagEntity tag) {
                            showDataLoadProgressDialog();
                            // Here babyId is this method's parameter, which shadows the field.
                            long babyIdCopy = babyId;

                            // With a moment id, the event is handed to the caller, and onEvent
                            // closes this page. Otherwise the value is stored through
                            // TagUtil.addHeightOrWeight, and processResult runs only when that
                            // call returns non-null. The page finishes either way.
                            ThreadHelper.runOnIO(() -> {
                                if (!TextUtils.isEmpty(momentId)) {
                                    EventBus.getDefault().post(new SendSelectedTagEvent(momentId, tag, tagSource));
                                } else {
                                    TagDetailEntity heightTagInstance = new TagDetailEntity(tag.tag_id, -1L, tag);
                                    heightTagInstance.baby_id = babyIdCopy;
                                    String mi = tag.getHeightOrWeightUnit();
                                    // The value is read as text in the tag's own unit, then
                                    // parsed.
                                    Float value = Float.valueOf(tag.getHeightOrWeightValue(mi));
                                    if (TagUtil.addHeightOrWeight(heightTagInstance, value, tag.getHeightOrWeightDate(), null, null, null, null) != null) {
                                        processResult(tag);
                                    }

                                    hideProgressDialog();
                                    finish();
                                }
                            });
                        }
                    });
                }
            }));
    }

    /**
     * Detaches the watcher and cancels the running search so that no late text change or result
     * reaches views of a destroyed activity. Unregistering from EventBus comes after
     * super.onDestroy().
     */
    @Override
    protected void onDestroy() {
        if(searchET != null){
            searchET.clearFocus();
            searchET.removeTextChangedListener(textWatcher);
            ViewParent parent = searchET.getParent();
            if(parent != null){
                ((ViewGroup) parent).clearFocus();
            }
        }
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * mData is the last page response; key is the latest query text, used by the create button.
     */
    NAllTagServerBean mData;
    String key;
}
