/*
 * Wires the activity's views and click handlers by id after the superclass binds its own views,
 * and undoes the wiring in unbind. Each lookup throws an exception naming the field when a
 * required view is missing from the layout. The emoji and send buttons both forward clicks to the
 * activity's onClick through debounced listeners. Their views are kept so unbind can detach those
 * listeners.
 */
package com.seltanex.soltefen.views.babycircle.mainpage;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.soltefen.emojikeyboardlibrary.EmojiKeyboardView;

import io.github.luckyandyzhang.mentionedittext.MentionEditText;

public class FriendMomentsDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private FriendMomentsDetailActivity target;
    private View emojiButtonView;
    private View sendButtonView;

    public FriendMomentsDetailActivity_ViewBinding(FriendMomentsDetailActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public FriendMomentsDetailActivity_ViewBinding(FriendMomentsDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.commentRV = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'commentRV'", RecyclerView.class);
        target.commentET = Utils.findRequiredViewAsType(source, R.id.comment_edit_et, "field 'commentET'", MentionEditText.class);
        // The emoji button is both a field and a click target, so it is found once as a View, then
        // cast and stored.
        view = Utils.findRequiredView(source, R.id.comment_edit_emoji, "field 'mEmojiBtn' and method 'onClick'");
        target.mEmojiBtn = Utils.castView(view, R.id.comment_edit_emoji, "field 'mEmojiBtn'", ImageView.class);
        emojiButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEmojiKeyboardView = Utils.findRequiredViewAsType(source, R.id.comment_edit_emojiKeyboard, "field 'mEmojiKeyboardView'", EmojiKeyboardView.class);
        // The send button is only a click target and is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.comment_edit_btn, "method 'onClick'");
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FriendMomentsDetailActivity target = this.target;
        // Bindings can be cleared once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentRV = null;
        target.commentET = null;
        target.mEmojiBtn = null;
        target.mEmojiKeyboardView = null;

        emojiButtonView.setOnClickListener(null);
        emojiButtonView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;

        // The superclass clears its own bindings after this class's fields and listeners.
        super.unbind();
    }
}
