/*
 * Fetches growth-record data from the server with RxJava and reports it through a THDataCallback.
 * Each of the four methods runs the request on the IO scheduler and delivers the result on the
 * Android main thread. Two read the unread item for one baby, typed "milestone" or "last_moment".
 * The other two read one page of the list for the same two types. Success always reports code 200
 * and failure always 400 with the Throwable wrapped in a ServerError; these are fixed values, not
 * the HTTP status.
 */
package com.seltanex.soltefen.repository.server.factory;

import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.pig2019.circle.bean.GrowthItem;
import com.seltanex.soltefen.views.pig2019.circle.bean.GrowthList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GrowthRecordServerFactory {

    public static void getGrowthMilestone(String baby_id, THDataCallback<GrowthItem> callback) {
        // Same request as getGrowthLastMoment except for the type string "milestone".
        ServerServiceFactory.getGrowthRecordService().unReadInfo(baby_id, "milestone")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<GrowthItem>() {
                    @Override
                    public void onNext(GrowthItem item) {
                        super.onNext(item);
                        // A null callback is allowed; the request still runs and its result is
                        // dropped.
                        if (callback != null)
                            callback.dataLoadSuccess(200, item);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null)
                            callback.dataLoadFail(400, new ServerError(e));
                    }
                });
    }

    public static void getGrowthLastMoment(String baby_id, THDataCallback<GrowthItem> callback) {
        // Identical pipeline to getGrowthMilestone; only the type string differs.
        ServerServiceFactory.getGrowthRecordService().unReadInfo(baby_id, "last_moment")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<GrowthItem>() {
                    @Override
                    public void onNext(GrowthItem item) {
                        super.onNext(item);
                        if (callback != null)
                            callback.dataLoadSuccess(200, item);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null)
                            callback.dataLoadFail(400, new ServerError(e));
                    }
                });
    }

    public static void getGrowthMilestoneList(int currentPage, THDataCallback<GrowthList> callback) {
        // currentPage is passed through unchanged, so its numbering follows whatever the service
        // expects.
        ServerServiceFactory.getGrowthRecordService().getGrowthList("milestone", currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<GrowthList>() {
                    @Override
                    public void onNext(GrowthList growthList) {
                        super.onNext(growthList);
                        if (callback != null) {
                            callback.dataLoadSuccess(200, growthList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any error, whether network or parsing, reaches the callback as code 400.
                        if (callback != null) {
                            callback.dataLoadFail(400, new ServerError(e));
                        }
                    }
                });
    }

    public static void getGrowthLastMomentList(int currentPage, THDataCallback<GrowthList> callback) {
        // Same pipeline as getGrowthMilestoneList with the type "last_moment".
        ServerServiceFactory.getGrowthRecordService().getGrowthList("last_moment", currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<GrowthList>() {
                    @Override
                    public void onNext(GrowthList growthList) {
                        super.onNext(growthList);
                        if (callback != null) {
                            callback.dataLoadSuccess(200, growthList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.dataLoadFail(400, new ServerError(e));
                        }

                    }
                });
    }
}
