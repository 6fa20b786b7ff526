/*
 * Offers two ways to add a baby. The new-baby button asks the server whether another baby may be
 * created and, if it may, opens AddBabyActivity; the old-baby button opens AddOldBabyActivity
 * directly. The static showIt overloads build the dialog, copy the optional flags into fields and
 * show it through the given FragmentManager. When the server refuses, its message is shown either
 * as a toast or, by storing it in GlobalData and posting a THSystemDialogEvent, as a system dialog
 * handled by whatever receives that event.
 */
package com.seltanex.soltefen.controls;

import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.events.THSystemDialogEvent;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.model.BabyCanCreateModel;
import com.seltanex.soltefen.views.AddBabyActivity;
import com.seltanex.soltefen.views.AddOldBabyActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DialogAddNewOrOldBaby extends BaseDialog implements View.OnClickListener {

    private LinearLayout addNewBabyBtn;
    private LinearLayout addOldBabyBtn;
    /**
     * Boxed Booleans, so null can mean "not set": a null mJustFinish is read as false, and a null
     * mErrorToast selects the event path.
     */
    private Boolean mJustFinish;
    private String mFromWhere;
    private Boolean mErrorToast;


    public DialogAddNewOrOldBaby() {
    }

    @Override
    public void initView(View v) {
        super.initView(v);

        addNewBabyBtn = (LinearLayout) v.findViewById(R.id.danb_createNewBabyBtn);
        addOldBabyBtn = (LinearLayout) v.findViewById(R.id.danb_createOldBabyBtn);
        addNewBabyBtn.setOnClickListener(this);
        addOldBabyBtn.setOnClickListener(this);
        // Width comes from the dialog_default_big_width dimension; height is fixed at 190dp
        // converted to pixels.
        setCustomWidthAndHeight((int) ResourceUtils.getDimension(R.dimen.dialog_default_big_width), DeviceUtils.dpToPx(190.0));
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_add_new_baby;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.danb_createNewBabyBtn:
                // Returning here skips the dismiss at the end, so the dialog stays open after the
                // network toast.
                if (!NetworkUtils.isNetworkAvailable()){
                    THToast.show(R.string.prompt_network_error);
                    return;
                }
                // The request runs on the io scheduler and its result arrives on the main thread.
                // The dialog is dismissed right after subscribing, so onNext and onError run after
                // it has closed, and the launch uses the application instance as its context.
                BabyServerFactory
                        .queryBabyCanCreate()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<BabyCanCreateModel>() {
                            @Override
                            public void onNext(BabyCanCreateModel babyCanCreateModel) {
                                if (babyCanCreateModel.can_be_created) {
                                    // Passes mJustFinish as the fourth flag, defaulting to false
                                    // when it was never set, together with the fixed source string
                                    // from_old_user.
                                    AddBabyActivity.launchActivity(SolteFenApplication.getInstance(), true, false, (mJustFinish != null ? mJustFinish : false), false, "from_old_user");
                                } else {
                                    dismiss();
                                    if (mErrorToast != null && mErrorToast) {
                                        THToast.show(babyCanCreateModel.message.title);
                                    }else {
                                        // The message is placed in a global field before the event
                                        // is posted, so the receiver can read it; mFromWhere tags
                                        // the event with the caller's origin.
                                        GlobalData.gTHSystemDialogBean = babyCanCreateModel.message;
                                        EventBus.getDefault().post(new THSystemDialogEvent(mFromWhere));
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                THToast.show(R.string.apply_request_failed);
                                LogForServer.e("创建baby失败", "错误:" + e);
                            }
                        });
                break;
            case R.id.danb_createOldBabyBtn:
                AddOldBabyActivity.launchActivity(getContext());
                break;
        }
        // Both buttons end here, closing the dialog whichever one was tapped.
        dismiss();
    }

    public void setJustFinish(boolean justFinish) {
        this.mJustFinish = justFinish;
    }

    public static void showIt(String fromWhere, FragmentManager fragmentManager) {
        showIt(fromWhere, null, fragmentManager);
    }

    /**
     * A null argument leaves the matching field unset, which the click handler treats as false or
     * as the event path.
     */
    public static void showIt(String fromWhere, Boolean splashShowOrCaptureActivityOpened, FragmentManager fragmentManager) {
        showIt(fromWhere, splashShowOrCaptureActivityOpened, null, fragmentManager);
    }

    public static void showIt(String fromWhere, Boolean splashShowOrCaptureActivityOpened, Boolean errorToast, FragmentManager fragmentManager) {
        DialogAddNewOrOldBaby dialogAddNewOrOldBaby = new DialogAddNewOrOldBaby();
        if (splashShowOrCaptureActivityOpened != null) {
            dialogAddNewOrOldBaby.setJustFinish(splashShowOrCaptureActivityOpened);
        }
        if (errorToast != null) {
            dialogAddNewOrOldBaby.setErrorToast(errorToast);
        }
        dialogAddNewOrOldBaby.setFromWhere(fromWhere);
        dialogAddNewOrOldBaby.show(fragmentManager);
    }

    public void setFromWhere(String fromWhere) {
        this.mFromWhere = fromWhere;
    }

    public void setErrorToast(Boolean errorToast) {
        this.mErrorToast = errorToast;
    }
}
