package com.seltanex.soltefen.views.home.list.viewHolders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltanex.soltefen.base.BaseRVHolder;

/**
 * Home list row that invites uploading photos around the baby's birth (before birth, or from
 * birth to three months); the adapter hands in the text. Without a text the row is hidden.
 */
public class HomeListBirthGuideViewHolder extends BaseRVHolder {

    private final TextView textView;

    public HomeListBirthGuideViewHolder(View itemView) {
        super(itemView);
        textView = findText(itemView);
    }

    public void setText(CharSequence text) {
        itemView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (textView != null)
            textView.setText(text);
    }

    /** The guide text view: the row itself, or the first text view in it. */
    private static TextView findText(View view) {
        if (view instanceof TextView)
            return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
