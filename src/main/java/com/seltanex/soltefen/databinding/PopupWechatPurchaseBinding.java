package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

/**
 * Binding of popup_wechat_purchase, written from its one user (WeChatPurchasePopup): the root and
 * the two buttons it looks up.
 */
public final class PopupWechatPurchaseBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView cancelButton;
    public final TextView confirmButton;

    private PopupWechatPurchaseBinding(LinearLayout rootView, TextView cancelButton, TextView confirmButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PopupWechatPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_wechat_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopupWechatPurchaseBinding bind(View rootView) {
        return new PopupWechatPurchaseBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.cancel_button),
                (TextView) rootView.findViewById(R.id.confirm_button));
    }
}
