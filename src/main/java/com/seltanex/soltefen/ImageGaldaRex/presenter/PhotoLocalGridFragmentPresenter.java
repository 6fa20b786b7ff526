/*
 * Turns a list of dated photo groups into grid rows for the fragment's adapter and shows them, or
 * shows the empty view when there is nothing to show. setData cancels any earlier run and builds
 * rows on a computation thread. The rows are delivered on the main thread, where the adapter is
 * refreshed, a one-time jump to the baby's birthday may happen and the progress dialog is hidden.
 * destory cancels a pending run, and the fragment calls it when its view goes away.
 */
package com.seltanex.soltefen.ImageGaldaRex.presenter;

import android.view.View;

import com.seltanex.soltefen.ImageGaldaRex.Model.LocalPhotoItemBean;
import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaEntity;
import com.seltanex.soltefen.ImageGaldaRex.adapter.NewPhotoLocalGridAdapter;
import com.seltanex.soltefen.ImageGaldaRex.ui.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.ImageGaldaRex.ui.NewPhotoLocalGridFragment;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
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
    public PhotoLocalGridFragmentPresenter(NewPhotoLocalGridFragment fragment) {
        super(fragment);
    }
    /**
     * Set by the first setData call, even for null or empty input, so the fragment loads each
     * page's data only once.
     */
    private boolean initData = false;

    @Override
    public void destory() {
        if(processSubscription != null) {
            processSubscription.unsubscribe();
            processSubscription = null;
        }
    }

    public boolean isDataInited() {
        return initData;
    }

    /**
     * Pending row build, kept so that a new setData or destory can cancel it before it delivers
     * rows for older data.
     */
    Subscription processSubscription;
    public void setData(List<LocalPhotoItemBean> data) {
        initData = true;
        // Cancel the previous build first, so results from older data can't overwrite the adapter
        // after newer data arrives.
        if(processSubscription != null) {
            processSubscription.unsubscribe();
            processSubscription = null;
        }
        // Null or empty data shows the empty view and returns without touching the adapter.
        if(data == null || data.size() < 1) {
            getEmptyView().setVisibility(View.VISIBLE);
            return;
        }
        getEmptyView().setVisibility(View.GONE);

        final Observable<List<LocalPhotoItemBean>> observableTemp = Observable.just(data);
        Observable<List<NewPhotoLocalGridAdapter.NewPhotoLocalGridItem>> observable = observableTemp
            .map(new Func1<List<LocalPhotoItemBean>, List<NewPhotoLocalGridAdapter.NewPhotoLocalGridItem>>() {
                @Override
                public List<NewPhotoLocalGridAdapter.NewPhotoLocalGridItem> call(List<LocalPhotoItemBean> dataList) {
                    List<NewPhotoLocalGridAdapter.NewPhotoLocalGridItem> newData = new ArrayList<>();
                    NewPhotoLocalGridAdapter.NewPhotoLocalGridItem lastDate = null;
                    // Headers and select-all stay on unless the host activity asks to hide them,
                    // and both stay on when there is no activity.
                    boolean showHead = (getRootActivity() == null || !getRootActivity().mHideDate)?true:false;
                    boolean showAll = (getRootActivity() == null || !getRootActivity().mHideSelectAllBtn)?true:false;

                    for(LocalPhotoItemBean t:dataList) {
                        for(MediaEntity entity:t.getData()) {
                            // Rows are built off the main thread while the activity may go away;
                            // with no activity the build stops and emits null instead of a list.
                            lastDate = (newData != null && newData.size() > 0) ?newData.get(newData.size() - 1) : null;
                            if(getRootActivity() == null){
                                return null;
                            }

                            //相同date，追加数据
                            if(lastDate != null && lastDate.getDate() == t.getDate() ) {
                                //超过一定数量，新建
                                if(lastDate.getSize() >= 3) {
                                    // A full row starts a new headerless row that continues the
                                    // index. For example, a date with 7 entities and start index
                                    // 10 gives rows starting at 10, 13 and 16, holding 3, 3 and 1
                                    // entities.
                                    lastDate = new NewPhotoLocalGridAdapter.NewPhotoLocalGridItem(lastDate.startIndex + lastDate.getSize(), null, showAll);
                                    newData.add(lastDate);
                                }
                            }
                            //新建一个date
                            else {
                                // The first row of a new date carries the header: the prettified
                                // taken time, plus the baby's age at that date when the baby is
                                // found. Only this row links back to its source group.
                                Baby baby = BabyProvider.getInstance().getBabyById(getRootActivity().mBabyId);
                                Date date = new Date(t.getPictureTakenTime());
                                String head = DateHelper.prettifyDate(date);
                                String uaeHead = null;
                                if(baby != null) {
                                    uaeHead = head + " · " + DateHelper.ymddayFromBirthday(baby.getBirthday(), date);
                                }
                                else {
                                    uaeHead = head;
                                }
                                lastDate = new NewPhotoLocalGridAdapter.NewPhotoLocalGridItem(t.getStartIndex(), showHead?uaeHead:null, showAll);
                                lastDate.mParentItemBean = t;
                                newData.add(lastDate);
                            }
                            // Each entity goes into the current row, whether that row was just
                            // created or reused.
                            lastDate.addData(entity);
                        }

                    }

                    return newData;
                }
            });
        // Rows are built on a computation thread and handed to the adapter on the main thread.
        processSubscription =  observable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseRxSubscriber<List<NewPhotoLocalGridAdapter.NewPhotoLocalGridItem>>() {
                @Override
                public void onNext(List<NewPhotoLocalGridAdapter.NewPhotoLocalGridItem> result) {
                    getAdapter().setData(result);
                    getAdapter().notifyDataSetChanged();

                    // The flag is cleared before jumping, so the birthday jump happens only once.
                    if(getRootActivity() != null && getRootActivity().isJumpToBirthday) {
                        getRootActivity().isJumpToBirthday = false;
                        Baby baby = BabyProvider.getInstance().getBabyById(getRootActivity().mBabyId);
                        if(baby != null) {
                            getAdapter().jumpToDate(baby.getBirthday().getTime());
                        }
                    }
                    getUI().hideProgressDialog();
                }
            });

    }

    private View getEmptyView(){
        return this.getUI().mEmptyView;
    }

    private NewPhotoLocalGridActivity getRootActivity() {
        return getUI().getRootActivity();
    }

    private NewPhotoLocalGridAdapter getAdapter() {
        return getUI().mAdapter;
    }


}
