/*
 * Shows a share dialog with an editable text field and two preview images; the caller shows one of
 * the images. Confirming hands the field's current text to the listener given at construction. The
 * views are looked up in onCreate, so showLeft, showRight, setHint and getShareText need the
 * dialog to have been created first, or the fields are still null.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;

public class SimpleShareDialog extends DialogForSolteFen {
    private EditText mShareTextEt;
    private ImageView ivLeft, ivRight;
    private final OnShareClickListener onShareClickListener;

    public SimpleShareDialog(Context context, OnShareClickListener onShareClickListener) {
        super(context, R.style.theme_dialog_transparent2);
        setConfirmDismissDialog(true);
        this.onShareClickListener = onShareClickListener;
    }

    public interface OnShareClickListener {
        void onShareClick(String text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFocusDismiss(false);
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so edits made while the dialog is open are
                // included; with a null listener, confirm does nothing here.
                if (onShareClickListener != null) onShareClickListener.onShareClick(getShareText());
            }
        });

        setContentView(R.layout.dialog_simple_share);
        init();
    }

    private void init(){
        mShareTextEt = (EditText) findViewById(R.id.et_share_text);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        setMessage();
        setConfirmColor(ResourceUtils.getColorResource(R.color.colorPrimary));
    }

    private void setMessage(){
        setTitle(R.string.share_dialog_title);
    }

    @Override
    protected void onStart() {
        // The title is set again on each start, not only in onCreate, so it is in place every time
        // the dialog is shown.
        setMessage();
        super.onStart();
    }

    public void showLeft(String imgUrl) {
        // Only the left image stays visible. The confirm label depends on whether the account is
        // overseas, and the image is loaded from the URL into the left view.
        ivRight.setVisibility(View.GONE);
        if (Global.isOverseaAccount()) {
            setConfirmContent(Global.getString(R.string.trans_share_instagram_visible));
        }else {
            setConfirmContent(Global.getString(R.string.share_to_circle));
        }
        ImageLoaderHelper.getInstance().show(imgUrl, ivLeft);
    }

    public void showRight(String imgUrl) {
        ivLeft.setVisibility(View.GONE);
        if (Global.isOverseaAccount()) {
            setConfirmContent(Global.getString(R.string.trans_share_facebook_visible));
        }else {
            setConfirmContent(Global.getString(R.string.share_to_wx));
        }
        ImageLoaderHelper.getInstance().show(imgUrl, ivRight);
    }

    public void setHint(){mShareTextEt.setHint(Global.getString(R.string.share_text)); }

    public String getShareText(){
        return mShareTextEt.getText().toString();
    }
}
