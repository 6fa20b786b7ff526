/*
 * A confirm dialog that previews an article link and names the chat it goes to. setData may be
 * called before or after the dialog is created. Before creation, only the model and name are
 * stored, and onCreate applies them once the views are bound. After creation, the views update at
 * once. The confirm button runs the caller's listener.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltanex.soltefen.BigCircle.models.ArticleModel;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class ShareLinkDialog extends DialogForSolteFen {

    private View.OnClickListener onClickListener;

    @Bind(R.id.tvShareTo)
    TextView tvShareTo;

    @Bind(R.id.layoutLinkContent)
    LinkContentLayout layoutLinkContent;

    public ShareLinkDialog(Context mContext, View.OnClickListener onClickListener) {
        super(mContext, R.style.theme_dialog_transparent2);

        this.setConfirmDismissDialog(true);
        this.onClickListener = onClickListener;

    }
    ArticleModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFocusDismiss(false);
        setConfirmListener(onClickListener);
        setContentView(R.layout.dialog_share_link);
        // The base dialog's content background is replaced with a white drawable. This must come
        // after setContentView, or findViewById would find nothing.
        findViewById(R.id.layoutBaseDialogMainContent).setBackgroundResource(R.drawable.bg_white_dialog);
        ButterKnife.bind(this);

        setHaveTitle(false);

        // This replays any model and receiverName that were passed in before the views existed.
        setData(model);
    }

    /** Name of the chat the link goes to, shown in the title; "TA" while unknown. */
    String receiverName;

    /** Sets the link and the chat it is shared to (its name is shown in the title). */
    public void setData(com.hyphenate.chatbase.model.ChatConversationModel conversation, ArticleModel model) {
        this.receiverName = conversation == null ? null : conversation.getName(false);
        setData(model);
    }

    public void setData(ArticleModel model) {
        this.model = model;
        // tvShareTo stays null until ButterKnife.bind runs in onCreate, so before then only the
        // fields are stored.
        if(tvShareTo!= null) {


            // The literal "TA" is used when receiverName is null or empty, for example when only
            // setData(ArticleModel) was called or the conversation was null.
            tvShareTo.setText(Global.getString(R.string.share_to_circle_dlg_to,
                    android.text.TextUtils.isEmpty(receiverName) ? "TA" : receiverName));
            layoutLinkContent.setLink(model);
        }
    }
}
