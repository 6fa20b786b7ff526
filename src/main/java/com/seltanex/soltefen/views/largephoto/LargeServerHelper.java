/*
 * Sends moment edits and deletions to the server for the large photo screen, and applies the
 * server's replies through Retrofit callbacks that update the shared DetailPhotoLargeActivity.
 * Callbacks that touch the activity check mActivity for null before use. Database and factory
 * updates run off the main thread through BackTaskEngine or the io scheduler, and UI changes are
 * posted back to the Android main thread. The activity's list, its static moment and tmpNMomentId
 * are shared state written here. Where a request was started under a waiting dialog, the callbacks
 * close it with hideProgressDialog.
 */
package com.seltanex.soltefen.views.largephoto;

import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseActivityHelper;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.db.dba.NMomentDaoOfflineDBA;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.server.factory.NMomentServerFactory;
import com.seltanex.soltefen.views.DetailPhotoLargeActivity;
import com.seltanex.soltefen.widgets.THToast;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.helper.ActivityDialogHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * mActivity and hideProgressDialog are not declared here and come from BaseActivityHelper.
 */
public class LargeServerHelper extends BaseActivityHelper<DetailPhotoLargeActivity> {
    public LargeServerHelper(DetailPhotoLargeActivity activity) {
        super(activity);
    }

    /**
     * Passed by deleteMoment to the server delete call; a success hands the UI refresh to
     * deleteDoneRefreshUI on the activity.
     */
    public Callback<Response> deleteHandler = new Callback<Response>() {
        @Override
        public void success(Response response, Response response2) {
            if(mActivity != null) {
                mActivity.deleteDoneRefreshUI();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // 404 means that this moment has been deleted before
            if(error != null && error.getResponse() != null && error.getResponse().getStatus() == 404) {
                if(mActivity != null) {
                    mActivity.deleteDoneRefreshUI();
                }
                return;
            }
            hideProgressDialog();
        }
    };

    /**
     * Posts a BabyEditEvent carrying the edited baby's id so EventBus subscribers learn of the
     * change, then shows the avatar success toast; a failure only hides the dialog.
     */
    public Callback<Baby> avatarHandler = new Callback<Baby>() {
        @Override
        public void success(Baby baby, Response response) {
            EventBus.getDefault().post(new BabyEditEvent(baby.id));
            THToast.show(R.string.prompt_set_profile_pic_success);
            hideProgressDialog();
        }

        @Override
        public void failure(RetrofitError error) {
            hideProgressDialog();
        }
    };

    /**
     * Same flow as avatarHandler, but with the background-image success toast.
     */
    public Callback<Baby> backgroundHandler = new Callback<Baby>() {
        @Override
        public void success(Baby baby, Response response) {
            EventBus.getDefault().post(new BabyEditEvent(baby.id));
            THToast.show(R.string.prompt_set_profile_background_success);
            hideProgressDialog();
        }

        @Override
        public void failure(RetrofitError error) {
            hideProgressDialog();
        }
    };

    /**
     * Replaces the activity's list with the single fetched moment and records its event_id in
     * eventId.
     */
    public Callback<NMoment>  imgGetHandler = new Callback<NMoment>() {
        @Override
        public void success(final NMoment updatedMoment, Response response) {
            if(mActivity == null) {
                return;
            }
            mActivity.eventId = updatedMoment.event_id;

            mActivity.list.clear();
            mActivity.list.add(updatedMoment);
            // With an adapter already present the view is refreshed in place and the dialog hidden
            // at once; with no adapter, the view is built later inside the background task.
            if (mActivity.adapter != null) {
                if (mActivity.mLargeViewHelper != null) {
                    mActivity.mLargeViewHelper.setContent(updatedMoment);
                }

                mActivity.adapter.notifyDataSetChanged();
                hideProgressDialog();
            }
            // The database write and the factory notification run off the main thread, in this
            // order, before any first-time view build is scheduled.
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    NMomentDaoOfflineDBA.getInstance().updateDataNoNotify(updatedMoment);
                    NMomentFactory.getInstance().onDataUpdateInDB(updatedMoment);

                    // Only when no adapter exists is initContent and showDetail scheduled on the
                    // main thread, after the database update in the same task has finished.
                    if(mActivity != null && mActivity.adapter == null) {
                        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                if(mActivity != null) {
                                    // currentItem is reset to -1 before initContent rebuilds the
                                    // content.
                                    mActivity.currentItem = -1;
                                    mActivity.initContent();
                                    mActivity.showDetail();
                                    hideProgressDialog();
                                }
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void failure(final RetrofitError error) {
            if(mActivity == null) {
                return;
            }
            // On a failed fetch the moment is looked up locally by resId on the io scheduler and
            // handled on the main thread; the 0 passed to Single.just only starts the chain and is
            // ignored.
            Single.just(0).map(new Func1<Integer, NMoment>() {
                @Override
                public NMoment call(Integer integer) {
                    return NMomentFactory.getInstance().getMomentById(mActivity.resId);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<NMoment>() {
                @Override
                public void onNext(NMoment tmp) {
                    if (mActivity != null) {
                        // An active cached moment replaces the list entry with the same id, or is
                        // appended when none matches; for example, with list [A, B] and tmp.id
                        // equal to B.id, the list becomes [A, tmp], otherwise [A, B, tmp].
                        if(tmp != null && tmp.active) {
                            boolean added = false;
                            if (mActivity.list.size() > 0) {
                                for (int i = 0; i < mActivity.list.size(); i++) {
                                    if (mActivity.list.get(i).id.equals(tmp.id)) {
                                        mActivity.list.set(i, tmp);
                                        added = true;
                                        break;
                                    }
                                }
                            }
                            if (!added) mActivity.list.add(tmp);

                            mActivity.initContent();
                            mActivity.showDetail();
                        } else {
                            // A missing or inactive cached moment closes the screen either way;
                            // only a 404 also shows the empty-moment toast.
                            if(error.getResponse() != null && error.getResponse().getStatus() == 404) {
                                THToast.show(R.string.prompt_moment_empty);
                                mActivity.finish();
                            } else {
                                mActivity.finish();
                            }
                        }
                        hideProgressDialog();
                    }
                }
            });
        }
    };

    /**
     * Sends the new date only when takenAtGMT differs from moment.taken_at_gmt; for example, if
     * both are 1500000000000 no request is made and only the dialog is hidden.
     */
    public void updateMomentDate(final NMoment moment, final long takenAtGMT, final boolean isBuddy) {
        if(moment == null) {
            return;
        }
        if (takenAtGMT != moment.taken_at_gmt) {
            Callback<NMoment> editDateHandler = new Callback<NMoment>() {

                @Override
                public void success(final NMoment nMoment, Response response) {
                    THToast.show(R.string.prompt_edited);
                    // The background work runs only when the static moment is set. Otherwise the
                    // toast is shown and the progress dialog hidden.
                    if(mActivity != null && DetailPhotoLargeActivity.moment != null) {
                        // Off the main thread, the old moment is removed and its event cover
                        // refreshed first, then the returned moment becomes the static moment,
                        // gets its own event and its cover is refreshed, since a new date can move
                        // it to a different event.
                        Schedulers.io().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                NMomentFactory.getInstance().removeMoment(moment); //从EventView中取出moment
                                NEventsFactory.getInstance().refreshEventCover(moment.event_id, isBuddy);
                                if(mActivity != null) {
                                    DetailPhotoLargeActivity.moment = nMoment;
                                }
                                NEventsFactory.getInstance().createNewEvent(nMoment);

                                NEventsFactory.getInstance().refreshEventCover(nMoment.event_id, isBuddy);

                                if(mActivity != null) {
                                    // Back on the main thread, the list is reduced to the returned
                                    // moment and its id is stored in tmpNMomentId before the
                                    // handler message is sent.
                                    AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                                        @Override
                                        public void call() {
                                            if(mActivity != null) {
                                                if (mActivity.list != null) {
                                                    mActivity.list.clear();
                                                    mActivity.list.add(nMoment);
                                                }
                                                mActivity.tmpNMomentId = nMoment.id;
                                                // tell the activity that the date was updated
                                                mActivity.handler.sendEmptyMessage(2187);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        hideProgressDialog();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed date change leaves the moment untouched and only shows the failure
                    // toast and hides the dialog.
                    THToast.show(R.string.prompt_modify_fail);
                    hideProgressDialog();
                }
            };
            NMomentServerFactory.updateMomentDateToServer(moment.id, takenAtGMT, editDateHandler);

        } else {
            hideProgressDialog();
        }
    }

    /**
     * Shows the requested star state on the button before the server answers; moment.star itself
     * changes only on success.
     */
    public void updateMomentStar(final NMoment moment, boolean isStar, final boolean isBuddy)
    {
        if(moment == null || mActivity == null) {
            return;
        }
        mActivity.showStarBtnState(isStar);
        Callback<NMoment> editHandler = new Callback<NMoment>() {
            @Override
            public void success(NMoment nMoment, Response response) {
                // The star value is taken from the server's reply rather than isStar, and the
                // factory update and event cover refresh then run on BackTaskEngine.
                moment.star = nMoment.isStar();
                BackTaskEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        NMomentFactory.getInstance().updateMoment(moment);
                        NEventsFactory.getInstance().refreshEventCover(moment.event_id, isBuddy);
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                // roll back
                if(mActivity != null) {
                    // Since moment.star was not changed before the request, isStar() still holds
                    // the previous value, so the button returns to it.
                    mActivity.showStarBtnState(moment.isStar());
                }
                THToast.show(R.string.prompt_modify_fail);
            }
        };
        NMomentServerFactory.updateMomentStarToServer(moment.id, isStar, editHandler);
    }

    /**
     * Needs network and an uploaded moment; it only opens a confirmation dialog, and the delete
     * request is sent from the dialog's click listener.
     */
    public void deleteMoment(final NMoment moment) {
        if (mActivity == null || moment == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable()) {
            // An id of "tmp" marks a moment still being uploaded, which shows the wait-uploading
            // toast instead of the dialog.
            if (moment != null && !moment.id.equals("tmp")) {
                final SimpleDialogTwoBtn dlgDelete = new SimpleDialogTwoBtn(mActivity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (deleteHandler != null) {
                            // Local moments get a toast about the upload list and no server
                            // request; others show a non-cancelable waiting dialog and are deleted
                            // with deleteHandler.
                            if (moment.isLocal) {
                                THToast.show(R.string.delete_to_uploadList);
                            } else {
                                ActivityDialogHelper.showWaitingUncancelDialog(mActivity, true);
                                NMomentServerFactory.deleteMomentOnServer(moment.id, deleteHandler);
                            }

                        }
                    }
                });
                dlgDelete.setFullScreen(true);
                dlgDelete.setTitle(Global.getString(R.string.dlg_delete));
                // Only "video" and "picture" types set a specific message; any other type keeps
                // the dialog's default message content.
                if (moment.type.equals("video"))
                    dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_video));
                else if (moment.type.equals("picture"))
                    dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_photo));
                dlgDelete.show();

            } else {
                THToast.show(R.string.wait_uploading);
            }
        } else {
            THToast.show(R.string.offline_edit_tip);
        }
    }


    /**
     * Proceeds only when checkMoreClick returns false for viewId, and sets the new privacy on the
     * local moment before the request, keeping the old value for rollback.
     */
    public void updatePrivate(final NMoment moment, final String privateStr, int viewId) {
        if(moment == null || mActivity == null) {
            return;
        }
        if (!mActivity.checkMoreClick(viewId)) {
            ActivityDialogHelper.showWaitingUncancelDialog(mActivity, true);

            final String oldPrivacy = moment.getPrivacy();
            moment.setPrivacy(privateStr);

            NMomentServerFactory.updateMomentPrivateToServer(moment.id, moment.getPrivacy(), new Callback<NMoment>() {
                @Override
                public void success(NMoment updatedMoment, Response response) {
                    if(mActivity != null) {
                        // The server copy is applied only when the local updated_at is null or
                        // strictly earlier than the server's; for example, local 10:00 against
                        // server 10:05 is applied, while equal times are skipped.
                        if (moment.updated_at == null || (!moment.updated_at.after(updatedMoment.updated_at)
                                && !moment.updated_at.equals(updatedMoment.updated_at))) {
                            // The static moment takes the server object, while the list slots and
                            // the factory update below use the local moment, whose privacy was
                            // already set.
                            DetailPhotoLargeActivity.moment = updatedMoment;
                            mActivity.tmpNMomentId = moment.id;
                            BackTaskEngine.getInstance().submit(new Runnable() {
                                @Override
                                public void run() {
                                    NMomentFactory.getInstance().updateMomentFromServer(moment, true);
                                }
                            });

                            // Every list entry whose id matches is replaced with the local moment;
                            // an empty list gets it appended.
                            if (mActivity.list.size() > 0) {
                                for (int i = 0; i < mActivity.list.size(); i++) {
                                    if (mActivity.list.get(i).id.equals(moment.id))
                                        mActivity.list.set(i, moment);
                                }
                            } else {
                                mActivity.list.add(moment);
                            }

                            // Any exception from these view updates is caught and dropped so the
                            // callback still reaches setCurrentItem and hideProgressDialog below.
                            try {
                                ViewHelper.updateComLike(mActivity.tvComNum, mActivity.tvLikeNum, moment.comments_count, moment.likes_count);
                                ViewHelper.setLikeButton(mActivity.btnLike, moment.isLike(), true);
                                mActivity.showStarBtnState(moment.isStar());
                            } catch (Exception e) {
                            }
                        }


                        // The current page is set again unless the screen was opened from the
                        // queue.
                        if (!mActivity.fromQueueFlag) {
                            mActivity.setCurrentItem(mActivity.currentItem);
                        }
                        hideProgressDialog();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if(mActivity != null) {
                        // The local privacy is rolled back to the value saved before the request.
                        moment.setPrivacy(oldPrivacy);

                        if (error.getResponse() != null) {
                            int status = error.getResponse().getStatus();
                            // Statuses 1000 to 1099 close the screen; for example 1004 finishes
                            // the activity, while 500 keeps it open and only hides the dialog.
                            if (status >= 1000 && status <= 1099)
                                mActivity.finish();
                        }
                        hideProgressDialog();
                    }
                }
            });
        }
    }
}
