/*
 * Runs the add-friend flow for a recommended baby. On a ChooseBabyEvent addressed to its host
 * page, it remembers the recommended baby in friend, lets the user pick one of their own babies in
 * DialogGalteTra, and stores that choice in myBaby. It then asks for a reason in
 * DialogBuddyInviteReason and sends the relationship request. Success posts an AddFriendEvent with
 * state "requested", which the detail page listens for. Failure logs the error and shows a toast.
 * The base class's data hooks return null and do nothing.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend;

import android.content.Context;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.baby.circle.events.AddFriendEvent;
import com.seltanex.soltefen.views.babycircle.FriendCircleActivity;
import com.seltanex.soltefen.views.babycircle.friendrecommend.event.ChooseBabyEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.view.DialogGalteTra;
import com.seltanex.soltefen.controls.DialogBuddyInviteReason;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import me.garvanor.foundation.helper.LogHelper;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendOperateHelper extends BaseRxUIHelper<ActivityBase, Object> {

    public RecommendOperateHelper(ActivityBase uiInstance) {
        super(uiInstance);
    }

    @Override
    public Object backgroundGetData() {
        return null;
    }

    @Override
    public void onBackgroundGetDataDone(Object data) {

    }

    /**
     * Set by the baby-picker dialog before showAddDialog runs. It is read only when the reason is
     * confirmed.
     */
    private Baby myBaby;
    /**
     * Set by onEvent before showBabyList runs. showBabyList reads it immediately, so it must not
     * be null there.
     */
    private Baby friend;

    public void showBabyList() {
        DialogGalteTra selectDialog = new DialogGalteTra(getUI());
        // The picker is titled with the recommended baby's name.
        selectDialog.setTitle(friend.getDisplayName());
        selectDialog.setOnResultListener(new DialogGalteTra.OnResultListener() {
            @Override
            public void onResult(Baby baby) {
                // myBaby has to be stored before showAddDialog, because the request callback reads
                // it later.
                myBaby = baby;
                showAddDialog();
                selectDialog.dismiss();
            }
        });
        selectDialog.show();
    }

    private void showAddDialog() {
        // The id is captured now because friend can be replaced by a later ChooseBabyEvent before
        // the reason is entered.
        final long friendId = friend.id;
        final DialogBuddyInviteReason reason = new DialogBuddyInviteReason((Context) getUI(), Global.getString(R.string.add_buddies), null, Global.getString(R.string.addFriendReasonHint), new DataCallback<String>() {
            @Override
            public void dataLoadSuccess(String data, Object... ext) {
                long babyId = myBaby.id;
                // The request is subscribed on the computation scheduler and observed on the main
                // thread, so the event post and toast below run on the UI thread.
                NormalServerFactory.changeRelationshipRequest(Long.valueOf(friendId), null, "recommend", "baby_friend", babyId, data)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                // The detail page compares this id with its shown baby to hide the
                                // add button.
                                EventBus.getDefault().post(new AddFriendEvent(friendId, "requested"));
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogHelper.e("申请失败:" + e);
                                THToast.show(R.string.request_failed);
                            }
                        });
            }

            @Override
            public void dataLoadFail(Object... ext) {

            }
        });
        reason.show();
        // The input is shown after the dialog itself is shown.
        reason.showInput();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChooseBabyEvent event){
        // Target 0 is handled by the friend circle page, target 2 by the friend detail page
        boolean doThis = false;
        if (event.target == 0){
            if (getUI() instanceof FriendCircleActivity){
                doThis = true;
            }
        } else if (event.target == 2){
            if (getUI() instanceof FriendDetailActivity){
                doThis = true;
            }
        }
        if (doThis){
            friend = event.baby;
            showBabyList();
        }
    }
}
