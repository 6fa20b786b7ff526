/*
 * UI helper for milestone growth events that runs create, update, delete and moment add/remove
 * requests off the main thread. Each operation starts from Observable.just(0) as a trigger and
 * does the server call and offline database write on the io scheduler. It then switches to the
 * main thread to hide the progress dialog and post a ModifyNEvent to the default EventBus. Create,
 * update and delete first show an uncancelable waiting dialog, and delete also finishes the
 * activity once its request completes.
 */
package com.seltanex.soltefen.views.milestone.helper;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.db.dba.GrowthDaoOfflineDBA;
import com.seltanex.soltefen.repository.server.factory.GrowthServiceFactory;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.event.ModifyNEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MilestoneHelper extends BaseUIHelper<AppCompatBaseActivity> {

    public MilestoneHelper(AppCompatBaseActivity ui) {
        super(ui);
    }

    @Override
    public void destory() {

    }

    public void createMilestone(
            Baby baby,
            long takenAt,
            String type,
            String memo,
            String title,
            String mPrivacy,
            String momentIdsInStr) {

        getUI().showWaitingUncancelDialog();
        // The value 0 is ignored; it only triggers one run of the map step on the io thread.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, GrowthEvent>() {
                    @Override
                    public GrowthEvent call(Integer integer) {
                        // The event returned by the server call, not the arguments, is what gets
                        // cached offline and posted.
                        GrowthEvent ge = GrowthServiceFactory.createGrowthEvent(baby.id,
                                takenAt,
                                type,
                                memo,
                                title,
                                mPrivacy,
                                momentIdsInStr);
                        // Because the write happens in the map step, the offline store already
                        // holds the event when the ADD event is posted.
                        GrowthDaoOfflineDBA.getInstance().updateData(ge);
                        return ge;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<GrowthEvent>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The dialog is hidden on both completion and error, so it closes whether
                        // or not an event was posted.
                        getUI().hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        getUI().hideProgressDialog();
                    }

                    @Override
                    public void onNext(GrowthEvent n) {
                        super.onNext(n);
                        // A null from the factory reaches onNext as a value and just skips the
                        // post.
                        if(n!=null)
                            EventBus.getDefault().post(new ModifyNEvent(ModifyNEvent.TYPE_ADD, n));
                    }
                });
    }

    public void updateNEvents(
            final Baby baby,
            final GrowthEvent ne,
            final long takenAt,
            final String type,
            final String memo,
            final String title,
            final String mPrivacy) {

        getUI().showWaitingUncancelDialog();
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Object, GrowthEvent>() {
                    @Override
                    public GrowthEvent call(Object o) {
                        // When the filter call returns null, the offline store is left unchanged
                        // and null flows on to onNext, which posts nothing.
                        GrowthEvent ge = GrowthServiceFactory.updateMilestoneEventsWithFilter(ne, ne.id, baby.id, takenAt, type
                                , memo, title, mPrivacy);
                        if (ge == null)
                            return null;
                        GrowthDaoOfflineDBA.getInstance().updateData(ge);
                        return ge;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<GrowthEvent>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Unlike createMilestone, these callbacks check getUI() for null before
                        // hiding the dialog.
                        if (getUI() != null)
                            getUI().hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        if (getUI() != null)
                            getUI().hideProgressDialog();
                    }

                    @Override
                    public void onNext(GrowthEvent n) {
                        super.onNext(n);
                        if (n != null)
                            EventBus.getDefault().post(new ModifyNEvent(ModifyNEvent.TYPE_UPDATE, n));
                    }
                });
    }

    public void deleteMilestone(final GrowthEvent ge) {
        getUI().showWaitingUncancelDialog();
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        boolean isDeleted = false;
                        try {
                            Response res = GrowthServiceFactory.deleteGrowthEvent(ge.id);
                            // Only HTTP 204 counts as deleted. Any other status, or an
                            // IOException, leaves isDeleted false and shows the failure toast, so
                            // these cases never reach onError.
                            if (res.code() == 204) {
                                //删除成功
                                isDeleted = true;
                                // The local row is removed only after the server confirms, so a
                                // failed request keeps the offline copy.
                                GrowthDaoOfflineDBA.getInstance().deleteDataForUpdate(ge.id);

                                THToast.show("删除大事件成功");
                            } else {
                                THToast.show("删除大事件失败");
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            THToast.show("删除大事件失败");
                        }
                        return isDeleted;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        getUI().hideProgressDialog();

                        // The activity finishes after any completed request, deleted or not. After
                        // onError, the dialog is hidden but the activity does not finish.
                        getUI().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        getUI().hideProgressDialog();
                    }

                    @Override
                    public void onNext(Boolean deleted) {
                        // The DELETE event is posted before super.onNext, and before onCompleted
                        // finishes the activity.
                        if (deleted) {
                            EventBus.getDefault().post(new ModifyNEvent(ModifyNEvent.TYPE_DELETE, ge));
                        }
                        super.onNext(deleted);
                    }
                });
    }

    /**
     * Moment ids are passed in as one string, and the operation name "add" selects both the server
     * action and the success toast.
     */
    public void addOnLineMomentToMilestone(GrowthEvent ge, String momentIds) {
        modifyGrowthEventMoments(ge, momentIds, "add");
    }

    public void deleteMomentInMilestone(GrowthEvent ge, String momentIds) {
        modifyGrowthEventMoments(ge, momentIds,"delete");
    }

    /**
     * On a 204 from the batch move, the event is fetched again from the server instead of being
     * edited locally, stored offline, and posted as TYPE_UPDATE. Any other result emits null and
     * only shows a toast.
     */
    private void modifyGrowthEventMoments(GrowthEvent g, String momentIdsInStr,String operation) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, GrowthEvent>() {
                    @Override
                    public GrowthEvent call(Integer integer) {
                        Object r = GrowthServiceFactory.batchMoveGrowthEvent(g.id, momentIdsInStr,operation);
                        // r is either null or a Response, and anything but a 204 takes the failure
                        // branch; for example, a 400 with the operation "delete" shows the delete
                        // result message.
                        if (r != null && ((Response) r).code() == 204) {
                            GrowthEvent ge = GrowthServiceFactory.getGrowthEventDetail(g.id);
                            if (ge == null)
                                return null;
                            GrowthDaoOfflineDBA.getInstance().updateData(ge);
                            // Only an add shows a success toast; a successful delete shows none.
                            if("add".equals(operation)){
                                THToast.show(Global.getString(R.string.add_to_milestone_success));
                            }
                            return ge;
                        } else {
                            // Any operation string other than "add" shows the delete message here.
                            if("add".equals(operation)) {
                                THToast.show(Global.getString(R.string.prompt_add_fail));
                            }else{
                                THToast.show(Global.getString(R.string.delete_milestone_pic_result));
                            }
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<GrowthEvent>() {
                    @Override
                    public void onNext(GrowthEvent ge) {
                        // hideProgressDialog runs for every emitted value, including the null from
                        // a failure, before the null check decides whether to post.
                        getUI().hideProgressDialog();
                        if (ge != null) {
                            EventBus.getDefault().post(new ModifyNEvent(ModifyNEvent.TYPE_UPDATE, ge));
                        }
                    }
                });
    }
}
