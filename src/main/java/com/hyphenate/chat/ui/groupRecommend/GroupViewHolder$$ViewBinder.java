/*
 * ButterKnife binder for GroupViewHolder, run after the base holder's binding. It binds the
 * required join button and routes its clicks to onClick, and binds the reason text only if the
 * layout has it.
 */
package com.hyphenate.chat.ui.groupRecommend;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hyphenate.chat.adapter.ConversationViewHolder$$ViewBinder;
import com.seltanex.soltefen.R;

public class GroupViewHolder$$ViewBinder<T extends GroupViewHolder> extends ConversationViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.tvButton, "field 'tvButton' and method 'onClick'");
        target.tvButton = finder.castView(view, R.id.tvButton, "field 'tvButton'");
        // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap triggers
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findOptionalView returns null when the row has no tvReason, which leaves the field null.
        view = finder.findOptionalView(source, R.id.tvReason, null);
        target.tvReason = finder.castView(view, R.id.tvReason, "field 'tvReason'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.tvButton = null;
        target.tvReason = null;
    }
}
