/*
 * Shows a text message, rendered as HTML when the message asks for it and its text is non-empty.
 * For group-sent messages it also reveals a marker view and pushes the text right with six
 * invisible leading characters.
 */
package com.seltanex.soltefen.views.im.rv;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.model.MsgVM;

class ChatMsgTextVH extends ChatMsgBaseVH {
    @BindView(R.id.tvText)
    TextView tvText;

    @BindView(R.id.layoutGroupSend)
    View layoutGroupSend;

    ChatMsgTextVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM msg, long lastSendTime) {
        super.setData(msg, lastSendTime);
        // Hidden first because the holder is reused. Only group-sent messages show it again.
        layoutGroupSend.setVisibility(View.GONE);
        if(msg.htmlStyle && !TextUtils.isEmpty(msg.text)) {
            tvText.setText(Html.fromHtml(msg.text));
        } else {
            tvText.setText(msg.text);
        }
        if(msg.groupSend) {
            layoutGroupSend.setVisibility(View.VISIBLE);
            // The prefix is six characters long, and the span covers indices 0 to 6 in colour 0,
            // which is fully transparent. The prefix therefore takes space without being seen, and
            // its length must match the span end.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("首行缩进六字" + tvText.getText());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0);
            spannableStringBuilder.setSpan(colorSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvText.setText(spannableStringBuilder);
        }
    }
}
