/*
 * Shows the moments filed under one tag, using NTagDetailActivity for the UI and its mEnterBean as
 * the shared state. reload resets the paging and calls getTagFromServer for page 1. That call also
 * starts a one-time read of the cached first page from SharedPreferences, and the cache is shown
 * only if the server answer has not landed yet. Server pages are merged with moments stored on the
 * device and with just-uploaded copies, then grouped by day into adapter rows by
 * buildCoreArithmetic. The presenter also handles deleting and renaming the tag and uploading
 * local moments, and destory cancels the tracked subscriptions.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.uploader.upload.event.TagEntityUploadEvent;
import com.seltanex.soltefen.views.ImageTag.tagDetails.adapter.NTagDetailAdapterItemBean;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.EditTagDialog;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.ImageTagDeleteDialog;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer;
import com.seltanex.soltefen.events.ChangeTagEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Results arrive asynchronously, so the callbacks in loadFromCache and getTagFromServer recheck
 * getUI() and mEnterBean for null before touching the screen.
 */
public class NTagDetailPresenter extends BaseUIHelper<NTagDetailActivity> {

    //当前请求页
    private int mPage = 0;
    /**
     * Private preferences file "TAG_Cache"; each key is tagId + "_" + babyId and each value is a
     * Gson-serialized EnterBean of page 1.
     */
    private SharedPreferences mSP;

    public NTagDetailPresenter(NTagDetailActivity ui) {
        super(ui);
        // getUI() is dereferenced here, so the presenter must be built with a non-null activity.
        mSP = getUI().getSharedPreferences("TAG_Cache", Context.MODE_PRIVATE);
    }

    @Override
    public void destory() {
        // Nulling cacheSub also matters because loadFromCache refuses to run while cacheSub is
        // non-null; only this method re-enables it.
        if(cacheSub != null && !cacheSub.isUnsubscribed()) {
            cacheSub.unsubscribe();
        }
        cacheSub = null;

        if(loadDataSub != null && !loadDataSub.isUnsubscribed()) {
            loadDataSub.unsubscribe();
        }
        loadDataSub = null;

        if(rebuildSub != null && !rebuildSub.isUnsubscribed()) {
            rebuildSub.unsubscribe();
        }
        rebuildSub = null;
    }

    public void reload(){
        getUI().showDataLoadProgressDialog();
        // getTagFromServer rejects any page not greater than mPage, so mPage goes back to 0 for
        // page 1 to pass.
        mPage = 0;
        getUI().mEnterBean.nextPage = null;
        getUI().mEnterBean.listData = null;
        // With the server bean cleared, a late cache result can still apply, and the next server
        // result takes the fresh-assignment branch in onNext.
        getUI().mEnterBean.setServerBean(null);
        getTagFromServer(getUI().mEnterBean, getUI().mEnterBean.getTagId(), getUI().mEnterBean.babyId, 1);
    }

    private void refresh(boolean isFromCache, List<NTagDetailAdapterItemBean> listData) {
        if(getUI() == null || getUI().mEnterBean == null) return;
        // Cached rows are dropped when rows are already present, for example because page 1 from
        // the server arrived first, or when the cached list is empty; server data is always
        // applied.
        if(isFromCache && (getUI().mEnterBean.listData != null || CollectionUtils.isEmpty(listData))) {
            return;
        }

        if(isFromCache) {
            LogHelper.e("H4c", "LOAD CACHE");
        }
        getUI().mEnterBean.listData = listData;

        getUI().mRV.getAdapter().notifyDataSetChanged();
        getUI().refreshEmptyState();
        getUI().hideProgressDialog();
    }

    private Subscription rebuildSub;
    /**
     * Regroups the moments already held in the server bean without a network call; with no moments
     * the screen is closed instead.
     */
    public void rebuild() {
        if(getUI().mEnterBean.getServerBean().moments == null || getUI().mEnterBean.getServerBean().moments.isEmpty()) {
            getUI().finish();
            return;
        }

        getUI().showDataLoadProgressDialog();
        // buildCoreArithmetic sorts this moments list in place on the tags scheduler, and the rows
        // are delivered to refresh on the main thread.
        rebuildSub = Single.just(getUI().mEnterBean.getServerBean().moments)
                .map(this::buildCoreArithmetic)
                .subscribeOn(ThreadExecutorHelper.tagsSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<NTagDetailAdapterItemBean>>() {
                    @Override
                    public void onNext(List<NTagDetailAdapterItemBean> l) {
                        refresh(false, l);
                    }
                });
    }

    private Subscription cacheSub;
    /**
     * Runs at most once per presenter, because cacheSub stays set after the first call until
     * destory clears it.
     */
    public void loadFromCache(String tagId, long babyId) {
        if(cacheSub != null) {
            return;
        }

        cacheSub = Single.just(0)
                .map(integer -> {
                    String json = mSP.getString(tagId + "_" + babyId, null);
                    if(TextUtils.isEmpty(json)) {
                        // A missing or empty entry emits null, which the subscriber below ignores.
                        return null;
                    }

                    NTagDetailActivity.EnterBean __bean;

                    __bean = Global.getGson().fromJson(json, NTagDetailActivity.EnterBean.class);
                    return __bean;
                })
                .subscribeOn(ThreadExecutorHelper.tagsSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NTagDetailActivity.EnterBean>() {
                    @Override
                    public void onNext(NTagDetailActivity.EnterBean __bean) {
                        if(getUI() == null || getUI().mEnterBean == null) return;
                        // A server bean already being set means the network answer won, so stale
                        // cache must not overwrite it.
                        if(getUI().mEnterBean.getServerBean() != null)  return;
                        if(__bean == null || CollectionUtils.isEmpty(__bean.listData))  return;
                        // Both the rows and the server bean are needed, because the screen reads
                        // header data from the bean and list items from listData.
                        if(__bean.getServerBean() == null)  return;

                        getUI().mEnterBean.setServerBean(__bean.getServerBean());
                        refresh(true, __bean.listData);
                    }
                });
    }

    private Subscription loadDataSub;
    /**
     * Returns false without requesting when page is null, page is not greater than mPage, or tagId
     * is empty; e.g. with mPage 2, page 2 returns false and page 3 starts a request and returns
     * true.
     */
    public boolean getTagFromServer(NTagDetailActivity.EnterBean lastBean, String tagId, long babyId,  final Integer page){
        if(page == null || mPage >= page || TextUtils.isEmpty(tagId)) {
            return false;
        }
        // nextPage stays null while the request runs and is set again only in onNext from the
        // response's next_page.
        getUI().mEnterBean.nextPage = null;
        if(page == 1) {
            loadFromCache(tagId, babyId);
        }

        // Only the newest page request may deliver, so any one still in flight is cancelled first.
        if(loadDataSub != null && !loadDataSub.isUnsubscribed()) {
            loadDataSub.unsubscribe();
        }
        loadDataSub = ImageTagServiceFactory.getMomentsByTag(page, tagId, babyId)
                .subscribeOn(ThreadExecutorHelper.tagsSchedulers())
                .map(v->{
                    if(getUI() == null) return null;
                    if(v == null) return null;
                    if(v != null) {
                        v.baby_id = babyId;
                    }

                    NTagDetailActivity.EnterBean __bean = new NTagDetailActivity.EnterBean(v);
                    if(v.moments == null) {
                        v.moments = new ArrayList<>();
                    }

                    // For tags flagged "city" the header button is shown and the options menu
                    // hidden; other tags keep the EnterBean defaults.
                    if(v.tag != null && "city".equals(v.tag.tag_flag)) {
                        __bean.showHeaderBtn = true;
                        __bean.showOptionMenu = false;
                    }

                    // Only page 1 merges device-side moments, so they appear once, at the top of
                    // the paging.
                    if(page == 1) {
                        List<NMoment> localM = NMomentFactory.getInstance().getMomentByTagId(tagId);
                        Set<String> keys = new HashSet<>();

                        boolean toCache = false;
                        if(!localM.isEmpty()) {
                            __bean.state_has_local_data = true;
                            toCache = true;

                            //taken_at_gmt是毫秒
                            for(NMoment mm : localM) {
                                // Dividing brings these values into the same unit as the server
                                // moments they are sorted with below.
                                mm.taken_at_gmt /= 1000;
                                if(v.tag == null) {
                                    // no tag object to count into
                                } else if(mm.isVideo()) {
                                    v.tag.videos_count++;
                                } else {
                                    v.tag.pictures_count++;
                                }

                                // client_id values of stored local moments; uploaded copies with
                                // the same client_id are skipped below so a moment is not listed
                                // twice.
                                keys.add(mm.client_id);
                            }
                            v.moments.addAll(localM);
                        }

                        // localMoments are the copies kept by uploadLocalTags; each is copied
                        // again before dividing so the kept list stays in milliseconds for later
                        // page-1 reloads.
                        if (lastBean != null && !CollectionUtils.isEmpty(lastBean.localMoments)) {
                            List<NMoment> temp = new ArrayList<>();
                            for(NMoment src : lastBean.localMoments) {
                                if(!keys.contains(src.client_id)) {
                                    NMoment mm = new NMoment(src);
                                    //taken_at_gmt是毫秒
                                    mm.taken_at_gmt /= 1000;
                                    if(v.tag == null) {
                                        // no tag object to count into
                                    } else if(mm.isVideo()) {
                                        v.tag.videos_count++;
                                    } else {
                                        v.tag.pictures_count++;
                                    }

                                    // Each added local moment also raised the tag's video or
                                    // picture count, keeping the header totals in step with the
                                    // list.
                                    temp.add(mm);
                                }
                            }

                            if(!temp.isEmpty()) {
                                v.moments.addAll(temp);
                                toCache = true;
                            }
                        }

                        if(toCache) {
                            __bean.state_has_local_data = true;
                            // Newest first by taken_at_gmt, so server and local moments interleave
                            // by time.
                            Collections.sort(v.moments, (lhs, rhs) -> Long.compare(rhs.taken_at_gmt, lhs.taken_at_gmt));
                        }
                    }

                    if(!CollectionUtils.isEmpty(v.moments)) {
                        for(NMoment mm : v.moments) {
                            mm.init();
                        }

                        // Page 1 replaces lastPageMoments and later pages append to it, so rows
                        // are rebuilt over everything loaded; e.g. two pages of 20 regroup 40
                        // moments.
                        if(page != null && page < 2) {
                            getUI().mEnterBean.lastPageMoments = v.moments;
                        } else{
                            if(getUI().mEnterBean.lastPageMoments == null) {
                                getUI().mEnterBean.lastPageMoments = new ArrayList<>();
                            }
                            getUI().mEnterBean.lastPageMoments.addAll(v.moments);
                        }
                    }

                    if(getUI().mEnterBean.lastPageMoments != null) {
                        List<NTagDetailAdapterItemBean> tempList = buildCoreArithmetic(getUI().mEnterBean.lastPageMoments);
                        __bean.listData = tempList;
                    }

                    if(v.baby_id <= 0) {
                        v.baby_id = babyId;
                    }

                    __bean.currentPage = page;
                    __bean.nextPage = v.next_page;
                    return __bean;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NTagDetailActivity.EnterBean>(){
                    @Override
                    public void onNext(NTagDetailActivity.EnterBean bean) {
                        if(getUI() == null || getUI().mEnterBean == null) return;

                        getUI().hideProgressDialog();
                        TagDetailEntity existedServerBean = getUI().mEnterBean.getServerBean();
                        if(existedServerBean != null) {
                            // A fresh page 1 replaces whatever bean and rows came from cache or an
                            // earlier load.
                            if(bean.currentPage == 1) {
                                getUI().mEnterBean.setServerBean(bean.getServerBean());
                                getUI().mEnterBean.listData = null;
                            }

                            if(bean.getServerBean().moments != null) {
                                if(existedServerBean.moments == null)   existedServerBean.moments = new ArrayList<>();
                                if(getUI().mEnterBean.listData == null)   getUI().mEnterBean.listData = new ArrayList<>();

                                // bean.listData already covers every loaded page, so it replaces
                                // the rows instead of being appended.
                                if(bean.listData != null)   getUI().mEnterBean.listData = bean.listData;
                            }
                        } else {
                            // First result for this screen: bean, rows and the local-data flag are
                            // all taken from the response.
                            getUI().mEnterBean.setServerBean(bean.getServerBean());
                            getUI().mEnterBean.listData = bean.listData;
                            getUI().mEnterBean.state_has_local_data = bean.state_has_local_data;
                        }

                        if(bean.currentPage == 1) {
                            getUI().showLikesInfo();
                            getUI().showCmtsInfo();

                            //缓存第一页数据
                            String key = tagId + "_" + babyId;
                            ThreadHelper.runOnIO(()->{
                                // An empty first page removes the cache entry so a stale list is
                                // not shown on the next open; otherwise the whole bean is stored
                                // as JSON off the main thread.
                                if(bean == null || CollectionUtils.isEmpty(bean.listData)) mSP.edit().remove(key).apply();
                                else mSP.edit().putString(key, Global.getGson().toJson(bean)).commit();
                            });
                        }

                        getUI().mRV.getAdapter().notifyDataSetChanged();
                        getUI().invalidateOptionsMenu();
                        getUI().refreshEmptyState();
                        // mPage advances only on success; onError leaves it alone so the same page
                        // can be requested again.
                        mPage = page;
                        getUI().mEnterBean.showHeaderBtn = bean.showHeaderBtn;
                        getUI().mEnterBean.showOptionMenu = bean.showOptionMenu;
                        getUI().mEnterBean.nextPage = bean.nextPage;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getUI() ==  null)    return;
                        getUI().hideProgressDialog();
                        getUI().showErrorUI();
                    }
                });
        return true;
    }

    /**
     * 创建展示需要的数据列表
     * */
    private List<NTagDetailAdapterItemBean> buildCoreArithmetic(List<NMoment> tagDataList) {
        // Sorts the input in place newest first, then emits per day a title row (type 2), group
        // rows (type 3) of up to three moments each, and, when canEdit, a spacer (type 4) before
        // the next day, each row keeping its start index; e.g. 5 moments on day A and 1 on day B
        // give title A(0), group A(0) size 3, group A(3) size 2, spacer A, title B(5), group B(5)
        // size 1.
        Collections.sort(tagDataList, (lhs, rhs) -> Long.compare(rhs.taken_at_gmt, lhs.taken_at_gmt));

        //build data list
        List<NTagDetailAdapterItemBean> allMoments = new ArrayList<>();
        NTagDetailAdapterItemBean title = null;
        NTagDetailAdapterItemBean group = null;
        for(int i=0; i<tagDataList.size(); i++) {
            NMoment moment = tagDataList.get(i);
            long dayInMonth = DateHelper.getYYYYMMDD(moment.taken_at_gmt);

            if(group==null || group.time!=dayInMonth) {
                if(group != null && getUI().mEnterBean.canEdit) {
                    NTagDetailAdapterItemBean item_space = new NTagDetailAdapterItemBean(4, group.time);
                    allMoments.add(item_space);
                }

                title = new NTagDetailAdapterItemBean(2, dayInMonth, i);
                allMoments.add(title);

                group = new NTagDetailAdapterItemBean(3, dayInMonth, i);
                allMoments.add(group);
            } else if(group.size>2){
                group = new NTagDetailAdapterItemBean(3, dayInMonth, i);
                allMoments.add(group);
            }

            if(moment.isLocal) {
                // A day's title is marked local when any of its moments is local.
                title.isLocal = true;
            }
            group.size++;
        }

        return allMoments;
    }

    public void deleteTag(TagDetailEntity bean){
        if(!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.prompt_network_off);
            return;
        }

        // A tag that still holds pictures or videos needs confirmation in a dialog before
        // deletion; an empty tag is deleted at once.
        if(bean.getPictureCount() + bean.getVideoCount() > 0) {
            ImageTagDeleteDialog.showDialog(getUI().getSupportFragmentManager(), 1, (isOK)-> {
                if (isOK) {
                    TagUtil.deleteATag((ActivitySolteFenInterface)getUI(), getUI().mEnterBean.getTagId(), getUI().mEnterBean.babyId);
                }
            });
        } else {
            TagUtil.deleteATag(getUI(), getUI().mEnterBean.getTagId(), getUI().mEnterBean.babyId);
        }
    }

    public void editTag (final TagDetailEntity tag) {
        if(!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.prompt_network_off);
            return;
        }
        if(tag == null) {
            return;
        }
        // The new name is applied and shown before the server answers; onError puts back the name
        // saved in curName and shows a failure toast.
        EditTagDialog.showDialog(getUI().getSupportFragmentManager(), tag.getTag().tag_name, (input)->{
            String curName = tag.getTag().tag_name;
            tag.getTag().tag_name = input;
            getUI().refreshTagDetail();

            ImageTagServiceFactory.changeTagInfo(tag.baby_id, tag.getTagId(), null, tag.getTag().tag_desc, input)
                    .subscribeOn(ThreadExecutorHelper.tagsSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<TagModifyForServer>(){
                        @Override
                        public void onNext(TagModifyForServer bean) {
                            // Other screens learn of the rename through this event, which carries
                            // the updated tag and the tag_id the server returned.
                            EventBus.getDefault().post(new ChangeTagEvent(true, tag.getTag(), bean.tag_id));
                        }

                        @Override
                        public void onError(Throwable e) {
                            tag.getTag().tag_name = curName;
                            getUI().refreshTagDetail();
                            THToast.show(R.string.prompt_modify_fail);
                        }
                    });
        });
    }

    /**上传本地moment，然后重新加载所有的moment
     * */
    public void uploadLocalTags(final List<NMoment> moments) {
        // Every early exit hides the progress dialog the caller is expected to have shown.
        if(moments == null || moments.isEmpty()) {
            getUI().hideProgressDialog();
            return;
        }

        if(!NetworkUtils.isNetAvailable()) {
            getUI().hideProgressDialog();
            THToast.show(R.string.prompt_network_off);
            return;
        }

        EventBus.getDefault().post(new ChangeTagEvent(getUI().mEnterBean.getServerBean().getTag()));

        // Starts the background upload of the moments for this tag and baby.
        THUploadService.upload4FM(new TagEntityUploadEvent(moments, getUI().mEnterBean.getServerBean().getTag(), getUI().mEnterBean.babyId, "tag_presenter"));

        List<NMoment> temp = new ArrayList<>();
        // Copies are kept so the list stays independent of the list passed to the uploader;
        // reload's page-1 merge then shows them, skipping any whose client_id matches a stored
        // local moment.
        for(NMoment mm : moments) {
            temp.add(new NMoment(mm));
        }

        if(!temp.isEmpty() && getUI().mEnterBean != null) {
            getUI().mEnterBean.localMoments = temp;
        }
        // Reloads from page 1 so the uploaded moments are merged into the list.
        reload();
    }
}
