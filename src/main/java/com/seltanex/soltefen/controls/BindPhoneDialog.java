/*
 * Dialog that asks the user to bind a phone number or an email, shown through a throttled static
 * showIt. showIt first leaves out users for whom isOverseaAccount is true or
 * isRegisteredFromMainlandUser is false. It then applies a wait of some days, saves the time it
 * was shown, and after a 3-second delay shows the dialog only if the current user has no phone
 * number. initView picks the icon and texts from isPhone. Its button opens BindAccountActivity in
 * mode 0 for phone or 1 for email, then closes the dialog.
 */
package com.seltanex.soltefen.controls;

import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindAccountActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.provider.UserProvider;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhoneDialog extends BaseDialog {

    private ImageView iconIv;
    private TextView titleTv;
    private TextView msgTv;
    /**
     * Any type other than TYPE_PHONE is treated as the email variant.
     */
    public static final int TYPE_PHONE = 0;
    public static final int TYPE_EMAIL = 1;

    private int type;

    boolean isPhone;

    @Override
    public void initView(View view) {
        super.initView(view);
        this.setCustomWidthAndHeight(DeviceUtils.dpToPx(260), null);
        view.findViewById(R.id.bind_phone_btn).setOnClickListener(view1 -> {
            BindAccountActivity.launchActivity(view1.getContext(), isPhone ? 0 : 1, true, false, false, "bindDialog");
            this.dismiss();
        });

        iconIv = view.findViewById(R.id.dlg_icon_iv);
        titleTv = view.findViewById(R.id.dlg_title_tv);
        msgTv = view.findViewById(R.id.dlg_msg_tv);
        iconIv.setImageResource(isPhone ? R.drawable.bind_phone_icon : R.drawable.icon_email_bind_dialog);
        titleTv.setText(isPhone ? R.string.bind_phone_title : R.string.bind_email);
        msgTv.setText(isPhone ? R.string.bind_phone_tips2 : R.string.email_bind_dialog_msg);
    }

    public void setType(int type) {
        this.type = type;
        isPhone = type == TYPE_PHONE;
    }
    public static void showIt(FragmentManager fragmentManager) {
        showIt(fragmentManager, TYPE_PHONE);
    }
    public static void showIt(FragmentManager fragmentManager, final int type) {
        if(Global.isOverseaAccount() || !UserProvider.isRegisteredFromMainlandUser()) {
            return;
        }
        // The show time defaults to 0, so the first check always passes.
        long lastBindDailgShowedTime = SharedPreferenceProvider.getInstance().getAppSPLong("LAST_BIND_PHONE_DIALOG_SHOWED_TIME", 0);
        int days = SharedPreferenceProvider.getInstance().getAppSPInt("bind_phone_dialog_notify_days", 0);
        // A negative day count falls back to 3. With 0 days the wait is 0 ms, so the dialog is not
        // held back. With 2 days it must wait 2*86400*1000 = 172,800,000 ms since the last show.
        // The 1000L makes the millisecond product long.
        if(System.currentTimeMillis() - lastBindDailgShowedTime < (days < 0 ? 3 : days) * 24*3600*1000L) {
            return;
        }

        // The time is saved before the delayed phone check, so the wait starts again even when the
        // dialog is not shown in the end.
        SharedPreferenceProvider.getInstance().putAppSPLong("LAST_BIND_PHONE_DIALOG_SHOWED_TIME", System.currentTimeMillis());

        // After the delay, map reads the user's phone; a non-empty phone becomes null, which
        // onNext treats as a signal not to show the dialog. The dialog is shown on the main
        // thread.
        Observable.just(fragmentManager).delay(3, TimeUnit.SECONDS).map(fragmentManager1 -> TextUtils.isEmpty(UserProvider.getUser().phone) ? fragmentManager1 : null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<FragmentManager>() {
            @Override
            public void onNext(FragmentManager fragmentManager1) {
                if (fragmentManager1 != null) {
                    BindPhoneDialog bindPhoneDialog = new BindPhoneDialog();
                    bindPhoneDialog.show(fragmentManager1);
                    // The type is set after show has been called on the new dialog.
                    bindPhoneDialog.setType(type);
                }
            }
        });
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.bind_phone_dialog;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }
}
