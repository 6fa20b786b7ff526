/*
 * Turns local photo groups into grid rows for the photo picker fragment and hands them to its
 * adapter. setData cancels any earlier run and sets the empty view's visibility. It then builds
 * rows on the computation scheduler and delivers them on the main thread, where the adapter is
 * refreshed, an optional one-time jump to the baby's birthday runs and the progress dialog is
 * hidden. destory cancels a pending run so no result reaches a torn-down fragment. The fragment's
 * root activity and adapter are looked up through private getters each time rather than cached.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.presenter;

import android.text.TextUtils;
import android.view.View;

import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.upload.GaldaRex.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.NewPhotoLocalGridFragment;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.NewPhotoLocalGridAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.model.LocalPhotoItemBean;
import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaEntity;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhotoLocalGridFragmentPresenter extends BaseUIHelper<NewPhotoLocalGridFragment> {
    /**
     * Set by the first setData call, even for an empty list, so isDataInited tells callers whether
     * data has ever been delivered.
     */
    private boolean initData = false;
    /**
     * The grouping run still in flight, or null when none is pending; kept so a newer setData or
     * destory can cancel it.
     */
    Subscription processSubscription;
    public PhotoLocalGridFragmentPresenter(NewPhotoLocalGridFragment ui) {
        super(ui);
    }

    @Override
    public void destory() {
        if(processSubscription != null){
            processSubscription.unsubscribe();
            processSubscription = null;
        }
    }

    public boolean isDataInited(){
        return initData;
    }

    public void setData(final List<LocalPhotoItemBean> localResList) {
        initData = true;
        // Cancelling first means only the latest list can reach the adapter; an older, slower run
        // would otherwise overwrite it.
        if(processSubscription != null){
            processSubscription.unsubscribe();
            processSubscription = null;
        }

        // Null or empty input only shows the empty view and leaves the adapter's current rows
        // untouched.
        if(localResList == null || localResList.size() < 1)
            getEmptyView().setVisibility(View.VISIBLE);
        else{
            getEmptyView().setVisibility(View.GONE);
            processSubscription =  Observable.just(localResList)
                    .map(new Func1<List<LocalPhotoItemBean>, List<NewPhotoLocalGridAdapter.NewPhotoLocalGridItem>>() {
                                @Override
                                public List<NewPhotoLocalGridAdapter.NewPhotoLocalGridItem> call(List<LocalPhotoItemBean> photoItemBeans) {
                                    List<NewPhotoLocalGridAdapter.NewPhotoLocalGridItem> results = new ArrayList<>();
                                    // Both flags default to shown when the root activity is
                                    // unavailable.
                                    boolean isShowTime = getRootActivity() == null ? true : !getRootActivity().mHideDate; // 是否隐藏时间
                                    boolean isShowSlectAll = getRootActivity() == null ? true : !getRootActivity().mHideSelectAllBtn; // 是否隐藏 ： 选择全部


                                    // An entity goes into the last row when the dates match and
                                    // that row holds fewer than 3; otherwise a new row starts. For
                                    // one day with 7 entities this gives a header row of 3, then
                                    // rows starting at startIndex+3 and startIndex+6 that hold 3
                                    // and 1.
                                    for (LocalPhotoItemBean bean : photoItemBeans) {
                                        List<MediaEntity> mediaEntityList = bean.getData();
                                        for (MediaEntity mediaEntity : mediaEntityList) {
                                            NewPhotoLocalGridAdapter.NewPhotoLocalGridItem lastItem = null;
                                            if (results.size() > 0)
                                                lastItem = results.get(results.size() - 1);

                                            if (getRootActivity() == null)
                                                return null;
                                            // A header row is created for the first entity and
                                            // whenever the date changes; only header rows carry
                                            // the date text and a link back to their bean.
                                            if (lastItem == null || lastItem.getDate() != bean.getDate()) {
                                                Baby baby = BabyProvider.getInstance().getBabyById(getRootActivity().mBabyId);
                                                Date showDate = new Date(bean.getPictureTakenTime());
                                                // The label is the prettified date, followed by " ·
                                                // " and the age text from the baby's birthday, when
                                                // the baby is found and that text is not empty.
                                                String dayText = baby != null ? DateHelper.ymddayFromBirthday(baby.getBirthday(), showDate) : null;
                                                if (baby == null || TextUtils.isEmpty(dayText))
                                                    dayText = DateHelper.prettifyDate(showDate);
                                                else
                                                    dayText = DateHelper.prettifyDate(showDate) + " · " + dayText;
                                                lastItem = new NewPhotoLocalGridAdapter.NewPhotoLocalGridItem(bean.getStartIndex(), isShowTime ? dayText : null, isShowSlectAll);
                                                lastItem.mParentItemBean = bean;
                                                results.add(lastItem);
                                            } else if(lastItem != null) {
                                                if (lastItem != null && lastItem.getSize() >= 3) {//如果这个headArray内Item数量达到3，则生成一个新的HeadArray
                                                    // Continuation rows have no date text, and each one
                                                    // starts at the previous row's start index plus that
                                                    // row's size.
                                                    lastItem = new NewPhotoLocalGridAdapter.NewPhotoLocalGridItem(lastItem.startIndex + lastItem.getSize(), null, isShowSlectAll);
                                                    results.add(lastItem);
                                                }
                                            }

                                            lastItem.addData(mediaEntity);
                                        }
                                    }

                                    return results;
                                }
                            }
                    )
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new BaseRxSubscriber<List<NewPhotoLocalGridAdapter.NewPhotoLocalGridItem>>() {
                                @Override
                                public void onNext(List<NewPhotoLocalGridAdapter.NewPhotoLocalGridItem> newPhotoLocalGridItems) {
                                    getAdapter().setData(newPhotoLocalGridItems);
                                    getAdapter().notifyDataSetChanged();

                                    // 直接跳转生日日期
                                    if (getRootActivity() != null && getRootActivity().isJumpToBirthday) {
                                        // The flag is cleared before jumping so the birthday jump
                                        // happens once, not on every later refresh.
                                        getRootActivity().isJumpToBirthday = false;
                                        Baby baby = BabyProvider.getInstance().getBabyById(getRootActivity().mBabyId);
                                        if (baby != null && baby.getBirthday() != null) {
                                            getAdapter().jumpToDate(baby.getBirthday().getTime());
                                        }
                                    }

                                    getUI().hideProgressDialog();
                                }
                            });

        }
    }

    private View getEmptyView(){
        return getUI().mEmptyView;
    }

    private NewPhotoLocalGridActivity getRootActivity(){
        return getUI().getRootActivity();
    }

    private NewPhotoLocalGridAdapter getAdapter(){
        return getUI().mAdapter;
    }
}
