package com.hyphenate.chatbase.model;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;

/**
 * Clickable user name inside a chat notice ("X joined the chat"): a tap opens that user's member
 * page. The name keeps the text colour and is not underlined.
 */
public class ClickSpannableWithUser extends ClickableSpan {
    private final String uid;

    public ClickSpannableWithUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public void onClick(View widget) {
        NMemberDetailActivity.launchActivity(widget.getContext(), uid);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.getColor());
        ds.setUnderlineText(false);
    }
}
