/*
 * Displays a hot-issue panel made of an optional alert title on top and a list of tappable text
 * rows built from FeedBackHotItem entries. setData fills both parts and rebuilds the rows on every
 * call. Each tap hands the item's open_url to the listener. The listener is read when the tap
 * happens, so setListener can be called before or after setData.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.repository.server.model.FeedBackHotItem;

import java.util.List;

public class FeedbackHotIssueView extends LinearLayout {

    @BindView(R.id.ll_hot_issue)
    LinearLayout llHotIssue;

    @BindView(R.id.alert_title)
    TextView alertTitle;

    public OnHotIssueClickListener listener;

    public FeedbackHotIssueView(Context context) {
        super(context);
        init();
    }

    public FeedbackHotIssueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates the panel's layout into this view itself, which must happen before
        // ButterKnife.bind looks up llHotIssue and alertTitle.
        LayoutInflater.from(getContext()).inflate(R.layout.item_feedback_hot_issue, this, true);
        ButterKnife.bind(this);
    }

    private TextView newHotIssueView(FeedBackHotItem item) {
        if (item == null) {
            return null;
        }
        TextView view = new TextView(getContext());
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#70C4FF"));
        // Padding is 15 dp at the sides, 12 dp on top and 11 dp below, converted to pixels.
        view.setPadding(DensityUtils.dpToPx(15), DensityUtils.dpToPx(12), DensityUtils.dpToPx(15), DensityUtils.dpToPx(11));
        view.setText(item.title);

        view.setOnClickListener((v)-> {
            if (listener != null) {
                listener.onOpenUrl(item.open_url);
            }
        });

        return view;
    }

    public void setData(List<FeedBackHotItem> items, FeedBackHotItem alert) {

        // setData only ever makes the panel visible. With no alert and no items, it leaves the
        // panel's visibility as it was.
        if (alert != null) {
            alertTitle.setText(alert.title);
            alertTitle.setVisibility(View.VISIBLE);
            alertTitle.setOnClickListener((v)-> {
                if (listener != null) {
                    listener.onOpenUrl(alert.open_url);
                }
            });
            setVisibility(View.VISIBLE);
        } else {
            alertTitle.setVisibility(View.GONE);
        }

        // Old rows are removed on each call, so repeated setData replaces the rows rather than
        // appending. An empty or null list leaves the row area empty.
        llHotIssue.removeAllViews();
        if (items != null && items.size() > 0) {
            for (FeedBackHotItem item : items) {
                llHotIssue.addView(newHotIssueView(item));
            }
            setVisibility(View.VISIBLE);
        }
    }

    public void setListener(OnHotIssueClickListener listener) {
        this.listener = listener;
    }

    public interface OnHotIssueClickListener {
        void onOpenUrl(String url);
    }
}
