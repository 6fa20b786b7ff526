/*
 * Shows the details of one bound device and lets the user unbind it after a confirmation. launch
 * hands the device to the new activity as a sticky EventBus event instead of an intent extra;
 * getIntentDataInActivityBase removes the event and keeps it, and initActivityBaseView fills the
 * views from it. Confirming the dialog sends the unbind request, and the callback closes the
 * activity on success or shows a failure toast.
 */
package com.seltanex.soltefen.views.shop.watch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class DeviceDetailActivity extends ActivityBase {

    @BindView(R.id.img_device_logo)
    ImageView imgDeviceLogo;
    @BindView(R.id.img_device_name)
    TextView tvDeviceName;
    @BindView(R.id.img_device_model)
    TextView tvDeviceModel;
    @BindView(R.id.img_device_num)
    TextView tvDeviceNum;
    @BindView(R.id.img_device_phone)
    TextView tvDevicePhone;
    @BindView(R.id.tv_unbind)
    TextView tvUnBind;

    private ViewModel vm;

    /**
     * EventBus keeps one sticky event per class, so a later launch replaces an event that has not
     * been read yet.
     */
    public static void launch(Activity activity, UserDeviceBean bean) {
        Intent intent = new Intent(activity, DeviceDetailActivity.class);
        ViewModel vm = new ViewModel();
        vm.deviceBean = bean;
        EventBus.getDefault().postSticky(vm);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event uses it up, so a recreated activity gets null here and its
        // views stay unfilled.
        vm = EventBus.getDefault().removeStickyEvent(ViewModel.class);
    }

    @Override
    protected void initActivityBaseView() {
        if (vm != null && vm.deviceBean != null) {
            ImageLoaderHelper.getInstance().show(vm.deviceBean.picture, imgDeviceLogo);
            tvDeviceName.setText(vm.deviceBean.name);
            // An empty model shows the unknown label after the model prefix.
            if (StringUtils.isEmpty(vm.deviceBean.model)) {
                tvDeviceModel.setText(getString(R.string.device_model) + getString(R.string.unknown));
            } else {
                tvDeviceModel.setText(getString(R.string.device_model) + vm.deviceBean.model);
            }
            tvDeviceNum.setText(getString(R.string.device_no) + vm.deviceBean.imei);
            tvDevicePhone.setText(getString(R.string.device_phone) + vm.deviceBean.devicePhone);
            // The unbind button is shown only when can_unbind is set on the device.
            if (vm.deviceBean.can_unbind) {
                tvUnBind.setVisibility(View.VISIBLE);
            } else {
                tvUnBind.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.a_device_detail;
    }

    @OnClick(R.id.tv_unbind)
    public void onClick(View v) {
        // With no device data there is no id to unbind, so the tap is ignored.
        if (vm == null || vm.deviceBean == null) {
            return;
        }

        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(this,
                view -> {
                    showDataLoadProgressDialog();
                    // The id is sent as a decimal string, and the callback field is read at the
                    // moment the dialog is confirmed.
                    UserServerFactory.unBindDevice(vm.deviceBean.id + "", callback);
                });
        dialog.setDefMsgContent(Global.getString(R.string.unbind_confirm_msg));
        dialog.setTitle(Global.getString(R.string.un_bind_title));
        dialog.setConfirmContent(Global.getString(R.string.un_bind_btn_text));
        // The dialog is not cancelable, so only its buttons close it.
        dialog.setCancelable(false);
        dialog.show();

    }

    private THDataCallback callback = new THDataCallback() {
        @Override
        public void dataLoadSuccess(int requestType, Object data) {
            // A response that arrives after destroy is ignored, so the dialog is not touched and
            // finish is not called on a dead activity.
            if (isDestroyed()) {
                return;
            }
            hideProgressDialog();
            THToast.show(R.string.un_bind_success);
            finish();
        }

        @Override
        public void dataLoadFail(int requestType, ServerError error) {
            // The failure toast comes before the destroyed check, so it appears even after the
            // activity is gone.
            THToast.show(R.string.un_bind_failure);
            if (isDestroyed()) {
                return;
            }
            hideProgressDialog();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A request started after this point would carry a null callback; requests already sent
        // keep the reference they were given.
        callback = null;
    }

    /**
     * Wrapper posted as the sticky event; it is private and nested, so only this class posts or
     * reads it.
     */
    private static class ViewModel {
        public UserDeviceBean deviceBean;
    }
}
