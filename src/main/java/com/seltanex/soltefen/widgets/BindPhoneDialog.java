/*
 * Shows a prompt asking the user to bind a phone number or an email address, and opens the
 * account-binding screen when its button is pressed. The static showIt entry point throttles the
 * prompt with a timestamp kept in app key-value storage. It then waits three seconds, checks the
 * user's phone on an IO thread, and creates the dialog on the main thread. setType sets isPhone,
 * which initView reads to pick the icon, title, message and the mode sent to the binding screen.
 */
package com.seltanex.soltefen.widgets;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindAccountActivity;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhoneDialog extends BaseDialog {

    public static final int TYPE_PHONE = 0;//TYPE_PHONE   0==bind phone dialog
    public static final int TYPE_EMAIL = 1;//TYPE_EMAIL   1==bind email dialog

    private int type = 0;

    /**
     * Defaults to false, which selects the email content and mode in initView.
     */
    boolean isPhone;

    private ImageView iconIv;
    private TextView titleTv;
    private TextView msgTv;

    @Override
    public int getLayoutInflate() {
        return R.layout.bind_phone_dialog;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View v) {
        super.initView(v);

        setCustomWidthAndHeight(DeviceUtils.dpToPx(260), null);
        v.findViewById(R.id.bind_phone_btn).setOnClickListener(v1 -> {
            // Passes mode 0 for phone and 1 for email, matching TYPE_PHONE and TYPE_EMAIL; the
            // dialog closes after launching.
            BindAccountActivity.launchActivity(v1.getContext(), isPhone ? 0 : 1, true, false, false, "bindDialog");
            dismiss();
        });

        iconIv = v.findViewById(R.id.dlg_icon_iv);
        titleTv = v.findViewById(R.id.dlg_title_tv);
        msgTv = v.findViewById(R.id.dlg_msg_tv);

        iconIv.setImageResource(isPhone ? R.drawable.bind_phone_icon : R.drawable.icon_email_bind_dialog);
        titleTv.setText(isPhone ? R.string.bind_phone_title : R.string.bind_email);
        msgTv.setText(isPhone ? R.string.bind_phone_tips2 : R.string.email_bind_dialog_msg);
    }

    /**
     * @param type :   0==bind phone dialog    1==bind email dialog
     */
    public void setType(int type) {
        this.type = type;
        isPhone = type == TYPE_PHONE;
    }

    public static void showIt(FragmentManager fm) {
        showIt(fm, 0);
    }

    public static void showIt(FragmentManager fm, int type) {
        if (Global.isOverseaAccount()) return;
        if (!com.seltanex.soltefen.provider.UserProvider.isRegisteredFromMainlandUser()) return;
        long last = SoltefenKVProvider.getInstance().getAppKVLong("LAST_BIND_PHONE_DIALOG_SHOWED_TIME", 0);
        int n;
        // The interval in days is read from storage with a default of 0, and a negative stored
        // value becomes 3.
        if ((n = SoltefenKVProvider.getInstance().getAppKVInt("bind_phone_dialog_notify_days", 0)) < 0) {
            n = 3;
        }
        // With n = 3 the window is 3 * 24 * 3600 * 1000 = 259,200,000 ms. With the default n = 0
        // this check passes whenever the stored time is not in the future.
        if ((System.currentTimeMillis() - last < n * 24 * 3600 * 1000L)) return;

        //间隔显示
        SoltefenKVProvider.getInstance().putAppKVLong("LAST_BIND_PHONE_DIALOG_SHOWED_TIME",
                System.currentTimeMillis());

        // The timestamp is saved before this check, so the interval restarts even when the user
        // already has a phone and no dialog appears. In that case map emits null and onNext skips
        // it.
        Observable.just(fm)
                .delay(3, TimeUnit.SECONDS)
                .map(fragmentManager -> {
                    if (TextUtils.isEmpty(UserProvider.getUser().phone)) {
                        return fragmentManager;
                    }
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<FragmentManager>() {
                    @Override
                    public void onNext(FragmentManager fm) {
                        if (fm != null) {
                            BindPhoneDialog dlg = new BindPhoneDialog();
                            dlg.show(fm);
                            dlg.setType(type);
                        }
                    }
                });
    }
}
