/*
 * Shows a share dialog with a text field and two image slots, and the caller keeps one of the two
 * slots. onCreate installs a confirm listener, inflates the layout and binds the views in init.
 * The caller then calls showLeft or showRight, which hides the other slot, picks the confirm label
 * from Global.isOverseaAccount() and loads the image URL into the kept slot. On confirm, the
 * listener receives whatever text is in the field. The view fields stay null until onCreate has
 * run, so showLeft, showRight, setHint and getShareText must be called after the dialog is
 * created.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

public class SimpleShareDialog extends DialogForSolteFen {
    private ImageView ivLeft, ivRight;
    private EditText mShareTextEt;
    /**
     * May be null, and then the confirm handler set in onCreate passes nothing on.
     */
    private OnShareClickListener onShareClickListener;

    public SimpleShareDialog(Context context, OnShareClickListener onShareClickListener) {
        super(context, R.style.theme_dialog_transparent2);
        setConfirmDismissDialog(true);
        this.onShareClickListener = onShareClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFocusDismiss(false);
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the listener gets the text as it stands when
                // confirm is pressed.
                if(null != onShareClickListener)
                    onShareClickListener.onShareClick(getShareText());
            }
        });
        setContentView(R.layout.dialog_simple_share);

        init();
    }

    private void init() {
        mShareTextEt = (EditText)findViewById(R.id.et_share_text);
        ivLeft = (ImageView)findViewById(R.id.iv_left);
        ivRight = (ImageView)findViewById(R.id.iv_right);

        setMessage();

        setConfirmColor(ResourceUtils.getColorResource(R.color.colorPrimary));
    }

    private void setMessage(){
        setTitle(R.string.share_dialog_title);
    }

    @Override
    protected void onStart() {
        // The title is applied again before the base onStart each time the dialog starts, not only
        // when it is first created.
        setMessage();
        super.onStart();
    }

    /**
     * This hides the right slot, and showRight hides the left one, so calling both leaves neither
     * image shown.
     */
    public void showLeft(String imageUrl){
        ivRight.setVisibility(View.GONE);
        if(Global.isOverseaAccount()){
            setConfirmContent(Global.getString(R.string.trans_share_instagram_visible));//发布到Instagram
        }else{
            setConfirmContent(Global.getString(R.string.share_to_circle));//发布到朋友圈
        }
        ImageLoaderHelper.getInstance().show(imageUrl, ivLeft);
    }
    public void showRight(String imageUrl){
        ivLeft.setVisibility(View.GONE);
        if(Global.isOverseaAccount()){
            setConfirmContent(Global.getString(R.string.trans_share_facebook_visible));//发布到Facebook
        }else{
            setConfirmContent(Global.getString(R.string.share_to_wx));//发布到微信
        }
        ImageLoaderHelper.getInstance().show(imageUrl, ivRight);
    }
    public void setHint(){
        mShareTextEt.setHint(Global.getString(R.string.share_text));
    }

    public String getShareText(){
        return mShareTextEt.getText().toString();
    }

    public interface OnShareClickListener{
        void onShareClick(String text);
    }
}
