/*
 * Shows a full-width dialog pinned to the bottom of the window with five share buttons. The
 * disable flags are read once while the view is set up, and each one hides its button. A click
 * reports a fixed key string to the listener, when one is set, and then closes the dialog. The dim
 * amount is left in place because removeDimAmount returns false.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;

public class SharePlatformSelectDlg extends BaseDialog implements View.OnClickListener {
    private ViewGroup btnWechat;
    private ViewGroup btnCircle;
    private ViewGroup btnWeibo;
    private ViewGroup btnQQ;
    private ViewGroup btnOthers;

    /**
     * These are read only in initView, so they take effect only if set before it runs. Changing
     * them afterwards leaves the buttons as they are.
     */
    public boolean disableWechat;
    public boolean disableCircle;
    public boolean disableWeibo;
    public boolean disableQQ;
    public boolean disableOthers;

    /**
     * This may stay null. Clicks then still dismiss but report nothing.
     */
    private OnPlatformSelectListener mListener;
    public void setOnPlatformSelectListener(OnPlatformSelectListener l) {
        mListener = l;
    }

    @Override
    public void initView(View parent) {
        super.initView(parent);
        btnWechat = parent.findViewById(R.id.btnWechat);
        if(disableWechat) btnWechat.setVisibility(View.GONE);
        btnCircle = parent.findViewById(R.id.btnCircle);
        if(disableCircle) btnCircle.setVisibility(View.GONE);
        btnWeibo = parent.findViewById(R.id.btnWeibo);
        if(disableWeibo) btnWeibo.setVisibility(View.GONE);
        btnQQ = parent.findViewById(R.id.btnQQ);
        if(disableQQ) btnQQ.setVisibility(View.GONE);
        btnOthers = parent.findViewById(R.id.btnOthers);
        if(disableOthers) btnOthers.setVisibility(View.GONE);
        btnWechat.setOnClickListener(this);
        btnCircle.setOnClickListener(this);
        btnWeibo.setOnClickListener(this);
        btnQQ.setOnClickListener(this);
        btnOthers.setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is configured before super.onCreateView inflates the layout. The title bar is
        // removed and the decor padding is zeroed, so MATCH_PARENT width reaches both screen
        // edges.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        dialogWindow.setAttributes(lp);
        // A ColorDrawable with no color is transparent, so only the layout's own background shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dlg_share_platform_select;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // btnOthers has no case and falls to default. Its click therefore only dismisses and sends
        // no key.
        switch (v.getId()) {
            case R.id.btnWechat:
                if(mListener != null) mListener.onPlatformSelect("weixin");
                break;
            case R.id.btnCircle:
                if(mListener != null) mListener.onPlatformSelect("WX_FRIEND");
                break;
            case R.id.btnWeibo:
                if(mListener != null) mListener.onPlatformSelect("weibo");
                break;
            case R.id.btnQQ:
                if(mListener != null) mListener.onPlatformSelect("qq_connect");
                break;
            default:
                break;
        }
        // This runs after every click, with or without a listener, and after the callback returns.
        dismiss();
    }

    /**
     * The new instance has every flag false and no listener, so all buttons show and no choice is
     * reported.
     */
    public static void showIt(FragmentManager fm) {
        new SharePlatformSelectDlg().show(fm);
    }

    public interface OnPlatformSelectListener {
        void onPlatformSelect(String platform);
    }
}
