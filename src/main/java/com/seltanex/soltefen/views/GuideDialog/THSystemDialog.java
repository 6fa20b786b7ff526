/*
 * Shows a server-supplied notice with title, text, optional image and optional action button.
 * launch posts the bean as a sticky EventBus event and then shows the dialog; initView takes that
 * sticky bean and removes it, and it dismisses at once when none is present. Flags on the bean
 * decide whether the dialog can be closed without the button, whether the button dismisses after
 * opening its path, and whether the bean's id is saved as read.
 */
package com.seltanex.soltefen.views.GuideDialog;

import android.content.DialogInterface;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.server.model.THSystemDialogBean;
import com.soltefen.thcommon.SharedPreferenceProvider;

import org.greenrobot.eventbus.EventBus;

public class THSystemDialog extends BaseDialog implements View.OnClickListener {
    private ImageView mImageView;
    private TextView mTitleTV;
    private TextView mContentTV;
    private TextView mBtn;
    /**
     * Taken from the sticky THSystemDialogBean in initView and read again by onClick.
     */
    private THSystemDialogBean mBean;

    @Override
    public int getLayoutInflate() {
        return R.layout.thsystem_dialog;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mImageView = view.findViewById(R.id.thsystem_dialog_image);
        mTitleTV = view.findViewById(R.id.thsystem_dialog_title);
        mContentTV = view.findViewById(R.id.thsystem_dialog_content);
        mBtn = view.findViewById(R.id.thsystem_dialog_btn);
        mBtn.setOnClickListener(this);
        mBean = EventBus.getDefault().getStickyEvent(THSystemDialogBean.class);
        // With no sticky bean there is nothing to show: any failure from dismiss during setup is
        // ignored, and setup stops before the views are filled.
        if (mBean == null) {
            try {
                this.dismiss();
            } catch (Throwable e) {
            }
            return;
        }
        // Removing the sticky event means a later getStickyEvent call no longer returns this same
        // notice.
        EventBus.getDefault().removeStickyEvent(THSystemDialogBean.class);
        // showed is set on the shared bean object itself, so any other holder of that object sees
        // that it was displayed.
        mBean.showed = true;
        mTitleTV.setText(mBean.title);
        mContentTV.setText(mBean.content);
        if (!TextUtils.isEmpty(mBean.image)) {
            mImageView.setImageBitmap(null);
            ImageLoaderHelper.getInstance().show(mBean.image, mImageView);
        }
        mImageView.setVisibility(View.VISIBLE);

        // With no button text, both the button and its divider are hidden.
        if (TextUtils.isEmpty(mBean.button)) {
            view.findViewById(R.id.thsystem_divider).setVisibility(View.GONE);
            mBtn.setVisibility(View.GONE);
        } else {
            mBtn.setText(mBean.button);
        }

        setCustomWidthAndHeight(DeviceUtils.dpToPx(270), null);

        // When closed is false, cancel, an outside tap and Back are all blocked, so the button is
        // the dialog's own way to close.
        if (!mBean.closed) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false; // 默认返回 false
                    }
                }
            });
        }
        // Only non-continuous notices store their id under SYSTEM_DIALOG_READED_ID, and each store
        // overwrites the previous id.
        if (!mBean.continuous) {
            SharedPreferenceProvider.getInstance().putAppSPLong("SYSTEM_DIALOG_READED_ID", mBean.id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.thsystem_dialog_btn:
                // With a path, the button opens it and dismisses only if disappear is set; with an
                // empty path, it just dismisses.
                if (!TextUtils.isEmpty(mBean.path)) {
                    SwitchToUriHelper.switchTo(SolteFenApplication.getInstance(), mBean.path, "main_webview");
                    if (mBean.disappear) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;
        }
    }

    public static void launch(THSystemDialogBean bean, FragmentManager manager) {
        THSystemDialog d = new THSystemDialog();
        // A null bean posts nothing, so the dialog shows whatever sticky bean is already posted
        // and closes itself in initView if there is none.
        if (bean != null)
            EventBus.getDefault().postSticky(bean);
        d.show(manager);
    }
}
